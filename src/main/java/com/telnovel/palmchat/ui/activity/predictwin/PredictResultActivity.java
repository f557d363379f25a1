/*
 * Sets up a screen with the predict results title and a back button that finishes it; beyond the
 * layout it loads nothing itself.
 */
package com.telnovel.palmchat.ui.activity.predictwin;

import android.view.View;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;

/**
 * The results screen the My predictions tab opens (op1).
 */
public class PredictResultActivity extends BaseActivity {

	@Override
	public void findViews() {
		// init reads title_text and back_button from this layout, so both must exist in it.
		setContentView(R.layout.predictresult);
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.title_text)).setText(R.string.predict_results);
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
