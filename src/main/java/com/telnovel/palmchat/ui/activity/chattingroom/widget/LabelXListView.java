package com.telnovel.palmchat.ui.activity.chattingroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

import com.telnovel.palmchat.R;

/**
 * An XListView that keeps the label of the section at the top pinned over the list (the
 * nearby_label view). The adapter says for each first visible row whether the label is gone,
 * shown, or pushed up by the next section's label, and fills it in.
 */
public class LabelXListView extends XListView {

	public interface PinnedLabelAdapter {
		/** 0: gone, 1: visible, 2: pushed up. */
		int getPinnedLabelState(int position);

		void configurePinnedLabel(View header, int position, int alpha);
	}

	private final View mLabelView;
	private boolean mLabelVisible;
	private PinnedLabelAdapter mAdapter;

	public LabelXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The label is inflated without being added as a child. It is measured, laid out and drawn
		// by hand below.
		mLabelView = LayoutInflater.from(context).inflate(R.layout.nearby_label, this, false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = adapter instanceof PinnedLabelAdapter ? (PinnedLabelAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The label is measured here so that onLayout and the push-up math have its height.
		measureChild(mLabelView, widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mLabelView.layout(0, 0, mLabelView.getMeasuredWidth(), mLabelView.getMeasuredHeight());
		// After every layout, the label is placed again for the current first row.
		controlPinnedLabel(getFirstVisiblePosition());
	}

	/** Shows, moves or hides the pinned label for the list's first visible row (headers counted). */
	public void controlPinnedLabel(int firstVisibleItem) {
		if (mAdapter == null) {
			return;
		}
		// Adapter positions leave out headers; with XListView's one header, first visible 3 is
		// position 2.
		int position = firstVisibleItem - getHeaderViewsCount();
		int height = mLabelView.getMeasuredHeight();
		switch (mAdapter.getPinnedLabelState(position)) {
		case 1:
			mAdapter.configurePinnedLabel(mLabelView, position, 255);
			mLabelView.layout(0, 0, mLabelView.getMeasuredWidth(), height);
			mLabelVisible = true;
			break;
		case 2:
			View first = getChildAt(0);
			int bottom = first == null ? height : first.getBottom();
			// With a height of 40 and the first row's bottom at 25, y is -15. The label spans -15
			// to 25 and its alpha is 255 * 25 / 40 = 159.
			int y = bottom < height ? bottom - height : 0;
			// A zero height gives full alpha instead of dividing by zero.
			mAdapter.configurePinnedLabel(mLabelView, position, height == 0 ? 255 : 255 * (height + y) / height);
			mLabelView.layout(0, y, mLabelView.getMeasuredWidth(), height + y);
			mLabelVisible = true;
			break;
		default:
			mLabelVisible = false;
			break;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mLabelVisible) {
			// The label is drawn after the rows so that it sits on top of them.
			drawChild(canvas, mLabelView, getDrawingTime());
		}
	}
}
