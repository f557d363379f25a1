/*
 * Shows a yearly prediction ranking as a pull-to-refresh list, with a gift banner above the rows
 * and a header holding the user's own rank and points. When the page becomes visible with an empty
 * list, setUserVisibleHint requests the banner and starts the list's refresh animation. onRefresh
 * and onLoadMore page through rankings LIMIT rows at a time using START_INDEX. AfOnResult
 * dispatches responses by flag, and opFlag tells setAdapter whether to replace or append rows in
 * _ranking, the list the adapter reads by reference. isRefresh and isLoadMore block overlapping
 * requests, and a two-minute handler timeout ends a refresh that stays active.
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
import com.core.AfLottery;
import com.core.AfLottery.Ranking;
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

public class TheYearFragment extends BaseFragment implements XListView.IXListViewListener,  AfHttpResultListener {

    /**
     * Set from getActivity in onCreate; used for toasts, intents, the adapter and network checks.
     */
    private Context context;

    /**
     * Both come from a ranking response and fill the header block only when mCurrentRanking is
     * non-zero.
     */
    private long mCurrentRanking, mWinPoints;

    /**
     * LIMIT is the page size and START_INDEX the page number; requests send START_INDEX*LIMIT as
     * the offset, so page 2 asks from row 40.
     */
    private int LIMIT = 20, START_INDEX;
    /**
     * Overwritten with the tapped row's id by butFollow and portraitBtn.
     */
    private String afid;
    /**
     * The same instance is handed to the adapter, so setAdapter edits it in place and only needs
     * notifyDataSetChanged afterwards.
     */
    private ArrayList<Ranking> _ranking;

    private XListView mListView;
    private TheYearAdapter mTheYearAdapter;
    private RelativeLayout on_ranking_current;
    private TextView txtThisMonthScore;
    private TextView txtCurrentranking;
    private TextView txt_currentanking_3;
    private TextView txt_currentanking_5;

    private ImageView img_giftads_1;

    /**
     * isRefresh stays true while a request is pending; onLoadMore sets it too, so a
     * pull-to-refresh is ignored while more rows load.
     */
    private boolean isRefresh = false, isLoadMore, isFollow;
    /**
     * Formats the "last refreshed" stamp as day-month-two-digit-year with 24-hour time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
    private ListViewAddOn listViewAddOn = new ListViewAddOn();
    /**
     * afinfo is filled by a flag 69 result; afProfileInfo is the cached own profile, compared with
     * each row to hide its follow button and to route the own avatar to MyProfileActivity.
     */
    public AfProfileInfo afinfo, afProfileInfo;

    /**
     * giftYear goes to the gift list request and Type to the ranking request as passed values.
     */
    private int giftYear=3;
    private String Type="year";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_rankings);

        findviews();
        // A pager may show this page before its view is made: its first load waits for the view.
        setUserVisibleHint(getUserVisibleHint());

        return mMainView;
    }

    /**
     * Binds views, adds the banner as a list header before setAdapter (older Android versions
     * reject headers added after an adapter), and wires the empty shared list to the adapter.
     */
    private void findviews() {

        // Read once here for row comparisons; getAfid rereads the cache on each request.
        afProfileInfo = CacheManager.getInstance().getMyProfile();
        mAfCorePalmchat = PalmchatApp.getApplication().mAfCorePalmchat;

        txtCurrentranking = (TextView) findViewById(R.id.txt_currentranking);
        txt_currentanking_3 = (TextView) findViewById(R.id.txt_currentanking_3);
        txt_currentanking_5 = (TextView) findViewById(R.id.txt_currentanking_5);
        txtThisMonthScore = (TextView) findViewById(R.id.txt_this_week_score);
        on_ranking_current = (RelativeLayout) findViewById(R.id.on_ranking_current);


        mListView = (XListView) findViewById(R.id.ranking_listview);
        View handView = View.inflate(context, R.layout.ranking_giftimageview, null);
        img_giftads_1 = (ImageView) handView.findViewById(R.id.img_giftads_1);
        mListView.addHeaderView(handView);

        mListView.setDividerHeight(0);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);

        _ranking = new ArrayList<Ranking>();
        mTheYearAdapter = new TheYearAdapter(context, _ranking);
        mListView.setAdapter(mTheYearAdapter);

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with onPageEnd in onPause under the same name, so the analytics tool can time how
        // long the page is shown.
        MobclickAgent.onPageStart("TheYearFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TheYearFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets to page 0 and marks OP_REFRESH so setAdapter replaces the rows. It then requests and
     * arms the timeout. A second pull while isRefresh is true returns at once, and without a
     * network the animation is stopped with a toast.
     */
    @Override
    public void onRefresh(View view) {

        if (NetworkUtils.isNetworkAvailable(context)) {
            if (isRefresh)
                return;
            START_INDEX = 0;
            isRefresh = true;
            isLoadMore = false;
            opFlag = OP_REFRESH;
            loadData();

            two_minutes_Cancel_Refresh_Animation();
        } else {
            ToastManager.getInstance().show(context, getUserVisibleHint(), context.getString(R.string.network_unavailable));
            stopRefresh();
        }

    }

    /**
     * Advances START_INDEX before requesting. For example, from page 0 it fetches offsets 20 to
     * 39. A failed ranking response in AfOnResult steps the index back.
     */
    @Override
    public void onLoadMore(View view) {

        if (NetworkUtils.isNetworkAvailable(context)) {
            if (isLoadMore)
                return;
            isLoadMore = true;
            isRefresh = true;
            opFlag = OP_LOADMORE;
            START_INDEX += 1;
            getRanking();

        } else {
            ToastManager.getInstance().show(context, getUserVisibleHint(), context.getString(R.string.network_unavailable));
            stopRefresh();
        }

    }

    /**
     * Plays the list's pull-down animation at 60 dp converted to pixels and resets paging to page
     * 0. It needs an attached activity for the conversion and sends no request itself.
     */
    public void showRefresh() {

        if (NetworkUtils.isNetworkAvailable(context)) {
            if (getActivity() != null) {
                int distance = AppUtils.dpToPx(getActivity(), 60);
                mListView.performRefresh(distance);
                isLoadMore = false;
                isRefresh = true;
                START_INDEX = 0;
            }

        } else {
            ToastManager.getInstance().show(context, getUserVisibleHint(), context.getString(R.string.network_unavailable));
            stopRefresh();
        }

    }

    /**
     * Always fetches the first page, whatever page was shown before.
     */
    private void loadData() {
        isLoadMore = false;
        START_INDEX = 0;
        getRanking();
    }

    /**
     * Clears the flag before stopping the header, so a pending timeout sees no active refresh.
     */
    private void stopRefresh() {
        isRefresh = false;
        mListView.stopRefresh(true);
        mListView.setRefreshTime(dateFormat.format(new Date(System.currentTimeMillis())));
    }

    private void stopLoadMore() {
        isLoadMore = false;
        mListView.stopLoadMore();
    }

    /**
     * Loads only while the adapter exists and holds no rows. Returning to the tab after rows are
     * loaded sends no request, and a call before the view exists does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mTheYearAdapter != null && mTheYearAdapter.isEmpty()) {
                opFlag = OP_INIT;
                getGiftList();
                showRefresh();
            }

        }
    }

    /**
     * After 2*60*1000 = 120000 ms, a refresh that is still active is stopped and reported as a
     * network problem. A finished refresh has cleared isRefresh, so it is left alone, and a new
     * refresh replaces the earlier timeout.
     */
    public void two_minutes_Cancel_Refresh_Animation() {
        // Passing null drops every pending callback on this handler, so only the newest timeout
        // can fire.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    settingStop();
                    ToastManager.getInstance().show(context, getUserVisibleHint(), context.getString(R.string.network_unavailable));
                }
            }
        }, 2 * 60 * 1000);
    }

    /**
     * Ends whichever of refresh or load-more is active; with neither active it does nothing.
     */
    public void settingStop() {
        if (isRefresh)
            stopRefresh();
        if (isLoadMore)
            stopLoadMore();
    }

    @Override
    public void onClick(View v) {

    }

    private void getGiftList() {
        // Uses the current START_INDEX for its offset; on the first visible load it is 0.
        mAfCorePalmchat.AfHttpPredictGiftList(getAfid(), START_INDEX*LIMIT, LIMIT, giftYear, this);
    }
    private void getRanking() {
        mAfCorePalmchat.AfHttpPredictRanking(getAfid(), START_INDEX*LIMIT, LIMIT,Type,this);
    }

    private void getInfo(String afid) {
        // The result returns to AfOnResult with flag 69, the value passed here.
        mAfCorePalmchat.AfHttpGetInfo(new String[] { afid }, 69, null, null, this);
    }

    private String getAfid() {
        // Reads the cached profile on every call, so requests follow any change to it.
        AfProfileInfo afProfileInfo = CacheManager.getInstance().getMyProfile();
        return  afProfileInfo.afId;
    }

    @Override
    public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
        // Results with a non-zero code are dropped; a ranking request's refresh or load-more ends
        // as the two-minute timeout ends it, and its page is asked again by the next pull.
        if(code == 0){

            // Each case handles one response type; unknown flags are ignored.
            switch (flag) {

                case 69:
                    if (result != null) {
                        afinfo = (AfProfileInfo) result;
                    }

                    break;

                case 191:
                    // Stops the progress dialog and any refresh or load-more first, so the spinner
                    // ends even when the page comes back empty.
                    dismissProgressDialog();
                    settingStop();
                    if (result!=null) {
                        AfLottery mAfLottery =(AfLottery)result;

                        if (mAfLottery!=null) {
                            mCurrentRanking=mAfLottery.currentRanking;
                            mWinPoints=mAfLottery.winPoints;

                            ArrayList<Ranking> mRanking = mAfLottery.rankingList;

                            // An empty page shows a no_data toast and leaves the shown rows
                            // unchanged.
                            if (mRanking!=null && mRanking.size()>0) {
                                setAdapter(mRanking);

                                // A rank of 0 shows the plain text view instead of the rank block.
                                // For example, rank 12 with 3400 points shows "12" and "3400".
                                if (mCurrentRanking!=0) {
                                    txtCurrentranking.setVisibility(View.GONE);
                                    on_ranking_current.setVisibility(View.VISIBLE);
                                    txt_currentanking_3.setText(String.valueOf(mCurrentRanking));
                                    txt_currentanking_5.setText(String.valueOf(mWinPoints));
                                    txtThisMonthScore.setText(R.string.this_theyear_score);

                                }
                                else {
                                    txtCurrentranking.setVisibility(View.VISIBLE);
                                    on_ranking_current.setVisibility(View.GONE);
                                }
                            }
                            else {
                                ToastManager.getInstance().show(getActivity(), getUserVisibleHint(),
                                        R.string.no_data);
                            }


                        }
                    }

                    break;
                case 196:
                    if (result!=null) {
                        AfPrizeInfo afprizeinfo =(AfPrizeInfo)result;

                        if (afprizeinfo!=null) {
                            String _gift = afprizeinfo.pic;
                            // An empty picture path hides the banner instead of showing the
                            // placeholder.
                            if(!CommonUtils.isEmpty(_gift)) {
                                img_giftads_1.setVisibility(View.VISIBLE);
                                ImageManager.getInstance().DisplayImage(img_giftads_1, _gift, R.drawable.predit_banner_default , false, null);
                            }else{
                                img_giftads_1.setVisibility(View.GONE);
                            }

                        }
                    }
                    break;

                default:
                    break;
            }
        } else if (flag == 191) {
            // Undoes the page step made by onLoadMore, for example from 2 back to 1, so the next
            // load-more asks for the same page again.
            if (isLoadMore)
                START_INDEX -= 1;
            settingStop();
            ToastManager.getInstance().show(context, getUserVisibleHint(), context.getString(R.string.network_unavailable));
        }
    }
    /**
     * OP_INIT and OP_REFRESH replace all rows and OP_LOADMORE appends. opFlag keeps its last
     * value, so a later result reuses that mode.
     */
    private void setAdapter(ArrayList<Ranking> mRanking) {

        switch (opFlag) {
            case OP_INIT:
                _ranking.clear();
                _ranking.addAll(mRanking);
                break;

            case OP_REFRESH:
                _ranking.clear();
                _ranking.addAll(mRanking);
                break;

            case OP_LOADMORE:

                _ranking.addAll(mRanking);
                break;

            default:
                break;
        }
        mTheYearAdapter.notifyDataSetChanged();

    }

    /**
     * Builds a minimal profile from the row's id, avatar path and name and opens ProfileActivity
     * with it. Positions outside the list are ignored.
     */
    private void butFollow(int position){

        if(position >=0 && position<_ranking.size()) {
            afid = _ranking.get(position).afid;
            String img_path=_ranking.get(position).local_img_path;
            String names= _ranking.get(position).name;

            AfProfileInfo info = new AfProfileInfo();
            info.afId=afid;
            info.local_img_path=img_path;
            info.name=names;

            Intent intent = new Intent(context, ProfileActivity.class);

            intent.putExtra(JsonConstant.KEY_PROFILE, info);
            intent.putExtra(JsonConstant.KEY_FLAG, true);
            intent.putExtra(JsonConstant.KEY_AFID, info.afId);
            intent.putExtra(JsonConstant.KEY_FROM_XX_PROFILE, HOME_TO_PROFILE);
            context.startActivity(intent);

        }

    }
    /**
     * The user's own row records an entry counter and an analytics event and opens
     * MyProfileActivity. Any other row opens ProfileActivity as butFollow does.
     */
    private void portraitBtn(int position){
        if(position >=0 && position<_ranking.size()){

            afid = _ranking.get(position).afid;

            if(afid.equals(afProfileInfo.afId)){

                new ReadyConfigXML().saveReadyInt("entry_mmpf");
                MobclickAgent.onEvent(context, "entry_mmpf");
                Bundle bundle = new Bundle();
                bundle.putString(JsonConstant.KEY_AFID, afProfileInfo.afId);
                Intent intent = new Intent(context, MyProfileActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }else{

                String img_path=_ranking.get(position).local_img_path;
                String names= _ranking.get(position).name;

                AfProfileInfo info = new AfProfileInfo();
                info.afId=afid;
                info.local_img_path=img_path;
                info.name=names;

                Intent intent = new Intent(context, ProfileActivity.class);

                intent.putExtra(JsonConstant.KEY_PROFILE, info);
                intent.putExtra(JsonConstant.KEY_FLAG, true);
                intent.putExtra(JsonConstant.KEY_AFID,info.afId);
                intent.putExtra(JsonConstant.KEY_FROM_XX_PROFILE, HOME_TO_PROFILE);
                context.startActivity(intent);
            }
        }

    }

    /**
     * lists is the fragment's _ranking itself, so counts and rows always reflect the latest
     * setAdapter call.
     */
    public class TheYearAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<Ranking> lists;
        private Context context;


        public TheYearAdapter(Context context, ArrayList<Ranking> _ranking) {
            this.context = context;
            lists = _ranking;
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

        /**
         * Reuses recycled rows through the ViewHolder tag and rebinds every field and click
         * listener, so a recycled row acts on its current position.
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder viewholder;
            if(convertView == null){
                viewholder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_ranking_list, null);
                viewholder.textPrizename=(TextView) convertView.findViewById(R.id.text_Prize_name);
                viewholder.textUserName=(TextView) convertView.findViewById(R.id.text_user_name);
                viewholder.textAmount=(TextView) convertView.findViewById(R.id.text_amount);
                viewholder.textWin=(TextView) convertView.findViewById(R.id.text_win);
                viewholder.imgPlayerPhoto=(ImageView) convertView.findViewById(R.id.img_player_photo);
                viewholder.txtfollow=(TextView) convertView.findViewById(R.id.text_follow);
                convertView.setTag(viewholder);
            }else{
                viewholder = (ViewHolder) convertView.getTag();
            }

            // Rank label is the adapter position plus one, so the first row shows "1".
            viewholder.textPrizename.setText(String.valueOf(position+1));

            Ranking mRanking = lists.get(position);
            String afid=mRanking.afid;
            String name =mRanking.name;
            if(StringUtil.isNullOrEmpty(name)){
                // Without a name, every "a" is removed from the id, so "a123" shows as "123".
                name = afid.replace("a", "");
            }
            String img=mRanking.local_img_path;
            // Both parts come from the comma-separated avatar path; a path with too few parts
            // yields empty strings.
            String sn = getSerial(img);
            String serverUrl = getServerUrl(img);
            byte sex = 0x00;
            ImageManager.getInstance().DisplayAvatarImage(viewholder.imgPlayerPhoto, serverUrl, afid, "160x160",sex, sn ,null);
            viewholder.textUserName.setText(name);
            long points = lists.get(position).points;
            // US grouping gives 1234567 points as "1,234,567".
            NumberFormat usFormat = NumberFormat.getIntegerInstance(Locale.US);
            String amount = usFormat.format(points);
            viewholder.textAmount.setText(amount);
            int win = mRanking.winrate ;
            // Integer division drops the remainder, so a winrate of 4567 shows "45%".
            int winsss=win/100;
            viewholder.textWin.setText(String.valueOf(winsss+"%"));

            // The user's own row hides the follow button.
            if(afProfileInfo.afId
                    .equals(afid)){
                viewholder.txtfollow.setVisibility(View.GONE);
            }else {
                viewholder.txtfollow.setVisibility(View.VISIBLE);
            }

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

        public class ViewHolder {
            View txtView;
            TextView textPrizename,textUserName,textAmount,textWin,txtfollow;
            ImageView imgPlayerPhoto;

        }

    }

    // Third comma-separated part of the image path, used as the avatar server url
    private String getServerUrl(String img)
    {
        if(img!=null) {
            String sa[] = img.split(",");
            if (sa != null && sa.length >= 3) {
                return sa[2].replaceAll("/d","");
            }
        }
        return "";
    }

    // Second comma-separated part of the image path, used as the avatar serial
    private String getSerial(String img) {
        if(img!=null) {
            String sa[] = img.split(",");
            if (sa != null && sa.length >= 2) {
                return sa[1];
            }
        }
        return "";
    }

    /**
     * The refresh timeout runs as a posted Runnable, so handleMessage is not reached by it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int code = msg.what;

        }
    };

    private final String ACTION_NAME = "发送广播";


    /**
     * Source codes for the profile screen; only HOME_TO_PROFILE is sent, under
     * KEY_FROM_XX_PROFILE.
     */
    public final static int DEF_TO_PROFILE = 1;
    public final static int HOME_TO_PROFILE = 2;
    public final static int BC_TO_PROFILE = 3;
    public final static int CHAT_TO_PROFILE = 4;
    public final static int FRIENDS_TO_PROFILE = 5;
    public final static int GPCHAT_TO_PROFILE = 6;


    /**
     * Starts at OP_INIT; onRefresh, onLoadMore and setUserVisibleHint each set it before their
     * request.
     */
    private int opFlag = OP_INIT;
    private final static int OP_INIT = 1;
    private final static int OP_REFRESH = 2;
    private final static int OP_LOADMORE = 3;
    public static int flag = 0;
    private int from = DEF_TO_PROFILE;
}
