package com.telnovel.palmchat.ui.activity.predictwin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.MenuAdatper;
import com.telnovel.palmchat.ui.activity.main.building.BaseFragment;

import java.util.ArrayList;

/**
 * Tab 2 of PredictWinTab: the rankings of the week, the month and the year, each a page of its
 * own. All three pages are made at once, because Month and Year start loading as soon as they are
 * shown and need their views for it.
 */
public class RankingFragment extends BaseFragment {

	private ViewPager viewpager;
	private View[] tabs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.fragment_ranking);
		final ArrayList<Fragment> list = new ArrayList<Fragment>();
		list.add(new WeekFragment());
		list.add(new MonthFragment());
		list.add(new TheYearFragment());
		viewpager = (ViewPager) findViewById(R.id.ranking_viewpager);
		// With three pages, a limit of 2 keeps both off-screen pages alive, so all three stay
		// created.
		viewpager.setOffscreenPageLimit(2);
		// The pages share the activity's fragment manager, which is still adding this fragment:
		// they join once it is done.
		viewpager.post(new Runnable() {
			@Override
			public void run() {
				viewpager.setAdapter(new MenuAdatper(getFragmentManager(), list));
			}
		});
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showSelectedOption(position);
			}
		});
		// Tab order must match page order, since tab i selects page i in onClick and
		// showSelectedOption.
		tabs = new View[] { findViewById(R.id.ranking_week), findViewById(R.id.ranking_month), findViewById(R.id.ranking_year) };
		for (View tab : tabs) {
			tab.setOnClickListener(this);
		}
		// The first tab is marked before the adapter exists, matching page 0, which shows first.
		showSelectedOption(0);
		return mMainView;
	}

	@Override
	public void onClick(View v) {
		// A click on any view other than a tab does nothing.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				viewpager.setCurrentItem(i);
			}
		}
	}

	private void showSelectedOption(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == position);
		}
	}
}
