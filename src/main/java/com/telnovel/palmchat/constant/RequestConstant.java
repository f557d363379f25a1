package com.telnovel.palmchat.constant;

import android.os.Environment;

/**
 * Cache folders under the app's external files folder. Each ends in "/", since callers append a
 * file name; whoever writes into one creates it first.
 */
public class RequestConstant {

	/**
	 * Fixed when the class loads. With root /storage/emulated/0, CAMERA_CACHE is
	 * /storage/emulated/0/Android/data/com.telnovel.palmchat/files/camera/.
	 */
	private static final String FILES_DIR = Environment.getExternalStorageDirectory().getPath()
			+ "/Android/data/com.telnovel.palmchat/files/";

	/** Photos taken with the camera before they are cut and uploaded. */
	public static final String CAMERA_CACHE = FILES_DIR + "camera/";
	/** Chat images, stored under their small file names. */
	public static final String IMAGE_CACHE = FILES_DIR + "image/";
	/** The image loader's cache, keyed by the MD5 of an address. */
	public static final String IMAGE_UIL_CACHE = FILES_DIR + "uil/";
	/** Recorded voice notes. */
	public static final String VOICE_CACHE = FILES_DIR + "voice/";
}
