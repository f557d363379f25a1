/*
 * Builds the first hub page, a header of tag views above a list of groups. onCreateView sends two
 * requests, one for the tag list and one for up to LIMIT groups, with this fragment as listener
 * for both; AfOnResult tells the replies apart by flag and result type, so they may come back in
 * either order. Each tag view opens PublicGroupSearchActivity for its tag, and every group row
 * carries the same popular label.
 */
package com.telnovel.palmchat.ui.activity.publicgroupchat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.ui.activity.main.building.BaseFragment;
import com.telnovel.palmchat.util.Base64Coder;
import com.core.AfGrpProfileInfo;
import com.core.AfPublicGroup;
import com.core.Consts;
import com.core.listener.AfHttpResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * First page of the public group hub: the group tags on top (a tap searches that tag) and the
 * groups with the most members below.
 */
public class PopularFragment extends BaseFragment implements AfHttpResultListener {

	private static final int LIMIT = 20;

	private LinearLayout mTagsLayout;
	private NearbyAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.popular);
		ListView listView = (ListView) findViewById(R.id.popular_listview);
		View top = inflater.inflate(R.layout.popular_top, listView, false);
		mTagsLayout = (LinearLayout) top.findViewById(R.id.popular_tags);
		// The header is added before setAdapter, as ListView on older Android requires; the false
		// keeps it from being selectable.
		listView.addHeaderView(top, null, false);
		mAdapter = new NearbyAdapter(context, new ArrayList<LabelGrouping>());
		listView.setAdapter(mAdapter);

		mAfCorePalmchat.AfHttpPublicGrpTagsList(this);
		// no category and no tag: every group, most members first
		mAfCorePalmchat.AfHttpGetPublicGrpList_ByTag((int) System.currentTimeMillis(), 0, LIMIT,
				Base64Coder.encodeString(""), Base64Coder.encodeString(""), this);
		return mMainView;
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
		// getString and the context need an attached fragment, so replies that arrive after it has
		// left are dropped.
		if (!isAdded()) {
			return;
		}
		if (code != 0) {
			Consts.getInstance().showToast(context, code, flag, http_code);
		} else if (flag == 60 && result instanceof AfPublicGroup.Category[]) {
			// Clearing first stops a repeated tag reply from adding the tags twice.
			mTagsLayout.removeAllViews();
			for (AfPublicGroup.Category category : (AfPublicGroup.Category[]) result) {
				for (final String tag : category.tags) {
					// Inflated against mTagsLayout for its layout params but not attached, so the
					// addView below adds it just once.
					TextView tagView = (TextView) LayoutInflater.from(context).inflate(R.layout.public_gv_tag_item, mTagsLayout, false);
					tagView.setText(tag);
					tagView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, PublicGroupSearchActivity.class);
							intent.putExtra(JsonConstant.KEY_FROM, PublicGroupSearchActivity.FROM_POPULARFRAGMENT_TAGS);
							// The tag is captured as final, so each view's listener sends its own
							// tag.
							intent.putExtra("key_public_group_tag", tag);
							startActivity(intent);
						}
					});
					mTagsLayout.addView(tagView);
				}
			}
		} else if (flag == 63 && result instanceof AfPublicGroup && ((AfPublicGroup) result).grpProfileList != null) {
			List<LabelGrouping> list = new ArrayList<LabelGrouping>();
			for (AfGrpProfileInfo info : ((AfPublicGroup) result).grpProfileList) {
				// Every row gets the same popular label, where NearByFragment labels each row with
				// the group's place.
				list.add(new LabelGrouping(info, getString(R.string.popular)));
			}
			mAdapter.notifyDataSetChanged(list, false);
		}
	}
}
