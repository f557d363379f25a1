package com.telnovel.palmchat.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.RequestConstant;
import com.telnovel.palmchat.ui.activity.profile.MyProfileActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * The steps from a picture to an uploaded head image: the picture's file, a smaller copy of it,
 * and the clip window that cuts its centre square and hands the square's file on for upload.
 */
public class UploadPictureUtils {

	/** The longer side of a picture as read for clipping. */
	private static final int SMALL_SIZE = 640;
	/** The side of a clipped head image. */
	private static final int HEAD_SIZE = 320;

	public interface IUploadHead {
		/** The clipped picture is saved at path (file name filename) and is to be uploaded. */
		void onUploadHead(String path, String filename);

		void onCancelUpload();
	}

	private static UploadPictureUtils instance;

	public static synchronized UploadPictureUtils getInit() {
		if (instance == null) {
			instance = new UploadPictureUtils();
		}
		return instance;
	}

	/** The picture read at most SMALL_SIZE pixels on its longer side; null when the file is no picture. */
	public Bitmap smallImage(File file) {
		byte[] bytes;
		try {
			// The whole file is read into memory and decoded twice from the same bytes.
			bytes = Files.readAllBytes(file.toPath());
		} catch (Exception e) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		int sample = 1;
		// The sample halves while the longer side stays at least 640: 4000x3000 gives 4, read as
		// 1000x750. An unreadable file stays at 1, and the decode answers null.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= SMALL_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	}

	/** The file of a picked picture: a file URI's own file, else a copy of the content in the cache folder. */
	public File getFileFromUri(Uri uri, Context context) {
		// A file URI is used where it is; other schemes, such as content, are copied.
		if ("file".equals(uri.getScheme())) {
			return new File(uri.getPath());
		}
		// One fixed name, so each pick overwrites the copy before it.
		File file = new File(context.getCacheDir(), "picked_picture");
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return FileUtils.writeBytes(file.getAbsolutePath(), out.toByteArray()) != null ? file : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Shows the picture's centre square over the screen of anchor. OK saves the square, HEAD_SIZE
	 * pixels wide, as a JPEG named filename in the camera folder and hands it to the listener;
	 * Cancel only closes. Without a picture it tells picture_no_found.
	 */
	public void showClipPhoto(Bitmap bitmap, View anchor, Activity activity, final String filename, final IUploadHead listener) {
		if (bitmap == null) {
			ToastManager.getInstance().show(activity, R.string.picture_no_found);
			// The listener is told even here, so the caller is not left waiting.
			listener.onCancelUpload();
			return;
		}
		// The centre square: 1000x750 gives side 750, cut from x 125, y 0.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		final Bitmap square = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
				(bitmap.getHeight() - side) / 2, side, side), HEAD_SIZE, HEAD_SIZE, true);
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_clip_photo, null);
		((ImageView) view.findViewById(R.id.clip_image)).setImageBitmap(square);
		// Focusable, so the window takes touches and Back while it is open.
		final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		pop.setBackgroundDrawable(new ColorDrawable(0xCC000000));
		view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				listener.onCancelUpload();
			}
		});
		view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				// A failed write reports cancel instead of upload.
				String path = FileUtils.writeBytes(RequestConstant.CAMERA_CACHE + filename, MyProfileActivity.Bitmap2Bytes(square));
				if (path != null) {
					listener.onUploadHead(path, filename);
				} else {
					listener.onCancelUpload();
				}
			}
		});
		pop.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}
}
