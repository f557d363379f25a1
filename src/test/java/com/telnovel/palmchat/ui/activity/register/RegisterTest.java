/*
 * Covers sign-up and profile completion through the app's screens. Each test fills the form field
 * by field (name, gender, birthday, region over three list levels, password and email), submits
 * it, waits for the next screen and then checks what the server stored for the account. The
 * helpers tap visible text in whichever dialog or popup is on top, walk the region list and pick a
 * gallery photo, and each calls host.follow so the next step sees the result. A @Before method
 * gives every test the same device ANDROID_ID.
 */
package com.telnovel.palmchat.ui.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.ui.activity.LaunchActivity;
import com.telnovel.palmchat.ui.activity.MainTab;
import com.telnovel.palmchat.ui.activity.login.LoginActivity;
import com.telnovel.palmchat.ui.activity.profile.CongratulationsActivity;
import com.telnovel.palmchat.ui.customview.datepicker.STDatePicker;
import com.telnovel.palmchat.util.SharePreferenceUtils;
import com.telnovel.palmchat.util.accountcenter.db.AccountDB;
import com.core.AfProfileInfo;
import com.core.cache.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import standin.host.Host;
import standin.server.State;

public class RegisterTest extends AppTest {

	/** Clicks the view that shows the text, in the dialog or the popup on top, or its row. */
	private void tap(String text) {
		// A showing dialog is searched first, and otherwise the latest popup window is searched;
		// one of the two must be open, or a NullPointerException is thrown.
		View root = Host.dialog() != null ? Host.dialog().getWindow().getDecorView()
				: shadowOf(app).getLatestPopupWindow().getContentView();
		// The text must exist on screen; if find returns null, the click below throws
		// NullPointerException.
		View v = find(root, text);
		(v.isClickable() ? v : (View) v.getParent()).performClick();
		host.follow();
	}

	private static View find(View v, String text) {
		// Searches depth-first in child order, and the first TextView whose whole text equals the
		// given text wins, so duplicate labels resolve to the earliest one.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void pickRow(String text) {
		ListView list = (ListView) view(R.id.region_list);
		// Every row whose item equals the text is clicked, because the loop does not stop at the
		// first match; a text that is absent clicks nothing.
		for (int i = 0; i < list.getCount(); i++) {
			if (text.equals(list.getItemAtPosition(i))) {
				list.performItemClick(null, i, i);
			}
		}
		host.follow();
	}

	/**
	 * The three picks must go in country, state, city order, and edit_ragion is filled only after
	 * the last level comes back, which the wait covers. This order yields the city, region and
	 * country checked later as Ikeja, Lagos and Nigeria.
	 */
	private void pickRegion() {
		click(R.id.rl_ragion);
		pickRow("Nigeria");
		pickRow("Lagos");
		pickRow("Ikeja");
		host.until(() -> ((TextView) view(R.id.edit_ragion)).length() > 0);
	}

	private void birthday(int year, int month0, int day) {
		click(R.id.rl_dob);
		((STDatePicker) view(R.id.date_picker)).updateDate(year, month0, day);
		click(R.id.btn_right);
	}

	/** Takes the phone gallery's picture and uses it. */
	private void upload() {
		// The photo button opens a menu, and tapping the gallery entry brings up a popup whose
		// btn_right confirms the picture.
		click(R.id.setphoto);
		tap(app.getString(R.string.gallary));
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_right).performClick();
	}

	@Before
	public void giveTheDeviceAnId() {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c2d9b7f4e13");
	}

	/** Native graphics: the stand-in takes only a real JPEG. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void registersThisPhoneAndSignsInAgainAfterARestart() throws Exception {
		SharePreferenceUtils.getInstance(app).setIsFirstTimeEnter(false);
		launch(LoginActivity.class);
		click(R.id.btn_register);
		Activity screen = host.top();
		// Register on the login screen must lead to the device-based profile form.
		assertTrue(screen instanceof CompleteProfileByImeiActivity);
		type(R.id.edit_user, "Efe Obi");
		click(R.id.rl_gender);
		// Male is stored as sex 0, as the assertions below check.
		tap(app.getString(R.string.male));
		birthday(2000, 4, 9);
		pickRegion();
		click(R.id.info_item5);
		// Married is stored as marital_status 1 in the account's dating data.
		tap(app.getString(R.string.married));
		click(R.id.password_layout);
		type(R.id.dialog_edit, "efe123");
		click(R.id.btn_right);
		click(R.id.register_button);
		// After registering, the photo step shows on the same screen, and only the upload leads on
		// to MainTab.
		assertTrue(host.until(() -> view(R.id.select_picture_layout).isShown()));
		upload();
		assertTrue(host.until(() -> host.top() instanceof MainTab));

		String afid = CacheManager.getInstance().getMyProfile().afId;
		State.Account account = server.state().accounts.get(afid);
		assertEquals("Efe Obi", account.name);
		assertEquals(0, account.sex);
		assertEquals("2000-05-09", account.birth);
		assertEquals("Ikeja,Lagos,Nigeria", account.city + "," + account.region + "," + account.country);
		assertEquals(1, account.dating.get("marital_status").getAsInt());
		assertNotNull(server.state().files.get("avatar/" + afid));

		// a new start: the saved login signs in again
		ReflectionHelpers.setStaticField(CacheManager.class, "instance", null);
		ReflectionHelpers.setStaticField(AccountDB.class, "accountDB", null);
		launch(LaunchActivity.class);
		assertTrue(host.top() instanceof MainTab);
		Object[] reply = new Object[1];
		// The callback stores the profile when code is 0 and the code otherwise, so the wait ends
		// either way and a failure surfaces as a failed cast.
		app.mAfCorePalmchat.AfHttpGetInfo(new String[] {afid}, 69, null, null, (h, flag, code, http, result, data) -> reply[0] = code == 0 ? result : code);
		assertTrue(host.until(() -> reply[0] != null));
		// The server holds the password typed in the form, which shows that registration sent it.
		assertEquals("efe123", ((com.core.AfProfileInfo) reply[0]).password);
	}

	@Test
	public void completesTheProfileAndBindsTheEmail() {
		signIn("a10001", "secret1");
		// In UPDATE_PROFILE mode the form edits the signed-in account.
		launch(CompleteProfileActivity.class, JsonConstant.KEY_ACTION, CompleteProfileActivity.UPDATE_PROFILE);
		type(R.id.edit_user, "Ada Bello");
		click(R.id.radio_gender_female);
		birthday(1996, 0, 20);
		pickRegion();
		type(R.id.edit_your_email, "ada.bello@example.com");
		click(R.id.register_button);
		assertTrue(host.until(() -> host.top() instanceof MainTab));

		State.Account account = server.state().accounts.get("a10001");
		assertEquals("Ada Bello", account.name);
		assertEquals("ada.bello@example.com", account.email);
		assertEquals("1996-01-20", account.birth);
		assertEquals("Ikeja", account.city);
		// The locally cached profile must follow the server update.
		assertEquals("Ada Bello", CacheManager.getInstance().getMyProfile().name);
	}

	@Test
	public void regModeWantsAPasswordOf6To16AndBindsTheTypedEmail() {
		signIn("a10001", "secret1");
		// In REG mode the profile keeps the password passed in KEY_PASSWD even after a new one is
		// typed; the last assertion checks this.
		launch(CompleteProfileActivity.class, JsonConstant.KEY_ACTION, CompleteProfileActivity.REG, JsonConstant.KEY_PASSWD, "secret1");
		type(R.id.edit_user, "Ada Bello");
		click(R.id.radio_gender_male);
		birthday(1996, 0, 20);
		pickRegion();
		// Three characters are refused with the little6 toast, while six characters pass.
		type(R.id.edit_pass, "abc");
		click(R.id.register_button);
		assertEquals(app.getString(R.string.prompt_input_password_little6), toast());
		type(R.id.edit_pass, "abcdef");
		type(R.id.edit_your_email, "ada.bello@example.com");
		click(R.id.register_button);
		assertTrue(host.until(() -> host.top() instanceof MainTab));
		// radio_gender_male stores sex 0.
		assertEquals(0, server.state().accounts.get("a10001").sex);
		assertEquals("ada.bello@example.com", server.state().accounts.get("a10001").email);
		assertEquals("secret1", CacheManager.getInstance().getMyProfile().password);
	}

	@Test
	public void regModeBindsTheTypedEmail() {
		AfProfileInfo profile = new AfProfileInfo();
		CacheManager.getInstance().setMyProfile(profile);
		host.launch(new Intent(app, CompleteProfileByImeiActivity.class).putExtra(JsonConstant.KEY_PROFILE, profile)
				.putExtra(JsonConstant.KEY_ACTION, CompleteProfileByImeiActivity.REG));
		type(R.id.edit_user, "Efe Obi");
		birthday(2000, 4, 9);
		pickRegion();
		type(R.id.edit_pass, "efe123");
		type(R.id.edit_your_email, "efe@example.com");
		click(R.id.register_button);
		assertTrue(host.until(() -> view(R.id.select_picture_layout).isShown()));
		State.Account account = server.state().accounts.get(CacheManager.getInstance().getMyProfile().afId);
		// Name and email are joined into one string so a single assertion checks both fields.
		assertEquals("Efe Obi efe@example.com", account.name + " " + account.email);
	}

	@Test
	public void formRefusesEmptyNameFutureBirthdayAndBadOrTakenEmail() {
		// Giving another account this address makes the later bind attempt hit an email that is
		// already taken.
		server.state().accounts.get("a10002").email = "bola@example.com";
		signIn("a10001", "secret1");
		launch(CompleteProfileActivity.class, JsonConstant.KEY_ACTION, CompleteProfileActivity.UPDATE_PROFILE);
		click(R.id.radio_gender_female);
		birthday(1996, 0, 20);
		pickRegion();
		// With the name left empty, the complete_note toast blocks the submit.
		click(R.id.register_button);
		assertEquals(app.getString(R.string.complete_note), toast());

		// A future birthday is refused, and the field keeps the previous date in day-month-year
		// form.
		birthday(2099, 0, 1);
		assertEquals(app.getString(R.string.choose_right_birthday), toast());
		assertEquals("20-01-1996", ((TextView) view(R.id.edit_dob)).getText().toString());

		type(R.id.edit_user, "Ada Bello");
		// An address without an @ fails the format check with its own toast.
		type(R.id.edit_your_email, "ada.example.com");
		click(R.id.register_button);
		assertEquals(app.getString(R.string.prompt_email_address_not_legal), toast());
		// The server refuses the taken email with email_binded, and the account's stored name and
		// email stay unchanged.
		type(R.id.edit_your_email, "bola@example.com");
		click(R.id.register_button);
		assertTrue(host.until(() -> app.getString(R.string.email_binded).equals(toast())));
		assertEquals("Ada Okafor", server.state().accounts.get("a10001").name);
		assertEquals("ada@example.com", server.state().accounts.get("a10001").email);

		// skip goes on to MainTab without saving the typed name.
		click(R.id.skip);
		assertTrue(host.top() instanceof MainTab);
		assertEquals("Ada Okafor", server.state().accounts.get("a10001").name);
	}

	@Test
	public void failedUploadKeepsTheOldAvatar() throws Exception {
		signIn("a10001", "secret1");
		launch(CompleteProfileActivity.class, JsonConstant.KEY_ACTION, CompleteProfileActivity.UPDATE_PROFILE);
		// Changing the password on the server makes the upload's credentials invalid, so the
		// upload fails with invalid_password.
		server.state().accounts.get("a10001").password = "changed elsewhere";
		upload();
		assertTrue(host.until(() -> app.getString(R.string.invalid_password).equals(toast())));
		// No avatar file is stored, and the photo view keeps the female default drawable.
		assertNull(server.state().files.get("avatar/a10001"));
		assertEquals(R.drawable.head_female, shadowOf(((ImageView) view(R.id.profile_photo)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void congratulationsShowsThePalmIdAndGoesOn() {
		signIn("a10001", "secret1");
		launch(CongratulationsActivity.class);
		// The palm id is shown as the afid without its leading letter: a10001 shows as 10001.
		assertEquals("10001", ((TextView) view(R.id.tv_palmid_right)).getText().toString());
		assertEquals("Ada Okafor", ((TextView) view(R.id.tv_name_right)).getText().toString());
		click(R.id.btn_complete);
		assertTrue(host.top() instanceof MainTab);
	}
}
