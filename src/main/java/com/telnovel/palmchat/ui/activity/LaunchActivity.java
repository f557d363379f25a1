package com.telnovel.palmchat.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.ui.activity.login.LoginActivity;
import com.telnovel.palmchat.util.SharePreferenceUtils;
import com.telnovel.palmchat.util.accountcenter.db.AccountDB;
import com.telnovel.palmchat.util.accountcenter.db.AccountInfo;

/**
 * The launcher: it ends the first run, then signs in again with the login saved by the last
 * session and opens MainTab, or opens LoginActivity when there is none.
 */
public class LaunchActivity extends BaseActivity {

	@Override
	public void findViews() {
	}

	@Override
	public void init() {
		// Cleared on every launch, before the saved login is checked.
		SharePreferenceUtils.getInstance(this).setIsFirstTimeEnter(false);
		AccountInfo account = AccountDB.getInit().selecAfLoginInfoData();
		Intent intent;
		// Signs in again only when the saved account is marked logged in and has an afid.
		if (account != null && account.status == AccountInfo.TELNOVEL_LOGIN_INFO_LOGINED
				&& !TextUtils.isEmpty(account.afid)) {
			// Handed to the engine before MainTab is started, so it is in place when MainTab
			// opens.
			app.mAfCorePalmchat.AfSetLoginInfo(AccountInfo.accountInfoToAfLoginInfo(account));
			intent = new Intent(this, MainTab.class);
			intent.putExtra("is_login", true);
			intent.putExtra(JsonConstant.KEY_FLAG, true);
		} else {
			intent = new Intent(this, LoginActivity.class);
		}
		startActivity(intent);
		// Taken off the back stack, so Back from the next screen does not return here.
		finish();
	}
}
