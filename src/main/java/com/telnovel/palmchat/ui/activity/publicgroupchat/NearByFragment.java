/*
 * Lists public groups ordered by nearness to the latitude and longitude saved in
 * SharePreferenceUtils, each row labelled with the group's location. The list's refresh calls
 * onRefresh, which requests up to LIMIT groups; AfOnResult ends the refresh, sorts a copy of the
 * groups by squared distance and hands the rows to the adapter, which also listens to scrolling.
 * There is no paging, and onLoadMore does nothing.
 */
package com.telnovel.palmchat.ui.activity.publicgroupchat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.chattingroom.widget.LabelXListView;
import com.telnovel.palmchat.ui.activity.chattingroom.widget.XListView;
import com.telnovel.palmchat.ui.activity.main.building.BaseFragment;
import com.telnovel.palmchat.util.AppUtils;
import com.telnovel.palmchat.util.Base64Coder;
import com.telnovel.palmchat.util.SharePreferenceUtils;
import com.core.AfGrpProfileInfo;
import com.core.AfPublicGroup;
import com.core.Consts;
import com.core.listener.AfHttpResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Second page of the public group hub: the groups nearest to the stored position first, in
 * sections labelled with each group's place. Pulling the list down loads it again.
 */
public class NearByFragment extends BaseFragment implements AfHttpResultListener, XListView.IXListViewListener {

	private static final int LIMIT = 100;

	private LabelXListView mListView;
	private NearbyAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.nearby);
		mListView = (LabelXListView) findViewById(R.id.nearby_listview);
		mAdapter = new NearbyAdapter(context, new ArrayList<LabelGrouping>());
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(mAdapter);
		mListView.setXListViewListener(this);
		// The first load is started through the list's own refresh rather than by a direct call,
		// with 60 dp passed through AppUtils.dpToPx.
		mListView.performRefresh(AppUtils.dpToPx(context, 60));
		return mMainView;
	}

	@Override
	public void onRefresh(View view) {
		// The first argument is the current time cut to its low 32 bits by the int cast, so it may
		// be negative.
		mAfCorePalmchat.AfHttpGetPublicGrpList_ByTag((int) System.currentTimeMillis(), 0, LIMIT,
				Base64Coder.encodeString(""), Base64Coder.encodeString(""), this);
	}

	@Override
	public void onLoadMore(View view) {
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
		// A reply can arrive after the fragment has left its activity; it is then dropped before
		// context or the list is touched.
		if (!isAdded()) {
			return;
		}
		mListView.stopRefresh();
		if (code != 0) {
			Consts.getInstance().showToast(context, code, flag, http_code);
		} else if (result instanceof AfPublicGroup && ((AfPublicGroup) result).grpProfileList != null) {
			final double lat = Double.valueOf(SharePreferenceUtils.getInstance(context).getLat());
			final double lng = Double.valueOf(SharePreferenceUtils.getInstance(context).getLng());
			// The groups are sorted in a copy, which keeps the result's own array in its order,
			// since Arrays.asList writes a sort back into the array it wraps.
			List<AfGrpProfileInfo> groups = new ArrayList<AfGrpProfileInfo>(Arrays.asList(((AfPublicGroup) result).grpProfileList));
			Collections.sort(groups, new Comparator<AfGrpProfileInfo>() {
				@Override
				public int compare(AfGrpProfileInfo a, AfGrpProfileInfo b) {
					return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
				}
			});
			List<LabelGrouping> list = new ArrayList<LabelGrouping>();
			for (AfGrpProfileInfo info : groups) {
				list.add(new LabelGrouping(info, info.location));
			}
			mAdapter.notifyDataSetChanged(list, false);
		}
	}

	/** Squared distance in degrees, enough to order groups by nearness. */
	private static double distance(AfGrpProfileInfo info, double lat, double lng) {
		// For a stored position of 6.5, 3.4 and a group at 6.6, 3.2 this gives 0.01 + 0.04 = 0.05;
		// skipping the square root leaves the order the same.
		return (info.lat - lat) * (info.lat - lat) + (info.lng - lng) * (info.lng - lng);
	}
}
