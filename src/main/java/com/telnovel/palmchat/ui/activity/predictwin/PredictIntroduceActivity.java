/*
 * Shows the web page whose address comes in the starting intent, under the introduce title;
 * findViews sets the layout and finds the WebView before init loads into it.
 */
package com.telnovel.palmchat.ui.activity.predictwin;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;

/**
 * The introduction of Predict & Win: the page whose address PredictWinTab hands over, in a web view.
 */
public class PredictIntroduceActivity extends BaseActivity {

	private WebView mWebView;

	@Override
	public void findViews() {
		setContentView(R.layout.activity_predict_introduce);
		mWebView = (WebView) findViewById(R.id.webview);
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.title_text)).setText(R.string.introduce);
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A caller must supply the address under this exact key string, which is read once when
		// the screen starts.
		mWebView.loadUrl(getIntent().getStringExtra("PredictIntroduceActivity.PARAM_URL_TO_LOAD"));
	}
}
