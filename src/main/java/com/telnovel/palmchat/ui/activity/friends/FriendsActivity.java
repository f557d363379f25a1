/*
 * Shows the cached friends list (sort list type 0) with check boxes, leaving out every afid found
 * in the incoming "palmchat_id" list, and on OK returns the checked friends' afids as a new
 * "palmchat_id" list with RESULT_OK. findViews sets the list to multiple choice before init fills
 * it. mFriends and the adapter's names are built in the same loop, so row i of the list is element
 * i of mFriends, which the OK handler relies on.
 */
package com.telnovel.palmchat.ui.activity.friends;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.core.AfFriendInfo;
import com.core.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks friends from the friends list, less those already in ("palmchat_id"); OK returns the
 * afids picked under the same key.
 */
public class FriendsActivity extends BaseActivity implements View.OnClickListener {

	private ListView mListView;
	/**
	 * Same order as the adapter's names, so a checked position indexes straight into it.
	 */
	private final List<AfFriendInfo> mFriends = new ArrayList<AfFriendInfo>();

	@Override
	public void findViews() {
		setContentView(R.layout.friend);
		((TextView) findViewById(R.id.title_text)).setText(R.string.select_friend);
		findViewById(R.id.back_button).setOnClickListener(this);
		TextView ok = (TextView) findViewById(R.id.op_text);
		ok.setText(R.string.ok);
		ok.setVisibility(View.VISIBLE);
		ok.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.friends_listview);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	}

	@Override
	public void init() {
		ArrayList<String> existing = getIntent().getStringArrayListExtra("palmchat_id");
		List<String> names = new ArrayList<String>();
		for (AfFriendInfo friend : CacheManager.getInstance().getFriendsCacheSortListEx((byte) 0).getList()) {
			// With no extra, every friend is offered.
			if (existing == null || !existing.contains(friend.afId)) {
				mFriends.add(friend);
				// A friend with no name is shown by afid.
				names.add(friend.name == null ? friend.afId : friend.name);
			}
		}
		mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.op_text:
			ArrayList<String> picked = new ArrayList<String>();
			SparseBooleanArray checked = mListView.getCheckedItemPositions();
			// Positions never checked read false from the sparse array, so only checked rows are
			// collected.
			for (int i = 0; i < mFriends.size(); i++) {
				if (checked.get(i)) {
					picked.add(mFriends.get(i).afId);
				}
			}
			Intent intent = new Intent();
			intent.putStringArrayListExtra("palmchat_id", picked);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
}
