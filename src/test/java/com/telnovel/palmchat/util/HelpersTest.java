/*
 * Exercises small utilities on real input: DES to and from Base64, error-code toasts and the
 * listener they keep, and HandlerManager's handler registry and contact callbacks. It also covers
 * the Recorder's choice of settings and its wait loop, voice file naming, the search filter,
 * network state, friend sorting and log printing. Framework services are set up through
 * Robolectric shadows. The recorder test swaps in NoLowRate, so the 8000 Hz setting cannot be
 * opened. Several tests reset or read static state, such as HandlerManager.systemHandler and
 * ClippingSounds' names.
 */
package com.telnovel.palmchat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioRecord;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.core.AfFriendInfo;
import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.RequestConstant;
import com.telnovel.palmchat.listener.ReqCodeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The utilities that nothing in the app calls yet, each on real input. */
public class HelpersTest extends AppTest {

	/**
	 * A context that is also a ReqCodeListener, so ErrorCode can keep it; reqCode does nothing
	 * because only the kept reference is checked.
	 */
	static class Listening extends ContextWrapper implements ReqCodeListener {
		Listening(Context base) { super(base); }

		@Override
		public void reqCode(int code, int status) { }
	}

	@Test
	public void desRoundTripsThroughBase64() {
		// An 8-character key is used; the output is expected to differ from the input.
		String secret = Des.encrypt("Ada Obi, 08031234567", "k3y-2015");
		assertNotEquals("Ada Obi, 08031234567", secret);
		assertEquals("Ada Obi, 08031234567", Des.decrypt(secret, "k3y-2015"));
		// Text that is not Base64 decrypts to an empty string instead of throwing.
		assertEquals("", Des.decrypt("not base64!", "k3y-2015"));
	}

	@Test
	public void errorCodeToastsTheCodeAndKeepsOnlyAListeningContext() {
		ErrorCode codes = ErrorCode.getInstance();
		Listening screen = new Listening(app);
		// A context that listens is kept as the listener, while the plain application context
		// passed with -4 clears it, as the null check shows.
		codes.showToast(screen, ErrorCode.ERROR_BAN, 0);
		assertEquals(app.getString(R.string.have_banned), toast());
		assertSame(screen, codes.getReqCodeListener());

		codes.showToast(app, -4, 0);
		assertEquals(app.getString(R.string.invalid_password), toast());
		assertNull(codes.getReqCodeListener());
		// An unknown code falls back to the network-unavailable text.
		codes.showToast(app, 12345, 0);
		assertEquals(app.getString(R.string.network_unavailable), toast());
	}

	/**
	 * Records the what and obj of each message on the main looper, so idle() below delivers them
	 * in the order they were posted.
	 */
	static class Seen extends Handler {
		final List<String> got = new ArrayList<>();

		Seen() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message m) {
			got.add(m.what + " " + m.obj);
		}
	}

	@Test
	public void everyRegisteredHandlerReceivesTheMessage() {
		// The static registry is replaced with an empty map, so handlers left from other tests get
		// none of these messages.
		HandlerManager.systemHandler = new HashMap<>();
		Seen first = new Seen(), second = new Seen();
		HandlerManager.registerHandler(HandlerManager.handler_Friend, first);
		HandlerManager.registerHandler(HandlerManager.handler_Friend, second);
		HandlerManager.notifyMessage(HandlerManager.handler_Friend, Message.obtain(null, 9, "added"));
		// Once first is unregistered only second gets 8. The GroupChat notice reaches neither,
		// since nothing is registered for it.
		HandlerManager.unregisterHandler(HandlerManager.handler_Friend, first);
		HandlerManager.notifyMessage(HandlerManager.handler_Friend, 8, "deleted");
		HandlerManager.notifyMessage(HandlerManager.handler_GroupChat, 7, "nobody");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("9 added"), first.got);
		assertEquals(Arrays.asList("9 added", "8 deleted"), second.got);

		int[] calls = new int[1];
		HandlerManager.ContactChangeCallback callback = () -> calls[0]++;
		HandlerManager contacts = HandlerManager.getInstance(app);
		contacts.registerListener(callback);
		// Registering the same callback twice still gives one call per refresh. After
		// unregistering, the second refresh calls nothing, leaving the count at 1.
		contacts.registerListener(callback);
		assertTrue(contacts.refreshLocalContactByFriend());
		contacts.unregisterListener(callback);
		contacts.refreshLocalContactByFriend();
		assertEquals(1, calls[0]);
	}

	/** A device whose microphone cannot be opened at 8000 Hz. */
	@Implements(AudioRecord.class)
	public static class NoLowRate {
		@RealObject
		AudioRecord real;

		@Implementation
		protected static int native_get_min_buff_size(int rate, int channels, int format) {
			return 2048;
		}

		@Implementation
		protected int getState() {
			// Records at 8000 Hz report as not initialized, so the search must move past that
			// rate.
			return real.getSampleRate() == 8000 ? AudioRecord.STATE_UNINITIALIZED
					: AudioRecord.STATE_INITIALIZED;
		}
	}

	@Test
	@Config(shadows = NoLowRate.class)
	public void recorderTakesTheFirstSettingThatOpensAndWakesOnResume() throws Exception {
		// recorder() is emptied and run() only waits on mutex until isRecording is true, so the
		// thread ending shows that setRecording woke it.
		Recorder recorder = new Recorder() {
			@Override
			public void recorder() { }

			@Override
			public void run() {
				synchronized (mutex) {
					while (!isRecording) {
						try {
							mutex.wait();
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}
		};
		AudioRecord record = recorder.findAudioRecord();
		assertEquals(AudioRecord.STATE_INITIALIZED, record.getState());
		// With 8000 Hz refused, the first setting that opens runs at 11025 Hz.
		assertEquals(11025, record.getSampleRate());

		Thread paused = new Thread(recorder);
		paused.start();
		recorder.setRecording(true);
		// If setRecording does not notify mutex, the thread is still waiting after two seconds and
		// the isAlive check fails.
		paused.join(2000);
		assertFalse(paused.isAlive());
		assertTrue(recorder.isRecording());
	}

	@Test
	public void voicePathIsNamedByTimeInItsNewFolder() {
		File folder = new File(RequestConstant.VOICE_CACHE);
		// The folder is deleted first, to check that saving a name creates it again.
		folder.delete();
		String path = ClippingSounds.saveTalkSoundsFileNames();
		assertEquals(RequestConstant.VOICE_CACHE + ClippingSounds.talkSoundName, path);
		assertEquals(path, ClippingSounds.talkSoundFullName);
		// The name is voice_, eight digits, underscore, six digits, underscore, a number and .amr;
		// the assertion message shows the name that failed.
		assertTrue(ClippingSounds.talkSoundName, ClippingSounds.talkSoundName.matches("voice_\\d{8}_\\d{6}_\\d+\\.amr"));
		assertTrue(folder.isDirectory());
	}

	@Test
	public void searchFilesNamesByFirstLetterAndMatchesIgnoringCase() {
		SearchFilter filter = SearchFactory.getSearchFilter(SearchFactory.DEFAULT_CODE);
		// Names file under their uppercase first letter; a name starting with a space or a digit,
		// or a null, files under #.
		assertEquals('O', filter.getAlpha("obi"));
		assertEquals('#', filter.getAlpha(" 9lives"));
		assertEquals('#', filter.getAlpha(null));
		// getInputString turns padded upper-case input into a form found in the full spelling, so
		// matching ignores case and outer spaces.
		assertTrue(filter.getFullSpell("Ada Obi").contains(filter.getInputString(" OBI ")));
	}

	private static NetworkInfo net(int type) {
		// Builds a network of the given type that is connected and available.
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
	}

	@Test
	public void networkUtilsReadTheActiveNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(connectivity).setBackgroundDataSetting(true);
		shadowOf(connectivity).setActiveNetworkInfo(net(ConnectivityManager.TYPE_MOBILE));
		assertTrue(NetworkUtils.isConnecting(app) && NetworkUtils.isNetworkAvailable(app));
		assertEquals(NetworkUtils.MOBILE, NetworkUtils.getNetworkType(app));
		// EDGE reads as 2G, and LTE is reported as TYPE_3G.
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
		assertEquals(NetworkUtils.NetWorkType.TYPE_2G, NetworkUtils.getNetWorkType(app));
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		assertEquals(NetworkUtils.NetWorkType.TYPE_3G, NetworkUtils.getNetWorkType(app));
		shadowOf(connectivity).setActiveNetworkInfo(net(ConnectivityManager.TYPE_WIFI));
		assertEquals(NetworkUtils.WIFI, NetworkUtils.getNetworkType(app));
		assertEquals(NetworkUtils.NetWorkType.TYPE_WIFI, NetworkUtils.getNetWorkType(app));
		// With no active network both checks are false, and both type readers report no
		// connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(NetworkUtils.isConnecting(app) || NetworkUtils.isNetworkAvailable(app));
		assertEquals(NetworkUtils.DISABLED, NetworkUtils.getNetworkType(app));
		assertEquals(NetworkUtils.NetWorkType.TYPE_NO_SIGNAL, NetworkUtils.getNetWorkType(app));

		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.example.other", 1, null);
		ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 2, null);
		other.uid = 10077;
		own.uid = 10123;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(other, own));
		// getUid picks the process named after the app's package, so it returns 10123 over the
		// other process's 10077.
		assertEquals(10123, NetworkUtils.getUid(app));
	}

	@Test
	public void friendsSortByAfIdAndLogPrintStaysSilent() {
		List<AfFriendInfo> friends = new ArrayList<>();
		for (String afId : new String[] { "a10003", "a10001", "a10002" }) {
			AfFriendInfo friend = new AfFriendInfo();
			friend.afId = afId;
			friends.add(friend);
		}
		// MyComparator orders by afId, turning a10003, a10001, a10002 into a10001, a10002, a10003.
		friends.sort(new MyComparator());
		assertEquals("a10001 a10002 a10003", friends.get(0).afId + " " + friends.get(1).afId + " " + friends.get(2).afId);

		ShadowLog.clear();
		LogPrint.printf("id=% of %", 7, 9);
		LogPrint.print_file("id=7", true);
		// Both printing calls are expected to leave nothing under NoteTag.
		assertTrue(ShadowLog.getLogsForTag(LogPrint.NoteTag).isEmpty());
	}
}
