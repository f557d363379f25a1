package com.telnovel.palmchat.ui.activity.predictwin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseFragmentActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.MenuAdatper;
import com.telnovel.palmchat.ui.customview.UnderlinePageIndicator;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.SharePreferenceUtils;

import java.util.ArrayList;

/**
 * Tab screen with two record pages in a ViewPager, headed by two text tabs and an underline
 * indicator.
 */
public class PredictRecordsTab extends BaseFragmentActivity {
	
	public ViewPager viewpager;
	public Context mContext;
	public ArrayList<Fragment> listFragments;
	public final static int CONTENT_FRAGMENT_AWARDED_RECORD = 0;
	public final static int CONTENT_FRAGMENT_POINTS_RECORD = 1;
	private PointsRecordsFragment pointsFragment;
	private AwardedRecordsfragment awardedttFragment;
	private TextView layout_awarded_records;
	private TextView layout_points_records;
	public View mTabsView;
	public View mTitleView;
	private MenuAdatper adapter;
	private ImageView me_back;
	private ImageView unread_record_notification;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_predict_records_tab);
		findViews();
		init();
		// Highlights tab 0 before the pager is placed on page 0, so the tabs and page agree before
		// any swipe.
		showSelectedOption(0);
		viewpager.setCurrentItem(0);

		// Sizes passed in the intent override the real display. An HD size always gets portrait;
		// otherwise the wider side picks landscape or portrait.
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
	
	private void findViews() {
		layout_awarded_records = (TextView)findViewById(R.id.layout_awarded_records);
		layout_points_records = (TextView)findViewById(R.id.layout_points_records);
		
		// Each tab's index is the pager page it opens, so the text tabs must stay in the same
		// order as listFragments.
		layout_awarded_records.setOnClickListener(new MyOnClickListener(0));
		layout_points_records.setOnClickListener(new MyOnClickListener(1));
		
		viewpager = (ViewPager) this.findViewById(R.id.viewpager);
		mTitleView = (View) findViewById(R.id.title_layout);
		mTabsView = (View) findViewById(R.id.tabs);
		
		unread_record_notification = (ImageView)findViewById(R.id.unread_record_notification);
		
		me_back = (ImageView)findViewById(R.id.back_button);
		me_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * A "net_unavailable" extra clears the no-network notification before the pages are built.
	 */
	private void init() {
		boolean isNetUnavilable = getIntent().getBooleanExtra("net_unavailable", false);
		if(isNetUnavilable){
			CommonUtils.cancelNetUnavailableNoticefacation();
		}
		
		mContext = this;
		listFragments = new ArrayList<Fragment>();
		pointsFragment = new PointsRecordsFragment();
		awardedttFragment = new AwardedRecordsfragment();
		// Page order is fixed by this add order: points at page 0, awarded at page 1.
		listFragments.add(pointsFragment);
		listFragments.add(awardedttFragment);
		adapter = new MenuAdatper(getSupportFragmentManager(), listFragments);
		viewpager.setAdapter(adapter);

		TextView _title = (TextView) this.findViewById(R.id.title_text);
		_title.setText(R.string.predict_win_records);
		_title.setVisibility(View.VISIBLE);

		// With two pages, a limit of 2 keeps both fragments alive while switching.
		viewpager.setOffscreenPageLimit(2);

		UnderlinePageIndicator indicator = (UnderlinePageIndicator) this.findViewById(R.id.indicator);

		indicator.setViewPager(viewpager);
		indicator.setFades(false);
		indicator.setSelectedColor(getResources().getColor(R.color.log_blue));
		indicator.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showSelectedOption(position);
				
				if(listFragments != null){
					// On every page change this calls onStop directly on the fragment at index 1,
					// whichever page was chosen.
					listFragments.get(CONTENT_FRAGMENT_POINTS_RECORD).onStop();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		
		// The badge is only ever shown here. Opening tab 1 hides it and clears the stored flag.
		if(SharePreferenceUtils.getInstance(this).getUnReadPredictPrize()){
			unread_record_notification.setVisibility(View.VISIBLE);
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
	
	/**
	 * Updates only the tab highlight. Positions other than 0 and 1 change nothing.
	 */
	private void showSelectedOption(int pos){
		switch(pos){
		case 0:
			layout_awarded_records.setSelected(true);
			layout_points_records.setSelected(false);
			layout_awarded_records.setTextColor(getResources().getColor(R.color.log_blue));
			layout_points_records.setTextColor(getResources().getColor(R.color.text_tab));
			
			break;
		case 1:
			layout_awarded_records.setSelected(false);
			layout_points_records.setSelected(true);
			layout_awarded_records.setTextColor(getResources().getColor(R.color.text_tab));
			layout_points_records.setTextColor(getResources().getColor(R.color.log_blue));
			// Clearing the stored flag here means the badge stays hidden on the next launch as
			// well.
			SharePreferenceUtils.getInstance(this).setUnReadPredictPrize(false);
			unread_record_notification.setVisibility(View.GONE);
			break;
		}
	}
}
