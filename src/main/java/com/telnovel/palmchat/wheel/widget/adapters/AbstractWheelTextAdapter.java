package com.telnovel.palmchat.wheel.widget.adapters;

import android.content.Context;

/**
 * The items of a WheelView, as texts.
 */
public abstract class AbstractWheelTextAdapter {

	protected final Context context;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * WheelView treats 0 as empty and only asks for text at indexes 0 to count - 1.
	 */
	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);

	/** Whether the item is the adapter's current value, which the wheel marks. */
	public boolean isCurrent(int index) {
		return false;
	}
}
