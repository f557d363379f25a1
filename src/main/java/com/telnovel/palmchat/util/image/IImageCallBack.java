/*
 * Callback contract for showing a loaded bitmap, or the default image, on a target passed as a
 * plain Object.
 */
package com.telnovel.palmchat.util.image;

import android.graphics.Bitmap;

/**
 * 下载完成后，回调对象接口
 */
public interface IImageCallBack {

	// 显示图像
	public void showImage(Object imageView, Bitmap bm, IImageInfo info);

	// 显示默认图像
	public void showDefaultImage(Object object, IImageInfo info);
	
	public static String SET_BACKGROUND_TAG = "true";

}
