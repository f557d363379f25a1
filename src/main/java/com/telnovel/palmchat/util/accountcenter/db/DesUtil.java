package com.telnovel.palmchat.util.accountcenter.db;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.util.Des;

/**
 * Encrypts the fields of the saved account with Des, keyed by the app's package name.
 */
public class DesUtil {

	/**
	 * Values saved under one package name no longer decrypt if the package name changes.
	 */
	private static String key() {
		return PalmchatApp.getApplication().getPackageName();
	}

	/**
	 * A null text is encrypted as if it were the empty string.
	 */
	public static String encrypt(String text) {
		return Des.encrypt(text == null ? "" : text, key());
	}

	public static String decrypt(String text) {
		return Des.decrypt(text, key());
	}
}
