package com.telnovel.palmchat.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;

public class AppUtils {

	public static int dpToPx(Context context, int dp) {
		// The cast truncates. 3 dp at density 1.5 is 4.5, giving 4, where CommonUtils.dip2px gives
		// 5.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/** The screen width in pixels. */
	public static int getWidth(Context context) {
		// Follows the current orientation, so it changes when the screen turns.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The versionName of this app's package, "" if it cannot be read. */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
