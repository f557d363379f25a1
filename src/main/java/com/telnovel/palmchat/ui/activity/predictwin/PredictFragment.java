/*
 * Shows a pullable list of open prediction actions (a match type and a question type), each with
 * clickable odds rows that open a bet screen, plus a winning-flower animation and rotating
 * announcements. init reads cached lottery-init data: flag 1 starts a refresh, and flag 0 plays
 * the animation, whose end (animationStoped) shows a progress dialog and calls turnLottery.
 * Network results all arrive in AfOnResult, which dispatches on the flag; list results pass
 * through refreshByData, which acts by opFlag (1 first load, 2 refresh, 3 load more). mDataList is
 * shared by reference with the adapter, and the positions set by an odds click are read again in
 * onActivityResult to raise that odds item's count.
 */
package com.telnovel.palmchat.ui.activity.predictwin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.chattingroom.widget.XListView;
import com.telnovel.palmchat.ui.activity.main.building.BaseFragment;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.telnovel.palmchat.ui.customview.FlowerAniView;
import com.telnovel.palmchat.util.AppUtils;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.DateUtil;
import com.telnovel.palmchat.util.NetworkUtils;
import com.telnovel.palmchat.util.PredictStartTimer;
import com.telnovel.palmchat.util.SharePreferenceUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.telnovel.palmchat.util.universalimageloader.core.ImageManager;
import com.core.AfLottery;
import com.core.AfProfileInfo;
import com.core.Consts;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The fragment is its own pull listener, HTTP result listener, progress-dialog key listener and
 * flower-animation end listener, so every callback reads and writes the fields below directly.
 */
public class PredictFragment extends BaseFragment implements
		XListView.IXListViewListener, AfHttpResultListener,
		DialogInterface.OnKeyListener, FlowerAniView.AnimationChangeListener {

	/**
	 * Page size for the first load and for load-more; a refresh of a non-empty list asks for
	 * mDataList.size() items instead.
	 */
	private static final int LIMIT = 10;
	/** 中奖满屏花的效果 */
	private FlowerAniView mFlowerAniView;
	/** 没有正在进行的竞猜时显示的笔记本图片 */
	private View ll_system_undergoing;
	/** 游戏那结束界面 */
	private View fl_main;
	/** 正在进行的竞猜列表 */
	private XListView mListView;
	/** 频道List的列表适配器 */
	private PredictAdapter mPredictAdapter;
	/** 频道List的数据结构 */
	ArrayList<AfLottery.PredictActions> mDataList;

	/**
	 * Single progress dialog, built lazily on first use and reused afterwards.
	 */
	private Dialog dialog;
	/**
	 * Win amount copied from the lottery-init data; it is added to the shown points and put into
	 * the congratulation text when the lottery result succeeds.
	 */
	private long winPoiont;
	/** 1 初次加载, 2 下拉刷新, 3 加载更多 */
	private int opFlag = 1;
	/**
	 * isRefresh and isLoadMore keep a second pull of the same kind from sending another request;
	 * settingStop clears them when a list result or a timeout arrives.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	// 记录用户最后的状态 下拉刷新文字的改变
	private SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"yy-MM-dd HH:mm:ss");
	/**
	 * Used only for the two-minute refresh timeout, so clearing all its callbacks cancels only
	 * that timeout.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Static, so it is shared by every instance: announcements are requested only once while the
	 * class stays loaded, not once per fragment.
	 */
	private static boolean isFirstEnter = true;
	private long maxPoints;// 最大可投注的金额
	/**
	 * Request code for the bet screen, matched again in onActivityResult.
	 */
	private final int TO_BET = 1;
	/**
	 * Set by an odds-row click and read by showBetDialog and onActivityResult; both default to 0
	 * until a click happens.
	 */
	private int selectedActionPos;
	private int selectedOddsPos;

	ArrayList<AfLottery.Announcement> announcementList;
	PredictStartTimer predictstarttimer;
	private int start_announcement = 0;
	/**
	 * Index of the next announcement to show; showAnnouncementDialog advances it by one after each
	 * entry it shows.
	 */
	private int annountment_timer_count = 0;
	ImageView img_close;
	View ll_announcement;
	TextView tv_announcement;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// findViews and init must run after setContentView, because they look up views in the
		// layout it inflates.
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.fragement_predict);
		findViews();
		init();
		Log.i("PredictFragment", "onCreateView");

		return mMainView;
	}

	private void findViews() {
		ll_system_undergoing = findViewById(R.id.ll_system_undergoing);
		fl_main = findViewById(R.id.fl_main);
		mListView = (XListView) findViewById(R.id.listview);
		// Both pull directions are on; their gestures call onRefresh and onLoadMore on this
		// fragment.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mFlowerAniView = (FlowerAniView) findViewById(R.id.view_predict_lottery);

		ll_announcement = findViewById(R.id.ll_announcement);
		tv_announcement = (TextView) ll_announcement
				.findViewById(R.id.tv_announcement);
		img_close = (ImageView) ll_announcement.findViewById(R.id.img_close);
		// The close icon is routed to this fragment's onClick, which stops the announcement timer
		// before hiding the banner.
		img_close.setOnClickListener(this);
	}

	/** 初始化 */
	private void init() {
		// The adapter gets the same list object, so adding to mDataList followed by
		// notifyDataSetChanged updates the rows.
		mDataList = new ArrayList<AfLottery.PredictActions>();
		mPredictAdapter = new PredictAdapter(context, mDataList);
		mListView.setAdapter(mPredictAdapter);
		// When no cached lottery-init data exists, nothing is loaded here and maxPoints stays 0.
		AfLottery.LotteryInit lotteryInit = CacheManager.getInstance().getLotteryInit();
		if (lotteryInit != null) {
			maxPoints = lotteryInit.maxPoints;
			if (getActivity() != null) {
				// Flag 1 loads the list straight away, flag 0 first plays the win animation, and
				// any other flag does neither.
				if (lotteryInit.flag == 1) {
					opFlag = 1;
					showRefresh();
				} else if (lotteryInit.flag == 0) {
					winPoiont = lotteryInit.win;
					int[] _arrLotter = null;
					// Each prize's points become one int for the animation; for example, prizes
					// with points 10, 50 and 100 give the array {10, 50, 100}, and each long is
					// narrowed by the cast.
					if (mFlowerAniView != null && lotteryInit.lottery_list != null) {
						_arrLotter = new int[lotteryInit.lottery_list.size()];
						for (int i = 0; i < lotteryInit.lottery_list.size(); i++) {
							_arrLotter[i] = (int) lotteryInit.lottery_list
									.get(i).points;
						}
						mFlowerAniView.startPlayPredict(this, _arrLotter,
								(int) winPoiont);
					}
				}
			}

		}
	}

	/**
	 * Paged fetch: start is the offset and limit the count; the result comes back through
	 * AfOnResult, and opFlag, set by the caller, decides how it is merged.
	 */
	private void getPredictActionList(boolean isShowPro, int type, int start,
			int limit) {
		if (isShowPro)
			showProgDialog(R.string.please_wait);

		mAfCorePalmchat.AfHttpGetPredictActionList(
				185, type, getAfId(), start,
				limit, this);
	}

	/**
	 * Always starts from offset 0 with limit set to the current list size, so a list of 23 items
	 * is asked for again as 23 items.
	 */
	private void reFreshPredictActionList(boolean isshowPro, int type, int limit) {
		if (isshowPro)
			showProgDialog(R.string.please_wait);

		mAfCorePalmchat.AfHttpGetPredictActionList(
				185, type, getAfId(), 0, limit,
				this);
	}

	/**
	 * The lottery request goes out with the cached profile's id; its outcome is handled in
	 * AfOnResult, where the progress dialog shown by animationStoped is dismissed.
	 */
	private void turnLottery() {
		AfProfileInfo afProfileInfo = CacheManager.getInstance().getMyProfile();
		mAfCorePalmchat.AfHttpTurnLottery(afProfileInfo.afId, this);
	}

	private void getPoints() {
		AfProfileInfo afProfileInfo = CacheManager.getInstance().getMyProfile();
		String afid = afProfileInfo.afId;
		mAfCorePalmchat.AfHttpPredictGetPoints(afid, this);
	}

	/**
	 * Requests up to 20 announcements from offset 0, but only on the first call, because the
	 * static flag is cleared before the request.
	 */
	private void getAnnouncement() {
		if (isFirstEnter) {
			isFirstEnter = false;
			AfProfileInfo afProfileInfo = CacheManager.getInstance()
					.getMyProfile();
			String afid = afProfileInfo.afId;
			mAfCorePalmchat.AfHttpGetAnnouncement(afid, 0, 20, this);
		}
	}

	/**
	 * Shows the announcement at the current index and starts a timer whose stop callback calls
	 * this method again, so entries chain one after another; with 3 entries indices 0, 1 and 2
	 * show and then the chain ends. A null entry ends the chain without advancing.
	 */
	private void showAnnouncementDialog() {
		if (annountment_timer_count >= 0
				&& annountment_timer_count < announcementList.size()) {
			AfLottery.Announcement action = announcementList
					.get(annountment_timer_count);
			if (action != null) {
				tv_announcement.setText(action.content);
				predictstarttimer = PredictStartTimer.startTimer(
						ll_announcement, new PredictStartTimer.StopPrecitStartTimer() {
							@Override
							public void onStopPrecictTimer() {
								showAnnouncementDialog();
							}
						});
				// The timer runs on the shared static handler; keeping it in predictstarttimer
				// lets onClick and onDestroy stop or remove it.
				PredictStartTimer.timerHandler.post(predictstarttimer);
				annountment_timer_count++;
			}
		}

	}

	/**
	 * Opens the bet screen for the clicked odds item, but only when both stored positions are
	 * inside the current lists.
	 */
	private void showBetDialog() {
		if (selectedActionPos >= 0 && selectedActionPos < mDataList.size()) {
			AfLottery.PredictActions mPredictActions = mDataList.get(selectedActionPos);
			String actionId = mPredictActions.actionId + "";
			ArrayList<AfLottery.PredictOddsItem> mOddList = mPredictActions.oddlist;
			if (selectedOddsPos >= 0 && selectedOddsPos < mOddList.size()) {
				AfLottery.PredictOddsItem mPredictOddsItem = mOddList
						.get(selectedOddsPos);
				String itemId = mPredictOddsItem.oddId + "";
				String title = "";
				int type = mPredictActions.type;
				// Type 1 titles read as "team1 VS team2", type 2 uses the action title, and any
				// other type sends an empty title.
				if (1 == type) {

					title = mPredictActions.teamName1 + " VS "
							+ mPredictActions.teamName2;

				} else if (2 == type) {
					title = mPredictActions.title;
				}

				Intent mIntent = new Intent(getActivity(),
						PredictDialogActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("actionId", actionId);
				mBundle.putString("itemId", itemId);
				mBundle.putString("title", title);
				mBundle.putString("oddItem", mPredictOddsItem.oddItem);
				// The bet screen receives the player's current points and maxPoints along with the
				// ids and odds.
				mBundle.putLong("MyPoints", PalmchatApp.getApplication()
						.getMyPoints());
				mBundle.putString("odds", mPredictOddsItem.odds);
				mBundle.putLong("maxPoints", maxPoints);
				mIntent.putExtras(mBundle);
				// Its result returns to onActivityResult under TO_BET.
				startActivityForResult(mIntent, TO_BET);

			}
		}

	}

	/**
	 * get current User ID
	 * 
	 * @return
	 */
	private String getAfId() {
		AfProfileInfo afProfileInfo = CacheManager.getInstance().getMyProfile();
		return afProfileInfo.afId;
	}

	/**
	 * Stores the version per user only when it is higher: a stored 5 with a new 7 becomes 7, while
	 * a new 3 leaves 5.
	 */
	private void setPredictVersion(int version) {
		int versionTemp = SharePreferenceUtils
				.getInstance(PalmchatApp.getApplication().getContext())
				.getPalmguessVersion(getAfId());
		if (version > versionTemp) {
			SharePreferenceUtils
					.getInstance(PalmchatApp.getApplication().getContext())
					.setPalmguessVersion(getAfId(), version);
		}
	}

	private void refreshByData(ArrayList<AfLottery.PredictActions> action_list,
			ArrayList<AfLottery.PredictOdds> odds_list) {

		// opFlag chooses how the result merges: 1 replaces the list, 2 replaces it or updates odds
		// only, and 3 appends.
		switch (opFlag) {
		case 1:
			
			// A first load builds a new list object, so the adapter is rebuilt and set again when
			// data is present.
			mDataList = new ArrayList<AfLottery.PredictActions>();
			if (action_list != null) {
				mDataList.addAll(action_list);
				mPredictAdapter = new PredictAdapter(context, mDataList);
				mListView.setAdapter(mPredictAdapter);
			}

			// An empty first load shows a no-data toast, passing the fragment's visibility hint to
			// the toast manager.
			if (mDataList == null || mDataList.size() == 0) {
				ToastManager.getInstance().show(getActivity(),
						getUserVisibleHint(), R.string.no_data, "guess first");
			}
			break;
		case 2:
			// A refresh with actions replaces the list contents in place; without actions, the
			// odds-only branch below is used instead.
			if (action_list != null && action_list.size() > 0) {
				if (mDataList != null) {
					mDataList.clear();
					mDataList.addAll(action_list);
					mPredictAdapter = new PredictAdapter(context, mDataList);
					mListView.setAdapter(mPredictAdapter);
				}
			} else {
				if (odds_list != null && odds_list.size() > 0) {
					// Odds entries are paired with list items by index, and odds are copied only
					// when both actionIds match; for example, odds entry 0 with actionId 7 updates
					// item 0 only if item 0 also has actionId 7.
					for (int i = 0; i < odds_list.size(); i++) {
						AfLottery.PredictOdds mPredictOdds = odds_list.get(i);
						AfLottery.PredictActions mPredictActions = mDataList.get(i);
						if (mPredictOdds.actionId == mPredictActions.actionId) {
							mPredictActions.oddlist = mPredictOdds.oddlist;
						}
					}
					mPredictAdapter.notifyDataSetChanged();
				} else {
					ToastManager.getInstance().show(getActivity(),
							getUserVisibleHint(), R.string.no_data,
							"guess refresh");
				}
			}
			break;
		case 3:
			// Load-more appends to the shared list, so only notifyDataSetChanged is needed.
			if (action_list != null && action_list.size() > 0) {
				mDataList.addAll(action_list);
				mPredictAdapter.notifyDataSetChanged();
			} else {
				ToastManager.getInstance().show(getActivity(),
						getUserVisibleHint(), R.string.no_data,
						"guess loadmore");
			}
			break;
		}
	}

	// 客户端显示加载框
	private void showProgDialog(int resId) {
		// The tip text is set only when the dialog is first built; later calls reuse it and ignore
		// resId.
		if (dialog == null) {
			dialog = new Dialog(context, R.style.Theme_LargeDialog);
			// onKey returns false, so keys such as back keep their default dialog handling.
			dialog.setOnKeyListener(this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_loading);
			TextView textview_tips = (TextView) dialog
					.findViewById(R.id.textview_tips);
			textview_tips.setText(resId);
		}
		dialog.show();
	}

	// 客户端关闭加载框
	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			// Cancel failures are caught and printed instead of being thrown to the caller.
			try {
				dialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Two minutes after a refresh starts, the pull animation is stopped if no result has cleared
	 * isRefresh. A new refresh removes the earlier refresh's timeout.
	 */
	public void two_minutes_Cancel_Refresh_Animation() {
		// 2 分钟 超时 取消 刷新动画
		mHandler.removeCallbacksAndMessages(null);
		// The runnable checks isRefresh when it fires, so a result that already cleared the flag
		// makes the timeout do nothing.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isRefresh) {
					settingStop();
					if (context != null) {
						ToastManager.getInstance().show(
								context,
								context.getString(R.string.network_unavailable));
					}
				}
			}
		}, 2 * 60 * 1000);
	}

	/**
	 * Ends whichever pull animation is active; list results call it on both success and failure.
	 */
	public void settingStop() {
		if (isLoadMore) {
			stopLoadMore();
		}
		if (isRefresh) {
			stopRefresh();
		}
	}

	private void stopLoadMore() {
		isLoadMore = false;
		mListView.stopLoadMore();
	}

	private void stopRefresh() {
		isRefresh = false;
		mListView.stopRefresh(true);
		// The refresh label shows the finish time in the two-digit-year pattern set on
		// mDateFormat.
		mListView.setRefreshTime(mDateFormat.format(new Date(System
				.currentTimeMillis())));
	}

	/**
	 * Starts the pull animation with a 60 dp offset converted to pixels; without a network it
	 * shows a toast and stops the refresh state instead.
	 */
	public void showRefresh() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			if (getActivity() != null) {
				int pxOffset = AppUtils.dpToPx(getActivity(), 60);
				mListView.performRefresh(pxOffset);
				isLoadMore = false;
			}
		} else {
			ToastManager.getInstance().show(context,
					context.getString(R.string.network_unavailable));
			stopRefresh();
		}
	}

	@Override
	public void onRefresh(View view) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			if (!isRefresh) {
				isLoadMore = false;
				isRefresh = true;
				opFlag = 2;
				// A non-empty list is re-fetched whole with type 1, while an empty list fetches
				// the first LIMIT items with type 0.
				if (mDataList != null && !mDataList.isEmpty()) {
					reFreshPredictActionList(false, 1, mDataList.size());
				} else {
					getPredictActionList(false, 0, 0, LIMIT);
				}
				// The timeout is armed only when a request is actually sent, and it replaces any
				// earlier timeout.
				two_minutes_Cancel_Refresh_Animation();
			}
		} else {
			ToastManager.getInstance().show(context,
					context.getString(R.string.network_unavailable));
			stopRefresh();
		}
	}

	@Override
	public void onLoadMore(View view) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			if (!isLoadMore) {
				isLoadMore = true;
				opFlag = 3;
				// The current size is the next offset: with 10 items shown, the request asks for
				// offset 10 and count 10.
				getPredictActionList(false, 0, mDataList.size(), LIMIT);
			}
		} else {
			ToastManager.getInstance().show(context,
					context.getString(R.string.network_unavailable));
			stopLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		// Closing the banner stops the running timer, so the announcement chain does not continue
		// behind a hidden view.
		switch (v.getId()) {

		case R.id.img_close:
			if (predictstarttimer != null) {
				predictstarttimer.stopTimer(ll_announcement);
			}

			ll_announcement.setVisibility(View.GONE);
			break;

		}
	}

	/**
	 * Caches one row's views so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		private ImageView img_title_pic, img_team_1, img_team_2, img_question;
		private TextView tv_title_top, tv_title_bottom, tv_team_name_1,
				tv_team_name_2, tv_team_vs_time_top, tv_question_title,
				tv_question_time_top;
		private ViewGroup rl_team, ll_question, ll_odds, ll_odds_title;
	}

	/**
	 * Renders action rows from the list it was given; the fragment builds a new adapter whenever
	 * it swaps in a different list object.
	 */
	class PredictAdapter extends BaseAdapter {

		Context mContext;
		ArrayList<AfLottery.PredictActions> mDataList;

		public PredictAdapter(Context context,
				ArrayList<AfLottery.PredictActions> mDataList) {
			this.mContext = context;
			this.mDataList = mDataList;
		}

		private View.OnClickListener myOnClickListener;

		public void setOnClickListener(View.OnClickListener listener) {
			myOnClickListener = listener;
		}

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, so ids are not stable across list changes.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final ViewHolder mViewHolder;
			// A new row is inflated only when there is no recycled view, and its holder is stored
			// in the view's tag.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.fragement_predict_lv_item, parent, false);
				mViewHolder.img_title_pic = (ImageView) convertView
						.findViewById(R.id.img_title_pic);
				mViewHolder.tv_title_bottom = (TextView) convertView
						.findViewById(R.id.tv_title_bottom);
				mViewHolder.tv_title_top = (TextView) convertView
						.findViewById(R.id.tv_title_top);
				mViewHolder.rl_team = (ViewGroup) convertView
						.findViewById(R.id.rl_team);
				mViewHolder.img_team_1 = (ImageView) convertView
						.findViewById(R.id.img_team_1);
				mViewHolder.tv_team_name_1 = (TextView) convertView
						.findViewById(R.id.tv_team_name_1);
				mViewHolder.tv_team_vs_time_top = (TextView) convertView
						.findViewById(R.id.tv_team_vs_time_top);
				mViewHolder.img_team_2 = (ImageView) convertView
						.findViewById(R.id.img_team_2);
				mViewHolder.tv_team_name_2 = (TextView) convertView
						.findViewById(R.id.tv_team_name_2);

				mViewHolder.ll_question = (ViewGroup) convertView
						.findViewById(R.id.ll_question);
				mViewHolder.img_question = (ImageView) convertView
						.findViewById(R.id.img_question);
				mViewHolder.tv_question_title = (TextView) convertView
						.findViewById(R.id.tv_question_title);
				mViewHolder.tv_question_time_top = (TextView) convertView
						.findViewById(R.id.tv_question_time_top);
				mViewHolder.ll_odds = (ViewGroup) convertView
						.findViewById(R.id.ll_odds);

				mViewHolder.ll_odds_title = (ViewGroup) convertView
						.findViewById(R.id.ll_odds_title);

				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			// The odds container is tagged with the row position, so click handlers read the
			// current position even after the row is recycled.
			mViewHolder.ll_odds.setTag(position);

			AfLottery.PredictActions mPredictActions = mDataList.get(position);
			if (mPredictActions != null) {
				int type = mPredictActions.type;
				if (type == 1) {

					mViewHolder.img_title_pic
							.setBackgroundResource(R.drawable.ic_match_predict);

					mViewHolder.tv_title_top.setText(getResources().getString(
							R.string.football_match));
					mViewHolder.tv_title_bottom.setText(mPredictActions.title);
					mViewHolder.rl_team.setVisibility(View.VISIBLE);
					mViewHolder.ll_question.setVisibility(View.GONE);

					// A missing team picture URL hides the image instead of showing the default
					// drawable; the same rule applies to team 2 and the question picture.
					if (!CommonUtils.isEmpty(mPredictActions.teamPicUrl1)) {
						mViewHolder.img_team_1.setVisibility(View.VISIBLE);
						ImageManager.getInstance().DisplayImage(
								mViewHolder.img_team_1,
								mPredictActions.teamPicUrl1,
								R.drawable.predit_team_default, false, null);
					} else {
						mViewHolder.img_team_1.setVisibility(View.GONE);
					}

					mViewHolder.tv_team_name_1.setText(mPredictActions.teamName1);
					mViewHolder.tv_team_name_2.setText(mPredictActions.teamName2);

					mViewHolder.tv_team_vs_time_top.setText(DateUtil
							.getPredictEndTime(getActivity(),
									mPredictActions.StopTime));

					if (!CommonUtils.isEmpty(mPredictActions.teamPicUrl2)) {
						mViewHolder.img_team_2.setVisibility(View.VISIBLE);
						ImageManager.getInstance().DisplayImage(
								mViewHolder.img_team_2,
								mPredictActions.teamPicUrl2,
								R.drawable.predit_team_default, false, null);
					} else {
						mViewHolder.img_team_2.setVisibility(View.GONE);
					}

				} else if (type == 2) {
					if (!CommonUtils.isEmpty(mPredictActions.picUrl)) {
						mViewHolder.img_question.setVisibility(View.VISIBLE);
						ImageManager.getInstance().DisplayImage(
								mViewHolder.img_question,
								mPredictActions.picUrl,
								R.drawable.predit_banner_default, true, null);
					} else {
						mViewHolder.img_question.setVisibility(View.GONE);
					}

					mViewHolder.img_title_pic
							.setBackgroundResource(R.drawable.ic_question_predict);
					mViewHolder.tv_title_top.setText(getResources().getString(
							R.string.guessing_game));

					mViewHolder.tv_title_bottom.setText(getResources()
							.getString(R.string.choose_right_answer));

					mViewHolder.rl_team.setVisibility(View.GONE);
					mViewHolder.ll_question.setVisibility(View.VISIBLE);
					mViewHolder.tv_question_title.setText(mPredictActions.title);

					mViewHolder.tv_question_time_top.setText(DateUtil
							.getPredictEndTime(getActivity(),
									mPredictActions.StopTime));

				}

				ArrayList<AfLottery.PredictOddsItem> mOddList = mPredictActions.oddlist;
				// A recycled row still holds the odds views of its earlier item, so they are
				// removed, and the odds title hidden, before this item's own are added.
				mViewHolder.ll_odds.removeAllViews();
				mViewHolder.ll_odds_title.setVisibility(View.GONE);
				if (mOddList != null) {

					mViewHolder.ll_odds_title.setVisibility(View.VISIBLE);
					for (int i = 0; i < mOddList.size(); i++) {
						final AfLottery.PredictOddsItem mPredictOddsItem = mOddList
								.get(i);

						// Odds rows are inflated again on every getView, one per odds item.
						View oddsView = LayoutInflater.from(mContext).inflate(
								R.layout.predict_odds_item, parent, false);
						TextView tv_odds_name = (TextView) oddsView
								.findViewById(R.id.tv_odds_name);
						TextView tv_odds = (TextView) oddsView
								.findViewById(R.id.tv_odds);
						TextView tv_odds_number = (TextView) oddsView
								.findViewById(R.id.tv_odds_number);

						tv_odds_name.setText(mPredictOddsItem.oddItem);
						tv_odds.setText(mPredictOddsItem.odds);
						tv_odds_number.setText(mPredictOddsItem.number + "");

						// The click reads both positions from tags at click time rather than
						// capturing them, which keeps recycled rows correct.
						oddsView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String actionTagStr = mViewHolder.ll_odds.getTag().toString().trim();
								selectedActionPos = Integer.parseInt(actionTagStr);

								String tagStr = v.getTag().toString().trim();// i
								selectedOddsPos = Integer.parseInt(tagStr);
								showBetDialog();
							}
						});
						// The tag holds the odds index that the click handler parses back into
						// selectedOddsPos.
						oddsView.setTag(i);
						// Every odds row except the last gets a 16-pixel bottom margin; with 3
						// odds, rows 0 and 1 get the margin.
						if (i == mOddList.size() - 1) {
							mViewHolder.ll_odds.addView(oddsView);
						} else {
							LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							linearParams.setMargins(0, 0, 0, 16);
							mViewHolder.ll_odds.addView(oddsView, linearParams);
						}
					}

				}
			}

			return convertView;

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The page-start and page-end analytics calls are paired across onResume and onPause.
		MobclickAgent.onPageStart("PredictFragment"); // 统计页面
		// The host activity is cast to PredictWinTab to refresh its points display; the fragment
		// expects to live only inside that activity.
		if (getActivity() != null) {
			((PredictWinTab) getActivity()).setMyPoints(PalmchatApp.getApplication()
					.getMyPoints());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PredictFragment");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stops the animation, the announcement timer, the refresh timeout and the progress
		// dialog, so no callback touches views after destruction.
		if (mFlowerAniView != null) {
			mFlowerAniView.stopPlayPredict();
		}
		if (predictstarttimer != null) {
			PredictStartTimer.timerHandler.removeCallbacks(predictstarttimer);
		}
		mHandler.removeCallbacksAndMessages(null);
		dismissDialog();

	}

	/**
	 * An information-only dialog whose button and dismiss handlers do nothing.
	 */
	private void showOKDialog(String str) {
		AppDialog dialog = new AppDialog(context);
		dialog.createOKDialog(context, str,
				new AppDialog.OnConfirmButtonDialogListener() {

					@Override
					public void onRightButtonClick() {

					}

					@Override
					public void onLeftButtonClick() {

					}
				});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});

		dialog.show();
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code,
			Object result, Object user_data) {
		// Code 0 is treated as success; the flag then selects which kind of result it is.
		if (code == 0) {
			switch (flag) {
			case 185:
				// The pull animation stops before merging, so the flags are clear even when the
				// result is null.
				settingStop();
				if (result != null) {
					AfLottery mAfLottery = (AfLottery) result;
					refreshByData(mAfLottery.action_list, mAfLottery.odds_list);
					// The newest action id is recorded through setPredictVersion, and the first
					// list result also triggers the one-time announcement request.
					setPredictVersion(mAfLottery.newActionId);
					getAnnouncement();
				}
				break;
			case 184:// 转盘
				dismissDialog();
				// The win is added to the current points for display: 200 points plus a 50-point
				// win shows 250.
				long currentPoint = PalmchatApp.getApplication().getMyPoints();
				currentPoint += winPoiont;
				// Setting the cached flag to 1 makes a later init refresh the list instead of
				// replaying the animation.
				CacheManager.getInstance().getLotteryInit().flag = 1;
				if (getActivity() != null) {
					((PredictWinTab) getActivity()).setMyPoints(currentPoint);
					opFlag = 1;
					String str = PalmchatApp.getApplication().getString(
							R.string.predict_pcongratulation);
					// The XXX placeholder in the resource text is replaced with the win amount.
					str = str.replace("XXX", winPoiont + "");
					showOKDialog(str);// Congratuations You Won
										// XXX
										// Points.
					showRefresh();
				}
				break;
			case 192:
				if (result != null) {
					AfLottery mAfLottery = (AfLottery) result;
					announcementList = mAfLottery.announcementList;
					if (announcementList != null && announcementList.size() > 0) {
						// Each announcement result restarts the chain from index 0.
						annountment_timer_count = 0;
						showAnnouncementDialog();
					}
				}
				break;
			// After a bet result, the points shown by the tab are set to the points in betInfo.
			case 189:
				if (result != null) {
					AfLottery mAfLottery = (AfLottery) result;
					AfLottery.BetInfo betInfo = mAfLottery.betInfo;
					if (betInfo != null) {
						if (getActivity() != null) {
							((PredictWinTab) getActivity())
									.setMyPoints(betInfo.points);
						}
					}
				}
				break;
			}

		} else {
			// On failure, flag 185 stops the pull animation and flag 184 dismisses the dialog and
			// reloads the list; both show an error toast, and other flags are ignored.
			switch (flag) {
			case 185:
				settingStop();
				Consts.getInstance().showToast(context, code, flag, http_code);
				break;
			case 184:// 转盘
				dismissDialog();
				showRefresh();
				Consts.getInstance().showToast(context, code, flag, http_code);
				break;

			}
		}

	}

	/**
	 * When the flower animation ends, a progress dialog is shown and the lottery request is sent.
	 */
	@Override
	public void animationStoped() {
		showProgDialog(R.string.please_wait);
		turnLottery();

	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a non-null result intent counts as a placed bet; the tab is marked and the chosen
		// odds item's count goes up by one, for example from 12 to 13, if the stored positions are
		// still inside the lists.
		if (requestCode == TO_BET) {
			if (data != null) {

				if (getActivity() != null) {
					((PredictWinTab) getActivity()).surebet_success = true;
				}

				if (selectedActionPos >= 0
						&& selectedActionPos < mDataList.size()) {
					AfLottery.PredictActions mPredictActions = mDataList
							.get(selectedActionPos);
					ArrayList<AfLottery.PredictOddsItem> mOddList = mPredictActions.oddlist;
					if (selectedOddsPos >= 0 && selectedOddsPos < mOddList.size()) {
						AfLottery.PredictOddsItem mPredictOddsItem = mOddList
								.get(selectedOddsPos);
						mPredictOddsItem.number++;
						mPredictAdapter.notifyDataSetChanged();
					}
				}
			}

		}

	}
}
