/*
 * Base for SMS billing. findViews registers a receiver for the send-status broadcast.
 * createSmsRechargeDialog asks the user to confirm before any message goes out. sendSms splits the
 * message, sends every part with one status intent and starts a 60-second timeout.
 * onReceiveProcess and handleSMS are empty hooks for subclasses.
 */
package com.telnovel.palmchat.ui.activity.payment.base;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.SmsManager;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.telnovel.palmchat.util.CommonUtils;

import java.util.List;

/**
 * 短信计费基类
 * 
 * */
public class BaseSMSRechargingActivity extends BaseRechargingActivity
{
	private static final String TAG = BaseSMSRechargingActivity.class.getSimpleName();
	//短信发送超时提示
	private Handler mSMSTimeout = new Handler();
	protected boolean mIsSendOK = false;
	protected SmsRecvReceiver mSmsReceiver;
	protected String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	protected String mSn = null;
	protected String mPort = null;
	protected String mSMSContent = null;
	protected String mCurrency;
	
	@Override
	public void findViews()
	{
		super.findViews();
		mSmsReceiver = new SmsRecvReceiver();
		// Registered as not exported, so only this app's broadcasts, such as the sent intent
		// below, reach it; onDestroy unregisters it.
		this.registerReceiver(mSmsReceiver, new IntentFilter(SENT_SMS_ACTION), Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		this.unregisterReceiver(mSmsReceiver);
		mSMSTimeout.removeCallbacksAndMessages(null);
	}

	//短信转账提示
	protected void createSmsRechargeDialog(String tips)
	{
		if(isFinishing())
			return;
		
		AppDialog dialog = new AppDialog(context);
		dialog.createConfirmDialog(context, "", tips, new AppDialog.OnConfirmButtonDialogListener() {
			@Override
			public void onRightButtonClick() {
				// Confirming sends only when a SIM is usable; otherwise a no-SIM tip appears, and
				// closing that tip finishes the screen.
				if(CommonUtils.isCanUseSim(BaseSMSRechargingActivity.this)){
					handleSMS();
				}else{
					createTipsDialog(getResources().getString(R.string.no_sim));
				}
			}
			
			@Override
			public void onLeftButtonClick() {
				// Declining or cancelling the dialog finishes the screen.
				back();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				back();
			}
		});
		dialog.show();
	}

    /******************************************************************************
     * 短信计费
     *****************************************************************************/
    
    protected void sendSms(String pNum, String content) 
    {
    	Intent sentIntent = new Intent(SENT_SMS_ACTION);
    	// The action and request code 0 are the same on every call, so repeated sends share one
    	// PendingIntent.
    	PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent, PendingIntent.FLAG_IMMUTABLE);

    	String realNum = CommonUtils.getRealPhoneNO(pNum);


    	SmsManager smsManager = SmsManager.getDefault();
    	// Long content is split into several parts, and each part carries sentPI, so the receiver
    	// can fire once per part.
    	List<String> divideContents = smsManager.divideMessage(content);
    	for (String text : divideContents)
    	{
    		smsManager.sendTextMessage(realNum, null, text, sentPI, null);
    	}
    	
    
    	//60 秒内未确认发送成功则提示超时
    	mIsSendOK = false;
    	// The 60-second check is removed in onDestroy.
    	mSMSTimeout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// mIsSendOK must become true within 60 seconds of sending, or dialogs are
				// dismissed and the timeout tip is shown.
				if(!mIsSendOK){
					dismissAllDialog();
					createTipsDialog(getResources().getString(R.string.sms_recharge_timeout));
				}
			}
		}, 60 *1000);
    }

	public class SmsRecvReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// getResultCode returns the status the SMS system attached to this broadcast, such as
			// RESULT_OK for a part that was sent.
			onReceiveProcess(context, intent, getResultCode());
		}
	}

	public void onReceiveProcess(Context context, Intent intent, final int resultCode){}

	protected void handleSMS() {}
}
