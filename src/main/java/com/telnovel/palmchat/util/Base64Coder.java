package com.telnovel.palmchat.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text of bytes and strings (UTF-8).
 */
public class Base64Coder {

	public static char[] encode(byte[] data) {
		// NO_WRAP keeps the text on one line: "hi" gives "aGk=".
		return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
	}

	public static byte[] decode(String text) {
		// Text that is not Base64 throws IllegalArgumentException.
		return Base64.decode(text, Base64.NO_WRAP);
	}

	public static String encodeString(String text) {
		return new String(encode(text.getBytes(StandardCharsets.UTF_8)));
	}
}
