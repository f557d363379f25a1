/*
 * Holds the account fields that AccountDB stores, plus static converters to and from AfLoginInfo
 * that copy the shared fields one by one. Either converter returns null for null input.
 * update_time is copied by both converters but is not written by AccountDB, and _id, vibrate and
 * sound are copied by neither.
 */
package com.telnovel.palmchat.util.accountcenter.db;

import android.util.Log;

import com.core.AfLoginInfo;

public class AccountInfo {
	public int _id;
	/**
	 * Values used for status: 0 means a normal state and 1 means logged in.
	 */
	public static final int TELNOVEL_LOGIN_INFO_NORMAL = 0;
	public static final int TELNOVEL_LOGIN_INFO_LOGINED = 1;

	public int type;
	public String afid;
	public String password;// Password
	public long update_time;
	public int gpsn;
	public String fdsn;
	public String pbsn;
	public String phone;
	public String email;
	public String cc;
	public String mcc;
	public String third_account;
	public boolean vibrate;
	public boolean sound;
	
	/**
	 * Starts at 1, the same value as TELNOVEL_LOGIN_INFO_LOGINED and as the table's default for
	 * status.
	 */
	public int status = 1;

	/**
	 * Builds a new AccountInfo from the login info. Fields not assigned here keep their defaults,
	 * for example _id stays 0.
	 */
	public static AccountInfo afLogininfoToAccountInfo(AfLoginInfo afLoginInfo) {
		AccountInfo accountinfo = null;
		if (afLoginInfo == null) {
			return null;
		} else {
			accountinfo = new AccountInfo();

			accountinfo.afid = afLoginInfo.afid;
			accountinfo.password = afLoginInfo.password;
			accountinfo.phone = afLoginInfo.phone;
			accountinfo.email = afLoginInfo.email;
			accountinfo.cc = afLoginInfo.cc;
			accountinfo.update_time = afLoginInfo.update_time;

			accountinfo.gpsn = afLoginInfo.gpsn;
			accountinfo.fdsn = afLoginInfo.fdsn;
			accountinfo.pbsn = afLoginInfo.pbsn;
			accountinfo.status = afLoginInfo.status;
			accountinfo.mcc = afLoginInfo.mcc;
			accountinfo.type = afLoginInfo.type;
			accountinfo.third_account = afLoginInfo.third_account;
			Log.e("AccountInfo", "afid="+accountinfo.afid+",type="+accountinfo.type);
			
			return accountinfo;
		}
	}

	/**
	 * Reverse of afLogininfoToAccountInfo. It copies the same thirteen fields back into a new
	 * AfLoginInfo.
	 */
	public static AfLoginInfo accountInfoToAfLoginInfo(AccountInfo accountinfo) {
		AfLoginInfo aflogininfo = null;
		if (accountinfo == null) {
			return null;
		} else {
			aflogininfo = new AfLoginInfo();
			
			aflogininfo.afid = accountinfo.afid;
			aflogininfo.password = accountinfo.password;
			aflogininfo.phone = accountinfo.phone;
			aflogininfo.email = accountinfo.email;
			aflogininfo.cc = accountinfo.cc;
			aflogininfo.update_time = accountinfo.update_time;

			aflogininfo.gpsn = accountinfo.gpsn;
			aflogininfo.fdsn = accountinfo.fdsn;
			aflogininfo.pbsn = accountinfo.pbsn;
			aflogininfo.status = accountinfo.status;
			aflogininfo.mcc = accountinfo.mcc;
			aflogininfo.type = accountinfo.type;
			aflogininfo.third_account = accountinfo.third_account;
			
			return aflogininfo;
		}
	}
}
