package com.telnovel.palmchat.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.ThumbnailUtils;

import com.telnovel.palmchat.util.image.ImageDecorator;

import java.io.InputStream;

/**
 * Bitmap reading and shaping. The decoders answer null for a file they cannot read.
 */
public class ImageUtil {

	/** The screen size in pixels; the start may set them again from its window. */
	public static int DISPLAYW = Resources.getSystem().getDisplayMetrics().widthPixels;
	/**
	 * Read from the system resources when the class loads; public and static, so they can be set
	 * again.
	 */
	public static int DISPLAYH = Resources.getSystem().getDisplayMetrics().heightPixels;

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, which is 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static Bitmap readBitMap(String path) {
		// null when the file does not decode.
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap readBitMap(InputStream in) {
		return BitmapFactory.decodeStream(in);
	}

	public static Bitmap getBitmapFromFile(String path) {
		return getBitmapFromFile(path, false);
	}

	/** With lowMemory the pixels take two bytes each (RGB 565, no alpha) instead of four. */
	public static Bitmap getBitmapFromFile(String path, boolean lowMemory) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (lowMemory) {
			// RGB 565 is a preference; the decoder may still pick another format.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		return BitmapFactory.decodeFile(path, options);
	}

	/** A picture larger than the screen is read at a power-of-two fraction that still covers it. */
	public static Bitmap readBigBitmap(String path) {
		return decodeSampled(path, DISPLAYW, DISPLAYH);
	}

	/** The centre of the bitmap, scaled to fill width x height. */
	public static Bitmap getImageThumbnail(Bitmap bm, int width, int height) {
		return ThumbnailUtils.extractThumbnail(bm, width, height);
	}

	public static Bitmap getImageThumbnail(String path, int width, int height) {
		return ThumbnailUtils.extractThumbnail(decodeSampled(path, width, height), width, height);
	}

	/** The whole picture stretched to width x height, for a banner slot. */
	public static Bitmap getImageThumbnail2(String path, int width, int height) {
		Bitmap bm = decodeSampled(path, width, height);
		// Stretched to exactly width x height, without keeping proportions.
		return bm == null ? null : Bitmap.createScaledBitmap(bm, width, height, true);
	}

	/** The picture scaled to the screen width, keeping its proportions. */
	public static Bitmap getThumbnailToSceenWidth(String path) {
		// A height of 1 lets only the width limit the sampling.
		Bitmap bm = decodeSampled(path, DISPLAYW, 1);
		if (bm == null) {
			return null;
		}
		// Integer maths: a 1200x800 picture on a 1080-pixel-wide screen becomes 1080x720.
		return Bitmap.createScaledBitmap(bm, DISPLAYW, bm.getHeight() * DISPLAYW / bm.getWidth(), true);
	}

	/** The bitmap with corners rounded to a radius of px pixels. */
	public static Bitmap toRoundCorner2(Bitmap bitmap, int px) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The shape is drawn first; with SRC_IN the bitmap then shows only where the shape is.
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), px, px, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	/** The bitmap cut round, as an avatar is shown. */
	public static Bitmap toRoundCorner(Bitmap bitmap) {
		// A radius of half the shorter side turns a square into a circle and gives other shapes
		// round ends.
		return toRoundCorner2(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2);
	}

	/** The bitmap scaled to the decorator's size, with its corners rounded by the decorator's rote. */
	public static Bitmap decorateBitmap(Bitmap bitmap, ImageDecorator decorator) {
		// Scaled first, so the radius is in output pixels.
		return toRoundCorner2(Bitmap.createScaledBitmap(bitmap, decorator.getWidth(), decorator.getHeight(), true), decorator.getRote());
	}

	private static Bitmap decodeSampled(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This first pass reads only the size.
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// The sample doubles while both halved sides still cover the target. 4000x3000 to 1000x700
		// gives 4. An unreadable file stays at 1, and the decode answers null.
		while (options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
