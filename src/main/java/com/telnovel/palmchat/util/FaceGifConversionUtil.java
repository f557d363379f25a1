package com.telnovel.palmchat.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.telnovel.palmchat.util.image.StoreImageInfo;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Faces in a text with the store GIF faces moving: the faces EmojiParser knows are still
 * pictures, each downloaded GIF face (EmojiParser.getEmojjGif) becomes a GifDrawalbe whose frames
 * the text view steps through.
 */
public class FaceGifConversionUtil {

	private static FaceGifConversionUtil instance;

	public static synchronized FaceGifConversionUtil getInstace() {
		if (instance == null) {
			instance = new FaceGifConversionUtil();
		}
		return instance;
	}

	/**
	 * The text of info.content with its faces; each GIF used is added to drawables, and kept in
	 * cache by its code.
	 */
	public SpannableString getExpressionStringBySDcard(Context context, StoreImageInfo info,
			HashMap<String, SoftReference<GifDrawalbe>> cache, Vector<GifDrawalbe> drawables) {
		String content = info.content;
		int size = FaceConversionUtil.faceSize(context);
		SpannableString spannable = new SpannableString(EmojiParser.getInstance(context).parse(content, size));
		for (Map.Entry<String, String> face : EmojiParser.getInstance(context).getEmojjGif().entrySet()) {
			String code = face.getKey();
			int i = content.indexOf(code);
			if (i < 0) {
				continue;
			}
			// A soft reference may be cleared when memory runs short; the file is then read again.
			SoftReference<GifDrawalbe> ref = cache.get(code);
			GifDrawalbe gif = ref == null ? null : ref.get();
			if (gif == null) {
				try {
					// A file that cannot be read leaves this code as text.
					gif = new GifDrawalbe(context.getResources(), face.getValue());
				} catch (IOException e) {
					continue;
				}
				// Data with no frames is not cached, so it is read again on the next call.
				if (gif.getNumberOfFrames() == 0) {
					continue;
				}
				gif.setBounds(0, 0, size, size);
				cache.put(code, new SoftReference<GifDrawalbe>(gif));
			}
			// Added once per code and call, even when the code occurs several times. The cached
			// drawable is shared by every span and every text using this cache.
			drawables.add(gif);
			for (; i >= 0; i = content.indexOf(code, i + code.length())) {
				spannable.setSpan(new ImageSpan(gif), i, i + code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
