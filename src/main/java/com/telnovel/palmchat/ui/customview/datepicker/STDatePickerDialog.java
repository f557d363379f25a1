package com.telnovel.palmchat.ui.customview.datepicker;

import android.content.Context;
import android.view.View;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.customview.BaseDialog;

/**
 * A date dialog: the picker starts at the given date (month 0-based); OK closes it and tells the
 * listener the picked date, Cancel only closes it.
 */
public class STDatePickerDialog extends BaseDialog implements View.OnClickListener {

	public interface OnDateSetListener {
		void onDateSet(STDatePicker view, int year, int monthOfYear, int dayOfMonth);
	}

	private final OnDateSetListener mListener;
	private final STDatePicker mDatePicker;

	public STDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		super(context);
		mListener = listener;
		setContentView(R.layout.date_picker_dialog);
		mDatePicker = (STDatePicker) findViewById(R.id.date_picker);
		// monthOfYear is 0-based, as DatePicker takes it.
		mDatePicker.updateDate(year, monthOfYear, dayOfMonth);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Either button closes the dialog. Only btn_right reports a date.
		dismiss();
		if (v.getId() == R.id.btn_right && mListener != null) {
			// Taking focus away first makes a value still being typed in a picker field count
			// before the date is read.
			mDatePicker.clearFocus();
			mListener.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
		}
	}
}
