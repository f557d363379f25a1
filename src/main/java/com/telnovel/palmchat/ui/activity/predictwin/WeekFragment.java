/*
 * Shows the weekly prediction ranking as a pull-to-refresh list, with a prize banner as list
 * header and a panel for the user's own rank and score. Requests go through mAfCorePalmchat with
 * this fragment as listener, and AfOnResult dispatches each answer by flag: 191 fills the ranking,
 * 196 the banner, 69 stores a profile. Request handles are kept in mhttpHandle so onPause can
 * cancel those still running. Paging uses START_INDEX times LIMIT as offset, and opFlag decides
 * whether a ranking page replaces or extends the _ranking list that WeekAdapter draws.
 */
package com.telnovel.palmchat.ui.activity.predictwin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.logic.ReadyConfigXML;
import com.telnovel.palmchat.ui.activity.chattingroom.widget.XListView;
import com.telnovel.palmchat.ui.activity.main.building.BaseFragment;
import com.telnovel.palmchat.ui.activity.profile.MyProfileActivity;
import com.telnovel.palmchat.ui.activity.profile.ProfileActivity;
import com.telnovel.palmchat.util.AppUtils;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.NetworkUtils;
import com.telnovel.palmchat.util.StringUtil;
import com.telnovel.palmchat.util.ToastManager;
import com.telnovel.palmchat.util.image.ListViewAddOn;
import com.telnovel.palmchat.util.universalimageloader.core.ImageManager;
import com.core.AfFriendInfo;
import com.core.AfLottery;
import com.core.AfPrizeInfo;
import com.core.AfProfileInfo;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Takes both the list's refresh and load-more callbacks and the HTTP result callback, so list
 * gestures and server answers meet in the same fields: isRefresh, isLoadMore, opFlag and
 * START_INDEX.
 */
public class WeekFragment extends BaseFragment implements XListView.IXListViewListener,
		AfHttpResultListener {
	private TextView txtCurrentranking;
	private TextView txtPleasewait;
	private Context context;
	private ImageView img_giftads_1;
	private XListView mListView;

	private WeekAdapter mWeekAdapter;
	/**
	 * Page size: each ranking request asks for 20 rows starting at START_INDEX * 20.
	 */
	private int LIMIT = 20;
	private boolean isRefresh = false;
	/**
	 * Formats the refresh time that stopRefresh sets on the list.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd-MM-yy HH:mm:ss");
	/**
	 * Passed as the period argument of every gift-list request.
	 */
	private int giftWeek = 1;
	public static int flag = 0;
	private ListViewAddOn listViewAddOn = new ListViewAddOn();
	private TextView txt_currentanking_3;
	private TextView txt_currentanking_5;
	private TextView txtThisMonthScore;
	/**
	 * Sent as the ranking type with each ranking request.
	 */
	private String Type = "week";
	private RelativeLayout on_ranking_current;
	/** 排行榜数据 装载的list */
	private ArrayList<AfLottery.Ranking> _ranking;

	public AfProfileInfo afProfileInfo;
	public AfProfileInfo afinfo;
	/**
	 * Banner picture path from the last gift answer; while it is empty, becoming visible requests
	 * the gift list again.
	 */
	private String _gift;
	/**
	 * 1 = first visible load, 2 = pull refresh, 3 = load more; setAdapter replaces the rows for 1
	 * and 2 and appends for 3.
	 */
	private int opFlag = 1;
	/**
	 * lazyLoad starts a refresh only once both flags are false: isCreate when findviews has run,
	 * isFirstLoadData when the fragment has become visible.
	 */
	private boolean isFirstLoadData = true;
	private boolean isCreate = true;
	/**
	 * Zero means the user has no place on the board, which shows txtCurrentranking instead of the
	 * rank panel.
	 */
	private long mCurrentRanking;
	/** This is score */
	private long mWinPoints;
	/** 进行中的http请求句柄 */
	private SparseArray<Integer> mhttpHandle;

	/**
	 * Profile-entry codes; only HOME_TO_PROFILE is sent from here, under KEY_FROM_XX_PROFILE.
	 */
	public final static int DEF_TO_PROFILE = 1;
	public final static int HOME_TO_PROFILE = 2;
	public final static int BC_TO_PROFILE = 3;
	public final static int CHAT_TO_PROFILE = 4;
	public final static int FRIENDS_TO_PROFILE = 5;
	public final static int GPCHAT_TO_PROFILE = 6;

	/**
	 * Zero-based page number; the request offset is START_INDEX * LIMIT, so page 2 starts at row
	 * 40.
	 */
	private int START_INDEX;

	private String afid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		setContentView(R.layout.fragment_rankings);

		findviews();
		// Covers the case where the fragment became visible before its views existed; otherwise
		// isFirstLoadData is still true and nothing loads here.
		lazyLoad();
		return mMainView;

	}

	private void findviews() {
		// Kept for comparison with each row's afid in getView and portraitBtn.
		afProfileInfo = CacheManager.getInstance().getMyProfile();
		mAfCorePalmchat = PalmchatApp.getApplication().mAfCorePalmchat;

		txtCurrentranking = (TextView) findViewById(R.id.txt_currentranking);
		txt_currentanking_3 = (TextView) findViewById(R.id.txt_currentanking_3);
		txt_currentanking_5 = (TextView) findViewById(R.id.txt_currentanking_5);
		txtThisMonthScore = (TextView) findViewById(R.id.txt_this_week_score);
		on_ranking_current = (RelativeLayout) findViewById(R.id.on_ranking_current);

		mListView = (XListView) findViewById(R.id.ranking_listview);
		txtPleasewait = (TextView) findViewById(R.id.txt_pleasewait);
		// Views are ready, so lazyLoad may now start a refresh.
		isCreate = false;

		mListView.setDividerHeight(0);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		View handView = View.inflate(context, R.layout.ranking_giftimageview,
				null);

		img_giftads_1 = (ImageView) handView.findViewById(R.id.img_giftads_1);

		// The banner is the list's header view, so it scrolls with the rows.
		mListView.addHeaderView(handView);

		_ranking = new ArrayList<AfLottery.Ranking>();
		// The adapter holds this same list object, so setAdapter only changes _ranking and
		// notifies.
		mWeekAdapter = new WeekAdapter(context, _ranking);
		mListView.setAdapter(mWeekAdapter);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WeekFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WeekFragment");
		// Cancels every request whose handle is not yet marked finished.
		onBack();
		// The cancelled requests answer no more: their page is asked again by the next pull.
		if (isLoadMore) {
			START_INDEX--;
		}
		// Closes whichever spinner is still showing.
		settingStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// *****************下拉列表刷新事件*****************//
	@Override
	public void onRefresh(View view) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			// Ignored while isRefresh is set, which a running refresh and a running load-more both
			// set.
			if (!isRefresh) {
				START_INDEX = 0;
				isRefresh = true;
				isLoadMore = false;
				// The answer will replace the rows.
				opFlag = 2;
				loadData();
				// Arms the timeout that stops the spinner if no answer comes.
				two_minutes_Cancel_Refresh_Animation();
			}
		} else {
			ToastManager.getInstance().show(context, getUserVisibleHint(),
					context.getString(R.string.network_unavailable));
			stopRefresh();
		}

	}

	/** 上拉加载的标识 */
	private boolean isLoadMore;

	// *****************上拉列表加载事件*****************//
	@Override
	public void onLoadMore(View view) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			// A second load-more is ignored until stopLoadMore clears the flag.
			if (!isLoadMore) {
				isLoadMore = true;
				// Also set here so a pull-down cannot start a refresh while a page is loading.
				isRefresh = true;
				opFlag = 3;
				// Next page: from index 0 this asks for rows 20 to 39.
				START_INDEX++;
				// Calls getRanking directly, since loadData would reset START_INDEX to 0.
				getRanking();
			}
		} else {
			ToastManager.getInstance().show(context, getUserVisibleHint(),
					context.getString(R.string.network_unavailable));
			stopRefresh();
		}
	}

	/**
	 * 让列表自行刷新
	 */
	public void showRefresh() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			if (getActivity() != null) {
				int px = AppUtils.dpToPx(getActivity(), 60);
				// Passes 60 dp, converted to pixels, to the list's performRefresh; the flags are
				// then set for a first page.
				mListView.performRefresh(px);
				isLoadMore = false;
				isRefresh = true;
				START_INDEX = 0;
			}
		} else {
			ToastManager.getInstance().show(context, getUserVisibleHint(),
					context.getString(R.string.network_unavailable));
			stopRefresh();
		}
	}

	/** 获取排行榜数据 */
	private void loadData() {
		// Always restarts from the first page, whatever paging came before.
		isLoadMore = false;
		START_INDEX = 0;
		getRanking();
	}

	/** 停止刷新 */
	private void stopRefresh() {
		// Clearing isRefresh first means a pending two-minute timeout finds nothing to stop.
		isRefresh = false;
		mListView.stopRefresh(true);
		mListView.setRefreshTime(dateFormat.format(new Date(System
				.currentTimeMillis())));
	}

	/** 停止加载 */
	private void stopLoadMore() {
		// Clearing the flag lets the next load-more gesture run.
		isLoadMore = false;
		mListView.stopLoadMore();
	}

	/**
	 * 设置Fragment 显示回调函数,延迟加载数据
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {
			// Loads only when no rows are shown, so returning to a filled tab keeps its rows.
			if (mWeekAdapter == null || mWeekAdapter.isEmpty()) {
				// The next ranking answer replaces the rows.
				opFlag = 1;
				if (TextUtils.isEmpty(_gift)) {
					getGiftList();
				}
				isFirstLoadData = false;
				lazyLoad();
			}
		}
	}

	private void lazyLoad() {
		// Both readiness flags must be cleared, by findviews and by becoming visible, in either
		// order.
		if (!isCreate && !isFirstLoadData) {
			showRefresh();
		}
	}

	/** 如果网络不好，两分钟之后取消下拉动画 */

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}
	};

	public void two_minutes_Cancel_Refresh_Animation() {

		// Runs after 2 * 60 * 1000 = 120000 ms; if isRefresh is still set by then, the spinners
		// stop and a network toast is shown. Each refresh replaces the earlier one.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isRefresh) {
					settingStop();

					ToastManager.getInstance().show(context,
							getUserVisibleHint(),
							context.getString(R.string.network_unavailable));
				}
			}
		}, 2 * 60 * 1000);
	}

	public void settingStop() {
		// Stops only the spinners whose flags are set, so it can be called on any answer.
		if (isRefresh) {
			stopRefresh();
		}
		if (isLoadMore) {
			stopLoadMore();
		}
	}

	/** 请求获取奖品图片 */
	private void getGiftList() {
		// A fresh map is made on each gift request; each handle is stored as both key and value so
		// onBack can read it back by value.
		mhttpHandle = new SparseArray<Integer>();
		// Uses the same paging offset and page size as the ranking request.
		int giftlist = mAfCorePalmchat.AfHttpPredictGiftList(getAfid(),
				START_INDEX * LIMIT, LIMIT, giftWeek, this);
		mhttpHandle.put(giftlist, giftlist);
	}

	/** 请求获取数据 */
	private void getRanking() {
		// The answer arrives in AfOnResult with flag 191.
		int ranking = mAfCorePalmchat.AfHttpPredictRanking(getAfid(),
				START_INDEX * LIMIT, LIMIT, Type, this);
		mhttpHandle.put(ranking, ranking);
	}

	private String getAfid() {
		// Reads the cached profile on every call rather than the afProfileInfo field.
		AfProfileInfo afProfileInfo = CacheManager.getInstance()
				.getMyProfile();
		return afProfileInfo.afId;
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code,
			Object result, Object user_data) {
		// A handle that has finished is kept as a key with the value 0, which onBack skips.
		mhttpHandle.put(httpHandle, 0);

		// On a non-zero code the result is dropped; a ranking request's refresh or load-more ends
		// as the two-minute timer ends it, and its page is asked again by the next pull.
		if (code != 0) {
			// Only ranking failures stop spinners and show a toast; failed gift and profile
			// requests return without any visible change.
			if (flag == 191) {
				if (isLoadMore) {
					START_INDEX--;
				}
				settingStop();
				ToastManager.getInstance().show(context, getUserVisibleHint(),
						context.getString(R.string.network_unavailable));
			}
			return;
		}

		switch (flag) {
		case 69: // 个人资料
			if (result != null) {
				afinfo = (AfProfileInfo) result;
			}
			break;
		case 191: // 排行榜列表
			// Spinners stop on every successful ranking answer, with or without rows.
			dismissProgressDialog();
			settingStop();
			if (result != null) {

				AfLottery afLottery = (AfLottery) result;
				if (afLottery != null) {
					mCurrentRanking = afLottery.currentRanking;
					mWinPoints = afLottery.winPoints;
					ArrayList<AfLottery.Ranking> mRanking = afLottery.rankingList;
					if (mRanking != null && mRanking.size() > 0) {
						setAdapter(mRanking);

						if (mCurrentRanking != 0) {

							txtPleasewait.setVisibility(View.GONE);
							txtCurrentranking.setVisibility(View.GONE);
							on_ranking_current.setVisibility(View.VISIBLE);

							// For a rank of 1234 this shows "1,234".
							String amount = separator(mCurrentRanking);
							txt_currentanking_3.setText(amount);

							String amount1 = separator(mWinPoints);
							txt_currentanking_5.setText(amount1);
							txtThisMonthScore.setText(R.string.this_week_score);

						} else {
							txtCurrentranking.setVisibility(View.VISIBLE);
							on_ranking_current.setVisibility(View.GONE);
							txtPleasewait.setVisibility(View.GONE);
						}
					} else if (mRanking == null || mRanking.size() == 0) {
						txtPleasewait.setVisibility(View.GONE);
						ToastManager.getInstance().show(getActivity(),
								getUserVisibleHint(), R.string.no_data);
					}

				}
			}
			break;
		case 196: // 奖品列表
			if (result != null) {
				AfPrizeInfo afprizeinfo = (AfPrizeInfo) result;
				if (afprizeinfo != null) {
					// Storing the path also stops setUserVisibleHint from asking for the gift list
					// again.
					_gift = afprizeinfo.pic;
					// An empty picture path hides the banner instead of showing the default image.
					if (!CommonUtils.isEmpty(_gift)) {
						img_giftads_1.setVisibility(View.VISIBLE);
						ImageManager.getInstance().DisplayImage(img_giftads_1,
								_gift, R.drawable.predit_banner_default, false,
								null);
					} else {
						img_giftads_1.setVisibility(View.GONE);
					}

				}
			}

			break;
		}

	}

	/**
	 * Uses opFlag as set by the gesture that sent the request.
	 */
	private void setAdapter(ArrayList<AfLottery.Ranking> mRanking) {
		switch (opFlag) {
		case 1:
			_ranking.clear();
			_ranking.addAll(mRanking);
			break;
		case 2:
			_ranking.clear();
			_ranking.addAll(mRanking);
			break;
		case 3:
			_ranking.addAll(mRanking);
			break;
		}
		// The adapter reads _ranking directly, so this redraws the changed rows.
		mWeekAdapter.notifyDataSetChanged();
	}

	/**
	 * Opens ProfileActivity for the row at position, passing a profile built from the row's afid,
	 * cached image path and name; positions outside the list do nothing.
	 */
	private void butFollow(int position) {

		if (position >= 0 && position < _ranking.size()) {
			afid = _ranking.get(position).afid;
			String img_path = _ranking.get(position).local_img_path;
			String names = _ranking.get(position).name;
			AfProfileInfo info = new AfProfileInfo();
			info.afId = afid;
			info.local_img_path = img_path;
			info.name = names;
			Intent intent = new Intent(context, ProfileActivity.class);
			intent.putExtra(JsonConstant.KEY_PROFILE, info);
			intent.putExtra(JsonConstant.KEY_FLAG, true);
			intent.putExtra(JsonConstant.KEY_AFID, info.afId);
			intent.putExtra(JsonConstant.KEY_FROM_XX_PROFILE,
					HOME_TO_PROFILE);
			context.startActivity(intent);
		}

	}

	/**
	 * For the user's own row, logs the entry_mmpf event in ReadyConfigXML and in analytics and
	 * opens MyProfileActivity; any other row opens ProfileActivity as butFollow does.
	 */
	private void portraitBtn(int position) {
		if (position >= 0 && position < _ranking.size()) {
			afid = _ranking.get(position).afid;
			if (afid.equals(afProfileInfo.afId)) {
				ReadyConfigXML readyconfigxml = new ReadyConfigXML();
				readyconfigxml.saveReadyInt("entry_mmpf");
				MobclickAgent.onEvent(context, "entry_mmpf");
				Bundle bundle = new Bundle();
				bundle.putString(JsonConstant.KEY_AFID, afProfileInfo.afId);
				Intent intent = new Intent(context, MyProfileActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			} else {
				String img_path = _ranking.get(position).local_img_path;
				String names = _ranking.get(position).name;
				AfProfileInfo info = new AfProfileInfo();
				info.afId = afid;
				info.local_img_path = img_path;
				info.name = names;
				Intent intent = new Intent(context, ProfileActivity.class);
				intent.putExtra(JsonConstant.KEY_PROFILE, info);
				intent.putExtra(JsonConstant.KEY_FLAG, true);
				intent.putExtra(JsonConstant.KEY_AFID, info.afId);
				intent.putExtra(JsonConstant.KEY_FROM_XX_PROFILE,
						HOME_TO_PROFILE);
				context.startActivity(intent);
			}
		}
	}

	@Override
	public void onClick(View arg0) {

	}

	/**
	 * Groups digits with commas in US style regardless of device locale; 1234567 gives
	 * "1,234,567".
	 */
	private String separator(long position) {
		NumberFormat usFormat = NumberFormat.getIntegerInstance(Locale.US);
		String amount = usFormat.format(position);
		return amount;
	}

	/** 关闭单个http请求或多个http请求 */
	private void onBack() {
		if (mhttpHandle == null) {
			return;
		}
		// Values of 0 mark finished requests and are skipped; entries stay in the map after
		// cancelling.
		for (int i = 0; i < mhttpHandle.size(); i++) {
			int at = mhttpHandle.valueAt(i);
			if (mAfCorePalmchat != null && at != 0) {
				mAfCorePalmchat.AfHttpCancel(at);
			}
		}
	}

	/**
	 * Draws the rows of the fragment's _ranking list; because it holds that same list, every
	 * change setAdapter makes is seen here.
	 */
	public class WeekAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<AfLottery.Ranking> lists;
		private LayoutInflater mInflater;

		public WeekAdapter(Context context,
				ArrayList<AfLottery.Ranking> _ranking) {

			this.context = context;
			lists = _ranking;
			mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			// Counts rows only; the banner header is added by the list itself.
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder viewholder;
			// Rows are recycled: the holder keeps the six views found once per inflated row, and
			// every field is rewritten below so no value carries over from an earlier row.
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_ranking_list, null);
				viewholder.textPrizename = (TextView) convertView
						.findViewById(R.id.text_Prize_name);
				viewholder.textUserName = (TextView) convertView
						.findViewById(R.id.text_user_name);
				viewholder.textAmount = (TextView) convertView
						.findViewById(R.id.text_amount);
				viewholder.textWin = (TextView) convertView
						.findViewById(R.id.text_win);
				viewholder.imgPlayerPhoto = (ImageView) convertView
						.findViewById(R.id.img_player_photo);
				viewholder.txtfollow = (TextView) convertView
						.findViewById(R.id.text_follow);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			// The rank shown is the position plus one, so the first row reads 1.
			viewholder.textPrizename.setText(String.valueOf(position + 1));

			AfLottery.Ranking mRanking = lists.get(position);

			// Built only to derive the avatar's server URL, afid and serial for
			// DisplayAvatarImage.
			AfFriendInfo afFriendInfo = new AfFriendInfo();
			afFriendInfo.afId = mRanking.afid;
			afFriendInfo.head_img_path = mRanking.local_img_path;
			afFriendInfo.name = mRanking.name;
			afFriendInfo.sex = (byte) mRanking.sex;
			String afid = mRanking.afid;
			String name = mRanking.name;
			// A player without a name is shown by afid with every "a" removed, as Month and Year do.
			if (StringUtil.isNullOrEmpty(name))
				name = afid.replace("a", "");
			ImageManager.getInstance().DisplayAvatarImage(
					viewholder.imgPlayerPhoto, afFriendInfo.getServerUrl(),
					afFriendInfo.getAfidFromHead(), "160x160",
					afFriendInfo.sex, afFriendInfo.getSerialFromHead(), null);
			viewholder.textUserName.setText(name);
			long points = lists.get(position).points;

			String amount = separator(points);
			viewholder.textAmount.setText(amount);

			int win = mRanking.winrate;
			// Integer division drops the remainder: a winrate of 5678 is shown as "56%".
			int winsss = win / 100;
			viewholder.textWin.setText(winsss + "%");

			// No follow button on the user's own row.
			if (afProfileInfo.afId.equals(afid)) {
				viewholder.txtfollow.setVisibility(View.GONE);
			} else {
				viewholder.txtfollow.setVisibility(View.VISIBLE);
			}
			// Listeners are set again on each bind because a recycled row now stands for a
			// different position.
			viewholder.txtfollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					butFollow(position);

				}
			});

			viewholder.imgPlayerPhoto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					portraitBtn(position);

				}
			});

			return convertView;

		}

		/**
		 * Caches a row's views so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			TextView textPrizename;
			TextView textUserName;
			TextView textAmount;
			TextView textWin;
			ImageView imgPlayerPhoto;
			TextView txtfollow;
		}

	}

}
