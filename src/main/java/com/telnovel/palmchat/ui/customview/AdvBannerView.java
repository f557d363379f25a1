/*
 * Pages through a list of picture URLs, building one ImageView per page that loads its picture and
 * reports its index on a tap. updateBannerData replaces the list, rebuilds the pages and starts
 * again from the first. Auto play is a runnable that reposts itself on the view's handler until
 * new data comes or the view leaves the window.
 */
package com.telnovel.palmchat.ui.customview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.util.universalimageloader.core.ImageManager;

import java.util.ArrayList;

/**
 * An advertisement banner: one picture a page; tapping a page tells the listener its index. With
 * auto play on, it moves on to the next page every few seconds and starts over after the last.
 */
public class AdvBannerView extends ViewPager {

	public interface OnJumpEventListener {
		void goToActivity(int item_id);
	}

	/**
	 * Delay between automatic page turns, in milliseconds.
	 */
	private static final long AUTO_PLAY_MS = 4000;

	private final Handler mHandler = new Handler();
	private final ArrayList<String> mUrls = new ArrayList<String>();
	private OnJumpEventListener mListener;

	public AdvBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(new BannerAdapter());
	}

	public void setOnJumpEventListener(OnJumpEventListener listener) {
		mListener = listener;
	}

	/** Shows these pictures, one a page, from the first. */
	public void updateBannerData(ArrayList<String> imageUrls, boolean autoPlay) {
		mUrls.clear();
		mUrls.addAll(imageUrls);
		getAdapter().notifyDataSetChanged();
		setCurrentItem(0);
		// Cancels any running loop first, so a second call does not start a second chain of page
		// turns; with one picture or none no loop runs, which also keeps the modulo in mNext from
		// dividing by zero.
		mHandler.removeCallbacks(mNext);
		if (autoPlay && mUrls.size() > 1) {
			mHandler.postDelayed(mNext, AUTO_PLAY_MS);
		}
	}

	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			// Wraps to the first page after the last: with 3 pages, page 2 goes to (2+1)%3 = 0.
			setCurrentItem((getCurrentItem() + 1) % mUrls.size());
			mHandler.postDelayed(this, AUTO_PLAY_MS);
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mNext);
		super.onDetachedFromWindow();
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
			// so new URLs replace the old pictures.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageManager.getInstance().DisplayImage(image, mUrls.get(position), R.drawable.predit_banner_default, false, null);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.goToActivity(position);
					}
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
