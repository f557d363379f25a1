package com.telnovel.palmchat.util.image;

import android.graphics.Bitmap;
import android.widget.ProgressBar;

/**
 * 加载图片对象接口
 */
public interface IImageInfo {

	// 判断是否需要从网络下载图片
	public boolean needDownLoad();

	/**
	 * Lets the loader mark an item as in progress.
	 */
	public boolean isDownloading();

	public void setDownloading(boolean isDownLoading);

	// 图片的key
	public String getKey();

	// 获取图片文件名
	public String getFileName();

	/**
	 * Upper size limit for this image, whose unit is set by each implementation.
	 */
	public int getMaxSize();

	// 默认图标
	public Bitmap getDefaultBitmap();

	public int getDefaultResourceID();

	public ProgressBar getProgressBar();

	// 加载图片
	public Bitmap loadBitmap();

	public boolean needCache();

	/**
	 * Supplies size and corner settings for decorating the image; it can be
	 * ImageDecorator.DEFAULT.
	 */
	public ImageDecorator getDecorator();

	/**
	 * Tells whether an image should be looked up before it is loaded.
	 */
	public boolean needFindImage();

	public IImageCallBack getCallback();
}
