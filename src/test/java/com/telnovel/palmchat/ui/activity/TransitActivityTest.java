/*
 * Drives the transit screen with an SMS-to intent and checks each route it takes. A first run goes
 * through the launch flow to login, and a signed-out user lands on login. A friend's number opens
 * that friend's chat, and an unknown number asks first and then opens the main tab.
 */
package com.telnovel.palmchat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.chats.Chatting;
import com.telnovel.palmchat.ui.activity.login.LoginActivity;
import com.telnovel.palmchat.util.SharePreferenceUtils;

import org.junit.Test;

import standin.host.Host;

public class TransitActivityTest extends AppTest {

	private void sms(String number) {
		// The number travels in the smsto: URI, and setClass pins the intent to the transit screen
		// instead of leaving ACTION_SENDTO to be resolved.
		host.launch(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)).setClass(app, TransitActivity.class));
	}

	@Test
	public void firstRunGoesThroughTheLaunchFlow() {
		sms("08031234567");

		assertFalse(SharePreferenceUtils.getInstance(app).getIsFirstTimeEnter());
		assertTrue(host.top() instanceof LoginActivity);
	}

	@Test
	public void friendsNumberOpensTheChat() {
		signIn("a10001", "secret1");

		sms("08031234567");

		assertTrue(host.top() instanceof Chatting);
		assertEquals(server.state().accounts.get("a10002").name, ((TextView) view(R.id.title_text)).getText().toString());
	}

	@Test
	public void otherNumberAsksThenOpensMainTab() {
		signIn("a10001", "secret1");

		sms("0700000000");
		assertTrue(Host.dialog() != null);
		click(R.id.btn_right);

		assertTrue(host.top() instanceof MainTab);
	}

	@Test
	public void notSignedInOpensLogin() {
		// Clearing the first-time flag skips the launch flow, so the login screen here comes from
		// the missing sign-in.
		SharePreferenceUtils.getInstance(app).setIsFirstTimeEnter(false);

		sms("08031234567");

		assertTrue(host.top() instanceof LoginActivity);
	}
}
