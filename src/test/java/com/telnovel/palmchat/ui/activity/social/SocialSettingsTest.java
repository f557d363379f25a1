/*
 * Drives three settings screens opened from the Explore tab: privacy options, the dating phone
 * with its flower count, and the broadcast audience. Each test signs in as a10001, changes the
 * screen and saves. It then checks the account held by the test server and the profile cached by
 * CacheManager, so a change counts only if both agree. Further cases cover a reverted toggle, a
 * failed update, discarding on back, and phones that are refused.
 */
package com.telnovel.palmchat.ui.activity.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.util.SharePreferenceUtils;
import com.core.AfDatingInfo;
import com.core.cache.CacheManager;
import com.google.gson.JsonPrimitive;

import org.junit.Test;


/** Privacy options, the dating phone and the broadcast audience, each opened from the Explore tab. */
public class SocialSettingsTest extends AppTest {

	/** Signs in as a10001 (dating phone 08030000001 shown, star hidden) and opens the Explore item. */
	private Activity open(String label) {
		signIn("a10001", "secret1");
		return explore(label);
	}

	/** The stand-in's value of a10001's dating field. */
	private JsonPrimitive served(String field) {
		// Returns the server-side dating field as a JSON primitive, so each caller picks
		// getAsBoolean, getAsString or getAsInt.
		return server.state().accounts.get("a10001").dating.getAsJsonPrimitive(field);
	}

	private AfDatingInfo cached() {
		// This cached copy is what the app shows; checking it next to served() covers the upload
		// and the local update together.
		return CacheManager.getInstance().getMyProfile().dating;
	}

	@Test
	public void privacyOptionsUploadBothFlagsAndTheProfileFollows() {
		Activity screen = open("Privacy options");
		assertEquals("08030000001", ((TextView) view(R.id.p1_value)).getText().toString());
		// rl1 and rl2 toggle the phone and star flags. Starting from a shown phone and a hidden
		// star, one click each gives a hidden phone and a shown star.
		click(R.id.rl1);
		click(R.id.rl2);
		click(R.id.save_btn);
		host.until(screen::isFinishing);

		assertFalse(served("is_show_dating_phone").getAsBoolean());
		assertTrue(served("is_show_star").getAsBoolean());
		assertFalse(cached().is_show_dating_phone);
		assertTrue(cached().is_show_star);
		// the saved profile is the one the next sign-in starts from
		app.mAfCorePalmchat.AfSetLoginInfo(null);
		CacheManager.getInstance().setMyProfile(null);
		com.core.AfLoginInfo login = new com.core.AfLoginInfo();
		login.afid = "a10001";
		app.mAfCorePalmchat.AfSetLoginInfo(login);
		// The star flag is still there after the cache was cleared, so it was saved beyond memory.
		assertTrue(cached().is_show_star);
	}

	@Test
	public void revertingTheStarKeepsAPendingPhoneChange() {
		Activity screen = open("Privacy options");
		click(R.id.rl1);
		click(R.id.rl2);
		// A second click on rl2 returns the star to where it started, so only the phone flag
		// differs at save.
		click(R.id.rl2);
		click(R.id.save_btn);
		host.until(screen::isFinishing);

		assertFalse(served("is_show_dating_phone").getAsBoolean());
		assertFalse(cached().is_show_dating_phone);
	}

	@Test
	public void aFailedUpdateLeavesTheProfileAndTheSwitch() {
		Activity screen = open("Privacy options");
		click(R.id.rl1);
		// Changing the password held by the server makes the save fail with the invalid-password
		// toast, though the screen still finishes.
		server.state().accounts.get("a10001").password = "changed";
		click(R.id.save_btn);
		host.until(screen::isFinishing);

		assertEquals(app.getString(R.string.invalid_password), toast());
		assertTrue(served("is_show_dating_phone").getAsBoolean());
		assertTrue(cached().is_show_dating_phone);
		// Reopening the screen reads the switch from the profile, which still shows the phone.
		launch(PrivacyOptionsActivity.class);
		assertTrue(((CheckBox) view(R.id.c1_value)).isChecked());
	}

	@Test
	public void backWithChangesAsksAndCanDiscard() {
		Activity screen = open("Privacy options");
		click(R.id.rl2);
		// Back with an unsaved change asks first. btn_left discards the change, finishing with
		// result code 1 and leaving the server's star flag false.
		screen.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		click(R.id.btn_left);

		assertTrue(screen.isFinishing());
		assertEquals(1, shadowOf(screen).getResultCode());
		assertFalse(served("is_show_star").getAsBoolean());
	}

	@Test
	public void datingPhoneAndFlowersAreSaved() {
		Activity screen = open("Dating phone");
		click(R.id.p1);
		type(R.id.dialog_edit, "+2348051234567");
		click(R.id.btn_right);
		click(R.id.p3);
		((RadioGroup) view(R.id.radio_group)).getChildAt(3).performClick();
		click(R.id.btn_right);
		// The fourth radio button picks 20 flowers, shown on p3_value before saving.
		assertEquals("20", ((TextView) view(R.id.p3_value)).getText().toString());
		click(R.id.save_btn);
		host.until(screen::isFinishing);

		assertEquals("+2348051234567", served("dating_phone").getAsString());
		assertEquals(20, served("dating_phone_flower").getAsInt());
		assertEquals("+2348051234567", cached().dating_phone);
		assertEquals(20, cached().dating_phone_flower);
	}

	@Test
	public void anEmptyOrMalformedPhoneIsRefused() {
		Activity screen = open("Dating phone");
		click(R.id.p1);
		type(R.id.dialog_edit, "");
		click(R.id.btn_right);
		click(R.id.save_btn);
		// An empty phone is stopped before any save: the screen shows a toast and stays open.
		assertEquals(app.getString(R.string.please_enter_phone), toast());
		assertFalse(screen.isFinishing());

		click(R.id.p1);
		type(R.id.dialog_edit, "0803-CALL-ME");
		click(R.id.btn_right);
		click(R.id.save_btn);
		host.until(screen::isFinishing);
		// A phone with letters gets past that check, but the save ends with the request-params
		// toast, and both copies keep the old number.
		assertEquals(app.getString(R.string.request_params_error), toast());
		assertEquals("08030000001", served("dating_phone").getAsString());
		assertEquals("08030000001", cached().dating_phone);
	}

	@Test
	public void broadcastAudienceIsKept() {
		open("Broadcast audience");
		click(R.id.r_connections);
		// The choice is stored in shared preferences at the click, with no save step.
		assertEquals(ActivityPermission.BC_PURVIEW_FOLLOW, SharePreferenceUtils.getInstance(app).getBCPurview());

		launch(ActivityPermission.class);
		// Reopening the screen shows the stored choice as the pressed radio drawable on the
		// connections image.
		assertEquals(R.drawable.radiobutton_press, shadowOf(((android.widget.ImageView) view(R.id.img_connections)).getDrawable()).getCreatedFromResId());
		click(R.id.r_all_permission);
		assertEquals(ActivityPermission.BC_PURVIEW_ALL, SharePreferenceUtils.getInstance(app).getBCPurview());
	}
}
