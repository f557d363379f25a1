/*
 * Fills the own-profile screen once from the profile cached in CacheManager, with no request to
 * the server, and offers a helper that turns a Bitmap into JPEG bytes.
 */
package com.telnovel.palmchat.ui.activity.profile;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.util.universalimageloader.core.ImageManager;
import com.core.AfProfileInfo;
import com.core.cache.CacheManager;

import java.io.ByteArrayOutputStream;

/**
 * One's own profile, as cached since sign-in.
 */
public class MyProfileActivity extends BaseActivity {

	@Override
	public void findViews() {
		setContentView(R.layout.activity_my_profile);
	}

	@Override
	public void init() {
		// The cached profile must be present here, since its fields are read without a check.
		AfProfileInfo profile = CacheManager.getInstance().getMyProfile();
		((TextView) findViewById(R.id.tv_name)).setText(profile.name);
		((TextView) findViewById(R.id.tv_afid)).setText(profile.showAfid());
		((TextView) findViewById(R.id.tv_signature)).setText(profile.signature);
		// The avatar is asked for at the 160x160 size, with the sex passed along and no callback.
		ImageManager.getInstance().DisplayAvatarImage((ImageView) findViewById(R.id.img_head), profile.getServerUrl(),
				profile.getAfidFromHead(), "160x160", profile.sex, profile.getSerialFromHead(), null);
	}

	/** A picture as JPEG bytes, for upload. */
	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		// Encodes at quality 100, the highest, so the bytes can be large; JPEG keeps no
		// transparency.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}
}
