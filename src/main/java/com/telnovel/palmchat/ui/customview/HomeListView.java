package com.telnovel.palmchat.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * An expandable list that pins the title of the group at its top above the rows (the header) and
 * the title of a group further down at its bottom (the footer), as its adapter tells it. Tapping a
 * pinned title expands or collapses that group.
 */
public class HomeListView extends ExpandableListView {

	/** Header states: 0 gone, 1 shown at the top, 2 pushed up by the next group's title. */
	public interface HeaderAdapter {
		int getHeaderState(int groupPosition, int childPosition);

		void configureHeader(View header, int groupPosition, int childPosition, int alpha);

		void setHeaderGroupClickStatus(int groupPosition, int status);

		/** 1 when the group is open, 0 when its title was tapped to close it. */
		int getHeaderGroupClickStatus(int groupPosition);
	}

	/** Footer states: 0 gone, 1 shown at the bottom, 2 gone because the group's own title is in sight. */
	public interface FooterAdapter {
		int getFooterState(int groupPosition, int childPosition);

		void configureFooter(View footer, int groupPosition, int childPosition, int alpha);

		void setFooterGroupClickStatus(int groupPosition, int status);

		int getFooterGroupClickStatus(int groupPosition);
	}

	private View mHeaderView, mFooterView;
	private boolean mHeaderVisible, mFooterVisible;
	private int mHeaderGroup, mFooterGroup;

	public HomeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeaderView(View view) {
		mHeaderView = view;
		requestLayout();
	}

	public void setFooterView(View view) {
		mFooterView = view;
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the rows so the pinned views lie on top of them.
		super.dispatchDraw(canvas);
		int count = getChildCount();
		// Cleared each frame. Touches use these flags, so a pinned view takes taps only while it
		// is drawn.
		mHeaderVisible = mFooterVisible = false;
		if (count == 0) {
			return;
		}
		long first = getExpandableListPosition(getFirstVisiblePosition());
		long last = getExpandableListPosition(getLastVisiblePosition());
		if (mHeaderView != null && getExpandableListAdapter() instanceof HeaderAdapter) {
			int group = getPackedPositionGroup(first), child = getPackedPositionChild(first);
			int state = ((HeaderAdapter) getExpandableListAdapter()).getHeaderState(group, child);
			if (state != 0) {
				((HeaderAdapter) getExpandableListAdapter()).configureHeader(mHeaderView, group, child, 255);
				// Measured first for its height, then laid out again at its final top.
				int height = place(mHeaderView, 0);
				// pushed up: the pinned title ends where the group's last row ends
				int top = state == 2 ? Math.min(0, getChildAt(0).getBottom() - height) : 0;
				// E.g. a first row ending at 30 px with a 50 px title puts the title at -20,
				// partly above the list.
				place(mHeaderView, top);
				mHeaderVisible = true;
				mHeaderGroup = group;
				drawChild(canvas, mHeaderView, getDrawingTime());
			}
		}
		if (mFooterView != null && getExpandableListAdapter() instanceof FooterAdapter) {
			int group = getPackedPositionGroup(last), child = getPackedPositionChild(last);
			if (((FooterAdapter) getExpandableListAdapter()).getFooterState(group, child) == 1) {
				((FooterAdapter) getExpandableListAdapter()).configureFooter(mFooterView, group, child, 255);
				int height = place(mFooterView, 0);
				// Sits on the list's bottom edge.
				place(mFooterView, getHeight() - height);
				mFooterVisible = true;
				// the group whose title the footer stands for: the one below the last row in sight
				mFooterGroup = child == -1 ? group : Math.min(group + 1, getExpandableListAdapter().getGroupCount() - 1);
				drawChild(canvas, mFooterView, getDrawingTime());
			}
		}
	}

	/** Measures the pinned view at the list's width and lays it out from top; returns its height. */
	private int place(View view, int top) {
		view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, top, getWidth(), top + view.getMeasuredHeight());
		return view.getMeasuredHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int y = (int) ev.getY();
		// Bounds as laid out by the last dispatchDraw.
		boolean onHeader = mHeaderVisible && y >= mHeaderView.getTop() && y < mHeaderView.getBottom();
		boolean onFooter = mFooterVisible && y >= mFooterView.getTop() && y < mFooterView.getBottom();
		if (!onHeader && !onFooter) {
			return super.onTouchEvent(ev);
		}
		// Only the release toggles. The rest of a touch on a pinned view is still taken, so the
		// rows under it never get it.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (onHeader) {
				HeaderAdapter adapter = (HeaderAdapter) getExpandableListAdapter();
				adapter.setHeaderGroupClickStatus(mHeaderGroup, toggle(mHeaderGroup, adapter.getHeaderGroupClickStatus(mHeaderGroup)));
			} else {
				FooterAdapter adapter = (FooterAdapter) getExpandableListAdapter();
				adapter.setFooterGroupClickStatus(mFooterGroup, toggle(mFooterGroup, adapter.getFooterGroupClickStatus(mFooterGroup)));
			}
		}
		return true;
	}

	/** Closes the group when its click status is 1 (open), else opens it; returns the new status. */
	private int toggle(int group, int status) {
		if (status == 1) {
			collapseGroup(group);
			// Either way, the group's title is brought to the top of the list.
			setSelectedGroup(group);
			return 0;
		}
		expandGroup(group);
		setSelectedGroup(group);
		return 1;
	}
}
