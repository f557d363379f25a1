package com.telnovel.palmchat.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;

/**
 * Where a phone number is bound to the account: shows the country ("name") and its calling code
 * ("code", "+cc") that the caller hands in.
 */
public class MyAccountInfoActivity extends BaseActivity {

	@Override
	public void findViews() {
		setContentView(R.layout.activity_my_account_info);
	}

	/**
	 * A missing "name" or "code" extra leaves that field empty.
	 */
	@Override
	public void init() {
		((TextView) findViewById(R.id.title_text)).setText(R.string.set_phone);
		((TextView) findViewById(R.id.country_name)).setText(getIntent().getStringExtra("name"));
		((TextView) findViewById(R.id.country_code)).setText(getIntent().getStringExtra("code"));
		// Back only closes this screen and sets no result, so the caller gets nothing back.
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
