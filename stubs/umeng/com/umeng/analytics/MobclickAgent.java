// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which Maven Central does not serve.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps in memory what the app reports instead of sending it: how often each event happened,
 * the page on screen and the activity in the foreground.
 */
public class MobclickAgent {

	private static final Map<String, Integer> sEventCounts = new HashMap<String, Integer>();
	private static String sCurrentPage;
	private static String sResumedActivity;

	/**
	 * The context goes unused here, unlike Umeng's SDK, which needs it to report the event.
	 */
	public static synchronized void onEvent(Context context, String eventId) {
		Integer count = sEventCounts.get(eventId);
		sEventCounts.put(eventId, count == null ? 1 : count + 1);
	}

	public static synchronized void onPageStart(String page) {
		sCurrentPage = page;
	}

	public static synchronized void onPageEnd(String page) {
		if (page.equals(sCurrentPage)) {
			sCurrentPage = null;
		}
	}

	public static synchronized void onResume(Context context) {
		sResumedActivity = context.getClass().getName();
	}

	public static synchronized void onPause(Context context) {
		if (context.getClass().getName().equals(sResumedActivity)) {
			sResumedActivity = null;
		}
	}
}
