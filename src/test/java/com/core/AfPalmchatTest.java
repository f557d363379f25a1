/*
 * Tests the AfPalmchat engine's asynchronous HTTP calls against a StandInServer that is started
 * fresh for each test. Every reply goes through one listener, which stores it in the replies list
 * together with the thread that ran it. await then pumps the main looper until the expected number
 * of replies has arrived. The cases cover handle, flag, result code, parsed result and user-data
 * echo, plus cancellation, calls made off the main thread, and a server that has stopped.
 */
package com.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The engine's request/reply rules against the stand-in: handle, flag, user_data, cancel, network failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AfPalmchatTest {

	private StandInServer server;
	private AfPalmchat engine;
	private final List<Object[]> replies = new ArrayList<Object[]>();
	/**
	 * Each entry holds handle, flag, code, result, data and thread at indexes 0 to 5; the http
	 * argument is dropped.
	 */
	private final AfHttpResultListener listener = (handle, flag, code, http, result, data) -> replies
			.add(new Object[] {handle, flag, code, result, data, Thread.currentThread()});

	@Before
	public void setUp() {
		server = StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// The app is pointed at the server before the engine is built from it.
		server.pointAppAt(app);
		engine = new AfPalmchat(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private AfLoginInfo login(String afid, String password) {
		AfLoginInfo l = new AfLoginInfo();
		l.afid = afid;
		l.password = password;
		return l;
	}

	private void await(int count) throws InterruptedException {
		// Robolectric's paused main looper runs posted replies only when idled, so the loop pumps
		// it for up to ten seconds; the final assert fails on too few or too many replies.
		for (long end = System.currentTimeMillis() + 10000; replies.size() < count && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(count, replies.size());
	}

	@Test
	public void repliesOnTheMainThreadWithFlagAndUserData() throws Exception {
		engine.AfSetLoginInfo(login("a10001", "secret1"));
		int handle = engine.AfHttpGetInfo(new String[] {"a10001"}, 69, null, "mine", listener);
		await(1);
		Object[] r = replies.get(0);
		assertEquals(handle, r[0]);
		assertEquals(69, r[1]);
		assertEquals(0, r[2]);
		assertEquals("Ada Okafor", ((AfProfileInfo) r[3]).name);
		assertEquals("mine", r[4]);
		assertEquals(Looper.getMainLooper().getThread(), r[5]);
		// Fetching a10001's info also fills CacheManager with the friend record for a10002.
		assertEquals("08031234567", CacheManager.getInstance().findAfFriendInfoByAfId("a10002").user_msisdn);

		engine.AfSetLoginInfo(login("a10001", "wrong"));
		// Each call returns a larger handle than the one before.
		assertTrue(engine.AfHttpGetInfo(new String[] {"a10001"}, 69, null, null, listener) > handle);
		await(2);
		// A wrong password yields code -4 with a null result.
		assertEquals(-4, replies.get(1)[2]);
		assertNull(replies.get(1)[3]);
	}

	@Test
	public void cancelDropsTheReplyAndAnOffMainCallAnswersBeforeItReturns() throws Exception {
		engine.AfSetLoginInfo(login("a10002", "secret2"));
		engine.AfHttpCancel(engine.AfHttpGetInfo(new String[] {"a10001"}, 69, null, null, listener));
		engine.AfHttpGetInfo(new String[] {"a10001"}, 69, null, null, listener);
		await(1);
		// The extra wait and idle give the cancelled request time to answer; the count staying at
		// 1 shows its reply was dropped.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, replies.size());
		assertTrue(replies.get(0)[3] instanceof AfProfileInfo);

		Thread t = new Thread(() -> engine.AfHttpGetInfo(new String[] {"a10003"}, 69, null, null, listener));
		t.start();
		// Called off the main thread, the reply arrives before AfHttpGetInfo returns, so after
		// join it is already recorded without pumping the looper.
		t.join();
		assertEquals(2, replies.size());
		assertEquals("Chidi Eze", ((AfProfileInfo) replies.get(1)[3]).name);
	}

	@Test
	public void aServerThatIsGoneGives4096() throws Exception {
		server.stop();
		engine.AfHttpPredictGetPoints("a10001", listener);
		await(1);
		// The reply carries flag 189 even though this call takes no flag argument.
		assertEquals(189, replies.get(0)[1]);
		assertEquals(AfPalmchat.NETWORK_UNAVAILABLE, replies.get(0)[2]);
		assertNull(replies.get(0)[3]);
		// A new server is started so that tearDown has a running one to stop.
		server = StandInServer.start();
	}
}
