package com.telnovel.palmchat.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.telnovel.palmchat.R;

/**
 * A progress dialog: one dialog, whose text changes when it is shown again while showing.
 */
public class DialogUtils {

	private Dialog mDialog;
	private DialogInterface.OnKeyListener mKeyListener;

	public DialogUtils() {
	}

	/** A dialog whose keys (Back) go to the listener first. */
	public DialogUtils(DialogInterface.OnKeyListener keyListener) {
		mKeyListener = keyListener;
	}

	public void showCustomProgressDialog(Context context, String text) {
		// The dialog is built once, with the first call's context; later calls only change its
		// text and show it if hidden.
		if (mDialog == null) {
			mDialog = new Dialog(context, R.style.Theme_LargeDialog);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(R.layout.dialog_loading);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setOnKeyListener(mKeyListener);
		}
		((TextView) mDialog.findViewById(R.id.textview_tips)).setText(text);
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void dismissCustomProgressDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public void cancelCustomProgressDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			// Unlike dismiss(), cancel() also reports the dialog as cancelled to any cancel
			// listener.
			mDialog.cancel();
		}
	}
}
