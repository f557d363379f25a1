/*
 * Callback that receives a MyScrollView's new and old scroll offsets.
 */
package com.telnovel.palmchat.ui.customview;

public interface ScrollViewListener {

	 void onScrollChanged(MyScrollView scrollView,
            int x, int y, int oldx, int oldy);
}
