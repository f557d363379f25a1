package com.telnovel.palmchat.logic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts each analytics event locally, one counter per event key, in a preferences file. The
 * application calls {@link #init(Context)} once at start, before any event is counted.
 */
public class ReadyConfigXML {

	private static final String READY_FILE = "ready_config";
	/** Events of a user who has not logged in yet are counted apart. */
	private static final String NO_LOGIN_READY_FILE = "ready_config_no_login";

	private static Context sContext;

	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public void saveReadyInt(String key) {
		increase(READY_FILE, key);
	}

	public void saveNoLoginReadyInt(String key) {
		increase(NO_LOGIN_READY_FILE, key);
	}

	private void increase(String file, String key) {
		// sContext is null until init, so counting before it throws.
		SharedPreferences preferences = sContext.getSharedPreferences(file, Context.MODE_PRIVATE);
		// A key never counted reads as 0, so its first event stores 1.
		preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
	}
}
