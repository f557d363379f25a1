/*
 * Shows server-suggested people in a list. onCreateView builds the list with an empty adapter,
 * opens a progress dialog on the host and sends the suggest request for the cached own id;
 * AfOnResult closes the dialog and either fills the adapter or shows the error.
 */
package com.telnovel.palmchat.ui.activity.people;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.main.building.BaseFragment;
import com.telnovel.palmchat.util.image.ListViewAddOn;
import com.core.AfFriendInfo;
import com.core.Consts;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;

import java.util.Arrays;

/**
 * The people the server suggests to the user (the "suggest" list of AfHttpFriendOpr), one row each.
 */
public class PeopleYouMayKnowOneFragment extends BaseFragment implements AfHttpResultListener {

	private PeopleYouMayKnowTwoAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.activity_people_you_may_know_one);
		((TextView) findViewById(R.id.title_text)).setText(R.string.people_you_may_know);
		findViewById(R.id.back_button).setOnClickListener(this);
		mAdapter = new PeopleYouMayKnowTwoAdapter(context, null, new ListViewAddOn());
		((ListView) findViewById(R.id.people_listview)).setAdapter(mAdapter);

		// fragmentActivity is set only when the host is a BaseFragmentActivity, so this fragment
		// must sit in one.
		fragmentActivity.showProgressDialog(R.string.please_wait);
		mAfCorePalmchat.AfHttpFriendOpr("suggest", CacheManager.getInstance().getMyProfile().afId, (byte) 0, (byte) 0, (byte) 0,
				null, null, this);
		return mMainView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_button) {
			// Back closes the whole host activity, not just this fragment.
			context.finish();
		}
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
		// A reply that comes after the fragment has left its activity is ignored, including the
		// dialog.
		if (!isAdded()) {
			return;
		}
		dismissProgressDialog();
		// A success with a null result only closes the dialog and leaves the list as it is.
		if (code == 0 && result != null) {
			// the engine hands this call's reply over as plain JSON values
			Gson gson = new Gson();
			// Serializing the result to a JSON tree and reading it back as AfFriendInfo[] turns
			// the generic values into friend objects.
			mAdapter.notifyFriendSetChanged(Arrays.asList(gson.fromJson(gson.toJsonTree(result), AfFriendInfo[].class)));
		} else if (code != 0) {
			Consts.getInstance().showToast(context, code, flag, http_code);
		}
	}
}
