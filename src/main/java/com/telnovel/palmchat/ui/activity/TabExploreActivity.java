package com.telnovel.palmchat.ui.activity;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;

public class TabExploreActivity extends BaseActivity {

	@Override
	public void findViews() {
		setContentView(R.layout.tab_explore);
	}

	@Override
	public void init() {
		
	}

}
