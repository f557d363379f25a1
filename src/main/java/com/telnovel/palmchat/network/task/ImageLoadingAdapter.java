package com.telnovel.palmchat.network.task;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Default implementation of {@link ImageLoadingListener} which is intended for simple implementation of
 * {@link ImageLoadingListener} if you need to listen only some events. Every method does nothing.
 */
public class ImageLoadingAdapter implements ImageLoadingListener {
	@Override
	public void onLoadingStarted(String serial, View view) {
	}

	/**
	 * Every callback is a no-op, so subclasses override only the events they care about.
	 */
	@Override
	public void onLoadingFailed(String serial, View view, String failReason) {
	}

	@Override
	public void onLoadingComplete(String serial, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String serial, View view) {
	}
}
