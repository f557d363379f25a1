/*
 * Shows the user's own prediction bet history as a paged pull-to-refresh list. A refresh, or the
 * page first becoming visible, resets the page index to zero and asks the core for history. A load
 * more moves the index on by one page of LIMIT rows. Replies arrive in AfOnResult, which hands the
 * rows to the inner adapter to replace or append according to the shared isLoadMore flag, then
 * closes the list's header or footer. The two in-progress flags block duplicate requests until
 * settingStop clears them, a two-minute handler timeout ends a refresh that gets no reply, and
 * recorded request handles let onDestroyView cancel outstanding calls.
 */
package com.telnovel.palmchat.ui.activity.predictwin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.chattingroom.widget.XListView;
import com.telnovel.palmchat.ui.activity.main.building.BaseFragment;
import com.telnovel.palmchat.util.AppUtils;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.NetworkUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.telnovel.palmchat.util.image.ListViewAddOn;
import com.core.AfLottery;
import com.core.AfPalmchat;
import com.core.AfLottery.BetHistory;
import com.core.AfProfileInfo;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyPredictFragment extends BaseFragment  implements XListView.IXListViewListener, AfHttpResultListener {

	private TextView mTitleTxt;
	public  XListView mListView;
	private MyPredictAdapter adapter;
	/**
	 * Scroll state is written here by the listener set in init, and the same object is handed to
	 * the adapter.
	 */
	private ListViewAddOn listViewAddOn = new ListViewAddOn();
	/**
	 * Set while a request is pending and cleared only by stopRefresh/stopLoadMore; the timeout
	 * runnable reads it to tell whether a reply came.
	 */
	private boolean isRefreshing_mListview = false;
	private boolean isLoadingMore_mListview = false;
	/**
	 * Formats the "last refreshed" label set on the list header in stopRefresh.
	 */
	private SimpleDateFormat mDateFormat= new SimpleDateFormat("yy-MM-dd HH:mm:ss"); 
	private static final int LIMIT = 20;
	/**
	 * Zero-based page number; the request offset is START_INDEX * LIMIT.
	 */
	private int START_INDEX;
	private boolean isFirstLoadData = true;
	/**
	 * Tells setAdapter whether the next reply appends (load more) or replaces (refresh); whichever
	 * request set it last decides.
	 */
	private boolean isLoadMore;
	/**
	 * Every handle returned by getData, kept so they can be cancelled when the view is destroyed.
	 */
	private ArrayList<Integer> mHandleList = new ArrayList<Integer>();
	AfProfileInfo afProfileInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		findViews();
		init();
		// A pager may show this page before its view is made: its first load waits for the view.
		setUserVisibleHint(getUserVisibleHint());
		return mMainView;
	}

	@Override
	public void onClick(View v) {
	}
	
	public void findViews() {
		setContentView(R.layout.fragment_my_predict);
		mListView = (XListView) findViewById(R.id.listview);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
	}
	
	public void init() {
		// Read once here; getData uses its afId, so init must run before any request is sent.
		afProfileInfo = CacheManager.getInstance().getMyProfile();
		// Scroll state is true while the list moves and false once it is idle.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState == android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					listViewAddOn.setSlipState(false);
				} else {
					listViewAddOn.setSlipState(true);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		// Starting with an empty adapter means setAdapter normally takes its notify branch instead
		// of building a new adapter.
		adapter = new MyPredictAdapter(getActivity(), new ArrayList<BetHistory>(), listViewAddOn);
		mListView.setAdapter(adapter);
	}
	
	@Override
	public void onRefresh(View view) {
		if(NetworkUtils.isNetworkAvailable(context)){
			onPause();
			// A pull during a pending refresh is ignored, so only one refresh request is in
			// flight.
			if(!isRefreshing_mListview) {
				isLoadMore = false;
				isRefreshing_mListview = true;
				START_INDEX = 0;
				loadData();
				// Only the refresh path arms the two-minute timeout; load more has none.
				two_minutes_Cancel_Refresh_Animation();
			}
		}else{
			ToastManager.getInstance().show(context, getUserVisibleHint(), context.getString(R.string.network_unavailable));
			stopRefresh();
		}

	}

	@Override
	public void onLoadMore(View view) {
		if(NetworkUtils.isNetworkAvailable(context)){
			if(!isLoadingMore_mListview) {
				isLoadMore = true;
				isLoadingMore_mListview = true;
				// For example, after the first page, START_INDEX goes from 0 to 1 and the request
				// asks for rows from offset 20.
				START_INDEX ++;
				getData();
			}
		}else{
			ToastManager.getInstance().show(context, getUserVisibleHint(), R.string.network_unavailable);
			stopLoadMore();
		}
	}
	/**
	 * Opens the list header by 60 dp through performRefresh and sets the refresh flags, but does
	 * not call getData itself. Without a network, it shows a toast and closes the header.
	 */
	public void showRefresh() {
		if(NetworkUtils.isNetworkAvailable(context)){
			if(getActivity() != null) {
				int px = AppUtils.dpToPx(getActivity(), 60);
				mListView.performRefresh(px);
				isLoadMore = false;
				isRefreshing_mListview = true;
				START_INDEX = 0;
			}
		}else{
			ToastManager.getInstance().show(context, getUserVisibleHint(), R.string.network_unavailable);
			stopRefresh();
		}
	}
	private void stopRefresh(){
		isRefreshing_mListview = false;
		mListView.stopRefresh(true);
		// Stamps the header with the time this refresh ended, whether it succeeded or not.
		mListView.setRefreshTime(mDateFormat.format(new Date(System.currentTimeMillis())));
	}
	
	/**
	 * 停止加载和刷新
	 * */
	public void settingStop() {
		// Only the operation in progress is closed, so the refresh time label changes only when a
		// refresh actually ends.
		if(isLoadingMore_mListview){
			stopLoadMore();
		}
		if(isRefreshing_mListview) {
			stopRefresh();
		}
	}
	
	private void stopLoadMore(){
		isLoadingMore_mListview = false;
		mListView.stopLoadMore();
	}

	/**
	 * 2分钟 如果网络无响应 取消刷新并且提示
	 * */
	public void two_minutes_Cancel_Refresh_Animation() {
		mHandler.removeCallbacksAndMessages(null); // only the latest refresh keeps its timeout
		// Fires after 120000 ms; if a reply already arrived, settingStop has cleared the flag and
		// the runnable does nothing.
		mHandler.postDelayed(new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				if(isRefreshing_mListview) { // 正在刷新中
					settingStop();
					ToastManager.getInstance().show(context, getUserVisibleHint(), R.string.network_unavailable);
				} 
			}
		}, 1000 * 60 * 2);//2 minutes
	}
	
	
	/**
	 * Message 892 reloads the first page. The timeout runnable is posted on this same handler, so
	 * removeCallbacksAndMessages(null) drops both the timeout and any pending 892.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 892: // 消息刷新
				loadData();
				break;
			}
		}
	};
	
	/**
	 * Forces replace mode at page 0 before requesting, whatever state a load more left behind.
	 */
	private void loadData() {
		isLoadMore = false;
		START_INDEX = 0;
		getData();
	}
	
	/**
	 * 获取数据
	 * */
	private void getData() {
		// Asks for LIMIT rows starting at START_INDEX * LIMIT for the user's own afId; the reply
		// comes back to AfOnResult through this listener.
		int reqHandle = mAfCorePalmchat.AfHttpPredictBetHistory(afProfileInfo.afId, START_INDEX * LIMIT, LIMIT, this);
		mHandleList.add(reqHandle);
	}
	
	@SuppressWarnings("unchecked")
	public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
		// Code 0 counts as success; every other code goes to the failure branch.
		switch (code) {
		case 0:
			switch (flag) {
			case 190: // 竞猜历史
				
				if(result != null){
					AfLottery afLottery = (AfLottery) result;
					if(afLottery != null ){
						ArrayList<BetHistory> betHistories = afLottery.betHistory;
						// An empty page only shows a toast and leaves the adapter untouched, so on
						// a refresh the previous rows stay on screen.
						if(betHistories != null && betHistories.size() > 0) {
							setAdapter(betHistories);
						} else {
							ToastManager.getInstance().show(getActivity(), getUserVisibleHint(), R.string.no_data);
						}
					}
					// The header or footer is closed only when the reply carried a result object.
					settingStop();
				}
				break;
			}
			break;
		default:
			// A failed page is asked again by the next pull.
			if(isLoadingMore_mListview) {
				START_INDEX --;
			}
			settingStop();
			// Network loss gets its own message; any other failure code shows the generic failure
			// text.
			if(code == AfPalmchat.NETWORK_UNAVAILABLE){
				ToastManager.getInstance().show(context, getUserVisibleHint(), R.string.network_unavailable);
			} else {
				ToastManager.getInstance().show(context, getUserVisibleHint(), R.string.failure);
			}
			break;
		}
	}
	
	private void setAdapter(List<BetHistory> betHistories) {
		if(adapter == null ) {
			adapter = new MyPredictAdapter(getActivity(), betHistories, listViewAddOn);
			mListView.setAdapter(adapter);
		} else {
			// isLoadMore picks the mode: a refresh reply replaces the rows and a load-more reply
			// appends them.
			adapter.notifyDataSetChanged(betHistories, isLoadMore);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser && mListView != null) {
			if(getActivity() != null) {
				boolean has_predict_active = ((PredictWinTab)getActivity()).surebet_success;
				if(isFirstLoadData || has_predict_active) {
					((PredictWinTab)getActivity()).surebet_success = false;
					showRefresh();
					isFirstLoadData = false;
				}
			} else {
				if(isFirstLoadData) {
					showRefresh();
					isFirstLoadData = false;
				}
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the timeout and any pending reload so they cannot touch a destroyed view, then
		// cancels each recorded non-zero handle.
		mHandler.removeCallbacksAndMessages(null);
		for(Integer requestHandle : mHandleList){
			if(mAfCorePalmchat != null && requestHandle != 0)
			mAfCorePalmchat.AfHttpCancel(requestHandle);
		}
	}
	
	/**
	 * Keeps its own row list; incoming lists are copied into mList instead of being kept by
	 * reference.
	 */
	class MyPredictAdapter extends BaseAdapter {
		private ArrayList<BetHistory> mList = new ArrayList<BetHistory>();
		private Context mContext;
		private ListViewAddOn listViewAddOn;
		class ViewHodler {
			TextView title;
			TextView txtResult;			// 竞猜的入口点数等信息
			TextView txtResult_Momey;	// 竞猜的输赢点数
			TextView txtResult_des;		// 底部状态
			TextView txt_center_result_money; //中间显示的问题【显示流局，赢，输 的点数】
			RelativeLayout rl_center_result;
			RelativeLayout rl_result;
		}
		
		public MyPredictAdapter(Context mContext, List<BetHistory> myprediceList, ListViewAddOn listViewAddOn) {
			this.mContext = mContext;
			// The initial rows go in with replace mode, so mList starts as a copy of the given
			// list.
			setMyPredictList(myprediceList, false);
			this.listViewAddOn = listViewAddOn;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public BetHistory getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHodler();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.my_predict_item, parent, false);
				viewHolder.title = (TextView) convertView.findViewById(R.id.txt_title);
				viewHolder.txtResult = (TextView) convertView.findViewById(R.id.txt_result);
				viewHolder.txtResult_Momey = (TextView) convertView.findViewById(R.id.txt_result_money);
				viewHolder.txtResult_des = (TextView) convertView.findViewById(R.id.txt_result_des);
				viewHolder.rl_center_result = (RelativeLayout) convertView.findViewById(R.id.r1_center_result);
				viewHolder.rl_result = (RelativeLayout) convertView.findViewById(R.id.r1_result);
				viewHolder.txt_center_result_money = (TextView) convertView.findViewById(R.id.txt_center_result_money);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHodler) convertView.getTag();
			}
			BetHistory myPredict = mList.get(position);
			viewHolder.title.setText(TextUtils.isEmpty(myPredict.actiontitle)?"":myPredict.actiontitle);//标题
			// Rows are reused, so the center block is hidden first; statuses 1 and 2 keep it
			// hidden. For a status outside the four cases, only the title is set, and the other
			// views keep what the reused row last showed.
			viewHolder.rl_center_result.setVisibility(View.GONE);
			switch (myPredict.status) {
			case 1:// 1.竞猜中
				viewHolder.rl_result.setVisibility(View.VISIBLE);
				viewHolder.txtResult.setText(myPredict.item + "," + CommonUtils.getMicrometerData(myPredict.inputPoints)
						+ "(1:" + myPredict.odds + ")");
				// The expected return is the odds times the stake, rounded to a whole number by
				// DecimalFormat("0") (half-even), then parsed back to long for getMicrometerData.
				// For example, odds 1.5 on 100 points gives 150, shown with a leading plus.
				expectMoney = new DecimalFormat("0").format(Double.valueOf(myPredict.odds)* myPredict.inputPoints);
				viewHolder.txtResult_Momey.setText("+"
						+ CommonUtils.getMicrometerData(Long.valueOf(expectMoney)));
				viewHolder.txtResult_des.setText(R.string.predict_expected_return);
				viewHolder.txtResult_des.setVisibility(View.VISIBLE);
				viewHolder.txtResult.setTextColor(mContext.getResources().getColor(R.color.text_level_3));
				viewHolder.txtResult_Momey.setTextColor(mContext.getResources().getColor(R.color.text_level_3));
				break;
			case 2:// 2.等待竞猜结果
				viewHolder.rl_result.setVisibility(View.VISIBLE);
				viewHolder.txtResult.setText(myPredict.item + " " + CommonUtils.getMicrometerData(myPredict.inputPoints)
						+ "(1:" + myPredict.odds + ")");
				expectMoney = new DecimalFormat("0").format(Double.valueOf(myPredict.odds)* myPredict.inputPoints);
				// Same figure as status 1, but with no plus sign, and the item is separated by a
				// space instead of a comma.
				viewHolder.txtResult_Momey.setText(CommonUtils.getMicrometerData(Long.valueOf(expectMoney)));
				viewHolder.txtResult_des.setText(R.string.predict_wating_for_result);
				viewHolder.txtResult_des.setVisibility(View.VISIBLE);
				viewHolder.txtResult.setTextColor(mContext.getResources().getColor(R.color.text_level_3));
				viewHolder.txtResult_Momey.setTextColor(mContext.getResources().getColor(R.color.text_level_3));
				break;
			case 3:// 3.输赢结果，直接使用上面入口类型的输入数据
				viewHolder.txtResult.setText(myPredict.item + " "+ CommonUtils.getMicrometerData(myPredict.inputPoints)
						+ "(1:" + myPredict.odds + ")");
				
				viewHolder.txtResult.setTextColor(mContext.getResources().getColor(R.color.text_level_1));
				
				viewHolder.txtResult_des.setVisibility(View.GONE);
				
				viewHolder.rl_result.setVisibility(View.GONE);
				viewHolder.rl_center_result.setVisibility(View.VISIBLE); //显示移动到中间的布局【增加 中间显示的问题 ，显示流局，赢，输 的点数】
				// Win or loss is judged by whether the gain's text starts with "-", so a gain of 0
				// counts as a win and shows "+0".
				if(String.valueOf(myPredict.gain).startsWith("-")){ // 输
					viewHolder.txt_center_result_money.setText(R.string.predict_lose);
					viewHolder.txt_center_result_money.setTextColor(mContext.getResources().getColor(R.color.c_pr_coins_failed));
				} else {
					viewHolder.txt_center_result_money.setTextColor(mContext.getResources().getColor(R.color.c_pr_coins_success));
					viewHolder.txt_center_result_money.setText("+" + CommonUtils.getMicrometerData(myPredict.gain));
				}
				
				break;
			case -3:// -3.流局
				viewHolder.rl_result.setVisibility(View.GONE);
				
				viewHolder.rl_center_result.setVisibility(View.VISIBLE);
				
				viewHolder.txtResult.setText(R.string.predict_match_cancel);
				viewHolder.txtResult.setTextColor(mContext.getResources().getColor(R.color.text_level_3));
				
				// For a cancelled match, the center shows the return label followed by the stake
				// that is given back.
				viewHolder.txt_center_result_money.setText(mContext.getResources().getString(R.string.predict_return)+" "+CommonUtils.getMicrometerData(myPredict.inputPoints));
				viewHolder.txtResult_des.setVisibility(View.GONE);
				viewHolder.txtResult.setTextColor(mContext.getResources().getColor(R.color.text_level_3));
				viewHolder.txt_center_result_money.setTextColor(mContext.getResources().getColor(R.color.text_level_3));
				
				break;

			default:
				break;
			}
			return convertView;
		}
		
		private void  setMyPredictList(List<BetHistory> myprediceList, boolean isLoadMore) {
			// A refresh clears the old rows first; a null list adds nothing, so a refresh with
			// null leaves the list empty.
			if(!isLoadMore) {
				mList.clear();
			}
			if (myprediceList != null) {
				mList.addAll(myprediceList);
			}
		}
		
		public void notifyDataSetChanged(List<BetHistory> myprediceList, boolean isLoadMore) {
			setMyPredictList(myprediceList, isLoadMore);
			// A refresh always notifies, so an emptied list redraws; a load more notifies only
			// when it added rows.
			if((isLoadMore && myprediceList.size() > 0) || !isLoadMore) {
				notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Scratch value for getView: statuses 1 and 2 each write it and read it back within the same
	 * call.
	 */
	private String expectMoney;
}
