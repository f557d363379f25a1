package com.telnovel.palmchat.ui.activity.predictwin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.universalimageloader.core.ImageManager;
import com.core.AfPrizeInfo;

import java.util.ArrayList;

/**
 * Banner pager; page i shows the ImageView at mPagerViews[i] bound to mDataList[i], so both lists
 * must be the same length.
 */
public class MyPointAdviGridAdapter extends PagerAdapter {

	private ArrayList<AfPrizeInfo.GiftAds> mDataList;

	private ArrayList<View> mPagerViews;
	private Context mContext;

	public MyPointAdviGridAdapter(Context context, ArrayList<View> pagerViews, ArrayList<AfPrizeInfo.GiftAds> dataList) {
		mContext = context;
		mPagerViews = pagerViews;
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		return mPagerViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Forces every page to be recreated when the data set changes.
	 */
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping
		// stale images.
		return POSITION_NONE;
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {

		final ImageView imageView;
		
		int listSize = mDataList.size();
		final AfPrizeInfo.GiftAds giftAds;
		
		// Returns null when the data list is empty, yet getCount still follows mPagerViews.
		if (listSize == 0) {
			return null;
		}
		imageView = (ImageView) mPagerViews.get(position);
		giftAds = mDataList.get(position);

		ImageManager.getInstance().DisplayImage(imageView, giftAds.picurl, R.drawable.predit_banner_default , true, null);

		onClickHeadListener(imageView, giftAds);
		// 这里将这个imageview添加到container中
		container.addView(mPagerViews.get(position));

		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the pre-built view, not a new one, so the same view can be added again later.
		container.removeView(mPagerViews.get(position));
	}

	private void onClickHeadListener(final ImageView imageView, final AfPrizeInfo.GiftAds giftAds) {
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(giftAds);

			}

		});
	}


	private void toDetail(final AfPrizeInfo.GiftAds giftAds){
		// Tapping a banner with no URL does nothing. A failure to open the URL is caught, for
		// example when no app handles the link.
		if( !CommonUtils.isEmpty(giftAds.url)){
			try {
				Uri uri = Uri.parse(giftAds.url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				mContext.startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


}
