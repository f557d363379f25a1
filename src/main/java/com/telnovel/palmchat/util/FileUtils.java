package com.telnovel.palmchat.util;

import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File writes that create the target's folder first and answer the written path, or null when
 * the write failed.
 */
public class FileUtils {

	/**
	 * Copies on a new thread, then sends the handler a message whose obj is the result of
	 * {@link #copyToImg(String, String)}.
	 */
	public static void copyToImg(final Handler handler, final String src, final String dst) {
		new Thread() {
			@Override
			public void run() {
				// The message has what 0, and obj is null when the copy failed.
				handler.obtainMessage(0, copyToImg(src, dst)).sendToTarget();
			}
		}.start();
	}

	public static String copyToImg(String src, String dst) {
		try {
			// write closes this stream even when writing fails; a missing src throws here and
			// answers null.
			return write(dst, new FileInputStream(src));
		} catch (IOException e) {
			return null;
		}
	}

	public static String writeBytes(String path, byte[] bytes) {
		try {
			return write(path, new ByteArrayInputStream(bytes));
		} catch (IOException e) {
			return null;
		}
	}

	private static String write(String path, InputStream in) throws IOException {
		try {
			File file = new File(path);
			// path must include a folder, since getParentFile is null otherwise. A failed copy can
			// leave a partial file at path.
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
			}
			return path;
		} finally {
			// The input is closed in every case, after the output.
			in.close();
		}
	}
}
