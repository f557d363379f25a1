/*
 * Supplies chat image bitmaps from local paths to the image loader, with no download step and
 * caching on. Emotion images are read whole through readBigBitmap. Other images go through a chain
 * of decode fallbacks, are scaled to fit a 150 dp box with a side ratio of at most 2:1, and then
 * get rounded corners. The path serves as both key and url, and which_screen is only stored for
 * callers.
 */
package com.telnovel.palmchat.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ProgressBar;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.ImageUtil;
import com.telnovel.palmchat.util.StringUtil;

/**
 * 显示聊天图片封装类
 */
public class ChatImageInfo extends BaseImageInfo {

	public final static String TAG = ChatImageInfo.class.getCanonicalName();
	private static final int MAXWIDTH = CommonUtils.dip2px(PalmchatApp.getApplication(), 150);
	private static final int MAXHEIGHT = CommonUtils.dip2px(PalmchatApp.getApplication(), 150);
	private boolean isEmotion;
	
	private String filePath;
	private int which_screen = -1;
	public ChatImageInfo(String url,boolean isEmotion) {
		this.filePath = url;
		this.isEmotion = isEmotion;
		PalmchatLogUtils.e(TAG, "----ChatImageInfo:" + filePath);
		this.url = getKey();
		setCallback(new ImageViewCallBack());
	}

	@Override
	public String getKey() {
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
				bm = ImageUtil.readBigBitmap(filePath);
			} else {
				bm = ImageUtil.readBitMap(filePath);
				// Each fallback runs only if the step before it gave nothing usable. The last one
				// swaps in the load-failed drawable, so that placeholder is sized and rounded like
				// a real image.
				if (bm == null || bm.isRecycled()) {
					bm = ImageUtil.getBitmapFromFile(filePath, true);
				}
				if (bm == null || bm.isRecycled()) {
					bm = BitmapFactory.decodeResource(PalmchatApp.getApplication().getResources(), R.drawable.ic_loadfailed);
				}
				int width = bm.getWidth();
				int height = bm.getHeight();
				int width_new, height_new;
				// The longer side is pinned to the 150 dp maximum in pixels, and the other side is
				// scaled with integer math. With a 300 px maximum, a 300x100 image gives 300x100
				// and a 100x400 image gives 75x300.
				if (width > height) {
					width_new = MAXWIDTH;
					height_new = MAXWIDTH * height / width;
				} else {
					height_new = MAXHEIGHT;
					width_new = MAXHEIGHT * width / height;
				}
				
				// Raise the short side to half of the long side: 75x300 becomes 150x300, and
				// 300x100 becomes 300x150.
				if (width_new < height_new / 2) {
					width_new = height_new / 2;
				}
				if (height_new < width_new / 2 ) {
					height_new = width_new / 2;
				}
				bm = ImageUtil.getImageThumbnail(bm, width_new, height_new);
				if (bm != null) {
					float corner = CommonUtils.getCorner(bm);
					int cor = CommonUtils.dip2px(PalmchatApp.getApplication(), corner);
					bm = ImageUtil.toRoundCorner2(bm, cor);
				}
			}
		} catch (Exception e) {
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

	public int getWhich_screen() {
		return which_screen;
	}

	public void setWhich_screen(int which_screen) {
		this.which_screen = which_screen;
	}

}
