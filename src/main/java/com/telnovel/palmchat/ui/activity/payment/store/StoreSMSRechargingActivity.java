/*
 * Runs a purchase paid by SMS. init asks the server for a serial. The flag-166 reply stores the
 * serial, short-code port, message text, coin amount, price and currency, then builds a
 * confirmation. handleSMS sends the message. A successful send result in onReceiveProcess makes
 * the flag-167 recharge request with the stored serial. That reply leads to a success dialog, and
 * closing it posts UpadteRechargeResultEvent and finishes. Any nonzero result code shows a toast
 * and finishes.
 */
package com.telnovel.palmchat.ui.activity.payment.store;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.logic.ReadyConfigXML;
import com.telnovel.palmchat.ui.activity.payment.base.BaseSMSRechargingActivity;
import com.telnovel.palmchat.ui.activity.store.model.UpadteRechargeResultEvent;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.telnovel.palmchat.util.ToastManager;
import com.core.AfPaystoreCommon;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class StoreSMSRechargingActivity extends BaseSMSRechargingActivity{
	
	private static final String TAG = StoreSMSRechargingActivity.class.getSimpleName();

	/**
	 * Coin amount from the serial reply; it fills the confirmation tip and the success message.
	 */
	private int mPcion;

	private int mPrice;
	
	@Override
	public void init() {
		super.init();
		
		showProgressDialog(R.string.please_wait);
		// The request handle joins the inherited mHandleList, as the later recharge handle does.
		int handle = mAfCorePalmchat.AfHttpPaymentSmsGetsn(null, StoreSMSRechargingActivity.this);
		mHandleList.add(handle);
	}
	
	@Override
	public void onReceiveProcess(Context context, Intent intent,int handle) {
		super.onReceiveProcess(context, intent, handle);
		
		mIsSendOK= true;
		// Only a RESULT_OK send result goes on to the recharge call, using the mSn saved from the
		// flag-166 reply; any other result shows a failure toast and closes the screen.
		if(handle==Activity.RESULT_OK){
			int recharge_handle = mAfCorePalmchat.AfHttpPaymentSmsRecharge(mSn, null, StoreSMSRechargingActivity.this);
			mHandleList.add(recharge_handle);
		}else{
			ToastManager.getInstance().show(context, R.string.recharging_failed);
			if(!isFinishing()){
				finish();
			}
		}
	}

	@Override
	protected void handleSMS() {
		super.handleSMS();
		sendSms(mPort, mSMSContent);
	}

	@Override
	public void AfOnResult(int msg_handle, int flag, int code, int nMoreData, Object data,Object user_data) {
		
		PalmchatLogUtils.println("RechargingActivity: flag = " + flag + " code="+ code +" result= "+ data);
		
		// Closes the progress dialog opened in init before any branch shows its own dialog or
		// toast.
		dismissAllDialog();

		if (code == 0) {
			switch (flag) {
				// sms sn request
				case 166: {

					AfPaystoreCommon temp = ((AfPaystoreCommon) data);
					AfPaystoreCommon.AfPaymentSmsGetsn payment = (AfPaystoreCommon.AfPaymentSmsGetsn)temp.obj;
					// A reply without a currency is handled the same as having no payment channel.
					if (payment != null && !TextUtils.isEmpty(payment.currency)) {
						mSn = payment.sn;
						mPcion = payment.recharge_pcoin;
						mPort = payment.sp;
						mSMSContent = payment.sms_content;
						mPrice = payment.price;
						mCurrency = payment.currency;
						AppDialog mAppDialog = new AppDialog(context);
						String str = getResources().getString(R.string.sms_recharge_tips);
						// For example, mPcion 200, mPrice 50 and currency "X" replace {$xxx} with
						// "200" and {$yyy} with "50X".
						str = str.replace("{$xxx}", String.valueOf(mPcion)).replace("{$yyy}", mPrice + mCurrency);
						createSmsRechargeDialog(str);
					} else {
						ToastManager.getInstance().show(this, R.string.no_payment_channel);
						finish();
					}
					break;
				}
				// sms recharge request
				case 167:{
					// On success, data is a boxed Integer coin count, which the dialog callbacks
					// later post.
					int pcoin = (Integer) data;
					createSuccessDialog(pcoin);
					break;
				}
				default:
					break;
			}
		} else {
			PalmchatLogUtils.println("RechargingActivity error: flag = " + flag+ " code="+ (code-1792));
			
			switch (flag) {
				case 166:{
					new ReadyConfigXML().saveReadyInt("rcg_sms_fail");
					MobclickAgent.onEvent(this, "rcg_sms_fail");
					if(code == 4096){
						ToastManager.getInstance().show(context, R.string.network_unavailable);
					}else if (code-1792==50){				
						ToastManager.getInstance().show(context, R.string.no_payment_channel);
					} else {				
						ToastManager.getInstance().show(context, R.string.recharging_failed);				
					}	
					break;
				}
				case 167:{
					new ReadyConfigXML().saveReadyInt("rcg_sms_fail");
					MobclickAgent.onEvent(this, "rcg_sms_fail");
					if(code == 4096){
						ToastManager.getInstance().show(context, R.string.network_unavailable);
					} else {				
						ToastManager.getInstance().show(context, R.string.recharging_failed);				
					}	
					break;
				}
				default :
					break;
			}
			// Every nonzero code ends the screen, whatever the flag.
			if(!isFinishing()){
				finish();
			}
		}
	}

	private void createSuccessDialog(final int pcoin) {
		// If the activity is already finishing, no dialog appears and no result event is posted.
		if(!isFinishing()){
			
			String content = getResources().getString(R.string.recharge_success);
			content = content.replace("{$xxx}", String.valueOf(mPcion));
			AppDialog mAppDialog = new AppDialog(context);
			mAppDialog.createOKDialog(context, content, new AppDialog.OnConfirmButtonDialogListener() {
						
								@Override
								public void onRightButtonClick() {

									updateResult(pcoin);
								}

								@Override
								public void onLeftButtonClick() {
								}
				
							});
			mAppDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					
					updateResult(pcoin);
				}
			});
			// Back is consumed only on its first press (repeat count 0), which posts the result;
			// repeated presses return false as unhandled.
			mAppDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					
					if (keyCode == KeyEvent.KEYCODE_BACK   
                            && event.getRepeatCount() == 0) {  
						updateResult(pcoin);
						return true;
                    }
					return false;
				}
			});
			mAppDialog.show();
		}
	}
	/**
	 * Posts the coin count on the default EventBus and then closes. It is reached from the OK
	 * button, from cancel and from back.
	 */
	private void updateResult(final int pcoin){
		
		EventBus.getDefault().post(new UpadteRechargeResultEvent(pcoin));
		finish();
	}
	
}
