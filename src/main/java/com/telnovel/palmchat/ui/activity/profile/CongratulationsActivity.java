/*
 * Shows the cached profile's Palm ID and name. Tapping the complete button passes null to the
 * core's AfSetLoginInfo and opens MainTab with login flags and a login type. Back goes to the home
 * screen rather than to earlier screens. init writes to the text views that findViews looks up, so
 * findViews must run first.
 */
package com.telnovel.palmchat.ui.activity.profile;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.ui.activity.MainTab;
import com.core.AfPalmchat;
import com.core.AfProfileInfo;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;

public class CongratulationsActivity extends BaseActivity implements View.OnClickListener, AfHttpResultListener{

	private TextView tv_palmid;
	private TextView tv_name;
	private AfPalmchat mAfCorePalmchat;
	private Button enterBtn;
	/**
	 * Never changed here; it is only forwarded to MainTab as the "kye_login_type" extra.
	 */
	private byte login_type = 2;

	@Override
	public void findViews() {
		setContentView(R.layout.congratulations);
		tv_palmid = (TextView) findViewById(R.id.tv_palmid_right);
		tv_name = (TextView) findViewById(R.id.tv_name_right);
		enterBtn = (Button) findViewById(R.id.btn_complete);
		enterBtn.setOnClickListener(this);
	}

	@Override
	public void init() {
		mAfCorePalmchat = ((PalmchatApp) getApplication()).mAfCorePalmchat;
		// A cached profile with a non-null afId is required; otherwise init throws a
		// NullPointerException.
		AfProfileInfo myProfile = CacheManager.getInstance().getMyProfile();
		String afid = myProfile.afId;
		String name = myProfile.name;
		// the displayed Palm ID drops the "a" marker of the stored id
		afid = afid.replace("a", "").trim();
		tv_palmid.setText(afid);
		tv_name.setText(name);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so this screen is not finished and stays under the home screen.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){

		case R.id.btn_complete:
			toMainTab();
			break;
		}
	}

	private void toMainTab() {
		mAfCorePalmchat.AfSetLoginInfo(null);
		Intent intent = new Intent(CongratulationsActivity.this, MainTab.class);
		intent.putExtra("is_login", true);
		intent.putExtra(JsonConstant.KEY_FLAG, true);
		intent.putExtra("kye_login_type", login_type);
		startActivity(intent);
		// Finishing keeps this screen out of the back stack behind MainTab.
		this.finish();
	}

	@Override
	public void AfOnResult(int http_handle, int flag, int resultCode, int dataID,
			Object data_value, Object user_data) {
		// Results are only logged; no response changes the screen.
		Log.i("CongratulationsActivity", "flag: "+flag);
	}
}
