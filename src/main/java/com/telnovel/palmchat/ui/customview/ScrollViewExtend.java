/*
 * A ScrollView with a "show more" mode. Turning the mode on scrolls smoothly down to the offset
 * that dip2px gives for 250, and the view then stops handling and intercepting touches, so the
 * user cannot scroll it. Turning the mode off scrolls back to the top and restores normal touch
 * handling.
 */
package com.telnovel.palmchat.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.util.ImageUtil;

public class ScrollViewExtend extends ScrollView {
	private boolean isShowMore;

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While in show-more mode, returning false means this view does not consume the touch, so
		// the user cannot drag it.
		if (isShowMore) {
			return false;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false here lets children receive touches instead of this view taking over the
		// gesture.
		if (isShowMore) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setShowMore(boolean isShowMore) {
		if (isShowMore) {
			int y = ImageUtil.dip2px(PalmchatApp.getApplication(), 250);
			smoothScrollTo(0, y);
		} else {
			smoothScrollTo(0, 0);
		}
		// The flag is only stored after the scroll has started, and smoothScrollTo runs in both
		// modes.
		this.isShowMore = isShowMore;
	}

	public boolean isShowMore() {
		return isShowMore;
	}
}
