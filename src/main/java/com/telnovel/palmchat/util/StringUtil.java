package com.telnovel.palmchat.util;

public class StringUtil {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** With trim, a text of blanks only counts as empty too. */
	public static boolean isEmpty(String s, boolean trim) {
		// trim removes every character up to the space, so tabs and newlines count as blank too.
		return s == null || (trim ? s.trim() : s).length() == 0;
	}
}
