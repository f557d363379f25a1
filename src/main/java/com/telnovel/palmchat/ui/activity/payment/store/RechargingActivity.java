/*
 * Shows a chooser of recharge methods as soon as the screen is built and opens the card recharge
 * screen when the first option is confirmed. init reads which screen opened it; that origin picks
 * the analytics event name and is passed on to StoreCardRechargingActivity. The left button or
 * cancelling the chooser finishes the activity, and onResume and onPause report page start and end
 * to Umeng.
 */
package com.telnovel.palmchat.ui.activity.payment.store;

import android.content.DialogInterface;
import android.content.Intent;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.logic.ReadyConfigXML;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.umeng.analytics.MobclickAgent;

public class RechargingActivity extends BaseActivity {
	private static final String TAG = RechargingActivity.class.getSimpleName();
	
	/**
	 * Intent extra key for the origin, read here and by StoreCardRechargingActivity.
	 */
	public static final String RECHARGE_FROM_TAG = "from_tag";
	/**从个人中心跳转*/
	public static final int TAG_FROM_ACCOUNT_CENTER = 11;
	public static final int TAG_FROM_STORE_LIST = 12;
	/**在商品详情跳转*/
	public static final int TAG_FROM_STORE_DETAIL = 13;

	/**
	 * Any origin other than the account center is counted under the em_ event names.
	 */
	private int mFromTag = TAG_FROM_ACCOUNT_CENTER;

	@Override
	public void findViews() {
		createDialog(R.array.array_recharge, R.string.recharging);
	}

	@Override
	public void init() {
		mFromTag = getIntent().getIntExtra(RECHARGE_FROM_TAG, TAG_FROM_ACCOUNT_CENTER);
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

	private void back() {
		finish();
	}

	private void createDialog(final int arrayId, int titleId) {
		String[] ch = getResources().getStringArray(arrayId);
		int index = 0;

		AppDialog appDialog = new AppDialog(context);
		// Index 0 is preselected. The listener reads mFromTag at click time, not when the dialog
		// is built, so it sees the value init stored.
		appDialog.createRadioButtonDialog(context, getString(titleId), index, ch,
				new AppDialog.OnRadioButtonDialogListener() {

					@Override
					public void onRightButtonClick(int selectIndex) {
						if (arrayId == R.array.array_recharge) {
							// Only index 0 leads anywhere; other indexes do nothing here.
							switch (selectIndex) {
							case 0:
								if (mFromTag == TAG_FROM_ACCOUNT_CENTER) {
									new ReadyConfigXML().saveReadyInt("rcg_card");
									MobclickAgent.onEvent(RechargingActivity.this, "rcg_card");
								}else {
									new ReadyConfigXML().saveReadyInt("em_rcg_card");
									MobclickAgent.onEvent(RechargingActivity.this, "em_rcg_card");
								}
								Intent intent=new Intent(context, StoreCardRechargingActivity.class);
								intent.putExtra(RECHARGE_FROM_TAG, mFromTag);
								startActivity(intent);
								// This chooser finishes, so Back from the card screen does not
								// return to it.
								finish();
								break;

							default:
								break;
							}
						}
					}

					@Override
					public void onLeftButtonClick() {
						back();
					}

				});

		appDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				back();
			}
		});

		appDialog.show();
	}

}
