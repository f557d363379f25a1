/*
 * Reads the cached lottery init's payment list into mPayTypeMap, keeping only CARD, COIN, SMS and
 * PAGA entries, each keyed by that fixed upper-case name with its sname as label. findViews either
 * closes the screen with a not-available toast when no such entry exists, or shows a radio-button
 * dialog over the map. Picking an option starts the matching recharge activity; the left button,
 * cancelling and the back key all just finish.
 */
package com.telnovel.palmchat.ui.activity.payment.predict;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.telnovel.palmchat.util.ToastManager;
import com.core.AfLottery;
import com.core.cache.CacheManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry screen that reads the payment types from the cached lottery init and lets the user pick
 * the one whose recharge screen opens.
 */
public class PredictRechargingActivity extends BaseActivity {
	private static final String TAG = PredictRechargingActivity.class
			.getSimpleName();
	/**
	 * Keys are the fixed type names, so a later entry of the same type replaces an earlier label.
	 */
	private Map<Object, String> mPayTypeMap = new HashMap<Object, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	public void generatePayTypeMap() {
		PalmchatLogUtils.println("PredictRechargingActivity generatePayTypeMap entry");
		final AfLottery.LotteryInit li = CacheManager.getInstance().getLotteryInit();
		if (null != li) {
			ArrayList<AfLottery.PayInfo> piList = li.payInfo_list;
			// A missing payment list leaves the map empty, which findViews treats as no channel.
			if (null == piList) {
				return;
			}
			PalmchatLogUtils.println("PredictRechargingActivity PayInfo not empty");
			// Type names are matched ignoring case; any other type is skipped.
			for (int i = 0; i < piList.size(); i++) {
				PalmchatLogUtils.println("PredictRechargingActivity type name " + piList.get(i).paytypename);
				if (piList.get(i).paytypename.equalsIgnoreCase("CARD")) {
					mPayTypeMap.put("CARD", piList.get(i).sname);
				}
				else if (piList.get(i).paytypename.equalsIgnoreCase("COIN")) {
					mPayTypeMap.put("COIN", piList.get(i).sname);
				} 
				else if (piList.get(i).paytypename.equalsIgnoreCase("SMS")) {
					PalmchatLogUtils.println("PredictRechargingActivity PayInfo RECHARGE_TYPE_SMS");
					mPayTypeMap.put("SMS", piList.get(i).sname);
				} 
				else if (piList.get(i).paytypename.equalsIgnoreCase("PAGA")) {
					mPayTypeMap.put("PAGA", piList.get(i).sname);
				}
			}
		}
	}

	@Override
	public void findViews() {
		// Without a channel this screen finishes; otherwise the picker finishes it, so it never
		// stays on the back stack.
		generatePayTypeMap();
		if (mPayTypeMap.isEmpty()) {
			ToastManager.getInstance().show(context,
					R.string.recharge_is_not_available);
			finish();
		}
		else {
		createDialog();
		}
	}
	
	@Override
	public void init() {
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back finishes the screen; false is still returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return false;
	}

	private void back() {
		finish();
	}
	

	private void createDialog() {
		AppDialog appDialog = new AppDialog(context);
		// The tag read back below is compared against the same type names used as map keys.
		appDialog.createRadioButtonDialogEx(context, "", 0, mPayTypeMap, new AppDialog.OnRadioButtonDialogListenerEx() {			
			@Override
			public void onRightButtonClick(int selectIndex) {
				
			}
			@Override
			public void onRightButtonClick(int selectIndex, Object tag) {
				String keyTag = (String)tag;
				if (keyTag.equalsIgnoreCase("CARD")) {
					startActivity(new Intent(context, PredictCardRechargingActivity.class));
				} else if (keyTag.equalsIgnoreCase("COIN")) {
					startActivity(new Intent(context, RechargeByCoinsActivity.class));
				} else if (keyTag.equalsIgnoreCase("SMS")) {
					startActivity(new Intent(context, PredictSMSRechargingActivity.class));
				} else if (keyTag.equalsIgnoreCase("PAGA")) {
					startActivity(new Intent(context, RechargeByPagaActivity.class));
				}
				// The screen finishes after any choice, including a tag matching none of the four
				// types, which opens nothing.
				finish();
			}
			@Override
			public void onLeftButtonClick() {
				back();
			}
		});
		// Cancelling the dialog finishes the screen as well, so it does not stay open without the
		// picker.
		appDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				back();
			}
		});
		appDialog.show();
		
		
	}

	

}
