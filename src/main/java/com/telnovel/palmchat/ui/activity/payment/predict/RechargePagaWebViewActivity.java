/*
 * Shows a web page in a WebView under a fixed title, loading the address the starting intent
 * carries; the back button closes the screen.
 */
package com.telnovel.palmchat.ui.activity.payment.predict;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;

/**
 * The Paga payment page of an order: the address RechargeByPagaActivity hands over, in a web view.
 */
public class RechargePagaWebViewActivity extends BaseActivity {

	private WebView mWebView;

	@Override
	public void findViews() {
		setContentView(R.layout.activity_paga_recharge_webview);
		mWebView = (WebView) findViewById(R.id.webview);
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.title_text)).setText(R.string.recharge_by_paga);
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The address is read from the extra named by this exact string, so a caller must put it
		// under the same key.
		mWebView.loadUrl(getIntent().getStringExtra("RechargePagaWebViewActivity.PARAM_URL_TO_LOAD"));
	}
}
