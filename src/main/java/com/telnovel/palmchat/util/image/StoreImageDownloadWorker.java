/*
 * Downloads a store image through the core HTTP client and turns the saved file into a bitmap for
 * the image loader. The constructor registers the URL with ImageLoader. download starts the
 * request with the info's download URL and save path, then returns the bitmap field. AfOnResult is
 * the listener the client calls back: it decodes the file, frees the URL in ResourceDownloader and
 * notifies the caller.
 */
package com.telnovel.palmchat.util.image;

import android.graphics.Bitmap;
import android.os.Handler;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.util.ImageUtil;
import com.core.AfPalmchat;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpProgressListener;
import com.core.listener.AfHttpResultListener;

public class StoreImageDownloadWorker extends DownloadWorker<Bitmap> implements AfHttpResultListener,AfHttpProgressListener {
	
	private static String TAG = StoreImageDownloadWorker.class.getCanonicalName();
	private StoreImageInfo imageInfo;
	private Bitmap bitmap;

	public StoreImageDownloadWorker(StoreImageInfo imageInfo) {
		this(imageInfo, ImageLoader.getInstance().getHandler());
	}

	public StoreImageDownloadWorker(StoreImageInfo imageInfo, Handler handler) {
		super(imageInfo.getUrl(), handler);
		this.imageInfo = imageInfo;
		
		ImageLoader.getInstance().registerUrl(url, imageInfo);
	}

	@Override
	protected Bitmap download() {
		AfPalmchat palmchat = PalmchatApp.getApplication().mAfCorePalmchat;
		palmchat.AfHttpStoreDownload(imageInfo.downloadUrl,
				null,
				CacheManager.getInstance().getScreenType(),//picture_type,
				imageInfo.savePath,
				false,
				null,
				this,
				null);
		
		return bitmap;
	}

	@Override
	public void AfOnProgress(int httpHandle, int flag, int progress,
			Object user_data) {

	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code,
			Object result, Object user_data) {
		PalmchatLogUtils.e(TAG, "----Download--store----Flag:"+flag+"----Code:"+code+"----ImageInfo:"+imageInfo.getKey()+"----handler:"+httpHandle);

		// Cleared before branching, so the downloading flag is reset on success and failure alike.
		imageInfo.setDownloading(false);
		if (code == 0)
		{
			if (imageInfo.mIsBanner) {
				// Banners are decoded as a thumbnail at display height by a third of it, e.g. 1920
				// by 640. Other images are decoded from the file at full size.
				bitmap = ImageUtil.getImageThumbnail2(imageInfo.savePath, ImageUtil.DISPLAYH, ImageUtil.DISPLAYH/3);//for ad position
			}else {
				bitmap = ImageUtil.getBitmapFromFile(imageInfo.savePath);
			}
			ResourceDownloader.singleton.removeUrl(url);
			notifyCaller(bitmap);
			
		}else if (code == -83){
			
			ResourceDownloader.singleton.removeUrl(url);
			notifyCaller(bitmap);
		}
		else
		{
			// Any other code frees the URL before loadImage, so a new download request for the
			// same URL is not dropped as a duplicate.
			ResourceDownloader.singleton.removeUrl(url);
			imageInfo.loadImage();
			
		}
	}

}
