package com.telnovel.palmchat.ui.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.core.AfLottery;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;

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
		if (getIntent().getBooleanExtra("is_login", false)) {
			loadPredictPoints();
		}
	}

	/** After sign-in: the predict points balance and the game's start values, which PredictWinTab needs. */
	private void loadPredictPoints() {
		final PalmchatApp app = PalmchatApp.getApplication();
		app.mAfCorePalmchat.AfHttpPredictGetPoints(CacheManager.getInstance().getMyProfile().afId, new AfHttpResultListener() {
			@Override
			public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
				AfLottery lottery = (AfLottery) result;
				if (code == 0 && lottery != null) {
					CacheManager.getInstance().setLotteryInit(lottery.lotteryInit);
					if (lottery.betInfo != null) {
						app.setMyPoints(lottery.betInfo.points);
					}
				}
			}
		});
	}

	private void addTab(TabHost tabHost, String tag, int labelId, Class<?> page) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(labelId))
				.setContent(new Intent(this, page)));
	}
}
