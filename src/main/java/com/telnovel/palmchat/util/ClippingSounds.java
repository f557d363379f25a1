/*
 * Builds a timestamped path for a new voice recording in the voice cache folder, creating the
 * folder first. It stores the last name and path it produced in two shared static fields, and each
 * call overwrites both.
 */
package com.telnovel.palmchat.util;

import com.telnovel.palmchat.constant.RequestConstant;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class ClippingSounds {
	public static String talkSoundFullName;//文件全路径
	public static String talkSoundName;//文件名

	public static final String TALKSOUND_FILE = RequestConstant.VOICE_CACHE;

	
	/**
	 * Creates the cache folder and returns null if that throws; otherwise it hands off to the
	 * public name builder.
	 */
	private static String saveSounds() {

		try {
			File myCaptureFile = new File(TALKSOUND_FILE);
			if (!myCaptureFile.exists()) {
				myCaptureFile.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return saveTalkSoundsFileNames();
	}
	
	/**
	 * 获取当前时间戳
	 */
	private static String getCurrentTimeMillis() {
		long time = System.currentTimeMillis();
		Date date = new Date(time);
		// The millisecond count is joined onto the pattern itself, and digits are not pattern
		// letters, so the result is voice_, then the date and time, an underscore and the full
		// millisecond count.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'voice'_yyyyMMdd_HHmmss_"+time);
		return dateFormat.format(date);
		}

	/**
	 * 保存语音文件名
	 */

	public static String saveTalkSoundsFileNames() {
		// The voice folder is made here, so a recording into the returned path can be written.
		new File(TALKSOUND_FILE).mkdirs();
		String filename = getCurrentTimeMillis() ;
		talkSoundName = filename + ".amr";
		// The parts are joined with no separator, so the path falls inside the folder only if the
		// constant ends with one. Two calls in the same millisecond produce the same name.
		talkSoundFullName = TALKSOUND_FILE + filename + ".amr";
		return talkSoundFullName;
	}

}
