// Stands in for the Android device's launcher: runs the app under Robolectric with the server
// stand-in on loopback. mvn -q test -Dtest=Start [-Dscreen=Activity] [-Dextras=k=v,...] [-Dinput=...]
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.TabExploreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.start();
		server.pointAppAt(RuntimeEnvironment.getApplication());
		// the device's id, as a phone has one (a device login names it)
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c2d9b7f4e13");
		try {
			Host host = new Host();
			host.launch(intent(System.getProperty("screen", ""), System.getProperty("extras", "")));
			host.run(1500);
			// -Dinput: steps separated by ';', each "id=text" (types into the view with that id), "id"
			// (clicks it) or "@text" (taps the tab, list row or view showing that text), run in turn on
			// the foreground screen; the phone's clock moves on 1.5 s after each.
			for (String step : System.getProperty("input", "").split(";")) {
				if (!step.isEmpty()) {
					if (step.startsWith("@")) {
						tap(host, step.substring(1));
					} else {
						act(host, step);
					}
					host.run(1500);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
					host.follow();
				}
			}
			show(host, "screen");
		} finally {
			server.stop();
		}
	}

	private static Intent intent(String screen, String extras) {
		Intent intent;
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		if (screen.isEmpty()) {
			intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		} else {
			intent = new Intent().setClassName(pkg, screen.startsWith(pkg + ".")
					? screen : pkg + ".ui.activity." + screen.replaceFirst("^\\.", ""));
		}
		for (String pair : extras.split(",")) {
			if (pair.contains("=")) {
				intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		}
		return intent;
	}

	private static void act(Host host, String step) {
		Activity activity = host.foreground();
		String name = step.contains("=") ? step.substring(0, step.indexOf('=')) : step;
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		View view = Host.popup() != null ? Host.popup().findViewById(id) : null;
		if (view == null && Host.dialog() != null) {
			view = Host.dialog().findViewById(id);
		}
		if (view == null) {
			view = activity.getWindow().getDecorView().findViewById(id);
		}
		if (view == null) {
			throw new IllegalArgumentException("no view " + name + " on " + activity.getClass().getName());
		}
		if (step.contains("=")) {
			((EditText) view).setText(step.substring(step.indexOf('=') + 1));
		} else {
			view.performClick();
		}
	}

	/** Taps the tab of that label, or the list row or view that shows the text. */
	private static void tap(Host host, String text) {
		if (host.top() instanceof TabActivity) {
			TabActivity tabs = (TabActivity) host.top();
			for (int i = 0; i < Host.tabCount(tabs); i++) {
				host.tab(tabs, i);
				if (text.equals(Host.tabLabel(tabs))) {
					return;
				}
			}
		}
		if (host.foreground() instanceof TabExploreActivity) {
			// the Explore list: a row scrolled out of sight is tapped too, as the user scrolls to it
			ListView list = (ListView) host.foreground().findViewById(R.id.explore_list);
			for (int i = 0; i < list.getCount(); i++) {
				if (text.equals(list.getItemAtPosition(i))) {
					list.performItemClick(null, i, i);
					return;
				}
			}
		}
		View view = Host.popup() != null ? find(Host.popup(), text) : null;
		if (view == null && Host.dialog() != null) {
			view = find(Host.dialog().getWindow().getDecorView(), text);
		}
		if (view == null) {
			view = find(host.foreground().getWindow().getDecorView(), text);
		}
		if (view == null) {
			throw new IllegalArgumentException("no \"" + text + "\" on " + host.foreground().getClass().getName());
		}
		for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			if (v.isClickable()) {
				v.performClick();
				return;
			}
		}
		view.performClick();
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Prints the foreground screen and its texts and saves its PNG; a tab host, one per tab. */
	private static void show(Host host, String name) throws Exception {
		Activity activity = host.top();
		if (activity == null) {
			System.out.println("SCREEN none: the app has closed");
		} else if (activity instanceof TabActivity && !System.getProperty("input", "").contains("@")) {
			for (int i = 0; i < Host.tabCount((TabActivity) activity); i++) {
				host.tab((TabActivity) activity, i);
				host.run(300);
				System.out.println("TAB " + Host.tabLabel((TabActivity) activity));
				report(host, name + "-tab" + i);
			}
		} else {
			report(host, name);
		}
	}

	private static void report(Host host, String name) throws Exception {
		File png = new File("target/" + name + ".png");
		host.savePng(png);
		System.out.println("SCREEN " + host.top().getClass().getName()
				+ (host.top() != host.foreground() ? " / " + host.foreground().getClass().getName() : ""));
		for (String text : host.texts()) {
			System.out.println("  TEXT " + text);
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("  TOAST " + ShadowToast.getTextOfLatestToast());
		}
		System.out.println("  PNG " + png.getPath());
	}
}
