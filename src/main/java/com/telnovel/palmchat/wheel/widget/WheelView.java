package com.telnovel.palmchat.wheel.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telnovel.palmchat.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * A wheel of the adapter's items that shows its current one (in bold when the adapter marks it
 * as the current value).
 */
public class WheelView extends TextView {

	private AbstractWheelTextAdapter mAdapter;
	private int mCurrentItem;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbstractWheelTextAdapter getViewAdapter() {
		return mAdapter;
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		mAdapter = adapter;
		// Re-applies the stored index, so the new adapter's text shows and the index is clamped to
		// its range.
		setCurrentItem(mCurrentItem, false);
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/** Selects the item at index, kept within the adapter's items; the wheel shows no motion, so animated changes nothing. */
	public void setCurrentItem(int index, boolean animated) {
		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			// With no adapter or no items the index is stored unclamped, so a later setViewAdapter
			// applies it.
			mCurrentItem = index;
			setText(null);
			return;
		}
		// With 31 items, index 40 becomes 30 and -1 becomes 0.
		mCurrentItem = Math.max(0, Math.min(index, mAdapter.getItemsCount() - 1));
		setText(mAdapter.getItemText(mCurrentItem));
		setTypeface(null, mAdapter.isCurrent(mCurrentItem) ? Typeface.BOLD : Typeface.NORMAL);
	}
}
