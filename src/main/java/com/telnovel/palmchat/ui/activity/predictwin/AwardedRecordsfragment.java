/*
 * Shows the current user's prize-exchange records in a pull-to-refresh list, fetched page by page
 * through the core HTTP call in getData, and lets the user act on each prize. Refresh, load-more
 * and the first visible moment set START_INDEX and call getData. Its callback AfOnResult clears
 * both pull indicators and passes the page to the adapter, which replaces or appends rows
 * according to isLoadMore. The two busy flags stop a second request of the same kind while one is
 * pending. Tapping a row's action button opens an exchange or address screen for a result, and
 * returning from it reloads the first page.
 */
package com.telnovel.palmchat.ui.activity.predictwin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.ui.activity.chattingroom.widget.XListView;
import com.telnovel.palmchat.ui.activity.main.building.BaseFragment;
import com.telnovel.palmchat.ui.activity.predictwin.Model.AddressRecord;
import com.telnovel.palmchat.ui.activity.setting.MyAccountInfoActivity;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.telnovel.palmchat.util.AppUtils;
import com.telnovel.palmchat.util.NetworkUtils;
import com.telnovel.palmchat.util.SharePreferenceUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.telnovel.palmchat.util.image.ListViewAddOn;
import com.core.AfPalmchat;
import com.core.AfPrizeInfo;
import com.core.AfPrizeInfo.GiftsExchange;
import com.core.AfProfileInfo;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AwardedRecordsfragment  extends BaseFragment implements XListView.IXListViewListener,AfHttpResultListener{
	
	/**
	 * Request codes for the screens the row buttons open; onActivityResult reloads for
	 * COMPLETE_EXCHANGE always, but for CONFIRM_INFORMATION only when the returned Intent carries
	 * an "isConfirm" extra.
	 */
	public static final int CONFIRM_INFORMATION = 1000;
	public static final int COMPLETE_EXCHANGE = 1001;
	public XListView mListView;
	private AwardedRecordsAdapter adapter;
	/**
	 * Page size. The offset sent is START_INDEX * LIMIT, so START_INDEX 2 asks for records 40 to
	 * 59.
	 */
	private static final int LIMIT = 20;
	/**
	 * Page number, not an item offset: 0 on refresh, raised by one on each load-more, lowered
	 * again when a load-more fails.
	 */
	private int START_INDEX;
	/**
	 * Read by setAdapter: true appends the page to the rows, false replaces them.
	 */
	private boolean isLoadMore;
	/**
	 * Shared with the adapter; the scroll listener sets its slip state to true while the list
	 * moves and false once it is idle.
	 */
	private ListViewAddOn listViewAddOn = new ListViewAddOn();
	private boolean isRefreshing_mListview = false;// 是否正在刷新
	private boolean isLoadingMore_mListview = false;// 是否正在加載
	/**
	 * Used only for the refresh-time label and has a two-digit year; the adapter formats row times
	 * with a four-digit year.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
	private ArrayList<GiftsExchange> mList = new ArrayList<GiftsExchange>();
	private boolean isFirstLoadData = true;
	/**
	 * Taken from the cache in init; getData sends its afId, so init must run before any request.
	 */
	AfProfileInfo afProfileInfo;
	private AfPalmchat mAfCorePalmchat;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// findViews must come first, because init sets the scroll listener and adapter on the
		// mListView it finds.
		findViews();
		init();
		// A pager may show this page before its view is made: its first load waits for the view.
		setUserVisibleHint(getUserVisibleHint());
		return mMainView;
	}

	public void findViews() {
		setContentView(R.layout.fragment_awarded_records);
		mListView = (XListView)findViewById(R.id.listview);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
	}
	
	 private Handler mHandler = new Handler()
	 {
		 public void handleMessage(Message msg) 
		 {	
			 int what = msg.what;
		 }
	 };

	/**
	 * Starts the adapter with an empty list, so no rows show until the first successful page
	 * reaches setAdapter.
	 */
	public void init(){
		mAfCorePalmchat=PalmchatApp.getApplication().mAfCorePalmchat;
		afProfileInfo = CacheManager.getInstance().getMyProfile();
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					listViewAddOn.setSlipState(false);

				} else {
					listViewAddOn.setSlipState(true);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
		adapter = new AwardedRecordsAdapter(context,new ArrayList<AfPrizeInfo.GiftsExchange>(),listViewAddOn);
		mListView.setAdapter(adapter);
	}
	
	@Override
    public void onResume() {
		super.onResume();
    }
	
	@Override
	public void onRefresh(View v) {
		// When offline, only the toast shows and stopRefresh closes the header. A pull during a
		// pending refresh sends nothing new.
		if(NetworkUtils.isNetworkAvailable(context)) {
			onPause();
			if(!isRefreshing_mListview){
				isLoadMore = false;
				isRefreshing_mListview = true;
				START_INDEX = 0;
				loadData();
				// Started only here, so a refresh started through showRefresh has no two-minute
				// stop.
				two_minutes_Cancel_Refresh_Animation();
			}
		} else {
			ToastManager.getInstance().show(context, getUserVisibleHint(), R.string.network_unavailable);
			stopRefresh();
        }
	}
	@Override
	public void onLoadMore(View v) {
		// The page number rises before the request, so after page 0 the next pull asks for offset
		// 20.
		if (NetworkUtils.isNetworkAvailable(context)) {
			if(!isLoadingMore_mListview){
				isLoadMore = true;
				isLoadingMore_mListview = true;
				START_INDEX ++;
				getData();
			}
		} else {
			ToastManager.getInstance().show(context, getUserVisibleHint(),
					context.getString(R.string.network_unavailable));
			stopLoadMore();
		}
	}
	
	/**
	 * Only plays a 60 dp pull of the header and sets the refresh state; it sends no request, so
	 * callers follow it with loadData.
	 */
	public void showRefresh() {
		if(NetworkUtils.isNetworkAvailable(context)){
			if(context != null) {
				int totalDistance = AppUtils.dpToPx(context, 60);
				mListView.performRefresh(totalDistance);
				isLoadMore = false;
				isRefreshing_mListview = true;
				START_INDEX = 0;
			}
		}else {
			ToastManager.getInstance().show(context, getUserVisibleHint(),
					context.getString(R.string.network_unavailable));
			stopRefresh();
		}
	}
	
	/**
	 * Clears the busy flag, closes the header and stamps the current time as the last refresh
	 * time.
	 */
	private void stopRefresh() {
		isRefreshing_mListview = false;

		mListView.stopRefresh(true);
		mListView.setRefreshTime(mDateFormat.format(new Date(System
				.currentTimeMillis())));

	}

	
	/**
	 * Stops whichever indicator is active; each stop clears its own flag, so a second call does
	 * nothing.
	 */
	public void settingStop() {
		if(isLoadingMore_mListview){
			stopLoadMore();
		}
		if(isRefreshing_mListview) {
			stopRefresh();
		}
	}

	
	private void stopLoadMore() {
		isLoadingMore_mListview = false;
		mListView.stopLoadMore();
	}
	
	/**
	 * This is a watchdog. If no result has cleared isRefreshing_mListview within 120000 ms (two
	 * minutes), it stops the animation and shows the network toast. Each refresh replaces the
	 * earlier one, and it only acts if a refresh is still pending when it fires.
	 */
	public void two_minutes_Cancel_Refresh_Animation() {
		mHandler.removeCallbacksAndMessages(null);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				if (isRefreshing_mListview) {
					settingStop();
					ToastManager.getInstance().show(context, getUserVisibleHint(), R.string.network_unavailable);
				}
			}
		}, 120000L);
	}

	/**
	 * 加载数据
	 */
	private void loadData(){
		isLoadMore = false;
		START_INDEX = 0 ;
		getData();
	}
	/**
	 * The result comes back through AfOnResult, because this fragment is passed as the listener.
	 */
	private void getData(){
		mAfCorePalmchat.AfHttpPredictGiftsExchangeList(afProfileInfo.afId,START_INDEX * LIMIT, LIMIT, 0, this);	
	}
	
	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code,
			Object result, Object user_data) {
		// Both pull indicators are cleared before the result is inspected, so a failed or empty
		// response still ends the refresh or load-more animation; a failed page is asked again.
		if(code != 0 && isLoadingMore_mListview){
			// A failed load-more at page 3 returns to page 2, so the next pull asks for page 3
			// again, offset 60.
			START_INDEX --;
		}
		settingStop();
		
		if(code == 0 ){
			switch (flag) {
			case 199:// gifts exchange list
				if(result != null){
					AfPrizeInfo afPrizeInfo = (AfPrizeInfo)result;
					if(afPrizeInfo != null){
						ArrayList<GiftsExchange> afprizes = afPrizeInfo.giftsExchangeList;
						// An empty or missing page shows the no-data toast and leaves the rows as
						// they were.
						if(afprizes != null && afprizes.size() > 0 ){
							setAdapter(afprizes);
						}else{
							ToastManager.getInstance().show(getActivity(),getUserVisibleHint(), R.string.no_data);
						}
					}
				}
				break;
			default:
				break;
			}
			
		}else{
			// NETWORK_UNAVAILABLE gets the network toast; any other non-zero code gets the general
			// failure toast.
			if(code == AfPalmchat.NETWORK_UNAVAILABLE){
				ToastManager.getInstance().show(context, getUserVisibleHint(), R.string.network_unavailable);
			}else{
				ToastManager.getInstance().show(context, getUserVisibleHint(), R.string.failure);
			}
		}
	}
	/**
	 * init always makes the adapter, so the else branch normally runs, and isLoadMore decides
	 * whether rows are appended or replaced.
	 */
	private void setAdapter(List<GiftsExchange> gifts){
		if(adapter == null ){
			adapter = new AwardedRecordsAdapter(getActivity(), gifts, listViewAddOn);
			mListView.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged(gifts, isLoadMore);
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
	}
	/**
	 * Keeps its own list of records, filled by copying references from each page it is given.
	 */
	class AwardedRecordsAdapter extends BaseAdapter{
		private Context mContext;
		private ArrayList<GiftsExchange> mList = new ArrayList<GiftsExchange>();
		private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		private ListViewAddOn listViewAddOn;
		
		public AwardedRecordsAdapter(Context mContext, List<GiftsExchange> gifts, ListViewAddOn listViewAddOn) {
			super();
			this.mContext = mContext;
			setAwardedRecords(gifts, false);
			this.listViewAddOn = listViewAddOn;
		}
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public GiftsExchange getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the holder stored in the tag of a recycled row, so each row layout is
			// inflated and searched only once.
			ViewHodler viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHodler();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.awarded_records_item, parent,false);
				viewHolder.txtNumber = (TextView)convertView.findViewById(R.id.txt_number);
				viewHolder.txtResult = (TextView)convertView.findViewById(R.id.txt_result);
				viewHolder.txtGiftName = (TextView)convertView.findViewById(R.id.txt_gift_Name);
				viewHolder.txtTime = (TextView)convertView.findViewById(R.id.txt_awarded_time);
				viewHolder.txtConfirm = (TextView)convertView.findViewById(R.id.awarded_confirm);
				viewHolder.txtFailed = (TextView)convertView.findViewById(R.id.txt_failed);
				
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHodler)convertView.getTag();
			}
			final GiftsExchange records = mList.get(position);
			viewHolder.txtGiftName.setText(records.giftName);
			viewHolder.txtNumber.setText("NO."+records.ranking);
			// createTime is turned into a Long and formatted as milliseconds since the epoch.
			viewHolder.txtTime.setText(mDateFormat.format(Long.valueOf(records.createTime)));
			// Reset on every bind, because a recycled row would otherwise keep the confirm button
			// or failed mark of the record it showed before.
			viewHolder.txtTime.setVisibility(View.VISIBLE);
			viewHolder.txtResult.setVisibility(View.VISIBLE);
			viewHolder.txtConfirm.setVisibility(View.GONE);
			viewHolder.txtFailed.setVisibility(View.GONE);
			// type 2: recommend prize, otherwise palmguessing prize
			if(records.type == 2){
				switch (records.status) {
				case 1:
					viewHolder.txtConfirm.setVisibility(View.VISIBLE);
					viewHolder.txtConfirm.setText(R.string.who_recommend_confirm);
					viewHolder.txtFailed.setVisibility(View.INVISIBLE);
					viewHolder.txtResult.setVisibility(View.GONE);
					break;
				case 2:
					viewHolder.txtResult.setTextColor(getResources().getColor(R.color.text_level_1));
					viewHolder.txtResult.setText(R.string.predict_wating_for_deliver);
					break;
				case 3:
					viewHolder.txtResult.setTextColor(getResources().getColor(R.color.text_level_3));
					viewHolder.txtResult.setText(R.string.predict_delivered);
					break;

				default:
					break;
				}
			}else{
				switch (records.status) {
				case 1:
					viewHolder.txtConfirm.setVisibility(View.VISIBLE);
					viewHolder.txtConfirm.setText(R.string.palmguess_awarded_exchange);
					viewHolder.txtFailed.setVisibility(View.INVISIBLE);
					viewHolder.txtResult.setVisibility(View.GONE);
					break;
				case 2:
					viewHolder.txtResult.setTextColor(getResources().getColor(R.color.text_level_1));
					viewHolder.txtResult.setText(R.string.predict_wating_for_deliver);
					break;
				case 3:
					viewHolder.txtResult.setTextColor(getResources().getColor(R.color.text_level_3));
					viewHolder.txtResult.setText(R.string.predict_delivered);
					break;
				case 4:
					viewHolder.txtConfirm.setVisibility(View.VISIBLE);
					viewHolder.txtConfirm.setText(R.string.palmguess_failed_retry);
					viewHolder.txtFailed.setVisibility(View.VISIBLE);
					viewHolder.txtResult.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
			// The click handler reads the record from this tag, so it acts on the record the row
			// shows now.
			viewHolder.txtConfirm.setTag(records);
			viewHolder.txtConfirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Without a bound phone, a dialog offers the account screen instead of the
					// exchange.
					if(CacheManager.getInstance().getMyProfile().is_bind_phone){
						GiftsExchange record = (GiftsExchange) v.getTag();
						// Type 1 opens the exchange page at the record's url; any other type uses
						// the saved address, opening the confirm screen when one exists and the
						// address entry screen when none does.
						if(record.type == 1){
							Intent intent = new Intent(context, AwardedExchange.class);
							intent.putExtra("url", record.url);
							startActivityForResult(intent, COMPLETE_EXCHANGE);
						}else{
							AddressRecord addressRecord = SharePreferenceUtils.getInstance(mContext, "predict_address").getObject(JsonConstant.KEY_PREDICT_ADDRESS,AddressRecord.class);
							if(addressRecord == null){
								Intent intent = new Intent(mContext,MyAddressActivity.class);
								intent.putExtra("giftId", record.id);
								startActivityForResult(intent, CONFIRM_INFORMATION);
							}else{
								Intent intent = new Intent(mContext,PredictAddressConfirmActivity.class);
								intent.putExtra("giftId", record.id);
								intent.putExtra("address", addressRecord);
								startActivityForResult(intent, CONFIRM_INFORMATION);
							}
						}
					}else{
						AppDialog appDialog =new AppDialog(context);
						String content = context.getString(R.string.predict_verify_phone);
						appDialog.createConfirmDialog(context, content, new AppDialog.OnConfirmButtonDialogListener() {
							
							@Override
							public void onRightButtonClick() {
								Intent it = new Intent();
								it.setClass(context, MyAccountInfoActivity.class);
								// The country code gets a "+" prefix before it is passed with the
								// country name.
								it.putExtra("state", (byte)1);
								String code = PalmchatApp.getOsInfo().getCountryCode();
								code = "+"+code;
								String name = PalmchatApp.getOsInfo().getCountry(context);
								it.putExtra("code", code);
								it.putExtra("name", name);
								// Started without a request code, so coming back from it does not
								// reload the list.
								context.startActivity(it);
							}
							
							@Override
							public void onLeftButtonClick() {
								
							}
						});
						appDialog.show();
					}
				}
			});
			return convertView;
		}

		/**
		 * In load-more mode the page is appended; otherwise the list is cleared first, so a null
		 * page in replace mode leaves it empty.
		 */
		private void setAwardedRecords(List<GiftsExchange> gifts,boolean isLoadMore) {
			if(!isLoadMore){
				mList.clear();
			}
			if(gifts != null){
				mList.addAll(gifts);
			}
		}
		/**
		 * 刷新适配器
		 */
		public void notifyDataSetChanged(List<GiftsExchange> gifts,boolean isLoadMore) {
			setAwardedRecords(gifts, isLoadMore);
			super.notifyDataSetChanged();

		}
		class ViewHodler{
			TextView txtNumber;
			TextView txtResult;
			TextView txtGiftName;
			TextView txtTime;
			TextView txtConfirm;
			TextView txtFailed;
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == CONFIRM_INFORMATION){
			// Returning from the address screens without the "isConfirm" extra leaves the list
			// unchanged.
			if(data != null && data.hasExtra("isConfirm")){
			showRefresh();
			loadData();
			}
		}else if(requestCode == COMPLETE_EXCHANGE){
			showRefresh();
			loadData();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Data is fetched the first time the fragment is visible with its view made, and only
		// once. Later updates come from pull-to-refresh or returning from an exchange screen.
		if(isVisibleToUser && isFirstLoadData && mListView != null){
			// showRefresh shows the header animation and loadData sends the first-page request;
			// the flag then stops later visibility changes from fetching again.
			showRefresh();
			loadData();
			isFirstLoadData = false;
		}
	}
}
