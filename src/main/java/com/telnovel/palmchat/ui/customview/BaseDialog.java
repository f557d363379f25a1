package com.telnovel.palmchat.ui.customview;

import android.app.Dialog;
import android.content.Context;

import com.telnovel.palmchat.R;

/**
 * A plain dialog in the app's dialog theme, for a content view that its user sets.
 */
public class BaseDialog extends Dialog {

	/**
	 * Subclasses set their own content view, as CityDialog does.
	 */
	public BaseDialog(Context context) {
		super(context, R.style.CustomDialogTheme);
	}
}
