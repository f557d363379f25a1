/*
 * Sign-in screen. login checks that both fields are filled, sets an AfLoginInfo on the engine and
 * asks for the own profile by afid; AfOnResult finishes the sign-in when that answer comes. On
 * success the typed password is put on the profile, the profile is cached and saved, the login is
 * stored as logged in, and MainTab opens with "is_login" set. On failure the engine's login is
 * cleared. register starts a fresh, empty own profile and hands it to
 * CompleteProfileByImeiActivity.
 */
package com.telnovel.palmchat.ui.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.ui.activity.MainTab;
import com.telnovel.palmchat.ui.activity.register.CompleteProfileByImeiActivity;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.accountcenter.db.AccountDB;
import com.telnovel.palmchat.util.accountcenter.db.AccountInfo;
import com.core.AfLoginInfo;
import com.core.AfProfileInfo;
import com.core.Consts;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;

/**
 * Signs in with a Palm ID and password: the login is set on the engine and the own profile
 * fetched with it; on success the login is saved, the profile cached, and MainTab opens. Register
 * instead makes an account for this phone (CompleteProfileByImeiActivity).
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, AfHttpResultListener {

	private EditText mAfidEdit;
	private EditText mPasswordEdit;
	/**
	 * The login of the request in flight. AfOnResult reads its password and turns it into the
	 * saved account, so it must be set before the request is sent.
	 */
	private AfLoginInfo mLogin;

	@Override
	public void findViews() {
		setContentView(R.layout.activity_loginactivity_afid);
		mAfidEdit = (EditText) findViewById(R.id.edit_afid);
		mPasswordEdit = (EditText) findViewById(R.id.edit_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
	}

	@Override
	public void init() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_login) {
			login();
		} else if (v.getId() == R.id.btn_register) {
			register();
		}
	}

	/** Registers this phone: a new, empty own profile to complete, with the device as the login. */
	private void register() {
		AfProfileInfo profile = new AfProfileInfo();
		// The empty profile becomes the cached own profile at once, so the screens that follow
		// read it instead of an earlier account's.
		CacheManager.getInstance().setMyProfile(profile);
		Intent intent = new Intent(this, CompleteProfileByImeiActivity.class);
		intent.putExtra(JsonConstant.KEY_ACTION, CompleteProfileByImeiActivity.REG);
		intent.putExtra(JsonConstant.KEY_WITH_EMAIL, false);
		intent.putExtra(JsonConstant.KEY_PROFILE, profile);
		startActivity(intent);
		// This screen is finished, so back from the next screen does not come here.
		finish();
	}

	private void login() {
		String afid = mAfidEdit.getText().toString().trim();
		String password = mPasswordEdit.getText().toString();
		// The afid is trimmed, but the password is taken as typed, so spaces in it count.
		if (CommonUtils.isEmpty(afid) || CommonUtils.isEmpty(password)) {
			showToast(R.string.login_input_empty);
			return;
		}
		mLogin = new AfLoginInfo();
		mLogin.afid = afid;
		mLogin.password = password;
		// Set before the request goes out; AfOnResult puts it back to null if the request fails.
		app.mAfCorePalmchat.AfSetLoginInfo(mLogin);
		showProgressDialog(R.string.please_wait);
		mHandler = app.mAfCorePalmchat.AfHttpGetInfo(new String[] { afid }, 69, null, null, this);
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
		dismissProgressDialog();
		if (code != 0) {
			app.mAfCorePalmchat.AfSetLoginInfo(null);
			Consts.getInstance().showToast(this, code, flag, http_code);
			return;
		}
		AfProfileInfo profile = (AfProfileInfo) result;
		// The typed password goes on the fetched profile before caching and saving, so the cached
		// profile holds the password MainTab's signIn falls back on.
		profile.password = mLogin.password;
		CacheManager.getInstance().setMyProfile(profile);
		app.mAfCorePalmchat.AfDbProfileSaveOrUpdate(2, profile);
		AccountInfo account = AccountInfo.afLogininfoToAccountInfo(mLogin);
		account.status = AccountInfo.TELNOVEL_LOGIN_INFO_LOGINED;
		// Stored as logged in for this afid, so MainTab's signIn finds a matching account and uses
		// it instead of building a new one.
		AccountDB.getInit().savePalmAccount(account);
		Intent intent = new Intent(this, MainTab.class);
		intent.putExtra("is_login", true);
		intent.putExtra(JsonConstant.KEY_FLAG, true);
		startActivity(intent);
		finish();
	}
}
