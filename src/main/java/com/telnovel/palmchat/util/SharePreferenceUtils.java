package com.telnovel.palmchat.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Settings kept in a preferences file: getInstance(Context) reads the app's main file and
 * getInstance(Context, String) the file of that name, so each name keeps its own values.
 */
public class SharePreferenceUtils {

	private static final String DEFAULT_FILE = "palmchat";

	private static final String KEY_FIRST_TIME_ENTER = "is_first_time_enter";
	private static final String KEY_UNREAD_PREDICT_PRIZE = "unread_predict_prize";
	private static final String KEY_UNREAD_EXCHANGE = "unread_exchange";
	private static final String KEY_UNREAD_PREDICT_RECORD = "unread_predict_record";
	private static final String KEY_BC_PURVIEW = "bc_purview";
	private static final String KEY_LAT = "lat";
	private static final String KEY_LNG = "lng";
	/**
	 * Followed by the afid, giving one value per account, such as "palmguess_version_123".
	 */
	private static final String KEY_PALMGUESS_VERSION = "palmguess_version_";
	private static final String KEY_NOT_COMPLETE_IMEI = "not_complete_imei";

	private final SharedPreferences mPreferences;

	private SharePreferenceUtils(Context context, String name) {
		mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static SharePreferenceUtils getInstance(Context context) {
		return getInstance(context, DEFAULT_FILE);
	}

	public static SharePreferenceUtils getInstance(Context context, String name) {
		// A new object on each call. Values are shared through the named file, not through this
		// object.
		return new SharePreferenceUtils(context, name);
	}

	/** True until the app's start has run once and called setIsFirstTimeEnter(false). */
	public boolean getIsFirstTimeEnter() {
		// The default of true means nothing has been saved yet, as on a new install.
		return mPreferences.getBoolean(KEY_FIRST_TIME_ENTER, true);
	}

	public void setIsFirstTimeEnter(boolean isFirst) {
		// apply() writes in the background; reads in this process see the value at once.
		mPreferences.edit().putBoolean(KEY_FIRST_TIME_ENTER, isFirst).apply();
	}

	public boolean getUnReadPredictPrize() {
		return mPreferences.getBoolean(KEY_UNREAD_PREDICT_PRIZE, false);
	}

	public void setUnReadPredictPrize(boolean unread) {
		mPreferences.edit().putBoolean(KEY_UNREAD_PREDICT_PRIZE, unread).apply();
	}

	public boolean getUnReadExchange() {
		return mPreferences.getBoolean(KEY_UNREAD_EXCHANGE, false);
	}

	public void setUnReadExchange(boolean unread) {
		mPreferences.edit().putBoolean(KEY_UNREAD_EXCHANGE, unread).apply();
	}

	public boolean getUnReadPredictRecord() {
		return mPreferences.getBoolean(KEY_UNREAD_PREDICT_RECORD, false);
	}

	public void setUnReadPredictRecord(boolean unread) {
		mPreferences.edit().putBoolean(KEY_UNREAD_PREDICT_RECORD, unread).apply();
	}

	/** Who may see the user's broadcasts: 0 everyone (the default), other values followers. */
	public int getBCPurview() {
		return mPreferences.getInt(KEY_BC_PURVIEW, 0);
	}

	public void setBCPurview(int purview) {
		mPreferences.edit().putInt(KEY_BC_PURVIEW, purview).apply();
	}

	/** The last map position as numeric text, "0" before any is saved. */
	public String getLat() {
		// Kept as text, so the double keeps its full precision; callers parse it.
		return mPreferences.getString(KEY_LAT, "0");
	}

	public String getLng() {
		return mPreferences.getString(KEY_LNG, "0");
	}

	public void setLatitudeAndLongitude(double lat, double lng) {
		// Both values go in one edit, so they are saved together.
		mPreferences.edit().putString(KEY_LAT, String.valueOf(lat))
				.putString(KEY_LNG, String.valueOf(lng)).apply();
	}

	/** The newest predict action id this account has seen, 0 before any. */
	public int getPalmguessVersion(String afid) {
		return mPreferences.getInt(KEY_PALMGUESS_VERSION + afid, 0);
	}

	public void setPalmguessVersion(String afid, int version) {
		mPreferences.edit().putInt(KEY_PALMGUESS_VERSION + afid, version).apply();
	}

	/** Reads back an object stored by setObject, or null when the key has none. */
	public <T> T getObject(String key, Class<T> cls) {
		String json = mPreferences.getString(key, null);
		// cls must match the type that was stored; stored JSON that does not fit makes Gson throw.
		return json == null ? null : new Gson().fromJson(json, cls);
	}

	public void setObject(String key, Object object) {
		mPreferences.edit().putString(key, new Gson().toJson(object)).apply();
	}

	public void setNotCompleteImei(boolean notComplete) {
		mPreferences.edit().putBoolean(KEY_NOT_COMPLETE_IMEI, notComplete).apply();
	}
}
