/*
 * Shows a two-group expandable invite list. init makes one group header per string of the
 * home_left_g1 array and builds HomeListAdapter over those groups. onResume fills both groups each
 * time the screen shows: strangers from the cache (sort list type 1) and phone contacts read
 * through the contacts provider, each group's size stored as its msgCount.
 */
package com.telnovel.palmchat.ui.activity.main;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.main.adapter.HomeListAdapter;
import com.telnovel.palmchat.ui.activity.main.model.HomeGroupInfo;
import com.telnovel.palmchat.ui.customview.HomeListView;
import com.telnovel.palmchat.util.image.ListViewAddOn;
import com.core.AfFriendInfo;
import com.core.cache.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The invite list: people on the app to add as friends (the strangers the app keeps, type 1) and
 * the phone's contacts to invite by SMS, as the two groups of HomeListAdapter.
 */
public class InviteFriendsActivity extends BaseActivity {

	private HomeListView mListView;
	private HomeListAdapter mAdapter;
	private List<Map<String, HomeGroupInfo>> mGroups = new ArrayList<Map<String, HomeGroupInfo>>();

	@Override
	public void findViews() {
		setContentView(R.layout.activity_invite_friends);
		mListView = (HomeListView) findViewById(R.id.invite_list);
	}

	@Override
	public void init() {
		// onResume writes into groups 0 and 1, so the array must hold at least two titles.
		for (String title : getResources().getStringArray(R.array.home_left_g1)) {
			HomeGroupInfo info = new HomeGroupInfo();
			info.title = title;
			Map<String, HomeGroupInfo> group = new HashMap<String, HomeGroupInfo>();
			group.put("g", info);
			mGroups.add(group);
		}
		mAdapter = new HomeListAdapter(this, mListView, mGroups, new ListViewAddOn());
		LayoutInflater inflater = LayoutInflater.from(this);
		// Header and footer are two inflations of the same layout, since one view cannot be added
		// twice.
		mListView.setHeaderView(inflater.inflate(R.layout.home_left_group_header, mListView, false));
		mListView.setFooterView(inflater.inflate(R.layout.home_left_group_header, mListView, false));
		mListView.setAdapter(mAdapter);
	}

	/** Reloads both groups, so people added elsewhere show up on return. */
	@Override
	protected void onResume() {
		super.onResume();
		List<AfFriendInfo> strangers = CacheManager.getInstance().getFriendsCacheSortListEx((byte) 1).getList();
		List<AfFriendInfo> contacts = readContacts();
		mAdapter.setBlockList(strangers);
		mAdapter.setContactList(contacts);
		// Counts are kept as text; e.g. 3 strangers and 12 contacts give "3" and "12".
		mGroups.get(0).get("g").msgCount = String.valueOf(strangers.size());
		mGroups.get(1).get("g").msgCount = String.valueOf(contacts.size());
		mAdapter.notifyDataSetChanged();
		// Every group is expanded again after the data changes, so both lists show open.
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			mListView.expandGroup(i);
		}
	}

	/** The phone's contacts with a number: name and number (user_msisdn). */
	private List<AfFriendInfo> readContacts() {
		List<AfFriendInfo> list = new ArrayList<AfFriendInfo>();
		// Rows come from the phone-number table, one per number, so a contact with two numbers
		// appears twice; they are sorted by display name.
		Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		if (c != null) {
			while (c.moveToNext()) {
				AfFriendInfo info = new AfFriendInfo();
				// Column indexes follow the projection order: 0 is the name, 1 the number.
				info.name = c.getString(0);
				info.user_msisdn = c.getString(1);
				list.add(info);
			}
			// Closed once read; a null cursor leaves the list empty.
			c.close();
		}
		return list;
	}
}
