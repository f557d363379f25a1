package com.core;

/** The session's login, sent with every server call (type 3 = IMEI login). */
public class AfLoginInfo {
	public String afid;
	/**
	 * Copied into a new own profile when none is saved for this afid.
	 */
	public String password;
	public String phone;
	public String email;
	public String cc;
	public String fdsn;
	public String pbsn;
	public String blsn;
	public String mcc;
	public String third_account;
	public long update_time;
	public int gpsn;
	public int status;
	public int type;
}
