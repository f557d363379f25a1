package com.telnovel.palmchat.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.palmchat.R;

/**
 * Pull to refresh around one content view (a list): pulled down while the content is at its top, a header tells the
 * user to pull or let go; let go far enough down, it shows that it refreshes and tells its listener, until
 * finishRefresh().
 */
public class RefreshableView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}

	private final TextView mHeader;
	/** How far the user must pull before letting go refreshes. */
	private final int mTrigger;
	private final int mTouchSlop;
	private RefreshListener mListener;
	private boolean mRefreshing;
	private float mDownY;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// This is 60 dp in pixels and is also the header's height. At density 2 the user must pull
		// 120 px.
		mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// added before the layout's own child, so the header stays above the content
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setVisibility(GONE);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mTrigger));
	}

	public void setRefreshListener(RefreshListener listener) {
		mListener = listener;
	}

	public void showRefresh() {
		mRefreshing = true;
		mHeader.setText(R.string.xlistview_header_hint_loading);
		mHeader.setVisibility(VISIBLE);
	}

	public void finishRefresh() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A down is never taken over. Its position is kept so later moves can measure the pull.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			return false;
		}
		// Child 0 is the header, so the content is child 1.
		View content = getChildAt(1);
		// The gesture is taken only for a downward pull past the touch slop while not refreshing,
		// and only once the content cannot scroll further up.
		return ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing && ev.getY() - mDownY > mTouchSlop
				&& (content == null || !content.canScrollVertically(-1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// pulled is measured from the down seen here or in onInterceptTouchEvent.
		float pulled = ev.getY() - mDownY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mRefreshing && pulled > 0) {
				mHeader.setText(pulled >= mTrigger ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
				mHeader.setVisibility(VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// While refreshing, the header stays until finishRefresh().
			if (mRefreshing) {
				break;
			}
			// A cancel never refreshes. Only a release at least mTrigger below the start does;
			// otherwise the header hides.
			if (ev.getAction() == MotionEvent.ACTION_UP && pulled >= mTrigger) {
				showRefresh();
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else {
				mHeader.setVisibility(GONE);
			}
			break;
		}
		// Always true, so this view keeps getting the rest of the gesture.
		return true;
	}
}
