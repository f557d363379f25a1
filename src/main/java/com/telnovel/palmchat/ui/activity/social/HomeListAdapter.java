/*
 * Holds a list of rows, each a person or a broadcast, and turns them into views in two layouts,
 * one per row type, so the ListView recycles a view only into a row of its own type. Rows come in
 * through notifyDataSetChanged(list, …) and can be dropped by mid. Distances are measured from the
 * point set by setFarFarAwayLatLng, which also sets the activity that a tapped row starts the
 * profile from, so it must be called before any row is tapped.
 */
package com.telnovel.palmchat.ui.activity.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.ui.activity.profile.ProfileActivity;
import com.core.AfResponseComm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rows of people and broadcasts near a place: a person shows name and distance, a broadcast its
 * author, text, distance and whether it is liked. A tap opens the person's (or author's) profile.
 */
public class HomeListAdapter extends BaseAdapter {

	/**
	 * Row types: getItemViewType returns one of these, and getViewTypeCount must stay equal to
	 * their count.
	 */
	private static final int TYPE_PEOPLE = 0;
	private static final int TYPE_BROADCAST = 1;

	private Context mContext;
	private List<HomeAdapterData> mList = new ArrayList<HomeAdapterData>();
	/**
	 * The reference point for distances, 0,0 until setFarFarAwayLatLng sets it.
	 */
	private double mLat;
	private double mLng;
	private Activity mActivity;

	public HomeListAdapter(Context context, ListView listView, boolean isProfile, boolean showDistance) {
		mContext = context;
	}

	/** The place the distances are measured from; profiles open from activity. */
	public void setFarFarAwayLatLng(double lat, double lng, Activity activity) {
		mLat = lat;
		mLng = lng;
		mActivity = activity;
	}

	/** Shows the rows, after the ones shown when isLoadMore, else in their place. */
	public void notifyDataSetChanged(List<HomeAdapterData> list, boolean isLoadMore, boolean fromCache) {
		// A fresh load replaces the rows; a null list with isLoadMore false leaves the list empty.
		if (!isLoadMore) {
			mList.clear();
		}
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/** Drops the broadcast with this mid. */
	public void notifyDataSetChanged_removeBymid(String mid) {
		// The iterator's remove drops every row with this mid in one pass without skipping the row
		// after it; person rows and broadcasts without a mid are kept, and a null mid drops
		// nothing.
		for (Iterator<HomeAdapterData> it = mList.iterator(); it.hasNext();) {
			HomeAdapterData data = it.next();
			if (data.mAfChapterInfo != null && data.mAfChapterInfo.mid != null && data.mAfChapterInfo.mid.equals(mid)) {
				it.remove();
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public HomeAdapterData getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// A row that carries a broadcast counts as a broadcast even if a person is set too.
		return mList.get(position).mAfChapterInfo != null ? TYPE_BROADCAST : TYPE_PEOPLE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeAdapterData data = mList.get(position);
		final String afid;
		if (getItemViewType(position) == TYPE_BROADCAST) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.far_far_away_brd_item, parent, false);
			}
			AfResponseComm.AfChapterInfo info = data.mAfChapterInfo;
			afid = info.afid;
			((TextView) convertView.findViewById(R.id.tv_name)).setText(info.name);
			((TextView) convertView.findViewById(R.id.tv_content)).setText(info.content);
			setDistance((TextView) convertView.findViewById(R.id.tv_distance), info.lat, info.lng);
			convertView.findViewById(R.id.tv_like).setVisibility(info.isLike ? View.VISIBLE : View.GONE);
		} else {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.far_far_away_people_item, parent, false);
			}
			AfResponseComm.AfPeopleInfo info = data.mAfPeopleInfo;
			afid = info.afid;
			((ImageView) convertView.findViewById(R.id.img_head)).setImageResource(info.sex == 0 ? R.drawable.head_male
					: R.drawable.head_female);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(info.name);
			setDistance((TextView) convertView.findViewById(R.id.tv_distance), info.lat, info.lng);
		}
		// Set on each bind, because a recycled view would otherwise open the profile of the row it
		// showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, ProfileActivity.class);
				intent.putExtra(JsonConstant.KEY_FLAG, true);
				intent.putExtra(JsonConstant.KEY_AFID, afid);
				mActivity.startActivity(intent);
			}
		});
		return convertView;
	}

	private void setDistance(TextView view, double lat, double lng) {
		float[] meters = new float[1];
		// distanceBetween writes meters into meters[0]; dividing by 1000 gives kilometres, so 2500
		// m is passed to the string's format as 2.5.
		Location.distanceBetween(mLat, mLng, lat, lng, meters);
		view.setText(mContext.getString(R.string.far_far_away_distance, meters[0] / 1000f));
	}
}
