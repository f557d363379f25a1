/*
 * Shows the monthly prediction ranking in a pull-to-refresh list headed by a gift banner, with the
 * user's own rank and points above the list. The first time the page is visible with an empty
 * list, it asks for the banner and starts a refresh. A pull reloads page 0, and a pull-up asks for
 * the next page of LIMIT entries. Each request goes through the core with this fragment as
 * listener, and its handle is kept in mhttpHandle. AfOnResult fills the list the adapter shares,
 * replacing or appending by opFlag, while onPause cancels pending requests and a two-minute timer
 * ends a refresh that gets no answer.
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
import com.telnovel.palmchat.log.PalmchatLogUtils;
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
 * Implements the list's pull callbacks (onRefresh, onLoadMore) and the core's result callback
 * (AfOnResult), so all loading state is kept in this one object.
 */
public class MonthFragment extends BaseFragment implements
		XListView.IXListViewListener, AfHttpResultListener {

	private XListView mListView;
	private MonthAdapter mMonthAdapter;
	/**
	 * The same list instance is handed to MonthAdapter, so setAdapter only edits this list and
	 * then calls notifyDataSetChanged.
	 */
	private ArrayList<AfLottery.Ranking> _ranking;
	private TextView txtCurrentranking, txt_currentanking_3,
			txt_currentanking_5, txtThisMonthScore;
	/**
	 * Page number, not an offset: requests send START_INDEX * LIMIT, so page 2 starts at entry 40.
	 */
	private int START_INDEX;
	private int LIMIT = 20;
	private long mCurrentRanking;
	private long mWinPoints;
	private Context context;
	/**
	 * Set by both refresh and load-more; the timeout and settingStop use it to decide whether the
	 * header spinner is still running.
	 */
	private boolean isRefresh = false;
	public AfProfileInfo afProfileInfo;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
	private ListViewAddOn listViewAddOn = new ListViewAddOn();
	private ImageView img_giftads_1;
	private int giftMonth = 2;
	private String Type = "month";
	private RelativeLayout on_ranking_current;
	private String _gift;
	/**
	 * Tells setAdapter what to do with the next page: 1 is the first load on becoming visible, 2 a
	 * pull refresh, and 3 a load-more, which appends.
	 */
	private int opFlag = 1;
	private boolean isLoadMore;
	private String afid;
	/**
	 * Maps each request handle to itself while pending and to 0 once answered, so onBack cancels
	 * only unanswered requests; entries are never removed.
	 */
	private SparseArray<Integer> mhttpHandle;
	private TextView txtPleasewait;

	public static final int DEF_TO_PROFILE = 0x01;
	public static final int HOME_TO_PROFILE = 0x02;
	public static final int BC_TO_PROFILE = 0x03;
	public static final int CHAT_TO_PROFILE = 0x04;
	public static final int FRIENDS_TO_PROFILE = 0x05;
	public static final int GPCHAT_TO_PROFILE = 0x06;

	public AfProfileInfo afinfo;
	private boolean isFollow;
	private int from = DEF_TO_PROFILE;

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
		// A pager may show this page before its view is made: its first load waits for the view.
		setUserVisibleHint(getUserVisibleHint());
		return mMainView;
	}

	/**
	 * Must run before any request or result, because it sets mAfCorePalmchat, mhttpHandle and
	 * afProfileInfo, which getView also reads.
	 */
	private void findviews() {

		afProfileInfo = CacheManager.getInstance().getMyProfile();
		mhttpHandle = new SparseArray<Integer>();
		mAfCorePalmchat = PalmchatApp.getApplication().mAfCorePalmchat;
		txtCurrentranking = (TextView) findViewById(R.id.txt_currentranking);
		txt_currentanking_3 = (TextView) findViewById(R.id.txt_currentanking_3);
		txt_currentanking_5 = (TextView) findViewById(R.id.txt_currentanking_5);
		txtThisMonthScore = (TextView) findViewById(R.id.txt_this_week_score);
		on_ranking_current = (RelativeLayout) findViewById(R.id.on_ranking_current);
		mListView = (XListView) findViewById(R.id.ranking_listview);
		txtPleasewait = (TextView) findViewById(R.id.txt_pleasewait);
		mListView.setDividerHeight(0);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		View handView = View.inflate(context,
				R.layout.ranking_giftimageview, null);
		img_giftads_1 = (ImageView) handView.findViewById(R.id.img_giftads_1);
		// The banner header is added before setAdapter, which ListView requires on older Android
		// releases; adapter positions still count from the first ranking entry.
		mListView.addHeaderView(handView);
		_ranking = new ArrayList<AfLottery.Ranking>();
		mMonthAdapter = new MonthAdapter(context, _ranking);
		mListView.setAdapter(mMonthAdapter);

	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MonthFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MonthFragment");
		onBack();
		// The cancelled requests answer no more: their page is asked again by the next pull.
		if (isLoadMore) {
			START_INDEX--;
		}
		// Runs after the decrement above, because stopLoadMore clears isLoadMore.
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

	@Override
	public void onRefresh(View view) {
		// Without network, the pull is ended at once with a toast, so the header never stays open.
		if (NetworkUtils.isNetworkAvailable(context)) {
			// A refresh already in flight, or a load-more, which also sets isRefresh, makes a
			// second pull a no-op.
			if (!isRefresh) {
				START_INDEX = 0;
				isRefresh = true;
				isLoadMore = false;
				opFlag = 2;
				loadData();
				// Only pull refreshes arm the timeout; load-more relies on its result or on
				// onPause to end.
				two_minutes_Cancel_Refresh_Animation();
			}
		} else {
			ToastManager.getInstance().show(context,getUserVisibleHint(),context.getString(R.string.network_unavailable));
			stopRefresh();
		}

	}

	/**
	 * For example, after the first page START_INDEX goes from 0 to 1 and asks for offset 20; a
	 * failed answer moves it back.
	 */
	@Override
	public void onLoadMore(View view) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			if (!isLoadMore) {
				isLoadMore = true;
				// Also set here, so the result or the timeout closes the header as well as the
				// footer.
				isRefresh = true;
				opFlag = 3;
				START_INDEX++;
				getRanking();
			}
		} else {
			ToastManager.getInstance().show(context,getUserVisibleHint(),context.getString(R.string.network_unavailable));
			stopRefresh();
		}
	}

	/**
	 * Scrolls the header open by 60 dp through performRefresh and resets the state for a page-0
	 * load, without calling getRanking itself.
	 */
	public void showRefresh() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			if (getActivity() != null) {
				int px = AppUtils.dpToPx(getActivity(), 60);
				mListView.performRefresh(px);
				isLoadMore = false;
				isRefresh = true;
				START_INDEX = 0;
			}
		} else {
			ToastManager.getInstance().show(context,getUserVisibleHint(),context.getString(R.string.network_unavailable));
			stopRefresh();
		}
	}

	private void loadData() {
		isLoadMore = false;
		START_INDEX = 0;
		getRanking();

	}

	/**
	 * Clears the refresh flag and stamps the header with the current time in dd-MM-yy HH:mm:ss
	 * form.
	 */
	private void stopRefresh() {

		isRefresh = false;
			mListView.stopRefresh(true);
			mListView.setRefreshTime(dateFormat.format(new Date(System.currentTimeMillis())));
	}

	/**
	 * stop load more,reset footer view
	 */
	private void stopLoadMore() {
		isLoadMore = false;
		mListView.stopLoadMore();
	}

	public static int flag = 0;

	/**
	 * Called by the pager and again from onCreateView; before findviews the adapter is null, so an
	 * early call does nothing.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser
				&& (mMonthAdapter != null && mMonthAdapter.isEmpty())) {
			opFlag = 1;
			// _gift is filled only by a banner result with a picture, so an empty or failed banner
			// is asked for again on the next first load.
			if (TextUtils.isEmpty(_gift)) {
				getGiftList();
			}
			showRefresh();
		}
		
	}

	/**
	 * Handles no messages: it only runs the delayed timeout runnable.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		};
	};

	public void two_minutes_Cancel_Refresh_Animation() {
		// Only the latest refresh's timeout is kept.
		mHandler.removeCallbacksAndMessages(null);
		// 2 * 60 * 1000 is 120000 ms; if a page has answered by then, isRefresh is already false
		// and the runnable does nothing.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isRefresh) {
					settingStop();
					ToastManager.getInstance().show(context,getUserVisibleHint(),
							context.getString(R.string.network_unavailable));
				}
			}
		}, 2 * 60 * 1000);
	}

	/**
	 * Stops each indicator only when its flag is set, so it is harmless when nothing is loading.
	 */
	public void settingStop() {
		if (isRefresh) {
			stopRefresh();
		}
		if (isLoadMore) {
			stopLoadMore();
		}
	}

	private void getGiftList() {

		// Uses the current page offset and stores the handle so onBack can cancel it.
		int mhttp = mAfCorePalmchat.AfHttpPredictGiftList(getAfid(),
				START_INDEX * LIMIT, LIMIT, giftMonth, this);
		mhttpHandle.put(mhttp, mhttp);
	}

	private void getRanking() {
		// Type "month" picks this fragment's ranking; the offset is START_INDEX * LIMIT.
		int mhttp = mAfCorePalmchat.AfHttpPredictRanking(getAfid(),
				START_INDEX * LIMIT, LIMIT, Type, this);
		mhttpHandle.put(mhttp, mhttp);
	}

	/**
	 * Reads the cached profile on every call instead of the afProfileInfo field set in findviews.
	 */
	private String getAfid() {
		AfProfileInfo afProfileInfo = CacheManager.getInstance().getMyProfile();
		return afProfileInfo.afId;
	}

	/**
	 * Callback for every request this fragment starts, dispatched on the request flag: 196 is the
	 * gift banner, 191 is the ranking page, 69 is a profile. A nonzero code of a ranking page ends
	 * its refresh or load-more as the timeout does, and its page is asked again by the next pull.
	 */
	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code,
			Object result, Object user_data) {
		// Marks the handle answered before anything else, so onBack never cancels a finished
		// request.
		mhttpHandle.put(httpHandle, 0);
		if (code == 0) {
			switch (flag) {

			case 196:
				if (result != null) {
					AfPrizeInfo afprizeinfo = (AfPrizeInfo) result;
					if (afprizeinfo != null) {
						_gift = afprizeinfo.pic;
						if (!CommonUtils.isEmpty(_gift)) {
							img_giftads_1.setVisibility(View.VISIBLE);
							ImageManager.getInstance().DisplayImage(
									img_giftads_1, _gift,
									R.drawable.predit_banner_default, false,null);
						} else {
							img_giftads_1.setVisibility(View.GONE);
						}
					}
				}
				break;
			case 191:
				// Indicators stop before the result is read, so an empty or unreadable page still
				// ends the spinner.
				dismissProgressDialog();
				settingStop();
				if (result != null) {
					AfLottery mlottery = (AfLottery) result;
					if (mlottery != null) {
						mCurrentRanking = mlottery.currentRanking;
						mWinPoints = mlottery.winPoints;
						ArrayList<AfLottery.Ranking> mRanking = mlottery.rankingList;
						if (mRanking != null && mRanking.size() > 0) {
							setAdapter(mRanking);
							// A current ranking of 0 means the user is not ranked: the plain text
							// is shown instead of the rank and points panel.
							if (mCurrentRanking != 0) {
								txtCurrentranking.setVisibility(View.GONE);
								on_ranking_current
										.setVisibility(View.VISIBLE);

								// separator groups digits, so a rank of 1234 is shown as 1,234.
								String currenankingWin = separator(mCurrentRanking);
								txt_currentanking_3.setText(currenankingWin);

								String txtcurren = separator(mWinPoints);
								txt_currentanking_5.setText(txtcurren);

								txtThisMonthScore
										.setText(R.string.this_month_score);
								txtPleasewait.setVisibility(View.GONE);

							} else {
								txtCurrentranking
										.setVisibility(View.VISIBLE);
								on_ranking_current.setVisibility(View.GONE);
								txtPleasewait.setVisibility(View.GONE);
							}
						} else if (mRanking == null || mRanking.size() == 0) {
							txtPleasewait.setVisibility(View.GONE);
							ToastManager.getInstance().show(
									getActivity(),getUserVisibleHint(), R.string.no_data);
						}
					}
				}
				break;
			case 69:
				if (result != null) {
					afinfo = (AfProfileInfo) result;
				}
				break;
			}

		} else if (flag == 191) {
			if (isLoadMore) {
				START_INDEX--;
			}
			settingStop();
			ToastManager.getInstance().show(context,getUserVisibleHint(),
					context.getString(R.string.network_unavailable));
		}
	}

	/**
	 * Cases 1 and 2 both replace the list, and case 3 appends the page; any other opFlag leaves
	 * the list unchanged but still notifies.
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
		mMonthAdapter.notifyDataSetChanged();
	}

	/**
	 * Opens another user's profile from the follow button, passing only the id, local image path
	 * and name taken from the row, and recording the HOME_TO_PROFILE origin.
	 */
	private void butFollow(final int position) {
		if (position >= 0 && position < _ranking.size()) {
			// Also stores the id in the afid field, which portraitBtn overwrites in the same way.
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

			intent.putExtra(JsonConstant.KEY_FROM_XX_PROFILE, HOME_TO_PROFILE);
			context.startActivity(intent);
		}
	}

	/**
	 * Tapping one's own avatar opens MyProfileActivity and counts the "entry_mmpf" event, both
	 * locally and in analytics; any other avatar opens ProfileActivity as butFollow does.
	 */
	private void portraitBtn(int position) {
		if (position >= 0 && position < _ranking.size()) {

			afid = _ranking.get(position).afid;
			if (afid.equals(afProfileInfo.afId)) {
				new ReadyConfigXML().saveReadyInt("entry_mmpf");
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

	private String getServerUrl(String img) {
		if (img != null) {
			String[] ss = img.split(",");
			if (ss.length >= 3) {
				return ss[2].replaceAll("/d", "");
			}
		}
		return "";

	}

	private String getSerial(String img) {
		if (img != null) {
			String[] ss = img.split(",");
			if (ss.length >= 2) {
				return ss[1];
			}
		}
		return "";

	}

	/**
	 * Renders the shared _ranking list, one row per entry, recycling rows through ViewHolder tags.
	 */
	public class MonthAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater mInflater;
		private ArrayList<AfLottery.Ranking> lists;

		public MonthAdapter(Context context, ArrayList<AfLottery.Ranking> _ranking) {
			this.context = context;
			this.lists = _ranking;
			mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewholder;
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

			// The rank shown is position + 1, so it relies on entries staying in the order the
			// pages arrived.
			viewholder.textPrizename.setText(String.valueOf(position + 1));
			AfLottery.Ranking mRanking = lists.get(position);
			// Built only so its helpers can split the head image path into the server URL, id and
			// serial the avatar loader needs.
			AfFriendInfo afFriendInfo = new AfFriendInfo();
			afFriendInfo.afId = mRanking.afid;
			afFriendInfo.head_img_path = mRanking.local_img_path;
			PalmchatLogUtils.d("==",
					"head_img_path:" + afFriendInfo.head_img_path);
			afFriendInfo.name = mRanking.name;
			afFriendInfo.sex = (byte) mRanking.sex;
			String afid = mRanking.afid;
			String name = mRanking.name;

			// A nameless entry shows its id with every "a" removed, for example "a12345" becomes
			// "12345".
			if (StringUtil.isNullOrEmpty(name)) {
				name = afid.replace("a", "");
			}

			ImageManager.getInstance()
					.DisplayAvatarImage(viewholder.imgPlayerPhoto,
							afFriendInfo.getServerUrl(),
							afFriendInfo.getAfidFromHead(), "160x160",
							afFriendInfo.sex,
							afFriendInfo.getSerialFromHead(),
							null);

			viewholder.textUserName.setText(name);
			long points = lists.get(position).points;
			String amount = separator(points);

			viewholder.textAmount.setText(amount);
			// The winrate is divided by 100 in integer arithmetic, so 6789 shows as "67%",
			// dropping the remainder.
			int win = mRanking.winrate;
			int winsss = win / 100;
			viewholder.textWin.setText(winsss + "%");

			// The follow button is hidden on the user's own row and shown again when the row is
			// recycled for someone else.
			if (afProfileInfo.afId.equals(afid)) {
				viewholder.txtfollow.setVisibility(View.GONE);
			} else {
				viewholder.txtfollow.setVisibility(View.VISIBLE);
			}
			// Listeners are set again on every call because a recycled row may now stand for
			// another position.
			viewholder.txtfollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					butFollow(position);
				}
			});

			viewholder.imgPlayerPhoto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					portraitBtn(position);

				}
			});

			return convertView;
		}

		public class ViewHolder {
			TextView textPrizename;
			TextView textUserName;
			TextView textAmount;
			TextView textWin;
			ImageView imgPlayerPhoto;
			TextView txtfollow;
		}

	}

	/**
	 * Always groups with US commas whatever the device locale, so 1234567 becomes "1,234,567"; the
	 * parameter is any number, not a position.
	 */
	private String separator(long position) {
		NumberFormat usFormat = NumberFormat.getIntegerInstance(Locale.US);

		String amount = usFormat.format(position);
		return amount;
	}

	public final String ACTION_NAME = "发送广播";
	private boolean isPeasewait = true;

	/**
	 * 取消未完成的网络请求
	 */
	private void onBack() {
		// Answered handles hold 0 and are skipped; nothing is cancelled until the core is set in
		// findviews.
		for (int i = 0; i < mhttpHandle.size(); i++) {
			int at = mhttpHandle.valueAt(i);
			if (mAfCorePalmchat != null) {
				if (at != 0) {
					mAfCorePalmchat.AfHttpCancel(at);
				}
			}
		}
	}

}
