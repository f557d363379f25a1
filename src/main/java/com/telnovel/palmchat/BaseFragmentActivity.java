/*
 * Registers each fragment-based screen with MyActivityManager from onCreate until onDestroy, and
 * gives it one progress dialog, shown by string id while a request runs.
 */
package com.telnovel.palmchat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.telnovel.palmchat.util.DialogUtils;

/**
 * Base of the screens built from fragments; it owns their progress dialog.
 */
public class BaseFragmentActivity extends FragmentActivity {

	private final DialogUtils mProgressDialog = new DialogUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyActivityManager.getScreenManager().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the activity is destroyed, so the dialog is not left on a window that
		// is going away.
		dismissProgressDialog();
		MyActivityManager.getScreenManager().removeActivity(this);
		super.onDestroy();
	}

	public void replaceFragment(int containerId, Fragment fragment) {
		// commit() applies the replacement asynchronously, and throws if called after the
		// activity's state has been saved.
		getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
	}

	public void showProgressDialog(int resId) {
		if (!isFinishing()) {
			mProgressDialog.showCustomProgressDialog(this, getString(resId));
		}
	}

	public void dismissProgressDialog() {
		mProgressDialog.dismissCustomProgressDialog();
	}

	public void cancelProgressDialog() {
		mProgressDialog.cancelCustomProgressDialog();
	}
}
