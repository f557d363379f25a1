package com.telnovel.palmchat.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts through one reused Toast, so a new message replaces the one on screen.
 * The overloads taking a boolean show nothing when it is false (the caller is not visible).
 */
public class ToastManager {

	private static ToastManager instance;
	private Toast mToast;

	public static synchronized ToastManager getInstance() {
		if (instance == null) {
			instance = new ToastManager();
		}
		return instance;
	}

	public void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	public void show(Context context, String text) {
		if (mToast == null) {
			// The application context, so the kept Toast holds no activity; the first context is
			// used for every toast after.
			mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			// Changing the text of the toast on screen replaces the message instead of queueing
			// another.
			mToast.setText(text);
		}
		mToast.show();
	}

	public void show(Context context, boolean visible, int resId) {
		if (visible) {
			show(context, resId);
		}
	}

	public void show(Context context, boolean visible, String text) {
		if (visible) {
			show(context, text);
		}
	}

	public void show(Context context, boolean visible, int resId, String tag) {
		show(context, visible, resId);
	}
}
