package com.telnovel.palmchat.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.telnovel.palmchat.R;

/**
 * A progress dialog for screens that have none of their own.
 */
public class DialogUtils {

	private Dialog mDialog;

	public void showCustomProgressDialog(Context context, String text) {
		if (mDialog == null) {
			mDialog = new Dialog(context, R.style.Theme_LargeDialog);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(R.layout.dialog_loading);
			mDialog.setCanceledOnTouchOutside(false);
		}
		((TextView) mDialog.findViewById(R.id.textview_tips)).setText(text);
		mDialog.show();
	}

	public void dismissCustomProgressDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
