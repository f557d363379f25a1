/*
 * Tab screen inflating the tab_home layout in findViews; init does no further setup.
 */
package com.telnovel.palmchat.ui.activity;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;

public class TabHomeActivity extends BaseActivity {

	@Override
	public void findViews() {
		setContentView(R.layout.tab_home);
	}

	@Override
	public void init() {
		
	}

}
