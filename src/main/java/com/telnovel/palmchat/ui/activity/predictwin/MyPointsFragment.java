package com.telnovel.palmchat.ui.activity.predictwin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.ui.activity.main.building.BaseFragment;
import com.telnovel.palmchat.ui.customview.AdvBannerView;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.SharePreferenceUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.core.AfPrizeInfo;
import com.core.Consts;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Points tab: shows the balance and the unread badge, and loads the gift-ad banner once, the first
 * time the tab becomes visible.
 */
public class MyPointsFragment extends BaseFragment implements View.OnClickListener, AfHttpResultListener,AdvBannerView.OnJumpEventListener {
	private final static String TAG = MyPointsFragment.class.getSimpleName();

	private Button mRechargeBtn;
	private Button mRecordBtn;
	private TextView mTvMyPointsNum;
	private ArrayList<AfPrizeInfo.GiftAds> mGridData = new ArrayList<AfPrizeInfo.GiftAds>();
	private boolean isReqedGiftsAdsList;
	private AdvBannerView mAdvBannerView;
	private TextView mUnread_msg_predict;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.fragment_my_point);

		mRechargeBtn = (Button) findViewById(R.id.btn_recharge_point);
		mRecordBtn = (Button) findViewById(R.id.btn_points_record);
		mTvMyPointsNum = (TextView) findViewById(R.id.tv_mypoints_num);

		mRechargeBtn.setOnClickListener(this);
		mRecordBtn.setOnClickListener(this);

		mUnread_msg_predict = (TextView) findViewById(R.id.unread_msg_predict);
		// The badge shows while either the exchange flag or the predict-prize flag is set.
		if(!SharePreferenceUtils.getInstance(getActivity()).getUnReadExchange()
				&&  !SharePreferenceUtils.getInstance(getActivity()).getUnReadPredictPrize()
				){
			setUnread(false);
		}
		else{
			setUnread(true);
		}

		// 广告
		mAdvBannerView = (AdvBannerView) findViewById(R.id.advertisement);
		mAdvBannerView.setOnJumpEventListener(this);
		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		if(!SharePreferenceUtils.getInstance(getActivity()).getUnReadExchange()
				&&  !SharePreferenceUtils.getInstance(getActivity()).getUnReadPredictPrize()
				){
			setUnread(false);
		}
		else{
			setUnread(true);
		}
		// The balance is refreshed on every resume because it can change on other screens.
		mTvMyPointsNum.setText(CommonUtils.getMicrometerData(PalmchatApp.getApplication()
				.getMyPoints()));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_recharge_point:
			ToastManager.getInstance().show(context,R.string.recharge_is_not_available);
			break;
		case R.id.btn_points_record:
			startActivity(new Intent(getActivity(), PredictRecordsTab.class));
			break;

		default:
			break;
		}

	}

	/**
	 * Hiding the badge also clears both stored flags and the parent tab's exchange badge, so a
	 * cleared badge stays cleared.
	 */
	public void setUnread(boolean isUnRead) {
		if(isUnRead) {
			mUnread_msg_predict.setVisibility(View.VISIBLE);
		} else {
			mUnread_msg_predict.setVisibility(View.GONE);
			SharePreferenceUtils.getInstance(getActivity()).setUnReadExchange(false);
			SharePreferenceUtils.getInstance(getActivity()).setUnReadPredictPrize(false);
			
			if( getActivity() != null && getActivity() instanceof PredictWinTab ){
				if( getActivity() != null ){
					((PredictWinTab)getActivity()).setExchangeUnread(false);
				}
			}
		}
	}
	private void updateGrid(ArrayList<AfPrizeInfo.GiftAds> banners) {

		mGridData.clear();
		mGridData.addAll(banners);
		
		ArrayList<String> imageUrls = new ArrayList<>();
		for (AfPrizeInfo.GiftAds giftAds : mGridData) {
			imageUrls.add(giftAds.picurl);
		}

		mAdvBannerView.updateBannerData(imageUrls,true);
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
		PalmchatLogUtils.println("flag = "+flag +" code="+code+" result= "+result);
		switch(code){
		case 0:
			switch (flag) {
			case 195: //请求广告列表返回;
				AfPrizeInfo prizeInfo = (AfPrizeInfo)result;
				if (prizeInfo != null) {
					ArrayList<AfPrizeInfo.GiftAds> gtList = prizeInfo.giftAdsList;
					// giftAdsList is used without a null check; an empty list hides the banner.
					if (gtList.size() > 0) {
						mAdvBannerView.setVisibility(View.VISIBLE);
						updateGrid(gtList);
					} else {
						mAdvBannerView.setVisibility(View.GONE);
					}
				}
				// Set even when the result is null, so a successful response is never requested
				// again. Error codes leave the flag unset, so the request is retried on the next
				// visibility.
				isReqedGiftsAdsList = true;
				break;
			}
			break;
		default:
			// A toast is shown only while the fragment is attached and its activity is not
			// finishing.
			if (isAdded() && context != null && !context.isFinishing()) {
				Consts.getInstance().showToast(context,code,flag,http_code);
			}
			break;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if( getUserVisibleHint() ){
			if( getActivity() != null){
				mTvMyPointsNum.setText(CommonUtils.getMicrometerData(PalmchatApp.getApplication().getMyPoints()));
			}
			if( !isReqedGiftsAdsList ){
				// Requests up to 50 ads starting at 0. It assumes a cached profile and that
				// mTvMyPointsNum has been set.
				mAfCorePalmchat.AfHttpPredictGiftAds( CacheManager.getInstance().getMyProfile().afId, 0, 50, this);
			}
		}
	}


	@Override
	public void goToActivity(int item_id) {


		// item_id indexes mGridData, which updateGrid fills in the same order as the banner image
		// URLs.
		String url = mGridData.get(item_id).url;
		if (!CommonUtils.isEmpty(url)) {
			try {
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				getActivity().startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
