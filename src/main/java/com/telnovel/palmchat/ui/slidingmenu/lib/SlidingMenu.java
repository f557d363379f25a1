package com.telnovel.palmchat.ui.slidingmenu.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A content view with a menu over its right side: showMenu() shows the menu and tells the
 * OnOpenedListener, showContent() hides it again. The left edge of the content stays in sight.
 */
public class SlidingMenu extends FrameLayout {

	public interface OnOpenedListener {
		void onOpened();
	}

	/** The width of content left in sight beside the open menu. */
	private static final int BEHIND_OFFSET_DP = 60;

	private View mMenu;
	private OnOpenedListener mOpenedListener;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(int layoutResId) {
		// Index 0 puts the content beneath the menu, which FrameLayout draws later and so on top.
		addView(LayoutInflater.from(getContext()).inflate(layoutResId, this, false), 0);
	}

	/** The menu starts hidden. */
	public void setMenu(int layoutResId) {
		mMenu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The margin leaves 60 dp of content in sight, which is 120 px at density 2.
		params.leftMargin = (int) (BEHIND_OFFSET_DP * getResources().getDisplayMetrics().density);
		mMenu.setVisibility(View.GONE);
		addView(mMenu, params);
	}

	public void showMenu() {
		// The listener hears only of a change from hidden to shown, not of repeated calls. setMenu
		// must come first.
		if (mMenu.getVisibility() != View.VISIBLE) {
			mMenu.setVisibility(View.VISIBLE);
			if (mOpenedListener != null) {
				mOpenedListener.onOpened();
			}
		}
	}

	public void showContent() {
		// Closing tells no listener.
		mMenu.setVisibility(View.GONE);
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}
}
