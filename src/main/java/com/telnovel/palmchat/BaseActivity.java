package com.telnovel.palmchat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.telnovel.palmchat.util.DialogUtils;
import com.telnovel.palmchat.util.ToastManager;

/**
 * Base of the app's screens: onCreate runs findViews() (which sets the layout) and then init().
 * It also owns the one progress dialog a screen shows while a request runs.
 */
public abstract class BaseActivity extends Activity implements DialogInterface.OnKeyListener {

	protected Context context;
	protected PalmchatApp app;
	/** Handle of the screen's current request, for AfHttpCancel. */
	protected int mHandler;
	/**
	 * Made before onCreate runs, with this activity passed in.
	 */
	private final DialogUtils mProgressDialog = new DialogUtils(this);

	public abstract void findViews();

	public abstract void init();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before findViews and init, so subclasses may use context and app in both.
		context = this;
		app = (PalmchatApp) getApplication();
		// Pushed before the views are built, so the screen is on the stack while findViews and
		// init run.
		MyActivityManager.getScreenManager().pushActivity(this);
		findViews();
		// Runs after findViews, so init may read the views it set up.
		init();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy, so no dialog stays attached to a window being torn
		// down.
		dismissAllDialog();
		MyActivityManager.getScreenManager().removeActivity(this);
		super.onDestroy();
	}

	public void showProgressDialog(int resId) {
		showProgressDialog(getString(resId));
	}

	/** Shows the progress dialog, or changes its text when it is already showing. */
	public void showProgressDialog(String text) {
		// A finishing activity gets no dialog, because its window is closing.
		if (!isFinishing()) {
			mProgressDialog.showCustomProgressDialog(this, text);
		}
	}

	public void dismissProgressDialog() {
		mProgressDialog.dismissCustomProgressDialog();
	}

	public void dismissAllDialog() {
		dismissProgressDialog();
	}

	public void showToast(int resId) {
		ToastManager.getInstance().show(this, resId);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// false leaves every key to the dialog's default handling.
		return false;
	}
}
