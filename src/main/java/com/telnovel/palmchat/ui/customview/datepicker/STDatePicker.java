package com.telnovel.palmchat.ui.customview.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * The date picker of STDatePickerDialog: year, month (0-based) and day, as Android's picker.
 */
public class STDatePicker extends DatePicker {

	public STDatePicker(Context context) {
		super(context);
	}

	/**
	 * The constructor used when inflated from a layout, as in date_picker_dialog.
	 */
	public STDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
