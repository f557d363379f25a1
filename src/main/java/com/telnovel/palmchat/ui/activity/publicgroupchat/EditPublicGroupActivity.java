/*
 * Loads one public group by the id in the intent and shows its name as title, its signature, place
 * and member count. The reply is kept in mGroup, which the members row needs: until a reply
 * arrives, tapping it does nothing; after that, it opens the member list with the group's id and
 * name and whether the user is its admin.
 */
package com.telnovel.palmchat.ui.activity.publicgroupchat;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.core.AfGrpProfileInfo;
import com.core.Consts;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;

/**
 * A public group ("key_public_group_id"): its signature, place and member count; the members row
 * opens the member list, as its master when the group's admin is the user.
 */
public class EditPublicGroupActivity extends BaseActivity implements View.OnClickListener, AfHttpResultListener {

	private TextView mTitleTxt;
	private AfGrpProfileInfo mGroup;

	@Override
	public void findViews() {
		setContentView(R.layout.activity_edit_public_group);
		mTitleTxt = (TextView) findViewById(R.id.title_text);
		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.edit_members_layout).setOnClickListener(this);
	}

	@Override
	public void init() {
		showProgressDialog(R.string.please_wait);
		mHandler = app.mAfCorePalmchat.AfHttpGetPublicGroupMember(getIntent().getStringExtra("key_public_group_id"), this);
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
		dismissProgressDialog();
		// Any other outcome, including a success whose result is not a group profile, goes to
		// showToast with the code as given.
		if (code == 0 && result instanceof AfGrpProfileInfo) {
			// Kept for the members row; the count below shows as count/max_count, so 12 of 50
			// appears as "12/50".
			mGroup = (AfGrpProfileInfo) result;
			mTitleTxt.setText(mGroup.name);
			((TextView) findViewById(R.id.edit_group_sig)).setText(mGroup.sig);
			((TextView) findViewById(R.id.edit_group_location)).setText(mGroup.location);
			((TextView) findViewById(R.id.edit_group_count)).setText(mGroup.count + "/" + mGroup.max_count);
		} else {
			Consts.getInstance().showToast(this, code, flag, http_code);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.edit_members_layout:
			if (mGroup != null) {
				Intent intent = new Intent(this, PublicGroupMembersActivity.class);
				intent.putExtra("key_public_group_id", mGroup.afid);
				intent.putExtra("key_public_group_name", mGroup.name);
				// 1 when the cached own afId equals the group's admin field, else 0; the cached
				// profile and its afId must be non-null here.
				intent.putExtra("key_is_master", CacheManager.getInstance().getMyProfile().afId.equals(mGroup.admin) ? 1 : 0);
				startActivity(intent);
			}
			break;
		}
	}
}
