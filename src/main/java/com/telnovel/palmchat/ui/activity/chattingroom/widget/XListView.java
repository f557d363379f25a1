package com.telnovel.palmchat.ui.activity.chattingroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.palmchat.R;

/**
 * A ListView with a pull-down header that asks for a refresh and a footer that asks for more.
 * Pulling the header past its full height (60dp) and letting go, or performRefresh, shows it as
 * loading and calls onRefresh(this) at once; stopRefresh hides it again. When pull-load is
 * enabled, a tap on the footer or a scroll that stops at the end of the list calls
 * onLoadMore(this) until stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh(View view);

		void onLoadMore(View view);
	}

	/** The header follows the finger at this fraction of its movement. */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;
	private OnScrollListener mScrollListener;
	/**
	 * -1 means no gesture is under way; it is reset on lift or cancel.
	 */
	private float mLastY = -1;

	private final View mHeaderView;
	/** The part of the header whose height shows how far it is pulled down. */
	private final View mHeaderContainer;
	private final TextView mHeaderHint;
	private final TextView mHeaderTime;
	private final int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing;

	private final View mFooterView;
	private final TextView mFooterHint;
	private boolean mFooterAdded;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list's own listener is always this class. The public setter only stores the outside
		// listener, which gets every callback passed on.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContainer = mHeaderView.findViewById(R.id.xlistview_header_container);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// 60dp rounded to pixels; at density 1.5 this is 90px.
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
		// The header starts at height 0, out of sight.
		setHeaderVisibleHeight(0);
		addHeaderView(mHeaderView);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer hint stays hidden until setPullLoadEnable(true).
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// ListView before API 19 takes footers only before setAdapter. The flag keeps a second
		// setAdapter from adding the footer twice.
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * A listener must be set before any refresh or load starts, since startRefresh and
	 * startLoadMore call it without a null check.
	 */
	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	/** Scrolls to the top, pulls the header down by px and starts a refresh. */
	public void performRefresh(int px) {
		setSelection(0);
		setHeaderVisibleHeight(px);
		startRefresh();
	}

	public void stopRefresh() {
		stopRefresh(true);
	}

	public void stopRefresh2() {
		stopRefresh(true);
	}

	/**
	 * Ends the refresh; with reset the header goes back out of sight, otherwise it stays until
	 * the next touch lets it go.
	 */
	public void stopRefresh(boolean reset) {
		mPullRefreshing = false;
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		if (reset) {
			// Without reset, a header left at exactly full height still drops to 0 at the next
			// lift, since only a height above it starts a refresh.
			setHeaderVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event seen sets the baseline for the deltas below.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_MOVE) {
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int height = getHeaderVisibleHeight();
			// A pull counts only at the top and when no refresh is running. Once the header shows,
			// moving up shrinks it.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (height > 0 || deltaY > 0)) {
				setHeaderVisibleHeight((int) (height + deltaY / OFFSET_RADIO));
				mHeaderHint.setText(getHeaderVisibleHeight() > mHeaderHeight
						? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mLastY = -1;
			if (!mPullRefreshing) {
				// A lift past full height snaps the header to full height and refreshes. While a
				// refresh runs, the header is left as it is.
				if (mEnablePullRefresh && getHeaderVisibleHeight() > mHeaderHeight) {
					setHeaderVisibleHeight(mHeaderHeight);
					startRefresh();
				} else {
					setHeaderVisibleHeight(0);
				}
			}
		}
		// Every event also goes to the list, so it scrolls as usual.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so this fires when a scroll stops with the
		// footer in view.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		// The hint is set before the call, so a listener that stops at once leaves the normal
		// hint.
		mListViewListener.onRefresh(this);
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			mFooterHint.setText(R.string.xlistview_header_hint_loading);
			mListViewListener.onLoadMore(this);
		}
	}

	private int getHeaderVisibleHeight() {
		// The pull state is this layout-params height in pixels, as setHeaderVisibleHeight sets
		// it.
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
		// A negative height is clamped to 0, so pushing up past the top hides the header.
		params.height = Math.max(height, 0);
		mHeaderContainer.setLayoutParams(params);
	}
}
