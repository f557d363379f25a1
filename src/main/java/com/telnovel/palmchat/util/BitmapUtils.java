package com.telnovel.palmchat.util;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * What a picture file says about itself.
 */
public class BitmapUtils {

	/** The degrees a photo must be turned to stand upright, from its EXIF orientation; 0 when it says none. */
	public static int readBitmapDegree(String path) {
		try {
			// A file that cannot be read gives 0. So do mirrored orientations, since only the
			// three plain turns are mapped.
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}
}
