package com.telnovel.palmchat.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The home's expandable list. ImageOnScrollListener tells it which groups and children are in
 * view as it scrolls.
 */
public class RightHomeListView extends ExpandableListView {
	/**
	 * The range last given to onHomeListViewScroll. All four are 0 until the first call.
	 */
	private int mFirstGroup, mFirstChild, mLastGroup, mLastChild;

	public RightHomeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Keeps the range in view (a child of -1 is the group's own row). */
	public void onHomeListViewScroll(int firstGroup, int firstChild, int lastGroup, int lastChild) {
		// Stored as given, with no check of order or range.
		mFirstGroup = firstGroup;
		mFirstChild = firstChild;
		mLastGroup = lastGroup;
		mLastChild = lastChild;
	}
}
