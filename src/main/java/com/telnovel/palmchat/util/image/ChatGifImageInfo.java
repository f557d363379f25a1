/*
 * Supplies a chat GIF or emotion image to the image loader from a local path, without any download
 * step and with caching always on. The path serves as key, url and file name. loadBitmap reads it
 * from the app's assets when isEmotion is set, and from the file system otherwise. The constructor
 * fills the inherited url from getKey and installs an ImageViewCallBack.
 */
package com.telnovel.palmchat.util.image;

import android.graphics.Bitmap;
import android.widget.ProgressBar;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.util.ImageUtil;
import com.telnovel.palmchat.util.StringUtil;

import java.io.IOException;

public class ChatGifImageInfo extends BaseImageInfo {

	public final static String TAG = ChatGifImageInfo.class.getCanonicalName();
	private boolean isEmotion;
	
	private String filePath;

	public ChatGifImageInfo(String url,boolean isEmotion) {
		this.filePath = url;
		this.isEmotion = isEmotion;
		PalmchatLogUtils.e(TAG, "----ChatImageInfo:" + filePath);
		this.url = getKey();
		setCallback(new ImageViewCallBack());
	}

	@Override
	public String getKey() {
		// A null or empty path gives a null key, so url is null as well.
		if (StringUtil.isNullOrEmpty(filePath)) {
			return null;
		} else {
			return filePath;
		}
	}

	@Override
	public String getUrl() {
		return getKey();
	}
	
	@Override
	public int getDefaultResourceID() {
		return R.color.white;
	}

	@Override
	public Bitmap getDefaultBitmap() {
		return null;
	}

	@Override
	public ProgressBar getProgressBar() {
		return null;
	}

	private boolean needCache = true;

	@Override
	public boolean needCache() {
		return needCache;
	}

	@Override
	public Bitmap loadBitmap() {
		PalmchatLogUtils.e(TAG, "----ChatImageInfo:loadBitmap----");
		Bitmap bm = null;
		try {
			if (isEmotion) {
				bm = ImageUtil.readBitMap(PalmchatApp.getApplication().getAssets().open(filePath));
			} else {
				bm = ImageUtil.readBitMap(filePath);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}

	@Override
	public String getFileName() {
		return filePath;
	}

	@Override
	public boolean needDownLoad() {
		return false;
	}

}
