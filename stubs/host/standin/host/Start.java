// Stands in for the Android device's launcher: runs the app under Robolectric with the server
// stand-in on loopback. mvn -q test -Dtest=Start [-Dscreen=Activity] [-Dextras=k=v,...] [-Ddata=smsto:...] [-Dinput=...]
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.TabExploreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
			String data = System.getProperty("data", "");
			host.launch(data.isEmpty() ? intent(System.getProperty("screen", ""), System.getProperty("extras", "")) : link(data));
			host.run(1500);
			// -Dinput: steps separated by ';', each "id=text" (types into the view with that id), "id"
			// (clicks it), "id#n" (taps item n of that list or grid, or a pager's page n), "@text" (taps the tab, list row or
			// view showing that text), "data=uri" (a messaging app sends the link), "js=method:a,b" (the
			// screen's web page calls the app), "back" or "shake", run in turn on the foreground screen;
			// the phone's clock moves on 1.5 s after each, an empty step only lets it move on.
			String input = System.getProperty("input", "");
			for (String step : input.isEmpty() ? new String[0] : input.split(";", -1)) {
				if (step.startsWith("@")) {
					tap(host, step.substring(1));
				} else if (step.startsWith("data=")) {
					host.launch(link(step.substring(5)));
				} else if (step.startsWith("js=")) {
					js(host, step.substring(3));
				} else if (step.equals("back")) {
					back(host);
				} else if (step.equals("shake")) {
					SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
					shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
							sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] { 18f, 9f, 9.8f }).build());
				} else if (!step.isEmpty()) {
					act(host, step);
				}
				host.run(1500);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
				host.follow();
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

	/** The SENDTO intent of a link, resolved through the manifest's intent filters as the system does. */
	private static Intent link(String data) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(data));
		ActivityInfo app = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
		return intent.setClassName(app.packageName, app.name);
	}

	/** The phone's Back key, pressed and let go, on the dialog on top or else the screen. */
	private static void back(Host host) {
		Dialog dialog = Host.dialog();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			if (dialog != null) {
				dialog.dispatchKeyEvent(key);
			} else {
				host.foreground().dispatchKeyEvent(key);
			}
		}
	}

	/**
	 * Calls the method of that name of the JavaScript interface that the screen's WebView registered,
	 * as its page's script would: arguments separated by ',', the items of an array by '|'.
	 */
	private static void js(Host host, String call) throws Exception {
		String name = call.split(":", 2)[0];
		String[] args = call.contains(":") ? call.substring(name.length() + 1).split(",", -1) : new String[0];
		WebView web = webView(host.foreground().getWindow().getDecorView());
		Map<String, Object> bridges = ReflectionHelpers.getField(shadowOf(web), "javascriptInterfaces");
		for (Object bridge : bridges.values()) {
			for (Method method : bridge.getClass().getMethods()) {
				if (method.getName().equals(name) && method.getParameterCount() == args.length
						&& method.isAnnotationPresent(JavascriptInterface.class)) {
					Object[] values = new Object[args.length];
					for (int i = 0; i < args.length; i++) {
						values[i] = value(method.getParameterTypes()[i], args[i]);
					}
					method.invoke(bridge, values);
					return;
				}
			}
		}
		throw new IllegalArgumentException("no " + name + " in the page's interface");
	}

	private static Object value(Class<?> type, String text) {
		if (type.isArray()) {
			String[] items = text.split("\\|");
			Object array = Array.newInstance(type.getComponentType(), items.length);
			for (int i = 0; i < items.length; i++) {
				Array.set(array, i, value(type.getComponentType(), items[i]));
			}
			return array;
		}
		return type == double.class ? Double.valueOf(text) : text;
	}

	private static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void act(Host host, String step) {
		Activity activity = host.foreground();
		String name = step.split("[=#]", 2)[0];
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
		if (step.startsWith(name + "=")) {
			((EditText) view).setText(step.substring(name.length() + 1));
		} else if (step.startsWith(name + "#") && view instanceof ViewPager) {
			// a pager shows its page n, and the page in sight is tapped
			ViewPager pager = (ViewPager) view;
			pager.setCurrentItem(Integer.parseInt(step.substring(name.length() + 1)), false);
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
					pager.getChildAt(i).performClick();
					break;
				}
			}
		} else if (step.startsWith(name + "#")) {
			AdapterView<?> list = (AdapterView<?>) view;
			int n = Integer.parseInt(step.substring(name.length() + 1));
			list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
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
					// The row's view is passed as null, unlike a real tap, where the list hands
					// the tapped row's view to its listener.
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
