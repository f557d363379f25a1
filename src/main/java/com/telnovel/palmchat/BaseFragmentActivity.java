package com.telnovel.palmchat;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.TextView;

/**
 * Base of the screens built from fragments; it owns their progress dialog.
 */
public class BaseFragmentActivity extends FragmentActivity {

	private Dialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyActivityManager.getScreenManager().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		MyActivityManager.getScreenManager().removeActivity(this);
		super.onDestroy();
	}

	public void replaceFragment(int containerId, Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
	}

	public void showProgressDialog(int resId) {
		if (isFinishing()) {
			return;
		}
		if (mProgressDialog == null) {
			mProgressDialog = new Dialog(this, R.style.Theme_LargeDialog);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mProgressDialog.setContentView(R.layout.dialog_loading);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		((TextView) mProgressDialog.findViewById(R.id.textview_tips)).setText(resId);
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public void cancelProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.cancel();
		}
	}
}
