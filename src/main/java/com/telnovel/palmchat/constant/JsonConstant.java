/*
 * Holds the string keys that a sending screen and a receiving screen must both use for the same
 * value; renaming a constant is harmless, but changing its text breaks any extra, bundle or saved
 * preference written under the old text.
 */
package com.telnovel.palmchat.constant;

/**
 * Keys of the extras, bundles and preferences that screens hand to each other.
 */
public class JsonConstant {

	/**
	 * LaunchActivity puts true under this key when it opens MainTab after signing in with a saved
	 * login.
	 */
	public static final String KEY_FLAG = "flag";
	public static final String KEY_AFID = "afid";
	public static final String KEY_PROFILE = "profile";
	public static final String KEY_FROM_XX_PROFILE = "from_xx_profile";
	public static final String KEY_FROM = "from";
	public static final String KEY_PREDICT_ADDRESS = "predict_address";
	public static final String KEY_CITY = "city";
	public static final String KEY_COUNTRY = "country";
	public static final String KEY_ID = "id";
	public static final String KEY_URL = "url";
	public static final String KEY_FILESIZE = "filesize";
	public static final String KEY_FILENAME = "filename";
	public static final String KEY_LOCAL_IMG_PATH = "local_img_path";
	public static final String KEY_ACTION = "action";
	public static final String KEY_WITH_EMAIL = "with_email";
	public static final String KEY_NO_PASSWORD = "no_password";
	public static final String KEY_PASSWD = "passwd";
	public static final String KEY_SHOW_GUIDE = "show_guide";
	public static final String KEY_PHONE = "phone";
	public static final String KEY_FROM_UUID = "from_uuid";
	public static final String KEY_FROM_NAME = "from_name";
	public static final String KEY_NAME = "name";
	public static final String KEY_USER_MSISDN = "user_msisdn";
}
