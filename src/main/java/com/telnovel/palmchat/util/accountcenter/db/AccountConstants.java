/*
 * Holds the account type and account name strings, a password string and the key names for stored
 * account fields. Each key string has the same value as the matching column-name field declared in
 * AccountDB.
 */
package com.telnovel.palmchat.util.accountcenter.db;

public class AccountConstants {
	public static final String ACCOUNT_TYPE = "com.telnovel.AccountType";// account
																				// type
	public static final String ACCOUNT_NAME_PALM = "Palm";// account name	
	public static final String ACCOUNT_PASSWORD = "ACCOUNT_PASSWORD_PLACEHOLDER";

	// key
	public static String KEY_PALM_ID = "PalmID";
	public static String KEY_PALM_PASSWORD = "Password";
	public static String KEY_LOGIN_TYPE = "type";

	public static String KEY_STATUS = "status";
	public static String KEY_FDSN= "fdsn";
	public static String KEY_GPSN= "gpsn";
	public static String KEY_PBSN= "pbsn";
	public static String KEY_THIRD_ACCOUNT= "thirdAccount";
	public static String KEY_EMAIL= "email";
	public static String KEY_PHONE= "phone";
	public static String KEY_CC= "cc";
	public static String KEY_MCC= "mcc";

	public static String KEY_PALM_ISLOGOUT="IsLogout";
}
