package com.telnovel.palmchat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.telnovel.palmchat.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the face codes in a text into the faces' pictures. The faces are listed in the
 * emoji_faces array as "code|drawable name"; store GIF faces that have been downloaded are kept
 * by code with the path of their file.
 */
public class EmojiParser {

	/**
	 * Holds the application context, so the single instance does not keep an activity alive.
	 */
	private static EmojiParser instance;
	private final Context mContext;
	/**
	 * Insertion order keeps the emoji_faces array's order, which is the order faces are matched
	 * in.
	 */
	private final Map<String, Integer> mFaces = new LinkedHashMap<String, Integer>();
	/**
	 * Returned as is by getEmojjGif, so callers read and change this map itself.
	 */
	private final Map<String, String> mEmojjGif = new HashMap<String, String>();

	public static synchronized EmojiParser getInstance(Context context) {
		if (instance == null) {
			instance = new EmojiParser(context.getApplicationContext());
		}
		return instance;
	}

	private EmojiParser(Context context) {
		mContext = context;
		for (String face : context.getResources().getStringArray(R.array.emoji_faces)) {
			// Each entry needs a '|' between code and drawable name, or parts[1] throws.
			String[] parts = face.split("\\|");
			mFaces.put(parts[0], context.getResources().getIdentifier(parts[1], "drawable", context.getPackageName()));
		}
	}

	/** The text with each face code shown as its picture, size pixels high. */
	public CharSequence parse(CharSequence text, int size) {
		if (text == null) {
			return null;
		}
		SpannableString spannable = new SpannableString(text);
		String plain = text.toString();
		for (Map.Entry<String, Integer> face : mFaces.entrySet()) {
			// The search resumes after the end of each match, so repeats of one code never
			// overlap: "::" in ":::" is matched once.
			for (int i = plain.indexOf(face.getKey()); i >= 0; i = plain.indexOf(face.getKey(), i + face.getKey().length())) {
				// Each match gets its own drawable, so bounds set here belong to that span alone.
				Drawable drawable = mContext.getResources().getDrawable(face.getValue());
				drawable.setBounds(0, 0, size, size);
				spannable.setSpan(new ImageSpan(drawable), i, i + face.getKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/** Store GIF faces by code, with the path of their downloaded file. */
	public Map<String, String> getEmojjGif() {
		return mEmojjGif;
	}
}
