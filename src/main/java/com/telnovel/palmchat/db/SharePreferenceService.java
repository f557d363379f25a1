package com.telnovel.palmchat.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the name of the file the camera is writing, so it outlives a recreated activity.
 */
public class SharePreferenceService {

	private static final String FILE = "camera";
	private static final String KEY_FILENAME = "filename";

	private final SharedPreferences mPreferences;

	private SharePreferenceService(Context context) {
		mPreferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static SharePreferenceService getInstance(Context context) {
		// Each call makes a new wrapper, but all of them use the same "camera" preferences file.
		return new SharePreferenceService(context);
	}

	public void savaFilename(String filename) {
		// apply() writes to disk in the background, while a read right after already sees the new
		// value.
		mPreferences.edit().putString(KEY_FILENAME, filename).apply();
	}
}
