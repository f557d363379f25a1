package com.telnovel.palmchat.ui.activity.predictwin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.palmchat.BaseFragmentActivity;
import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.LaunchActivity;
import com.telnovel.palmchat.ui.activity.MenuAdatper;
import com.telnovel.palmchat.ui.activity.main.model.DialogItem;
import com.telnovel.palmchat.ui.customview.CustomViewPager;
import com.telnovel.palmchat.ui.customview.ListDialog;
import com.telnovel.palmchat.ui.customview.ListDialog.OnItemClick;
import com.telnovel.palmchat.ui.customview.UnderlinePageIndicator;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.SharePreferenceUtils;
import com.core.cache.CacheManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Main screen with four pages. The buttons op1, op2 and the points text change with the page that
 * is shown.
 */
public class PredictWinTab extends BaseFragmentActivity implements OnItemClick,OnClickListener {
	public CustomViewPager viewpager;
	public Context mContext;
	public ArrayList<Fragment> listFragments;
	public final static int CONTENT_FRAGMENT_PREDICT = 0;
	public final static int CONTENT_FRAGMENT_MYPREDICT = 1;
	public final static int CONTENT_FRAGMENT_RANKING = 2;
	public final static int CONTENT_FRAGMENT_MYPOINTS = 3;
	private PredictFragment predictFragment;
	private MyPredictFragment myPredictFragment;
	private RankingFragment rankingFragment;
	private MyPointsFragment myPotFragment;
	private View layout_predict;
	private View layout_mypredict;
	private View layout_ranking;
	private View layout_mypoints;
	private ImageView img_op1;
	private ImageView img_op2;
	private ImageView me_back;
	private int currIndex = 0;
	public View mTabsView;
	public View mTitleView;
	MenuAdatper adapter;
	public boolean surebet_success = false;
	private TextView tv_mypoints;
	private ImageView unread_notification;
	private ImageView unread_record_notification;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without lottery init data the launch activity is started and this one closes, and none
		// of the views below are set up.
		if(CacheManager.getInstance().getLotteryInit() == null){
			Intent i = new Intent(PredictWinTab.this, LaunchActivity.class);
			startActivity(i);
			finish();
		}else{
			setContentView(R.layout.activity_predictwin_tab);
			findViews();
			init();
			showSelectedOption(0);
			viewpager.setCurrentItem(0);

			// Sizes passed in the intent override the real display. An HD size always gets
			// portrait; otherwise the wider side picks landscape or portrait.
			Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
			int displayWidth = getIntent().getIntExtra("display_width", d.getWidth());
			int displayHeight = getIntent().getIntExtra("display_height", d.getHeight());
			if(CommonUtils.isHD(displayWidth,displayHeight)){
				super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else{
				if(displayWidth > displayHeight){
					super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}else{
					super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		}
	
	}

	private void findViews() {
		img_op2 = (ImageView)findViewById(R.id.op2);
		img_op2.setOnClickListener(this);
		img_op1 = (ImageView)findViewById(R.id.op1);
		img_op1.setOnClickListener(this);
		img_op1.setBackgroundResource(R.drawable.img_ic_history_more);
		tv_mypoints = (TextView)findViewById(R.id.tv_mypoints);
		
		layout_predict = findViewById(R.id.layout_predict);
		layout_mypredict = findViewById(R.id.layout_mypredict);
		layout_ranking = findViewById(R.id.layout_ranking);
		layout_mypoints = findViewById(R.id.layout_mypoints);

		// Tab indexes are the CONTENT_FRAGMENT_* constants, which must match the add order in
		// init().
		layout_predict.setOnClickListener(new MyOnClickListener(CONTENT_FRAGMENT_PREDICT));
		layout_mypredict.setOnClickListener(new MyOnClickListener(CONTENT_FRAGMENT_MYPREDICT));
		layout_ranking.setOnClickListener(new MyOnClickListener(CONTENT_FRAGMENT_RANKING));
		layout_mypoints.setOnClickListener(new MyOnClickListener(CONTENT_FRAGMENT_MYPOINTS));

		viewpager = (CustomViewPager) this.findViewById(R.id.viewpager);
		viewpager.setScanScroll(false);
		mTitleView = (View) findViewById(R.id.title_layout);
		mTabsView = (View) findViewById(R.id.tabs);
		
		unread_notification = (ImageView) findViewById(R.id.unread_notification);
		unread_record_notification = (ImageView) findViewById(R.id.unread_record_notification);

		me_back = (ImageView)findViewById(R.id.back_button);
		me_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		// The exchange badge shows if either an exchange or a predict prize is unread.
		if(SharePreferenceUtils.getInstance(this).getUnReadExchange()||SharePreferenceUtils.getInstance(this).getUnReadPredictPrize()){
			setExchangeUnread(true);
		}else{
			setExchangeUnread(false);
		}
		setRecordUnread(SharePreferenceUtils.getInstance(this).getUnReadPredictRecord());
	}
	
	public void setExchangeUnread(boolean isUnRead){
		// This is public and may be called before findViews has run, so a missing view is skipped.
		if(unread_notification == null){
			return;
		}
		if(isUnRead){
			unread_notification.setVisibility(View.VISIBLE);
		}else{
			unread_notification.setVisibility(View.GONE);
		}
	}
	
	public void setRecordUnread(boolean isUnRead){
		if(isUnRead){
			unread_record_notification.setVisibility(View.VISIBLE);
		}else{
			unread_record_notification.setVisibility(View.GONE);
		}
	}

	private void init() {
		boolean isNetUnavilable = getIntent().getBooleanExtra("net_unavailable", false);
		if(isNetUnavilable){
			CommonUtils.cancelNetUnavailableNoticefacation();
		}
		
		mContext = this;
		listFragments = new ArrayList<Fragment>();
		predictFragment = new PredictFragment();
		myPredictFragment = new MyPredictFragment();
		rankingFragment = new RankingFragment();
		myPotFragment = new MyPointsFragment();
		// The add order defines page numbers: predict 0, my predict 1, ranking 2, my points 3.
		listFragments.add(predictFragment);
		listFragments.add(myPredictFragment);
		listFragments.add(rankingFragment);
		listFragments.add(myPotFragment);
		adapter = new MenuAdatper(getSupportFragmentManager(), listFragments);
		viewpager.setAdapter(adapter);

		TextView _title = (TextView) this.findViewById(R.id.title_text);
		_title.setText(R.string.predictWin);
		_title.setVisibility(View.VISIBLE);

		// A limit of 4 covers the three pages beside the current one, so no page fragment is
		// destroyed while switching.
		viewpager.setOffscreenPageLimit(4);
		img_op2.setVisibility(View.VISIBLE);
		tv_mypoints.setVisibility(View.VISIBLE);
		// These are LinearLayout params, so tv_mypoints must sit in a LinearLayout. The margins
		// are raw pixels (left 6, right 25), not dp.
		LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);  
		para1.setMargins(6,0,25,0); 
		tv_mypoints.setLayoutParams(para1);
		img_op2.setBackgroundResource(R.drawable.ic_my_points);
		tv_mypoints.setOnClickListener(this);

		UnderlinePageIndicator indicator = (UnderlinePageIndicator) this.findViewById(R.id.indicator);

		indicator.setViewPager(viewpager);
		indicator.setFades(false);
		indicator.setSelectedColor(getResources().getColor(R.color.log_blue));
		indicator.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showSelectedOption(position);
				// Only the my-predict page shows op1. On the my-points page the points text is
				// hidden and op2 switches to the navigation icon, opening the menu instead.
				switch (position) {
				case CONTENT_FRAGMENT_PREDICT:
					img_op1.setVisibility(View.GONE);
					img_op2.setVisibility(View.VISIBLE);
					tv_mypoints.setVisibility(View.VISIBLE);
					img_op2.setBackgroundResource(R.drawable.ic_my_points);
					break;
					
				case CONTENT_FRAGMENT_MYPREDICT:
					img_op1.setVisibility(View.VISIBLE);
					img_op2.setVisibility(View.VISIBLE);
					tv_mypoints.setVisibility(View.VISIBLE);
					img_op2.setBackgroundResource(R.drawable.ic_my_points);
					break;
					
				case CONTENT_FRAGMENT_RANKING:
					img_op1.setVisibility(View.GONE);
					img_op2.setVisibility(View.VISIBLE);
					tv_mypoints.setVisibility(View.VISIBLE);
					img_op2.setBackgroundResource(R.drawable.ic_my_points);
					break;
					
				case CONTENT_FRAGMENT_MYPOINTS:
					img_op1.setVisibility(View.GONE);
					tv_mypoints.setVisibility(View.GONE);
					img_op2.setVisibility(View.VISIBLE);
					img_op2.setBackgroundResource(R.drawable.navigation);
					break;
				}
				if(listFragments != null){
					// On every page change this calls onStop directly on the fragment at index 1,
					// whichever page was chosen.
					listFragments.get(CONTENT_FRAGMENT_MYPREDICT).onStop();
				}
				// currIndex changes only here, so it follows the pager only through this listener,
				// which needs a real page change to run.
				currIndex = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	
	public void setMyPoints(long points) {
		// Displays the value with getMicrometerData and stores it in the app. onResume later shows
		// the stored value with getNumberByK.
		tv_mypoints.setText(CommonUtils.getMicrometerData(points));
		PalmchatApp.getApplication().setMyPoints(points);
	}
	
	private void showSelectedOption(int pos){
		switch(pos){
		case CONTENT_FRAGMENT_PREDICT:
			layout_predict.setSelected(true);
			layout_mypredict.setSelected(false);
			layout_ranking.setSelected(false);
			layout_mypoints.setSelected(false);
			break;
		case CONTENT_FRAGMENT_MYPREDICT:
			layout_predict.setSelected(false);
			layout_mypredict.setSelected(true);
			layout_ranking.setSelected(false);
			layout_mypoints.setSelected(false);
			// Opening my predict clears the stored record flag, so the badge stays hidden on the
			// next launch too.
			SharePreferenceUtils.getInstance(this).setUnReadPredictRecord(false);
			setRecordUnread(false);
			break;
		case CONTENT_FRAGMENT_RANKING:
			layout_predict.setSelected(false);
			layout_mypredict.setSelected(false);
			layout_ranking.setSelected(true);
			layout_mypoints.setSelected(false);
			break;
		case CONTENT_FRAGMENT_MYPOINTS:
			layout_predict.setSelected(false);
			layout_mypredict.setSelected(false);
			layout_ranking.setSelected(false);
			layout_mypoints.setSelected(true);
			
			break;
		}
	}

	public class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			viewpager.setCurrentItem(index);
			showSelectedOption(index);
		}

	};

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.op1:
			Intent mIntent = new Intent(this, PredictResultActivity.class);
			startActivity(mIntent);
			break;
		case R.id.op2:
			// If already on my points, op2 opens the menu; from any other page it moves to my
			// points.
			if(currIndex == CONTENT_FRAGMENT_MYPOINTS){
				alertMenu();
			}else{
				viewpager.setCurrentItem(CONTENT_FRAGMENT_MYPOINTS);
			}
			break;
		case R.id.tv_mypoints:
			viewpager.setCurrentItem(CONTENT_FRAGMENT_MYPOINTS);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		tv_mypoints.setText(CommonUtils.getNumberByK(PalmchatApp.getApplication().getMyPoints()) + "");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void alertMenu() {
		DialogItem[] items = new DialogItem[] {
				new DialogItem(R.string.help, R.layout.custom_dialog_normal),
				new DialogItem(R.string.introduce, R.layout.custom_dialog_normal),
				new DialogItem(R.string.cancel, R.layout.custom_dialog_cancel), };
		
		// Items are told apart by text id in onItemClick. Cancel matches neither branch, so
		// nothing is started.
		ListDialog dialog = new ListDialog(this,Arrays.asList(items));
		dialog.setItemClick(this);
		dialog.show();
	}
	
	@Override
	public void onItemClick(DialogItem item) {
		if(item.getTextId() == R.string.help){
			startActivity(new Intent(PredictWinTab.this, PredictWinHelpActivity.class));
		} else if(item.getTextId() == R.string.introduce){
			// The path is appended with no separator, so the stored or default address must end
			// with a slash.
			String server = getSharedPreferences("server", MODE_PRIVATE).getString("address", getString(R.string.server_address));
			// The extra key is this literal string, not a constant, so the reading side has to use
			// the same text.
			Intent intent = new Intent(PredictWinTab.this, PredictIntroduceActivity.class).putExtra("PredictIntroduceActivity.PARAM_URL_TO_LOAD", server + "predict/info");
			startActivity(intent);
		}
	}
}
