/*
 * Shows the public group chat screen as a two-page ViewPager, with the popular list at index 0 and
 * the nearby list at index 1. Tapping a tab header moves the pager. Page changes are observed
 * through the underline indicator, whose listener recolors the two tab labels in changeTab. The
 * title bar's back button closes the screen, and the right button opens CreatePublicGroupActivity.
 * Analytics page tracking starts in onResume and ends in onPause under the canonical class name.
 */
package com.telnovel.palmchat.ui.activity.publicgroupchat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telnovel.palmchat.BaseFragmentActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.MenuAdatper;
import com.telnovel.palmchat.ui.customview.UnderlinePageIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Public Group Chat Main
 */
public class PublicGroupChatMain extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = PublicGroupChatMain.class.getCanonicalName();
    public static final int TAG_CONTACT_ACTIVITY = 1;
    public static final String INTENT_KEY = "CurrentItem";
    /**
     * Page indexes that must match the order in which fragments are added to listFragments in
     * findViews.
     */
    public static final int CONTENT_FRAGMENT_POPULAR = 0;
    public static final int CONTENT_FRAGMENT_NEARBY = 1;

    private TextView textview_popular, textview_nearby;
    private View layout_popular, layout_nearby;

    private ViewPager mViewPager;
    View rightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    public void findViews() {
        setContentView(R.layout.public_groupchat_main);
        mViewPager = (ViewPager) findViewById(R.id.gc_viewpager);

        layout_popular = this.findViewById(R.id.layout_popular);
        layout_nearby = this.findViewById(R.id.layout_nearby);

        textview_popular = (TextView) this.findViewById(R.id.textview_popular);
        textview_nearby = (TextView) this.findViewById(R.id.textview_nearby);
        layout_popular.setOnClickListener(this);
        layout_nearby.setOnClickListener(this);

        ArrayList<Fragment> listFragments = new ArrayList<Fragment>();
        Fragment frag1 = new PopularFragment();
        Fragment frag2 = new NearByFragment();

        // The order of these adds sets the page index: frag1 is 0 and frag2 is 1.
        listFragments.add(frag1);
        listFragments.add(frag2);

        findViewById(R.id.back_button).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.groupchat);
        rightBtn = findViewById(R.id.op2);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.selector_add_friend);
        rightBtn.setOnClickListener(this);
        MenuAdatper adapter = new MenuAdatper(getSupportFragmentManager(), listFragments);
        mViewPager.setAdapter(adapter);

        // A limit of 3 covers more than the two pages, so both stay loaded while swiping.
        mViewPager.setOffscreenPageLimit(3);
        final UnderlinePageIndicator indicator = (UnderlinePageIndicator) findViewById(R.id.gc_indicator);
        indicator.setViewPager(mViewPager);
        indicator.setFades(false);
        indicator.setSelectedColor(getResources().getColor(R.color.log_blue));
        // Listening through the indicator means the tab colors follow both swipes and header taps,
        // since both change the pager's page.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setCurrentItem(CONTENT_FRAGMENT_POPULAR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.op2:
                // Opens the group creation screen without asking for a result.
                Intent intentCreate = new Intent(this, CreatePublicGroupActivity.class);
                startActivity(intentCreate);
                break;
            case R.id.layout_popular:
                mViewPager.setCurrentItem(CONTENT_FRAGMENT_POPULAR);
                break;
            case R.id.layout_nearby:
                mViewPager.setCurrentItem(CONTENT_FRAGMENT_NEARBY);
                break;
        }
    }

    /**
     * The active tab gets log_blue and the other gets text_tab; any index other than 0 or 1
     * changes nothing.
     */
    private void changeTab(int index) {
        switch (index) {
            case CONTENT_FRAGMENT_POPULAR:
                textview_popular.setTextColor(getResources().getColor(R.color.log_blue));
                textview_nearby.setTextColor(getResources().getColor(R.color.text_tab));
                break;
            case CONTENT_FRAGMENT_NEARBY:
                textview_popular.setTextColor(getResources().getColor(R.color.text_tab));
                textview_nearby.setTextColor(getResources().getColor(R.color.log_blue));
                break;
        }
    }
}
