/*
 * Loads server images into image views. display tags the view with the wanted URL and serves a
 * memory-cache hit at once. On a miss it shows the default drawable and downloads on a two-thread
 * pool. The result is cached and posted to the main thread, where the view's tag decides whether
 * the view still wants it. Listener callbacks get serial as the image's identifier.
 */
package com.telnovel.palmchat.util.universalimageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.network.task.ImageLoadingListener;
import com.telnovel.palmchat.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows avatars and pictures from the server in image views: the default image at once, then the
 * downloaded one (kept in a memory cache) when it arrives, unless the view has moved on.
 */
public class ImageManager {

	private static ImageManager instance;
	/**
	 * Two worker threads, so at most two downloads run at once and further requests wait in the
	 * queue.
	 */
	private final ExecutorService mLoader = Executors.newFixedThreadPool(2);
	private final Handler mMain = new Handler(Looper.getMainLooper());
	/**
	 * Capacity is in bytes, 4 MiB, because sizeOf reports each bitmap's byte count; the least
	 * recently used bitmaps are evicted past it.
	 */
	private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	public static synchronized ImageManager getInstance() {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}

	/** The address of an avatar picture: on its server, or the app's server when it names none. */
	public String getAvatarUrlKey(String serverUrl, String afid, String serial, String size) {
		String base = serverUrl;
		// An empty or null serverUrl falls back to the address saved in the "server" preferences,
		// else the bundled server_address string.
		if (base == null || base.length() == 0) {
			Context context = PalmchatApp.getApplication();
			base = context.getSharedPreferences("server", Context.MODE_PRIVATE)
					.getString("address", context.getString(R.string.server_address));
		}
		// Example: base "h", afid "1", serial "2", size "80" gives
		// "h/showpic.php?afid=1&serial=2&pixel=80".
		if (!base.endsWith("/")) {
			base += "/";
		}
		return base + "showpic.php?afid=" + afid + "&serial=" + serial + "&pixel=" + size;
	}

	/** Shows the person's avatar; the head of their sex while it loads, or when they have none. */
	public void DisplayAvatarImage(ImageView view, String serverUrl, String afid, String size, byte sex, String serial,
			ImageLoadingListener listener) {
		// sex 0 picks the male head; any other value picks the female one.
		int defaultResId = sex == 0 ? R.drawable.head_male : R.drawable.head_female;
		if (afid == null || serial == null || serial.length() == 0) {
			// Clearing the tag makes a download still pending for this view skip it when it
			// finishes.
			view.setTag(null);
			view.setImageResource(defaultResId);
			return;
		}
		display(view, getAvatarUrlKey(serverUrl, afid, serial, size), defaultResId, false, serial, listener);
	}

	/** Shows the picture at url, with rounded corners when asked. */
	public void DisplayImage(ImageView view, String url, int defaultResId, boolean rounded, ImageLoadingListener listener) {
		// The url also serves as the serial the listener receives.
		display(view, url, defaultResId, rounded, url, listener);
	}

	private void display(final ImageView view, final String url, int defaultResId, final boolean rounded, final String serial,
			final ImageLoadingListener listener) {
		// A later display call overwrites this tag, which is how stale results are dropped.
		view.setTag(url);
		Bitmap cached = mCache.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			if (listener != null) {
				listener.onLoadingComplete(serial, view, cached);
			}
			return;
		}
		view.setImageResource(defaultResId);
		if (listener != null) {
			listener.onLoadingStarted(serial, view);
		}
		mLoader.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				String failure = null;
				try {
					bitmap = download(url);
					// Rounding runs off the main thread, and the rounded bitmap is what gets
					// cached under url.
					if (bitmap != null && rounded) {
						bitmap = ImageUtil.toRoundCorner(bitmap);
					}
				} catch (Exception e) {
					failure = e.toString();
				}
				final Bitmap loaded = bitmap;
				// A null bitmap with no exception, from a non-200 status or undecodable bytes, is
				// reported as "not a picture".
				final String reason = loaded == null && failure == null ? "not a picture" : failure;
				mMain.post(new Runnable() {
					@Override
					public void run() {
						if (loaded != null) {
							// Caching comes before the tag check, so the bitmap serves later
							// displays even when this view has moved on.
							mCache.put(url, loaded);
						}
						// The view was rebound to another URL or cleared, so neither it nor the
						// listener hears of this result.
						if (!url.equals(view.getTag())) {
							return;
						}
						if (loaded != null) {
							view.setImageBitmap(loaded);
							if (listener != null) {
								listener.onLoadingComplete(serial, view, loaded);
							}
						} else if (listener != null) {
							listener.onLoadingFailed(serial, view, reason);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Any status other than 200 yields null, not an exception.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			byte[] data = out.toByteArray();
			// Null when the bytes are not a format BitmapFactory can decode.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} finally {
			// Runs on every path, including the early null return and thrown exceptions.
			connection.disconnect();
		}
	}
}
