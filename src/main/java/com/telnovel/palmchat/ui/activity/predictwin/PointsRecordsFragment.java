/*
 * Pages through the user's points records into a pull list. getData asks for LIMIT rows from a
 * start offset; a refresh asks from 0 and replaces the rows, while a load-more asks from the
 * current row count and appends. isLoadMore, set just before each request, tells AfOnResult which
 * of the two to do.
 */
package com.telnovel.palmchat.ui.activity.predictwin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.chattingroom.widget.XListView;
import com.telnovel.palmchat.ui.activity.main.building.BaseFragment;
import com.telnovel.palmchat.util.ToastManager;
import com.core.AfLottery;
import com.core.AfPalmchat;
import com.core.AfLottery.PointsDetail;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;

import java.util.ArrayList;

/**
 * Page 0 of PredictRecordsTab: what moved the user's points, newest first, LIMIT rows a page.
 * Pulling down loads the first page again, pulling up adds the next one.
 */
public class PointsRecordsFragment extends BaseFragment implements XListView.IXListViewListener, AfHttpResultListener {

	private static final int LIMIT = 20;
	private XListView mListView;
	private PointsRecordsAdapter adapter;
	private boolean isLoadMore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.activity_points_records);
		mListView = (XListView) findViewById(R.id.listview);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		adapter = new PointsRecordsAdapter(context, new ArrayList<PointsDetail>());
		mListView.setAdapter(adapter);
		// The first page loads as the view is built, with isLoadMore still false, so it replaces
		// the empty list.
		getData(0);
		return mMainView;
	}

	@Override
	public void onRefresh(View view) {
		isLoadMore = false;
		getData(0);
	}

	@Override
	public void onLoadMore(View view) {
		isLoadMore = true;
		// With 40 rows shown this asks for rows from 40, LIMIT 20, which is the third page.
		getData(adapter.getCount());
	}

	private void getData(int start) {
		mAfCorePalmchat.AfHttpPredictPointsRecords(CacheManager.getInstance().getMyProfile().afId, start, LIMIT, this);
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
		// Both pull indicators are stopped on every reply, whether it succeeds or not.
		mListView.stopRefresh(true);
		mListView.stopLoadMore();
		if (code != 0) {
			// The network-unavailable code gets its own message and any other failure a general
			// one; the fragment's user-visible hint goes along.
			ToastManager.getInstance().show(context, getUserVisibleHint(), code == AfPalmchat.NETWORK_UNAVAILABLE ? R.string.network_unavailable : R.string.failure);
			return;
		}
		ArrayList<PointsDetail> list = result == null ? null : ((AfLottery) result).pointsDetailList;
		if (list == null || list.isEmpty()) {
			// An empty page also ends here, so a load-more past the last record only shows the
			// no-data message and keeps the rows.
			ToastManager.getInstance().show(context, getUserVisibleHint(), R.string.no_data);
			return;
		}
		if (isLoadMore) {
			for (PointsDetail d : list) {
				adapter.addObject(d);
			}
		} else {
			adapter.setDataSource(list);
		}
		adapter.notifyDataSetChanged();
	}
}
