package com.core;

import android.content.Context;

import com.telnovel.palmchat.util.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A full profile (one's own or another user's). birth is held as "dd-MM-yyyy"; the server keeps
 * "yyyy-MM-dd" (getUploadBirth); the birth helpers read either form.
 */
public class AfProfileInfo extends AfFriendInfo {
	private static final long serialVersionUID = 1L;

	public String password;
	public String email;
	public String phone;
	public String fdsn;
	public String pbsn;
	public String blsn;
	public int gpsn;
	public String birth;
	public String country;
	public String city;
	public String profession;
	public String hobby;
	public AfDatingInfo dating = new AfDatingInfo();
	public boolean is_bind_phone;
	public String local_img_path;
	public String attr1;
	public String attr2;
	public String third_account;

	/**
	 * Copies through Java serialization. Every field's class, AfDatingInfo included, must be
	 * Serializable, or this throws IllegalStateException.
	 */
	public AfProfileInfo deepClone() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(this);
			out.close();
			return (AfProfileInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** {year, month (1-based), day} of birth, or 1990-01-01 when it is unset or unreadable. */
	private int[] birthParts() {
		// A null birth skips parsing and gives the 1990-01-01 default.
		if (birth != null) {
			String[] p = birth.trim().split("-");
			try {
				// A four-digit first part means "yyyy-MM-dd", so "2001-07-09" gives {2001, 7, 9}.
				if (p.length == 3 && p[0].length() == 4) {
					return new int[] {Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])};
				}
				// Any other three-part text is read as "dd-MM-yyyy", so "09-07-2001" gives the
				// same {2001, 7, 9}.
				if (p.length == 3) {
					return new int[] {Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0])};
				}
			} catch (NumberFormatException e) {
				// falls through to the default
			}
		}
		// Reached for null, for a part count other than three, or for a non-numeric part such as
		// "ab-07-2001".
		return new int[] {1990, 1, 1};
	}

	public int getYear() {
		return birthParts()[0];
	}

	public int getMonth() {
		return birthParts()[1];
	}

	public int getDay() {
		return birthParts()[2];
	}

	/** The birth date as the server takes it: "yyyy-MM-dd". */
	public String getUploadBirth(Context context) {
		int[] b = birthParts();
		// Locale.US keeps the digits ASCII whatever the device locale. Example: {2001, 7, 9} gives
		// "2001-07-09".
		return String.format(java.util.Locale.US, "%04d-%02d-%02d", b[0], b[1], b[2]);
	}

	/** The birth date as the app shows it: "dd-MM-yyyy". */
	public String getBirthNew(Context context) {
		int[] b = birthParts();
		// Example: {2001, 7, 9} gives "09-07-2001". The context is not read.
		return String.format(java.util.Locale.US, "%02d-%02d-%04d", b[2], b[1], b[0]);
	}

	/** The afid as shown to the user. */
	public String showAfid() {
		return CommonUtils.getCorrectAfid(afId);
	}
}
