package com.telnovel.palmchat.ui.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.telnovel.palmchat.R;

/**
 * The main screen: a tab host over the home, chats, broadcast and explore pages.
 */
public class MainTab extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		TabHost tabHost = getTabHost();
		addTab(tabHost, "home", R.string.tab_home, TabHomeActivity.class);
		addTab(tabHost, "chats", R.string.tab_chats, TabChatActivity.class);
		addTab(tabHost, "broadcast", R.string.tab_broadcast, TabBroadcastActivity.class);
		addTab(tabHost, "explore", R.string.tab_explore, TabExploreActivity.class);
	}

	private void addTab(TabHost tabHost, String tag, int labelId, Class<?> page) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(labelId))
				.setContent(new Intent(this, page)));
	}
}
