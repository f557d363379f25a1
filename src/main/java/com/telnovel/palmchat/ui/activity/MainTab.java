package com.telnovel.palmchat.ui.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TabHost;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.accountcenter.db.AccountDB;
import com.telnovel.palmchat.util.accountcenter.db.AccountInfo;
import com.core.AfLoginInfo;
import com.core.AfLottery;
import com.core.AfPalmchat;
import com.core.AfProfileInfo;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;

/**
 * The main screen: a tab host over the home, chats, broadcast and explore pages.
 */
public class MainTab extends TabActivity {

	/**
	 * The four pages are added in this order, and their tags are how each tab is found: home,
	 * chats, broadcast, explore.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		TabHost tabHost = getTabHost();
		addTab(tabHost, "home", R.string.tab_home, TabHomeActivity.class);
		addTab(tabHost, "chats", R.string.tab_chats, TabChatActivity.class);
		addTab(tabHost, "broadcast", R.string.tab_broadcast, TabBroadcastActivity.class);
		addTab(tabHost, "explore", R.string.tab_explore, TabExploreActivity.class);
		// A screen that ends a sign-up or profile step clears its own login and hands "is_login".
		if (getIntent().getBooleanExtra("is_login", false)) {
			// Without the "kye_login_type" extra the login type is 2.
			signIn(getIntent().getByteExtra("kye_login_type", (byte) 2));
			// This runs after signIn because the request is made with the login just set on the
			// engine.
			loadPredictPoints();
		}
	}

	/**
	 * Goes on with the saved login of the cached own profile's account; a new account (none saved
	 * for it) signs in with the afid and password that profile holds, and its login and profile
	 * are saved for the next start.
	 */
	private void signIn(byte loginType) {
		AfPalmchat core = ((PalmchatApp) getApplication()).mAfCorePalmchat;
		AfProfileInfo me = CacheManager.getInstance().getMyProfile();
		AccountInfo account = AccountDB.getInit().selecAfLoginInfoData();
		// A saved login is reused only if it is marked logged in and belongs to the cached
		// profile's afid. Otherwise a new login is built from that profile.
		if (account == null || account.status != AccountInfo.TELNOVEL_LOGIN_INFO_LOGINED || !TextUtils.equals(account.afid, me.afId)) {
			// With no afid or password in the profile, nothing is set on the engine and no predict
			// points are loaded.
			if (me.afId == null || me.password == null) {
				return;
			}
			AfLoginInfo login = new AfLoginInfo();
			login.afid = me.afId;
			login.password = me.password;
			login.third_account = me.third_account;
			login.type = CommonUtils.getLoginType(loginType);
			account = AccountInfo.afLogininfoToAccountInfo(login);
			account.status = AccountInfo.TELNOVEL_LOGIN_INFO_LOGINED;
			AccountDB.getInit().savePalmAccount(account);
			// The profile is saved with the new login so the next start finds both.
			core.AfDbProfileSaveOrUpdate(2, me);
		}
		// Both paths end here: the engine gets either the saved login or the one just built.
		core.AfSetLoginInfo(AccountInfo.accountInfoToAfLoginInfo(account));
	}

	/** After sign-in: the predict points balance and the game's start values, which PredictWinTab needs. */
	private void loadPredictPoints() {
		final PalmchatApp app = PalmchatApp.getApplication();
		app.mAfCorePalmchat.AfHttpPredictGetPoints(CacheManager.getInstance().getMyProfile().afId, new AfHttpResultListener() {
			@Override
			public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
				AfLottery lottery = (AfLottery) result;
				// On an error code or a null result, the cached values stay as they were. Points
				// change only when betInfo came back.
				if (code == 0 && lottery != null) {
					CacheManager.getInstance().setLotteryInit(lottery.lotteryInit);
					if (lottery.betInfo != null) {
						app.setMyPoints(lottery.betInfo.points);
					}
				}
			}
		});
	}

	private void addTab(TabHost tabHost, String tag, int labelId, Class<?> page) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(labelId))
				.setContent(new Intent(this, page)));
	}
}
