/*
 * Recharges coins with a card number and password and reports the outcome. cardRecharge sends both
 * fields when neither is empty. AfOnResult handles the flag 162 reply, logs analytics by the
 * origin read in findViews and shows a success dialog with the recharged coins. Closing that
 * dialog by OK, by cancelling or by Back posts an UpadteRechargeResultEvent with the new balance
 * through EventBus and finishes the activity.
 */
package com.telnovel.palmchat.ui.activity.payment.store;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.logic.ReadyConfigXML;
import com.telnovel.palmchat.ui.activity.payment.base.BaseCardRechargingActivity;
import com.telnovel.palmchat.ui.activity.store.model.UpadteRechargeResultEvent;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.telnovel.palmchat.util.ToastManager;
import com.core.AfPaystoreCommon;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class StoreCardRechargingActivity extends BaseCardRechargingActivity {

	private static final String TAG = StoreCardRechargingActivity.class.getSimpleName();
	
	/**
	 * Origin screen from the intent; it picks the analytics names on success.
	 */
	private int mFromTag = RechargingActivity.TAG_FROM_ACCOUNT_CENTER;

	@Override
	public void findViews() {
		super.findViews();
		mFromTag = getIntent().getIntExtra(RechargingActivity.RECHARGE_FROM_TAG, RechargingActivity.TAG_FROM_ACCOUNT_CENTER);
	}

	@Override
	protected void cardRecharge() {
		super.cardRecharge();

		String cardNum = mEditNum.getText().toString();
		String pwd = mEditPwd.getText().toString();
		// Fields are sent as typed, without trimming; if either is empty only a note is shown.
		if (!TextUtils.isEmpty(cardNum) && !TextUtils.isEmpty(pwd)) {
			showProgressDialog(R.string.please_wait);
			int reqHandle = mAfCorePalmchat.AfHttpPaymentGTRecharge(cardNum, pwd, 7, null, this);
			mHandleList.add(reqHandle);
		} else {
			ToastManager.getInstance().show(context, R.string.enter_card_pwd_note);
		}
	}

	/**
	 * The message shows pcoin, the coins just added, while balance is only forwarded to
	 * updateResult.
	 */
	private void createSuccessDialog(final int balance, int pcoin) {
		if (!isFinishing()) {

			String str = getResources().getString(R.string.recharge_success);

			str = str.replace("{$xxx}", String.valueOf(pcoin));

			AppDialog dialog = new AppDialog(context);
			// The left button does nothing, so only OK, cancel or Back end the screen.
			dialog.createOKDialog(context, str, new AppDialog.OnConfirmButtonDialogListener() {

				@Override
				public void onRightButtonClick() {
					updateResult(balance);
				}

				@Override
				public void onLeftButtonClick() {
				}
			});

			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					updateResult(balance);
				}
			});

			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					boolean flag = false;
					// Only the first Back press counts; returning true consumes it so the default
					// back handling does not also run, and key repeats pass through.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						updateResult(balance);
						flag = true;
					}

					return flag;
				}
			});

			dialog.show();
		}
	}
	
	private void updateResult(int balance) {
		// Subscribers receive the new balance before this screen closes.
		EventBus.getDefault().post(new UpadteRechargeResultEvent(balance));
		finish();
	}
	
	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
		PalmchatLogUtils.println("flag = " + flag + " code=" + code + " result= " + result);

		// Closed before the code check, so every reply ends the wait.
		dismissProgressDialog();
		if (code == 0) {
			switch (flag) {
			case 162:
				if (mFromTag == RechargingActivity.TAG_FROM_ACCOUNT_CENTER) {
					new ReadyConfigXML().saveReadyInt("rcg_card_succ");
					MobclickAgent.onEvent(this, "rcg_card_succ");
				}else {
					new ReadyConfigXML().saveReadyInt("buy_em_card");
					MobclickAgent.onEvent(this, "buy_em_card");
				}
				PalmchatLogUtils.println("gt card recharging success");

				AfPaystoreCommon comm = (AfPaystoreCommon) result;
				// The reply wraps the recharge details in comm.obj; balance and recharge_coin feed
				// the dialog.
				AfPaystoreCommon.AfPaymentGTRecharge gt = (AfPaystoreCommon.AfPaymentGTRecharge) comm.obj;
				if (!isFinishing()) {
					createSuccessDialog(gt.balance, gt.recharge_coin);
				}
				break;
			}
		} else {
			// Only flag 162 logs a failure event, but every failure shows the same toast while the
			// activity is alive.
			if (flag == 162) {
				new ReadyConfigXML().saveReadyInt("rcg_card_fail");
				MobclickAgent.onEvent(this, "rcg_card_fail");
			}
			if (!isFinishing()) {
				showToast(R.string.recharging_failed);			
			}
		}
	}
}
