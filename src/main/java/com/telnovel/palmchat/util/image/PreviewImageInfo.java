/*
 * Describes a local image file for the image loader and never asks for a download. It loads a face
 * image as-is, or a photo thumbnail rotated by the angle readBitmapDegree reports. The key
 * prefixes the path with "larger:" or "preview:", so one file can be cached at both sizes. The
 * constructors copy that key into url. Display goes through ImageViewCallBack with no progress bar
 * and no default bitmap, so that callback takes its no-bar branches.
 */
package com.telnovel.palmchat.util.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ProgressBar;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.util.BitmapUtils;
import com.telnovel.palmchat.util.ImageUtil;
import com.telnovel.palmchat.util.StringUtil;

public class PreviewImageInfo extends BaseImageInfo {

	public static final String TAG = PreviewImageInfo.class.getCanonicalName();
	private String filePath;
	private boolean needCache = true;

	private boolean isFace = false;
	private boolean isLarger;

	public PreviewImageInfo(String filePath,boolean isLarger) {
		this.filePath = filePath;
		this.isLarger = isLarger;
		PalmchatLogUtils.e(TAG, "----PreviewImageInfo:"+filePath);
		// url is set after filePath and isLarger because getKey reads them. A null or empty path
		// leaves url null.
		url = getKey();
		setCallback(new ImageViewCallBack());
	}
	/**
	 * like "preview:/mnt/sdcard/Palmchat/cache/gif/.background_face.gif"
	 * @param filePath
	 * @param isLarger
	 * @param isFace
	 */
	public PreviewImageInfo(String filePath,boolean isLarger,boolean isFace) {
		this.filePath = filePath;
		this.isLarger = isLarger;
		this.isFace = isFace;
		PalmchatLogUtils.e(TAG, "----PreviewImageInfo:"+filePath);
		url = getKey();
		setCallback(new ImageViewCallBack());
	}
	@Override
	public String getKey() {
		if (StringUtil.isNullOrEmpty(filePath)) {
			return null;
		}else if (isLarger) {
			// isFace does not change the key, so a face and a non-face info for the same path
			// share one cache entry.
			return "larger:"+filePath;
		}
		
		return "preview:"+filePath;
	}

	@Override
	public String getUrl() {
		return getKey();
	}

	@Override
	public Bitmap getDefaultBitmap() {
		return null;
	}

	@Override
	public int getDefaultResourceID() {
		if(isFace){
			return R.drawable.ic_chatting_sticker_loadfailed;
		}
		return R.drawable.picture_normel;
	}

	@Override
	public boolean needCache() {
		return needCache;
	}

	@Override
	public ProgressBar getProgressBar() {
		return null;
	}

	@Override
	public Bitmap loadBitmap() {
		Bitmap bitmap = null;
		if(isFace){
			bitmap = ImageUtil.getBitmapFromFile(filePath);
			if (bitmap == null || bitmap.isRecycled()) {
				bitmap = null;
			}
		}else{
			if(isLarger)
			{
				bitmap = ImageUtil.getThumbnailToSceenWidth(filePath);
			}
			else{
				// Non-large previews ask for a 100 by 100 thumbnail, large ones for a screen-width
				// one.
				bitmap = ImageUtil.getImageThumbnail(filePath,100,100);
			}
			if (bitmap == null || bitmap.isRecycled()) {
				bitmap = null;
			}else {
				int angle = BitmapUtils.readBitmapDegree(filePath);
				// A nonzero angle builds a rotated copy. A 90 degree turn swaps the sides, so
				// 100x60 becomes 60x100. Face images skip this step.
				if (angle != 0) {
					Matrix m = new Matrix();
					m.setRotate(angle);
					bitmap = Bitmap.createBitmap(bitmap, 0,0,bitmap.getWidth(),bitmap.getHeight(),m,true);
				}
			}
		}

		return bitmap;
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
