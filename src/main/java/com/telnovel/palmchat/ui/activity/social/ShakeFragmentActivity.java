/*
 * Hosts a single ShakeFrag in the sliding menu content container and, on back, stops the
 * fragment's shake listener while closing itself.
 */
package com.telnovel.palmchat.ui.activity.social;

import android.os.Bundle;
import android.view.KeyEvent;

import com.telnovel.palmchat.BaseFragmentActivity;
import com.telnovel.palmchat.MyActivityManager;
import com.telnovel.palmchat.R;

public class ShakeFragmentActivity extends BaseFragmentActivity {
	private ShakeFrag shakeFrag;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.slidingmenu_content);
		shakeFrag =new ShakeFrag();
		replaceFragment(R.id.slidingmenu_content, shakeFrag);
	}

	/**
	 * 按下退出键的操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity first, then stops shake detection and pops the fragment;
		// returning false leaves every key unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			if(shakeFrag!=null){
				shakeFrag.stopShakeListener();
				MyActivityManager.getScreenManager().popFragment(shakeFrag);
			}
		}
		return false;
	}
	
}
