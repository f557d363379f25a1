package com.telnovel.palmchat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.palmchat.ui.activity.MainTab;
import com.telnovel.palmchat.util.SharePreferenceUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.telnovel.palmchat.util.accountcenter.db.AccountDB;
import com.core.cache.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.host.Host;
import standin.server.StandInServer;

/** Runs the app on the host with the server stand-in, each test from a fresh install. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StandInServer server;
	protected final Host host = new Host();
	protected final PalmchatApp app = (PalmchatApp) RuntimeEnvironment.getApplication();

	@Before
	public void startServer() {
		// singletons outlive the application Robolectric makes for each test
		ReflectionHelpers.setStaticField(CacheManager.class, "instance", null);
		ReflectionHelpers.setStaticField(AccountDB.class, "accountDB", null);
		ReflectionHelpers.setStaticField(ToastManager.class, "instance", null);
		server = StandInServer.start();
		server.pointAppAt(app);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the activity with string extras given as key, value, key, value... */
	protected Activity launch(Class<? extends Activity> cls, String... extras) {
		Intent intent = new Intent(app, cls);
		// A trailing key with no value is ignored.
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return host.launch(intent);
	}

	/** Signs in through LoginActivity, as the user does. */
	protected void signIn(String afid, String password) {
		// Marks the install as already entered, so LoginActivity opens with its sign-in form.
		SharePreferenceUtils.getInstance(app).setIsFirstTimeEnter(false);
		launch(com.telnovel.palmchat.ui.activity.login.LoginActivity.class);
		type(R.id.edit_afid, afid);
		type(R.id.edit_password, password);
		click(R.id.btn_login);
		// Also stops on a toast, so a failed sign-in returns too and callers can check toast().
		host.until(() -> host.top() instanceof com.telnovel.palmchat.ui.activity.MainTab || toast() != null);
	}

	/** Opens the Explore tab's screen of that label (signed in, on MainTab). */
	protected Activity explore(String label) {
		// Tab 3 is the Explore tab; rows are matched by comparing their item to the label string.
		ListView list = (ListView) host.tab((MainTab) host.top(), 3).findViewById(R.id.explore_list);
		for (int i = 0; i < list.getCount(); i++) {
			if (label.equals(list.getItemAtPosition(i))) {
				// Every matching row is clicked, not only the first.
				list.performItemClick(null, i, i);
			}
		}
		return host.follow();
	}

	protected View view(int id) {
		// An open dialog is searched first, so its views win over views with the same id in the
		// foreground activity.
		View v = Host.dialog() == null ? null : Host.dialog().findViewById(id);
		return v != null ? v : host.foreground().findViewById(id);
	}

	protected void type(int id, String text) {
		((TextView) view(id)).setText(text);
	}

	protected void click(int id) {
		view(id).performClick();
		host.follow();
	}

	protected static String toast() {
		// Null when no toast has been shown, which signIn's wait relies on.
		return ShadowToast.getTextOfLatestToast();
	}
}
