/*
 * Tests sign-in. The right password opens the main tab, saves the id and password as the login
 * record and loads the account's name into the cached profile. A wrong password keeps the login
 * screen, shows the invalid-password toast and saves no record.
 */
package com.telnovel.palmchat.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.MainTab;
import com.telnovel.palmchat.util.accountcenter.db.AccountDB;
import com.telnovel.palmchat.util.accountcenter.db.AccountInfo;
import com.core.cache.CacheManager;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

	@Test
	public void rightPasswordSavesTheLoginAndOpensMainTab() {
		signIn("a10001", "secret1");

		assertTrue(host.top() instanceof MainTab);
		AccountInfo saved = AccountDB.getInit().selecAfLoginInfoData();
		assertEquals("a10001", saved.afid);
		assertEquals("secret1", saved.password);
		assertEquals(server.state().accounts.get("a10001").name, CacheManager.getInstance().getMyProfile().name);
	}

	@Test
	public void wrongPasswordIsRefused() {
		signIn("a10001", "wrong");

		assertTrue(host.top() instanceof LoginActivity);
		assertEquals(app.getString(R.string.invalid_password), toast());
		// No login record exists after a refused password, so the lookup returns null.
		assertNull(AccountDB.getInit().selecAfLoginInfoData());
	}
}
