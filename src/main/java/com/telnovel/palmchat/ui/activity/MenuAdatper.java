/*
 * Backs a ViewPager with the fragment list it is handed, keeping that list by reference, so page i
 * is element i and the page count is the list's size when asked.
 */
package com.telnovel.palmchat.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages a ViewPager through the given fragments, in list order.
 */
public class MenuAdatper extends FragmentPagerAdapter {

	private final ArrayList<Fragment> mFragments;

	public MenuAdatper(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// A position at or past the list's size makes get throw, so the count and the list must
		// agree.
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
