package com.telnovel.palmchat.network.task;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Listener for image loading process.
 */
public interface ImageLoadingListener {

	/**
	 * Is called when image loading task was started
	 *
	 * @param serial Image serial
	 * @param view   Target view
	 */
	void onLoadingStarted(String serial, View view);

	/**
	 * Is called when an error was occurred during image loading
	 *
	 * @param serial     Image serial
	 * @param view       Target view
	 * @param failReason Cause of failure
	 */
	void onLoadingFailed(String serial, View view, String failReason);

	/**
	 * Is called when image is loaded
	 *
	 * @param serial      Image serial
	 * @param view        Target view
	 * @param loadedImage Loaded bitmap
	 */
	void onLoadingComplete(String serial, View view, Bitmap loadedImage);

	/**
	 * Is called when image loading task was cancelled
	 *
	 * @param serial Image serial
	 * @param view   Target view
	 */
	void onLoadingCancelled(String serial, View view);
}
