/*
 * Checks where the launch screen sends the user. With no stored account it opens the login screen
 * and clears the first-time-enter flag. With an account saved as logged in, it opens the main tab
 * and loads that account's id and password into the cached profile.
 */
package com.telnovel.palmchat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.ui.activity.login.LoginActivity;
import com.telnovel.palmchat.util.SharePreferenceUtils;
import com.telnovel.palmchat.util.accountcenter.db.AccountDB;
import com.telnovel.palmchat.util.accountcenter.db.AccountInfo;
import com.core.cache.CacheManager;

import org.junit.Test;

public class LaunchActivityTest extends AppTest {

	@Test
	public void firstStartWithoutLoginOpensLogin() {
		launch(LaunchActivity.class);

		assertTrue(host.top() instanceof LoginActivity);
		assertFalse(SharePreferenceUtils.getInstance(app).getIsFirstTimeEnter());
	}

	@Test
	public void savedLoginOpensMainTabSignedIn() {
		AccountInfo account = new AccountInfo();
		account.afid = "a10001";
		account.password = "secret1";
		// The logged-in status is what the second test depends on: the launch screen is expected
		// to resume this saved account instead of asking for a login.
		account.status = AccountInfo.TELNOVEL_LOGIN_INFO_LOGINED;
		AccountDB.getInit().savePalmAccount(account);

		launch(LaunchActivity.class);

		assertTrue(host.top() instanceof MainTab);
		assertEquals("a10001", CacheManager.getInstance().getMyProfile().afId);
		assertEquals("secret1", CacheManager.getInstance().getMyProfile().password);
	}
}
