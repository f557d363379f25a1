/*
 * Shows the page given in the "url" intent extra in a WebView with JavaScript on and a progress
 * bar above it. init uses mWebView and mprogress from findViews, so findViews must run first.
 * Every followed link loads in the same view, and an SSL error cancels the load. The back key
 * walks the WebView history before leaving the screen. Dismissing a dialog, or pressing the title
 * back button, finishes the activity.
 */
package com.telnovel.palmchat.ui.activity.predictwin;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;

@SuppressLint("SetJavaScriptEnabled")
public class AwardedExchange extends BaseActivity implements DialogInterface.OnDismissListener{
	private WebView mWebView;
	private String loadUrl;
	private ProgressBar mprogress;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void findViews() {
		// The keyboard stays hidden when the screen opens, and the window resizes when it does
		// appear.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_awarded_exchange);
		mprogress=(ProgressBar) findViewById(R.id.progressbar_forweb);
		mWebView=(WebView)findViewById(R.id.webView_exchange);
		TextView topView = (TextView) findViewById(R.id.title_text);
		topView.setText(R.string.palmguess_awarded_exchange_title);
	}
	@Override
	public void init() {
		loadUrl=getIntent().getStringExtra("url");
		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				// Cancelling the handler stops the load on any SSL error.
				handler.cancel();

			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				PalmchatLogUtils.i("WXL", "new url=" + url);
				// Loading the URL here and returning true keeps every navigation inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The bar is hidden only when the content height is above 100. For example, a page
				// of height 80 leaves it visible.
				if (mWebView.getContentHeight() != 0 && mWebView.getContentHeight() > 100) {
					mprogress.setVisibility(View.GONE);
				}
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The progress value from 0 to 100 goes straight to the bar.
				mprogress.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
		mWebView.loadUrl(loadUrl);
		// The title back button finishes the screen without walking the page history.
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AwardedExchange.this.finish();
			}
		});

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the page has history, the back key goes back one page. Otherwise the default
		// handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack(); 

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.finish();
	}

}
