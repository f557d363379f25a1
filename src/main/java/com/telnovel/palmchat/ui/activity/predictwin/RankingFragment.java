package com.telnovel.palmchat.ui.activity.predictwin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.main.building.BaseFragment;

/**
 * Tab 2 of PredictWinTab: the rankings of the week, the month and the year, each a page of its
 * own that joins this one.
 */
public class RankingFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.fragment_ranking);
		return mMainView;
	}
}
