package com.telnovel.palmchat.util.image;

import android.graphics.Bitmap;
import android.widget.ProgressBar;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.RequestConstant;
import com.telnovel.palmchat.util.ImageUtil;

import java.io.File;

/**
 * An image of the store (a face, a banner), fetched from the server by its url through
 * ResourceDownloader and kept in a file named by the MD5 of the url.
 */
public class StoreImageInfo extends BaseImageInfo {

	/** The text the image stands for (a store face's code). */
	public String content;
	/** What AfHttpStoreDownload fetches. */
	public String downloadUrl;
	/** Where the downloaded file is kept. */
	public String savePath;
	/** A banner is shown stretched over the ad slot. */
	public boolean mIsBanner;

	public StoreImageInfo(String url) {
		this.url = url;
		this.downloadUrl = url;
		// The file name depends only on the url, so the same url finds the same saved file across
		// runs.
		this.savePath = RequestConstant.IMAGE_UIL_CACHE
				+ PalmchatApp.getApplication().mAfCorePalmchat.getMD5_removeIpAddress(url);
		setCallback(new ImageViewCallBack());
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getKey() {
		return url;
	}

	@Override
	public boolean needDownLoad() {
		// Any existing file at savePath counts as downloaded.
		return !new File(savePath).exists();
	}

	@Override
	public String getFileName() {
		return savePath;
	}

	@Override
	public Bitmap getDefaultBitmap() {
		return null;
	}

	@Override
	public int getDefaultResourceID() {
		return R.drawable.picture_normel;
	}

	@Override
	public ProgressBar getProgressBar() {
		return null;
	}

	@Override
	public boolean needCache() {
		return true;
	}

	/** The saved file; when there is none yet, the download is queued and null returned. */
	@Override
	public Bitmap loadBitmap() {
		if (needDownLoad()) {
			// Returns null at once. The bitmap reaches the views later through the download
			// worker, not through this call.
			loadImage();
			return null;
		}
		// Banners are sized from DISPLAYH and DISPLAYH / 3. For example, DISPLAYH 1280 gives 1280
		// and 426, since integer division drops the fraction.
		return mIsBanner ? ImageUtil.getImageThumbnail2(savePath, ImageUtil.DISPLAYH, ImageUtil.DISPLAYH / 3)
				: ImageUtil.getBitmapFromFile(savePath);
	}

	/** Queues the download; the result reaches the views waiting on this url. */
	public void loadImage() {
		// Marked before queueing, so the image counts as downloading as soon as the job exists.
		setDownloading(true);
		ResourceDownloader.singleton.download(new StoreImageDownloadWorker(this));
	}
}
