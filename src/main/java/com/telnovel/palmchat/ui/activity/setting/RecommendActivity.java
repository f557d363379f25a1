package com.telnovel.palmchat.ui.activity.setting;

import android.content.Intent;
import android.view.View;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.ui.activity.MainTab;

/**
 * The step a new user in Nigeria sees after skipping the profile: a word on who recommended the
 * app, and Next to the main screen.
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void findViews() {
		setContentView(R.layout.activity_who_recommend);
		findViewById(R.id.next_btn).setOnClickListener(this);
	}

	@Override
	public void init() {
	}

	@Override
	public void onClick(View v) {
		// Opens the main screen with is_login and KEY_FLAG set and finishes this step, so Back
		// from the main screen does not return here.
		Intent intent = new Intent(this, MainTab.class);
		intent.putExtra("is_login", true);
		intent.putExtra(JsonConstant.KEY_FLAG, true);
		startActivity(intent);
		finish();
	}
}
