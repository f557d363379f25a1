package com.telnovel.palmchat.constant;

/**
 * PALMCHAT_ID is static and not final, so any code may set it.
 */
public class DefaultValueConstant {

	/** The placeholder that a label text (such as login_label) holds where the afid goes. */
	public static final String S = "%s";

	/** The signed-in user's own afid: null until a login sets it. */
	public static String PALMCHAT_ID;
}
