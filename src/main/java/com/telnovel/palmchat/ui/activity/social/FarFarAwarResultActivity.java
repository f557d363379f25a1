/*
 * Shows nearby people and broadcasts for a latitude and longitude passed in the launching intent.
 * They appear as two paged pull-to-refresh lists, one visible at a time, toggled by the right
 * title button. Requests go through the core AfPalmchat HTTP calls with this activity as listener,
 * and AfOnResult tells them apart by flag: 113 for people and 107 for broadcasts. Non-empty
 * results go to a background LooperThread that wraps them into HomeAdapterData, sorting people by
 * position and looking up like flags for broadcasts; it posts the lists to mHandler on the main
 * thread, which fills the adapters and stops the refresh and load-more indicators. findViews must
 * run first, since it starts the worker thread and registers with EventBus; onDestroy undoes both.
 */
package com.telnovel.palmchat.ui.activity.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.logic.ReadyConfigXML;
import com.telnovel.palmchat.ui.activity.chattingroom.widget.XListView;
import com.telnovel.palmchat.util.AppUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.telnovel.palmchat.util.VoiceManager;
import com.core.AfPalmchat;
import com.core.AfResponseComm;
import com.core.Consts;
import com.core.listener.AfHttpResultListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 搜索补近 activity
 *
 */
public class FarFarAwarResultActivity extends BaseActivity implements View.OnClickListener, AfHttpResultListener, XListView.IXListViewListener {
    /**
     * Serves as the log tag, the worker thread's name and the analytics page name.
     */
    private static final String TAG = FarFarAwarResultActivity.class.getCanonicalName();
    /**
     * Formats the last-refreshed label in each list header as hours:minutes:seconds, then
     * day/month/two-digit year.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss dd/MM/yy");
    /**
     * People list state: isLoadMore marks that the request in progress asks for a next page and is
     * passed to the adapter with its result. isLoadingMore blocks a second load-more until the
     * first ends. isRefreshing marks a request whose header must be stopped; load-more sets it
     * too, so settingStop clears both.
     */
    private boolean isLoadMore;
    private boolean isLoadingMore;
    private boolean isRefreshing;
    private HomeListAdapter mAdapterPeople;
    private HomeListAdapter mAdapterBrd;
    private AfPalmchat mAfCorePalmchat;
    private double mLat;
    private double mLng;
    /**
     * Page sizes: 20 people and 10 broadcasts per request.
     */
    private static final int LIMIT = 20;
    private static final int LIMIT2 = 10;
    /**
     * Page numbers, not offsets; the load methods multiply them by the page size. They reset to 0
     * on refresh or reload, go up by one on load-more and step back by one on a failed response.
     */
    private int START_INDEX = 0;
    private int START_INDEX2 = 0;
    private LooperThread looperThread;
    private XListView mListViewPeople;
    private XListView mListViewBrd;
    private TextView mNoPeopleText;
    /**
     * Broadcast list counterparts of isLoadMore, isRefreshing and isLoadingMore.
     */
    private boolean isLoadMore2;
    private boolean isRefreshing2;
    private boolean isLoadingMore2;
    /**
     * Tags the current result session of the people list (PAGE_ID2: of the broadcast list); it is
     * regenerated on every full reload and pull-to-refresh of that list, so paging requests that
     * follow reuse the same value while START_INDEX or START_INDEX2 advance.
     */
    private int PAGE_ID = (int) System.currentTimeMillis() + new Random(10000).nextInt();
    /**
     * Starts equal to the people list's id until loadData2 or a broadcast refresh gives it its
     * own.
     */
    private int PAGE_ID2 = PAGE_ID;
    private ImageView mImageViewRight;
    private View mNoBrdText;
    private View mPeopleLayout;
    private View mBrdLayout;
    /**
     * Which list is shown; the right button toggles it and switchList applies it.
     */
    private int mListType = LIST_TYPE_PEOPLE;
    private static final int LIST_TYPE_PEOPLE         = 0;
    private static final int LIST_TYPE_BROADCAST      = 1;
    /**
     * Back closes the activity; the right button flips mListType between the two lists and
     * switchList applies the change.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            //right
            case R.id.op2:
                if (mListType == LIST_TYPE_PEOPLE){
                    mListType = LIST_TYPE_BROADCAST;
                }else {
                    mListType = LIST_TYPE_PEOPLE;
                }
                switchList();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the list named by mListType, hides the other and gives the right button the icon of
     * the list it would switch to. Each call also stores a counter key through ReadyConfigXML and
     * sends the same key as an analytics event.
     */
    private void switchList(){
        if (mListType == LIST_TYPE_PEOPLE){
            // Moving to the people list pauses any voice clip still playing from the broadcast
            // list.
            if (VoiceManager.getInstance().isPlaying()) {
                VoiceManager.getInstance().pause();
            }
            mImageViewRight.setBackgroundResource(R.drawable.far_far_away_brd_btn);
            mPeopleLayout.setVisibility(View.VISIBLE);
            mBrdLayout.setVisibility(View.GONE);

            new ReadyConfigXML().saveReadyInt("far_t_list");
            MobclickAgent.onEvent(this, "far_t_list");
        }else {
            mImageViewRight.setBackgroundResource(R.drawable.far_far_away_people_btn);
            mPeopleLayout.setVisibility(View.GONE);
            mBrdLayout.setVisibility(View.VISIBLE);

            new ReadyConfigXML().saveReadyInt("far_t_bcm");
            MobclickAgent.onEvent(this, "far_t_bcm");

        }
    }

    @Override
    public void init() {
    }

    /**
     * Builds the screen. It must run before any request, because the result path needs the worker
     * thread, the core instance and both adapters set here.
     */
    @Override
    public void findViews() {
        // Started first; its handler exists only once run() has prepared the looper, and results
        // reaching refreshHomeData before then are not processed.
        looperThread = new LooperThread();
        looperThread.setName(TAG);
        looperThread.start();

        setContentView(R.layout.activity_far_far_away_search_result);
        mAfCorePalmchat = ((PalmchatApp) getApplication()).mAfCorePalmchat;

        mImageViewRight = (ImageView) findViewById(R.id.op2);
        mImageViewRight.setVisibility(View.VISIBLE);
        mImageViewRight.setOnClickListener(this);
        mNoPeopleText = (TextView) findViewById(R.id.no_people_text);
        mNoBrdText = findViewById(R.id.lin_no_data);

        // A missing extra reads as 0.0 for that coordinate.
        mLat = getIntent().getDoubleExtra("lat",0);
        mLng = getIntent().getDoubleExtra("lng",0);
        PalmchatLogUtils.println("FarFarAwarResultActivity" + " + mLat " + mLat + " mLng " + mLng);
        findViewById(R.id.back_button).setOnClickListener(this);
        mPeopleLayout = findViewById(R.id.people_list_layout);
        mBrdLayout = findViewById(R.id.brd_list_layout);
        mListViewPeople = (XListView) findViewById(R.id.people_list);
        mListViewPeople.setPullLoadEnable(true);
        mListViewPeople.setXListViewListener(this);
        // Both adapters start with no data and get the same coordinates and this activity.
        mAdapterPeople = new HomeListAdapter(this,null,false,true);
        mAdapterPeople.setFarFarAwayLatLng(mLat,mLng,this);
        mListViewPeople.setAdapter(mAdapterPeople);

        mListViewBrd = (XListView) findViewById(R.id.brd_list);
        mListViewBrd.setPullLoadEnable(true);
        mListViewBrd.setXListViewListener(this);
        mAdapterBrd = new HomeListAdapter(this,null,false,true);
        mAdapterBrd.setFarFarAwayLatLng(mLat,mLng,this);
        mListViewBrd.setAdapter(mAdapterBrd);
        // Applies the initial people mode, which also records the people-list event once on open.
        switchList();
        showRefresh();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        // Only the broadcast list's playback is ended here; switchList already paused it when
        // moving to the people list.
        if (mListType == LIST_TYPE_BROADCAST) {
            VoiceManager.getInstance().completion();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The looper is null if run() never got that far, so quit only when it exists; quitting
        // ends the worker's message loop.
        if(looperThread!=null && looperThread.looper!=null)
        {
            looperThread.looper.quit();
        }
        unRegisterBroadcastReceiver();
    }

    private void unRegisterBroadcastReceiver() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread, going by the method name. Action 104 removes the
     * broadcast with that mid from the broadcast adapter.
     */
    public void onEventMainThread(AfResponseComm.AfChapterInfo afChapterInfo) {
        if (104 == afChapterInfo.eventBus_action) {
            mAdapterBrd.notifyDataSetChanged_removeBymid(afChapterInfo.mid);
        }
    }

    /**
     * Pushes a converted list, with that list's load-more flag, into the adapter for listType. The
     * no-data text shows only if the adapter ends up empty. A null or empty list still reaches the
     * adapter, after a no-data toast.
     */
    private void setAdapter(List<HomeAdapterData> nearPeopleList, int listType) {
        if (listType == LIST_TYPE_PEOPLE) {
            if (nearPeopleList == null || nearPeopleList.isEmpty()) {
                ToastManager.getInstance().show(this, R.string.no_data);
            }
            mAdapterPeople.notifyDataSetChanged(nearPeopleList, isLoadMore, false);
            if (mAdapterPeople.getCount() > 0) {
                mNoPeopleText.setVisibility(View.GONE);
            } else {
                mNoPeopleText.setVisibility(View.VISIBLE);
            }
        }else if (listType == LIST_TYPE_BROADCAST){
            if (nearPeopleList == null || nearPeopleList.isEmpty()) {
                ToastManager.getInstance().show(this, R.string.no_data);
            }
            mAdapterBrd.notifyDataSetChanged(nearPeopleList, isLoadMore2, false);
            if (mAdapterBrd.getCount() > 0) {
                mNoBrdText.setVisibility(View.GONE);
            } else {
                mNoBrdText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stops whichever people-list indicators are active; runs after a people response is applied,
     * comes back empty or fails.
     */
    public void settingStop() {
        if (isRefreshing) {
            stopRefresh();
        }
        if (isLoadingMore) {
            stopLoadMore();
        }
    }

    public void settingStop2() {
        if (isRefreshing2) {
            stopRefresh2();
        }
        if (isLoadingMore2) {
            stopLoadMore2();
        }
    }

    /**
     * Ends the header animation and stamps the current time as the last refresh.
     */
    private void stopRefresh() {
        isRefreshing = false;
        mListViewPeople.stopRefresh2();
        mListViewPeople.setRefreshTime(mDateFormat.format(new Date(System.currentTimeMillis())));
    }

    private void stopRefresh2() {
        isRefreshing2 = false;
        mListViewBrd.stopRefresh2();
        mListViewBrd.setRefreshTime(mDateFormat.format(new Date(System.currentTimeMillis())));
    }

    private void stopLoadMore() {
        isLoadingMore = false;
        mListViewPeople.stopLoadMore();
    }

    private void stopLoadMore2() {
        isLoadingMore2 = false;
        mListViewBrd.stopLoadMore();
    }

    /**
     * Hands the raw response to the worker thread for conversion. If its handler is not yet
     * created, the response is discarded and the indicators stay active.
     */
    private void refreshHomeData(AfResponseComm.AfPeoplesChaptersList data) {
        Handler h = looperThread.looperHandler;
        if (h != null) {
            h.obtainMessage(LooperThread.REFRESH_PEOPLE_LIST, data).sendToTarget();
        }
    }

    private void refreshHomeData2(AfResponseComm.AfPeoplesChaptersList data) {
        Handler h = looperThread.looperHandler;
        if (h != null) {
            h.obtainMessage(LooperThread.REFRESH_BROADCAST_LIST, data).sendToTarget();
        }
    }

    /**
     * Code 0 with a non-empty list forwards it to the worker. A null result, a null payload or an
     * empty list stops the indicators, toasts no data and shows the empty view if the adapter
     * holds nothing. Code -104 restarts that list from page 0 with a new page id.
     */
    @Override
    public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
        PalmchatLogUtils.e(TAG,"--HomeFragment--AfOnResult:--flag:" + flag + "----code:" + code);
        if (0 == code) {
            switch (flag) {
                // broadcasts by GPS
                case 107:
                    if (result != null) {
                        AfResponseComm afResponseComm = (AfResponseComm) result;
                        AfResponseComm.AfPeoplesChaptersList data = (AfResponseComm.AfPeoplesChaptersList) afResponseComm.obj;
                        if (data != null) {
                            ArrayList<AfResponseComm.AfChapterInfo> list_AfChapterInfo = data.list_chapters;
                            if (list_AfChapterInfo.size() >0) {
                                refreshHomeData2(data);
                            }else {
                                settingStop2();
                                ToastManager.getInstance().show(this,R.string.no_data);
                                if (mAdapterBrd.getCount() <= 0) {
                                    mNoBrdText.setVisibility(View.VISIBLE);
                                }
                            }
                        }else {
                            settingStop2();
                            ToastManager.getInstance().show(this,R.string.no_data);
                            if (mAdapterBrd.getCount() <= 0) {
                                mNoBrdText.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        settingStop2();
                        ToastManager.getInstance().show(this,R.string.no_data);
                        if (mAdapterBrd.getCount() <= 0) {
                            mNoBrdText.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // people by GPS
                case 113:
                    if (result != null) {
                        AfResponseComm afResponseComm = (AfResponseComm) result;
                        AfResponseComm.AfPeoplesChaptersList data = (AfResponseComm.AfPeoplesChaptersList) afResponseComm.obj;
                        if (data != null) {
                            if (data.list_peoples != null && data.list_peoples.size() > 0) {
                                refreshHomeData(data);
                            } else {
                                settingStop();
                                ToastManager.getInstance().show(this,R.string.no_data);
                                if (mAdapterPeople.getCount() <= 0) {
                                    mNoPeopleText.setVisibility(View.VISIBLE);
                                }
                            }
                        }else {
                            settingStop();
                            ToastManager.getInstance().show(this,R.string.no_data);
                            if (mAdapterPeople.getCount() <= 0) {
                                mNoPeopleText.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        settingStop();
                        ToastManager.getInstance().show(this,R.string.no_data);
                        if (mAdapterPeople.getCount() <= 0) {
                            mNoPeopleText.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (-104 == code) {
            if(flag == 113){
                loadData();
            }else if(flag == 107){
                loadData2();
            }
        } else {
            // Any other code undoes the page step. For example, a failed load-more that moved
            // START_INDEX from 1 to 2 puts it back to 1, so the next load-more asks for offset 40
            // again; the error toast is then chosen from code, flag and HTTP status.
            switch (flag) {
                case 107:
                    if (START_INDEX2 > 0) {
                        START_INDEX2--;
                    }
                    settingStop2();
                    break;
                case 113:
                    if (START_INDEX > 0) {
                        START_INDEX--;
                    }
                    settingStop();
                    break;
            }
            Consts.getInstance().showToast(context, code, flag, http_code);
        }
    }

    /**
     * Background thread with its own looper that turns raw responses into adapter rows off the
     * main thread. looper and looperHandler stay null until run() has prepared the loop, and their
     * callers check for that.
     */
    class LooperThread extends Thread {
        private static final int REFRESH_PEOPLE_LIST = 7001;
        private static final int REFRESH_BROADCAST_LIST = 7002;
        Handler looperHandler;
        Looper looper;

        @Override
        public void run() {
            Looper.prepare();
            looper = Looper.myLooper();
            looperHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case REFRESH_PEOPLE_LIST:
                            AfResponseComm.AfPeoplesChaptersList data = (AfResponseComm.AfPeoplesChaptersList) msg.obj;
                            ArrayList<HomeAdapterData> listPeople = new ArrayList<HomeAdapterData>();
                            // Each person becomes one row holding only mAfPeopleInfo.
                            for(AfResponseComm.AfPeopleInfo info : data.list_peoples){
                                HomeAdapterData item = new HomeAdapterData();
                                item.mAfPeopleInfo = info;
                                listPeople.add(item);
                            }
                            // order by position
                            Collections.sort(listPeople, new Comparator<Object>() {
                                @Override
                                public int compare(Object lhs, Object rhs) {
                                    HomeAdapterData s1 = (HomeAdapterData) lhs;
                                    HomeAdapterData s2 = (HomeAdapterData) rhs;
                                    int s1Pos = 0;
                                    int s2Pos = 0;
                                    if (s1.mAfChapterInfo != null) {
                                        s1Pos = s1.mAfChapterInfo.pos;
                                    } else if (s1.mAfPeopleInfo != null) {
                                        s1Pos = s1.mAfPeopleInfo.pos;
                                    }
                                    if (s2.mAfChapterInfo != null) {
                                        s2Pos = s2.mAfChapterInfo.pos;
                                    } else if (s2.mAfPeopleInfo != null) {
                                        s2Pos = s2.mAfPeopleInfo.pos;
                                    }
                                    BigDecimal data1 = new BigDecimal(s1Pos);
                                    BigDecimal data2 = new BigDecimal(s2Pos);
                                    return data1.compareTo(data2);
                                }
                            });
                            // Posts to mHandler so the adapter is only touched on the main thread;
                            // the same message code is reused.
                            mHandler.obtainMessage(REFRESH_PEOPLE_LIST, listPeople).sendToTarget();
                            break;
                        case REFRESH_BROADCAST_LIST:
                            AfResponseComm.AfPeoplesChaptersList data2 = (AfResponseComm.AfPeoplesChaptersList) msg.obj;
                            ArrayList<HomeAdapterData> listBrd = new ArrayList<HomeAdapterData>();
                            for(AfResponseComm.AfChapterInfo info : data2.list_chapters){
                                HomeAdapterData item = new HomeAdapterData();
                                // The like flag is looked up from the core by mid for each
                                // broadcast before its row is built.
                                info.isLike = mAfCorePalmchat.AfBcLikeFlagCheck(info.mid);
                                item.mAfChapterInfo = info;
                                listBrd.add(item);
                            }
                            mHandler.obtainMessage(REFRESH_BROADCAST_LIST, listBrd).sendToTarget();
                            break;
                    }
                }
            };
            Looper.loop();
        }
    }


    /**
     * Created while the activity is constructed on the main thread, so it runs there. It applies
     * the worker's lists, then stops that list's indicators.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LooperThread.REFRESH_PEOPLE_LIST:
                    setAdapter((ArrayList<HomeAdapterData>) msg.obj, LIST_TYPE_PEOPLE);
                    settingStop();
                    break;
                case LooperThread.REFRESH_BROADCAST_LIST:
                    setAdapter((ArrayList<HomeAdapterData>) msg.obj, LIST_TYPE_BROADCAST);
                    settingStop2();
                    break;
            }
        }
    };

    /**
     * Resets the pulled list to page 0, not load-more, then requests. A refresh already running is
     * ignored, and so is one during a load-more, which also sets the refreshing flag.
     */
    @Override
    public void onRefresh(View view) {
        // Each list's refresh gets its own new page id, and only when its request is sent.
        if (view.getId() == R.id.people_list) {
            if (!isRefreshing) {
                PAGE_ID = (int) System.currentTimeMillis() + new Random(10000).nextInt();
                isRefreshing = true;
                isLoadMore = false;
                START_INDEX = 0;
                loadDataFromServer();
            }
        } else if (view.getId() == R.id.brd_list) {
            if (!isRefreshing2) {
                PAGE_ID2 = (int) System.currentTimeMillis() + new Random(10000).nextInt();
                isRefreshing2 = true;
                isLoadMore2 = false;
                START_INDEX2 = 0;
                loadDataFromServer2();
            }
        }
    }

    /**
     * Asks for the next page; for example, people at START_INDEX 1 move to 2 and request offset
     * 40. It also sets the refreshing flag, so pull-to-refresh is ignored until the response
     * arrives and settingStop clears both.
     */
    @Override
    public void onLoadMore(View view) {
        if (view.getId() == R.id.people_list) {
            if (!isLoadingMore) {
                isLoadMore = true;
                isLoadingMore = true;
                isRefreshing = true;
                START_INDEX++;
                loadDataFromServer();
                PalmchatLogUtils.println("--gggdd far onLoadMore1");
            }
        } else if (view.getId() == R.id.brd_list) {
            if (!isLoadingMore2) {
                isLoadMore2 = true;
                isLoadingMore2 = true;
                isRefreshing2 = true;
                START_INDEX2++;
                loadDataFromServer2();
                PalmchatLogUtils.println("--gggdd far onLoadMore2");
            }
        }
    }

    /**
     * Converts 60dp to pixels for this screen and hands it to both lists' performRefresh.
     */
    private void showRefresh() {
        int dp = AppUtils.dpToPx(this, 60);
        mListViewPeople.performRefresh(dp);
        mListViewBrd.performRefresh(dp);
    }

    /**
     * Full people reload used after a -104 response: new page id, page 0, not load-more.
     */
    private void loadData() {
        PAGE_ID = (int) System.currentTimeMillis() + new Random(10000).nextInt();
        isLoadMore = false;
        START_INDEX = 0;
        loadDataFromServer();
    }

    private void loadData2() {
        PAGE_ID2 = (int) System.currentTimeMillis() + new Random(10000).nextInt();
        isLoadMore2 = false;
        START_INDEX2 = 0;
        loadDataFromServer2();
    }

    /**
     * Offset is page number times 20; for example, START_INDEX 3 requests people 60 to 79.
     * Longitude is passed before latitude, and the response comes back through AfOnResult since
     * this activity is the listener.
     */
    private void loadDataFromServer() {
        int start = START_INDEX * LIMIT;
        mAfCorePalmchat.AfHttpBcgetPeoplesChaptersByGPS((byte) 2,
                PAGE_ID, start, LIMIT, mLng, mLat, false, true, null, FarFarAwarResultActivity.this);
    }

    /**
     * Hides the empty view before each broadcast request, so it returns only if the response
     * leaves the adapter empty. Offset is START_INDEX2 times 10, so page 2 starts at 20.
     */
    private void loadDataFromServer2() {
        mNoBrdText.setVisibility(View.GONE);
        int start = START_INDEX2 * LIMIT2;
        mAfCorePalmchat.AfHttpBcgetChaptersByGPS(PAGE_ID2, start, LIMIT2, mLng, mLat, null, FarFarAwarResultActivity.this);
    }

    /**
     * Its onReceive is empty, so any broadcast delivered to it has no effect.
     */
    class LikeOrCommentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
