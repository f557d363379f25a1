package com.telnovel.palmchat;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.LruCache;

import com.telnovel.palmchat.logic.ReadyConfigXML;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.ImageUtil;
import com.telnovel.palmchat.util.OsInfo;
import com.core.AfPalmchat;

/**
 * The application: it creates the one engine the screens share, and holds the state they read
 * from it (screen size, the predict points balance, the bitmap cache).
 */
public class PalmchatApp extends Application {

	private static PalmchatApp instance;
	private static OsInfo osInfo;
	private static boolean isLoadAccount;

	public AfPalmchat mAfCorePalmchat;
	public LruCache<String, Bitmap> mMemoryBitmapCache;
	private long mMyPoints;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getApplication works for everything below.
		instance = this;
		osInfo = new OsInfo(this);
		CommonUtils.init(this);
		// Must come before any analytics event is counted, because ReadyConfigXML reads its
		// context from this call.
		ReadyConfigXML.init(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		ImageUtil.DISPLAYW = metrics.widthPixels;
		ImageUtil.DISPLAYH = metrics.heightPixels;
		// The budget is an eighth of the maximum heap, in bytes. A 64 MB heap gives 8 MB, and
		// sizeOf counts bytes to match.
		mMemoryBitmapCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
		// Created last, once the utilities and the bitmap cache are in place.
		mAfCorePalmchat = new AfPalmchat(this);
	}

	public static PalmchatApp getApplication() {
		return instance;
	}

	public static OsInfo getOsInfo() {
		return osInfo;
	}

	/** Set while an account is being loaded (registration clears it once the profile is stored). */
	public static void setIsLoadAccount(boolean loading) {
		isLoadAccount = loading;
	}

	public Context getContext() {
		return this;
	}

	/**
	 * Reads the current metrics, so after a rotation it can differ from ImageUtil.DISPLAYW set at
	 * start.
	 */
	public int getWindowWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public long getMyPoints() {
		return mMyPoints;
	}

	public void setMyPoints(long points) {
		mMyPoints = points;
	}
}
