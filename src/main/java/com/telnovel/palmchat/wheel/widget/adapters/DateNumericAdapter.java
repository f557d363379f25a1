package com.telnovel.palmchat.wheel.widget.adapters;

import android.content.Context;

/**
 * The numbers minValue..maxValue (days, months or years) as wheel items; the item at index
 * current (0-based) is the current value.
 */
public class DateNumericAdapter extends AbstractWheelTextAdapter {

	private final int mMinValue;
	private final int mMaxValue;
	private final int mCurrent;

	public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
		super(context);
		mMinValue = minValue;
		mMaxValue = maxValue;
		mCurrent = current;
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive, so 1..31 gives 31 items.
		return mMaxValue - mMinValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Index 0 is minValue. With minValue 1900, index 5 gives "1905".
		return String.valueOf(mMinValue + index);
	}

	@Override
	public boolean isCurrent(int index) {
		// mCurrent is an index, not a value. For years from 1900, current 90 marks 1990.
		return index == mCurrent;
	}
}
