/*
 * Shows a person's name, id, signature and avatar. init uses a profile object passed in the intent
 * when there is one; otherwise it shows the bare id from the intent, opens a progress dialog and
 * asks the server for that id, and AfOnResult closes the dialog and either fills the same views
 * through show or reports the error.
 */
package com.telnovel.palmchat.ui.activity.profile;

import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.util.universalimageloader.core.ImageManager;
import com.core.AfProfileInfo;
import com.core.Consts;
import com.core.listener.AfHttpResultListener;

/**
 * Another person's profile: the one it is handed (KEY_PROFILE), or the one of KEY_AFID, fetched
 * from the server.
 */
public class ProfileActivity extends BaseActivity implements AfHttpResultListener {

	@Override
	public void findViews() {
		setContentView(R.layout.activity_profile);
	}

	@Override
	public void init() {
		AfProfileInfo profile = (AfProfileInfo) getIntent().getSerializableExtra(JsonConstant.KEY_PROFILE);
		if (profile != null) {
			show(profile);
		} else {
			String afid = getIntent().getStringExtra(JsonConstant.KEY_AFID);
			((TextView) findViewById(R.id.tv_afid)).setText(afid);
			showProgressDialog(R.string.please_wait);
			// A single-id array is sent, and the returned handle is stored in mHandler.
			mHandler = app.mAfCorePalmchat.AfHttpGetInfo(new String[] { afid }, 69, null, null, this);
		}
	}

	private void show(AfProfileInfo profile) {
		((TextView) findViewById(R.id.tv_name)).setText(profile.name);
		((TextView) findViewById(R.id.tv_afid)).setText(profile.showAfid());
		((TextView) findViewById(R.id.tv_signature)).setText(profile.signature);
		ImageManager.getInstance().DisplayAvatarImage((ImageView) findViewById(R.id.img_head), profile.getServerUrl(),
				profile.getAfidFromHead(), "160x160", profile.sex, profile.getSerialFromHead(), null);
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
		dismissProgressDialog();
		if (code == 0) {
			// On success the result is taken to be an AfProfileInfo and is shown over the id
			// already set in init.
			show((AfProfileInfo) result);
		} else {
			Consts.getInstance().showToast(this, code, flag, http_code);
		}
	}
}
