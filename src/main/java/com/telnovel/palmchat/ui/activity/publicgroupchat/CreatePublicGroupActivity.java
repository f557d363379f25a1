/*
 * Collects the parts of a new public group: tapping the tag, location or photo row starts a picker
 * screen for a result, and onActivityResult shows what came back in the matching view. The three
 * request codes tie each reply to its row; all views and listeners are set up in findViews, so
 * init has nothing to do.
 */
package com.telnovel.palmchat.ui.activity.publicgroupchat;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;

/**
 * A new public group's tag, location and photo, each picked on its own screen and shown here.
 */
public class CreatePublicGroupActivity extends BaseActivity implements View.OnClickListener {

	private static final int REQUEST_TAG = 1;
	private static final int REQUEST_LOCATION = 2;
	private static final int REQUEST_PHOTO = 3;

	private TextView mTagTxt;
	private TextView mLocationTxt;
	private ImageView mPhotoImg;

	@Override
	public void findViews() {
		setContentView(R.layout.activity_create_public_group);
		((TextView) findViewById(R.id.title_text)).setText(R.string.addgroup);
		mTagTxt = (TextView) findViewById(R.id.create_tag);
		mLocationTxt = (TextView) findViewById(R.id.create_location);
		mPhotoImg = (ImageView) findViewById(R.id.create_photo);
		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.create_tag_layout).setOnClickListener(this);
		findViewById(R.id.create_location_layout).setOnClickListener(this);
		findViewById(R.id.create_photo_layout).setOnClickListener(this);
	}

	@Override
	public void init() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.create_tag_layout:
			startActivityForResult(new Intent(this, PublicGroupTagActivity.class), REQUEST_TAG);
			break;
		case R.id.create_location_layout:
			startActivityForResult(new Intent(this, MapLocationActivity.class), REQUEST_LOCATION);
			break;
		case R.id.create_photo_layout:
			startActivityForResult(new Intent(this, PublicGroupProfilePhotoActivity.class), REQUEST_PHOTO);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or one that returns no data, leaves the current text or picture as
		// it is.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case REQUEST_TAG:
			// The picker screens must use these same extra keys; a missing string extra sets the
			// text to null, which shows as empty.
			mTagTxt.setText(data.getStringExtra("key_public_group_tag"));
			break;
		case REQUEST_LOCATION:
			mLocationTxt.setText(data.getStringExtra("key_public_group_location"));
			break;
		case REQUEST_PHOTO:
			// Without the int extra the app icon is shown as the default picture.
			mPhotoImg.setImageResource(data.getIntExtra("key_public_group_photo", R.drawable.app_icon));
			break;
		}
	}
}
