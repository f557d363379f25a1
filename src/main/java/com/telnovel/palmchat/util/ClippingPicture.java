package com.telnovel.palmchat.util;

import com.telnovel.palmchat.constant.RequestConstant;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClippingPicture {

	public static final String PICTURE_FILE = RequestConstant.CAMERA_CACHE;

	/**
	 * A new name for a picture in the camera folder, from the current time, such as
	 * "photo_20240105_093012_1704447012345.jpg"; the folder is created, since the camera writes
	 * there.
	 */
	public static String getCurrentFilename() {
		File folder = new File(PICTURE_FILE);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		long time = System.currentTimeMillis();
		// The millisecond count goes into the pattern as literal digits, so two names made within
		// one second still differ.
		return new SimpleDateFormat("'photo'_yyyyMMdd_HHmmss_" + time).format(new Date(time)) + ".jpg";
	}
}
