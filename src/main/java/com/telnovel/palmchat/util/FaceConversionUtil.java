package com.telnovel.palmchat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.telnovel.palmchat.ui.customview.MyTextViewEx;
import com.telnovel.palmchat.util.image.StoreImageInfo;

import java.util.Map;

/**
 * Faces in a text as still pictures: the faces EmojiParser knows (the emoji_faces array) and the
 * store GIF faces downloaded so far (EmojiParser.getEmojjGif), these as their first frame.
 */
public class FaceConversionUtil {

	private static FaceConversionUtil instance;

	public static synchronized FaceConversionUtil getInstace() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	/** The size, in pixels, a face is drawn at in a text. */
	static int faceSize(Context context) {
		// Shared with FaceGifConversionUtil, so still and moving faces come out the same size.
		return CommonUtils.dip2px(context, 24);
	}

	public SpannableString getExpressionStringBySDcardToGetDrawable(Context context, String content) {
		int size = faceSize(context);
		// content must not be null, since its positions are searched below; GIF codes are spanned
		// after the EmojiParser faces.
		SpannableString spannable = new SpannableString(EmojiParser.getInstance(context).parse(content, size));
		for (Map.Entry<String, String> face : EmojiParser.getInstance(context).getEmojjGif().entrySet()) {
			String code = face.getKey();
			int i = content.indexOf(code);
			// The file is decoded only if the code occurs, and once per code. A file that does not
			// decode leaves the code as text.
			Bitmap bitmap = i < 0 ? null : BitmapFactory.decodeFile(face.getValue());
			for (; bitmap != null && i >= 0; i = content.indexOf(code, i + code.length())) {
				// Every occurrence shares the one bitmap but has its own drawable, so each span
				// has its own bounds.
				BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
				drawable.setBounds(0, 0, size, size);
				spannable.setSpan(new ImageSpan(drawable), i, i + code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/** Shows the text of info.content in the view with its store GIF faces moving. */
	public void showGif(MyTextViewEx mytv, StoreImageInfo info) {
		mytv.insertGif(mytv, info);
	}
}
