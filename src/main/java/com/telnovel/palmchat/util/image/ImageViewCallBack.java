/*
 * Puts a loaded or fallback bitmap onto an ImageView for the image loader. The path it takes
 * depends on whether the image info supplies a progress bar. With a bar, the bitmap becomes the
 * view's background, each side at least 480 pixels, and the bar is hidden. Without one, chat
 * images whose which_screen is not -1 go through setImageLayoutParams2, which sizes the view from
 * the display width and the bitmap's shape. Its two private fit helpers resize the same view and
 * may crop and round-corner the bitmap before it is set.
 */
package com.telnovel.palmchat.util.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.ImageUtil;

public class ImageViewCallBack implements IImageCallBack {
	/**
	 * Created on the first showImage call and reused after that, so repeated failures show the
	 * same download-failed toast.
	 */
	private Toast toast;

	public ImageViewCallBack() {}

	@Override
	public void showImage(Object object, Bitmap bitmap, IImageInfo imageInfo) {
		if (toast == null) {
			toast = Toast.makeText(PalmchatApp.getApplication(), R.string.download_fail, Toast.LENGTH_SHORT);
		}

		// The caller passes the target view as an Object, and anything other than an ImageView
		// fails this cast.
		ImageView imageView = (ImageView) object;
		ProgressBar progressBar = imageInfo.getProgressBar();

		if (progressBar != null) {
			// A null bitmap with a progress bar means the load failed. The toast is shown and the
			// bar hidden, and the view is left untouched.
			if (bitmap == null) {
				toast.show();
				progressBar.setVisibility(View.GONE);
			} else {
				int bitmapW = bitmap.getWidth();
				int bitmapH = bitmap.getHeight();

				// Each side is raised to 480 on its own, so a 200x600 bitmap gets a 480x600 view,
				// and the background drawable stretches to fill it.
				if (bitmapW < 480) {
					bitmapW = 480;
				}

				if (bitmapH < 480) {
					bitmapH = 480;
				}

				progressBar.setVisibility(View.GONE);
				imageView.setLayoutParams(new FrameLayout.LayoutParams(bitmapW, bitmapH, Gravity.CENTER));
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				imageView.setBackgroundDrawable(drawable);
			}
		} else {
			// Without a progress bar, a null or recycled bitmap is ignored, so whatever the view
			// already shows stays.
			if (bitmap != null && !bitmap.isRecycled()) {
				if (imageInfo instanceof ChatImageInfo) {
					// A which_screen of -1 sets the bitmap at its own size. Any other value
					// resizes the view first through setImageLayoutParams2.
					if (-1 == ((ChatImageInfo) imageInfo).getWhich_screen()) {
						imageView.setImageBitmap(bitmap);
					}else{
						setImageLayoutParams2(imageView, bitmap, true);
					}
				} else {
					BitmapDrawable drawable = new BitmapDrawable(bitmap);
					imageView.setBackgroundDrawable(drawable);
				}
			}
		}
	}

	@Override
	public void showDefaultImage(Object object, IImageInfo imageInfo) {
		// An OutOfMemoryError while building or decoding the drawable is printed and swallowed, so
		// the view may keep its previous background.
		try {
			ImageView imageView = (ImageView) object;
			ProgressBar progressBar = imageInfo.getProgressBar();

			// With a progress bar, a supplied default bitmap wins over the resource ID. Without a
			// bar, chat images get no default background at all.
			if (progressBar != null) {
				Bitmap defaultBitmap = imageInfo.getDefaultBitmap();

				if (defaultBitmap != null) {
					BitmapDrawable drawable = new BitmapDrawable(defaultBitmap);
					imageView.setBackgroundDrawable(drawable);
				} else {
					if (imageInfo != null) {
						imageView.setBackgroundResource(imageInfo.getDefaultResourceID());
					}
				}
			} else {
				if (!(imageInfo instanceof ChatImageInfo)) {
					if (imageInfo != null) {
						imageView.setBackgroundResource(imageInfo.getDefaultResourceID());
					}
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
	
    /**
     * The cap comes from the display width: 512 at 1080 or more, 320 at 720, 240 at 480, else 160.
     * Bitmaps under the cap on both sides keep about their own size, with a floor from the dip2px
     * values of 41 wide or 36 tall. Larger bitmaps are fitted by their longer side through the
     * helpers. The bitmap a helper returns replaces the original before it is set on the view.
     */
    public void setImageLayoutParams2(ImageView mImageView, Bitmap bm, boolean isSingle){
		int imageMaxSize = 160;
    	if (ImageUtil.DISPLAYW >= 1080) {
    		imageMaxSize = 512;
		}else if (ImageUtil.DISPLAYW >= 720) {
    		imageMaxSize = 320;
		}else if (ImageUtil.DISPLAYW >= 480) {
			imageMaxSize = 240;
		}else if (ImageUtil.DISPLAYW >=320) {
			imageMaxSize = 160;
		}
		// Example, if dip2px(41) returns 82: a 40x20 bitmap is under the cap and wider than tall,
		// so zoom_py = round(82*20/40) = 41 and the view becomes 82x41.
		if(bm.getWidth() < imageMaxSize && bm.getHeight() < imageMaxSize){
			int zoom_px;
			if(bm.getWidth() >= bm.getHeight()){
				zoom_px = CommonUtils.dip2px(PalmchatApp.getApplication(), 41);
				int zoom_py = (int) Math.round(zoom_px*bm.getHeight()*1.0/bm.getWidth());
				if(bm.getWidth() >= zoom_px){
					// The bitmap is wide enough but shorter than the 36 value, so
					// short_height_to_fit raises the height and keeps the ratio.
					if(bm.getHeight() >= CommonUtils.dip2px(PalmchatApp.getApplication(), 36)){
						mImageView.setLayoutParams(new FrameLayout.LayoutParams(bm.getWidth(), bm.getHeight()));
					}else{
						bm = this.short_height_to_fit(mImageView, bm, zoom_px);
					}
				}else{
					mImageView.setLayoutParams(new FrameLayout.LayoutParams(zoom_px, zoom_py));
				}
			}else{
				zoom_px = CommonUtils.dip2px(PalmchatApp.getApplication(), 36);
				int zoom_py = (int) Math.round(zoom_px*bm.getWidth()*1.0/bm.getHeight());
				if(bm.getHeight() >= zoom_px){
					if(bm.getWidth() >= CommonUtils.dip2px(PalmchatApp.getApplication(), 41)){
						mImageView.setLayoutParams(new FrameLayout.LayoutParams(bm.getWidth(), bm.getHeight()));
					}else{
						bm = this.short_width_to_fit(mImageView, bm, zoom_py);
					}
				}else{
					mImageView.setLayoutParams(new FrameLayout.LayoutParams(zoom_py, zoom_px));
				}	
			}
		}else{
			// At or above the cap on either side, the cap is passed to the matching helper as the
			// target length of the longer side.
			if(bm.getWidth() >= bm.getHeight()){
				bm = this.short_height_to_fit(mImageView, bm, imageMaxSize);
			}else{
				bm = this.short_width_to_fit(mImageView, bm, imageMaxSize);
			}
		}
		mImageView.setImageBitmap(bm);
    	
    }
    
    /**
     * Fits a wide bitmap to a target width. If the bitmap is at least the 36 value tall, the
     * height follows the ratio. Otherwise the height is pinned to that value and the width follows
     * the ratio. FIT_XY makes the bitmap fill the computed box.
     */
    private Bitmap short_height_to_fit(ImageView mImageView,Bitmap bm,int zoom_px){
		int zoom_py = CommonUtils.dip2px(PalmchatApp.getApplication(), 36);
		if(bm.getHeight() >= zoom_py){
			zoom_py = (int) Math.round(zoom_px*bm.getHeight()*1.0/bm.getWidth());
		}else{
			zoom_px = (int) Math.round(zoom_py*bm.getWidth()*1.0/bm.getHeight());
		}
		// Example, with dip2px(36)=72 and dip2px(180)=360: a 100x30 bitmap is under 72 tall, so
		// zoom_px = round(72*100/30) = 240. That is not above 360, so the view becomes 240x72 with
		// no crop.
		if(zoom_px > CommonUtils.dip2px(PalmchatApp.getApplication(), 180)){
			zoom_px = CommonUtils.dip2px(PalmchatApp.getApplication(), 180);
			float scaleWidth  = ((float) bm.getWidth()) / zoom_px;
			float scaleHeight = ((float) bm.getHeight()) / zoom_py;
			Matrix matrix = new Matrix();
			matrix.postScale(Math.min(1f,scaleWidth), Math.min(1f,scaleHeight));
			// Takes a zoom_px by zoom_py region from the top-left, scaled by at most 1. If this
			// throws, the original bitmap is kept and is still rounded below.
			try{
				bm = Bitmap.createBitmap(bm, 0, 0, zoom_px, zoom_py, matrix, true); 
			}catch(Exception e){
				e.printStackTrace();
			}catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			bm = ImageUtil.toRoundCorner2(bm,CommonUtils.dip2px(PalmchatApp.getApplication(),
					CommonUtils.getCorner(bm)));
		}
		mImageView.setLayoutParams(new FrameLayout.LayoutParams(zoom_px, zoom_py));
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return bm;
    }
    
    /**
     * Mirrors short_height_to_fit for tall bitmaps. The width is pinned to the 41 value when the
     * bitmap is narrower than that, and otherwise follows the ratio from the target height.
     * Heights over the 100 value are clamped, with the same crop and corner rounding.
     */
    private Bitmap short_width_to_fit(ImageView mImageView,Bitmap bm,int zoom_py){
		int zoom_px = CommonUtils.dip2px(PalmchatApp.getApplication(), 41);
		if(bm.getWidth() >= zoom_px){
			zoom_px = (int) Math.round(zoom_py*bm.getWidth()*1.0/bm.getHeight());
		}else{
			zoom_py = (int) Math.round(zoom_px*bm.getHeight()*1.0/bm.getWidth());
		}
		if(zoom_py > CommonUtils.dip2px(PalmchatApp.getApplication(), 100)){
			zoom_py = CommonUtils.dip2px(PalmchatApp.getApplication(), 100);
			float scaleWidth  = ((float) bm.getWidth()) / zoom_px;
			float scaleHeight = ((float) bm.getHeight()) / zoom_py;
			Matrix matrix = new Matrix();
			matrix.postScale(Math.min(1f,scaleWidth), Math.min(1f,scaleHeight));
			
			try{
				bm = Bitmap.createBitmap(bm, 0, 0, zoom_px, zoom_py, matrix, true); 
			}catch(Exception e){
				e.printStackTrace();
			}catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			bm = ImageUtil.toRoundCorner2(bm,CommonUtils.dip2px(PalmchatApp.getApplication(),
					CommonUtils.getCorner(bm)));
		}
		mImageView.setLayoutParams(new FrameLayout.LayoutParams(zoom_px, zoom_py));
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return bm;
    }
    	
	public interface ZoomViewCallBack {

		/**
		 * 下载成功的回调接口
		 * 
		 * @param bitmap
		 */
		public void downloadSuccess(Bitmap bitmap);
	}
}
