package com.telnovel.palmchat.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * What the phone tells of itself: its IMEI (the device account's key), its country and its
 * Android version.
 */
public class OsInfo {

	private final Context mContext;

	public OsInfo(Context context) {
		// The application context, so this object keeps no activity alive.
		mContext = context.getApplicationContext();
	}

	/** The device id; where the phone gives none, the Android id of this install. */
	public String getImei() {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// Throws SecurityException without the phone state permission, which falls to the
			// Android id below.
			imei = tm.getImei();
		} catch (SecurityException e) {
			// the phone state permission was refused
		}
		if (imei == null) {
			// This value differs from the IMEI, so the key changes if the permission is later
			// granted or refused.
			imei = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei;
	}

	/** The calling code of the SIM's country (of the phone's locale without a SIM), such as "234". */
	public String getCountryCode() {
		// libphonenumber answers 0 for an unknown region, giving "0".
		return String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(getCountryIso()));
	}

	public String getCountry(Context context) {
		// The country's name in English whatever the phone's language.
		return new Locale("", getCountryIso()).getDisplayCountry(Locale.ENGLISH);
	}

	private String getCountryIso() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String iso = tm.getSimCountryIso();
		if (iso == null || iso.length() == 0) {
			// The locale's country may be empty too, which leaves the region unknown.
			iso = Locale.getDefault().getCountry();
		}
		// Upper case, the form libphonenumber takes region codes in.
		return iso.toUpperCase(Locale.ENGLISH);
	}

	/** The phone does not tell its state; the user picks it. */
	public String getState(Context context) {
		return "";
	}

	/** The phone does not tell its city; the user picks it. */
	public String getCity(Context context) {
		return "";
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
}
