// Stands in for the Android device: it starts activities from their intents as the system would,
// runs the main looper while the engine's requests are answered, and reads back the screen. The phone
// holds its own data (PhoneData), an accelerometer, an SMS service whose radio reports each message sent,
// a mounted storage card, and a media player that plays a voice clip's file for as long as its frames last.
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

public class Host {

	private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
	/** Activities started for a result, each with its caller and request. */
	private final List<Object[]> waiting = new ArrayList<>();
	private final Map<Intent, Activity> pages = new HashMap<>();
	/** The activity in front, which is resumed; the one it covers is paused until it is in front again. */
	private ActivityController<? extends Activity> front;

	public Host() {
		SmsService.install();
		PhoneData.install();
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// an AMR-NB 12.2 kbit/s clip lasts 1,600 bytes a second after its 6-byte header; a path with no file fails
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			File clip = new File((String) ReflectionHelpers.getField(source, "dataSource"));
			return clip.isFile() ? new ShadowMediaPlayer.MediaInfo((int) ((clip.length() - 6) * 1000 / 1600), 0) : null;
		});
	}

	/** Creates, starts and resumes the activity the intent names, then follows what it opens. */
	public Activity launch(Intent intent) {
		start(intent, null);
		return follow();
	}

	private void start(Intent intent, Activity caller) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
			started.add(controller);
			if (caller != null) {
				waiting.add(new Object[] { controller.get(), caller, intent });
			}
			if (front != null && !front.get().isFinishing()) {
				front.pause();
			}
			front = controller;
			// as Android does, an activity that finishes in onCreate is not started or resumed
			controller.create();
			if (!controller.get().isFinishing()) {
				controller.start().postCreate(null).resume().visible().topActivityResumed(true);
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Runs the main looper for the given time, answering the engine's requests as they come. */
	public void run(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			follow();
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the main looper until the condition holds (at most ten seconds). */
	public boolean until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			follow();
			if (condition.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Starts each activity that was asked for, hands a finished activity's result to its caller,
	 * and returns the foreground activity.
	 */
	public Activity follow() {
		while (!started.isEmpty()) {
			idle();
			SmsService.report();
			for (Object[] w : new ArrayList<>(waiting)) {
				Activity child = (Activity) w[0];
				if (child.isFinishing()) {
					waiting.remove(w);
					shadowOf((Activity) w[1]).receiveResult((Intent) w[2], shadowOf(child).getResultCode(),
							shadowOf(child).getResultIntent());
				}
			}
			ShadowActivity.IntentForResult next = shadowOf(started.get(0).get()).getNextStartedActivityForResult();
			if (next == null) {
				resumeFront();
				return foreground();
			}
			// An intent with no component is never matched to the app's own activities here,
			// unlike Android, which resolves it through the manifest's intent filters.
			if (next.intent.getComponent() != null) {
				start(next.intent, next.requestCode >= 0 ? foreground() : null);
			} else if (next.requestCode >= 0) {
				// another app of the phone answers
				try {
					Intent result = PhoneData.answer(next.intent);
					shadowOf(foreground()).receiveResult(next.intent, result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			} else {
				// another app of the phone gets it: the host shows what it is handed
				StringBuilder line = new StringBuilder("OTHER APP ").append(next.intent.getAction());
				if (next.intent.getData() != null) {
					line.append(' ').append(next.intent.getData());
				}
				if (next.intent.getExtras() != null) {
					for (String key : next.intent.getExtras().keySet()) {
						line.append(' ').append(key).append('=').append(next.intent.getExtras().get(key));
					}
				}
				// It is only printed, whether or not any app would take it, while Android throws
				// ActivityNotFoundException when nothing resolves it.
				System.out.println(line);
			}
		}
		return null;
	}

	/** When the activity in front has finished, the one it covered comes to the front and resumes. */
	private void resumeFront() {
		if (front == null || !front.get().isFinishing()) {
			return;
		}
		front = null;
		for (int i = started.size() - 1; i >= 0 && front == null; i--) {
			if (!started.get(i).get().isFinishing() && !started.get(i).get().isDestroyed()) {
				front = started.get(i);
			}
		}
		if (front != null) {
			front.resume();
		}
	}

	/** The last started activity that is not finishing, or null. */
	public Activity top() {
		for (int i = started.size() - 1; i >= 0; i--) {
			Activity a = started.get(i).get();
			if (!a.isFinishing() && !a.isDestroyed()) {
				return a;
			}
		}
		return null;
	}

	/** The activity the user sees: the top one, or the current page of a tab host. */
	public Activity foreground() {
		Activity a = top();
		return a instanceof TabActivity ? tab((TabActivity) a, ((TabActivity) a).getTabHost().getCurrentTab()) : a;
	}

	/** The number of tabs of a tab host. */
	public static int tabCount(TabActivity host) {
		return ((List<?>) ReflectionHelpers.getField(shadowOf(host.getTabHost()), "tabSpecs")).size();
	}

	/** The label of a tab host's current tab. */
	public static String tabLabel(TabActivity host) {
		return shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getIndicatorLabel();
	}

	/**
	 * Selects a tab and returns its page. Robolectric's TabHost does not start a tab's activity
	 * (Android's LocalActivityManager does not run on it), so the host starts it from the tab's
	 * intent, once, as that manager would.
	 */
	public Activity tab(TabActivity host, int index) {
		ShadowTabHost tabs = shadowOf(host.getTabHost());
		host.getTabHost().setCurrentTab(index);
		Intent intent = shadowOf(tabs.getCurrentTabSpec()).getContentAsIntent();
		Activity page = pages.get(intent);
		if (page == null) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				page = Robolectric.buildActivity(cls, intent).setup().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException(e);
			}
			pages.put(intent, page);
		}
		return page;
	}

	/** The content of the popup window on top of the screen, when one shows. */
	public static View popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p != null && p.isShowing() ? p.getContentView() : null;
	}

	/** The dialog on top of the screen, when one shows. */
	public static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The texts the screen shows, the dialog on top included. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		Activity a = foreground();
		if (a != null) {
			collect(a.getWindow().getDecorView(), out);
		}
		Dialog d = dialog();
		if (d != null) {
			collect(d.getWindow().getDecorView(), out);
		}
		if (popup() != null) {
			collect(popup(), out);
		}
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** Draws the window (and the dialog on top) into a PNG file. */
	public void savePng(File file) throws Exception {
		// a frame passes, so that the views laid out again since their last change are drawn so
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Activity a = foreground();
		View root = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		Dialog d = dialog();
		if (d != null) {
			View dv = d.getWindow().getDecorView();
			canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
			dv.draw(canvas);
		}
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
