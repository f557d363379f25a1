/*
 * Base for recharge screens. findViews gets the core client and the current user's id, which every
 * balance query sends. refreshPoints polls the balance on a 5-second timer at most twice, then
 * shows a timeout tip. Each request handle is recorded so onDestroy can cancel it along with
 * pending timer posts. Result handling, processPoints, onClick and the points-type map are empty
 * here for subclasses.
 */
package com.telnovel.palmchat.ui.activity.payment.base;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.core.AfPalmchat;
import com.core.AfProfileInfo;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/************************************
 * 充值框架
 *
 * 查询余额：接口调用周期 5 秒，共 2 次，超时后提示
 ***********************************/
public class BaseRechargingActivity extends BaseActivity implements AfHttpResultListener,View.OnClickListener {
	private static final String TAG = BaseRechargingActivity.class.getSimpleName();

	//handler
	private Handler mTimer = new Handler();		
	/**
	 * Remaining poll budget. refreshPoints post-decrements it and resets it to 2 once it is spent.
	 */
	private int G_REFRESH_POINTS_TIMES = 2;    		//循环次数
	//调取core功能参数
	protected AfPalmchat mAfCorePalmchat;
	protected String mAfid;
	protected Integer mRechargeCoins;
	protected Map<Object, String> mPointsTypeMap = new HashMap<Object, String>();
	protected String frontURL = null;
	protected String frontURL1 = null;
	
	/**
	 * Handles of every balance query issued, kept so onDestroy can cancel any still running.
	 */
	protected ArrayList<Integer> mHandleList = new ArrayList<Integer>(); 
	protected void generatePointsTypeMap()
	{}
	
	/************************************************************************
	 * override function BaseActivity
	 **********************************************************************/

	@Override
	public void onClick(View v) {}

	@Override
	public void findViews()
	{
		mAfCorePalmchat = ((PalmchatApp)getApplication()).mAfCorePalmchat;
		AfProfileInfo profile = CacheManager.getInstance().getMyProfile();
		this.mAfid = profile.afId;
	}

	@Override
	public void init()
	{

	}
	
	@Override
	public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event)
	{
		// Consumes only the first press of the back key on the dialog, so that press does not
		// close it; other keys and repeats pass through.
		return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Drops pending poll runnables so none fire after destruction, then cancels each recorded
		// request, skipping handles of 0.
		mTimer.removeCallbacksAndMessages(null);
		for(Integer reqHandle : mHandleList)
		{
			if (null != mAfCorePalmchat && 0 != reqHandle)
			{
				mAfCorePalmchat.AfHttpCancel(reqHandle);
			}
		}
	}

	protected void back() {
		finish();
	}

	protected void createTipsDialog(String tips)
	{
		// No tip is shown once the activity is finishing; confirming or cancelling the tip
		// finishes the screen through back.
		if(isFinishing())
			return;
		AppDialog dialog = new AppDialog(context);
		dialog.createSuccessDialog(context, "", tips, new AppDialog.OnConfirmButtonDialogListener() 
		{
			@Override
			public void onRightButtonClick() 
			{
				back();
			}
			
			@Override
			public void onLeftButtonClick() {}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				back();
			}
		});
		dialog.show();
	}
	
	/************************************************************************
	 * 充值定时器
	 **********************************************************************/
	
	protected void refreshPoints()
	{
		// Post-decrement trace: the first call checks 2 and schedules, the second checks 1 and
		// schedules. The third checks 0, leaves -1, resets the budget to 2 and shows the timeout
		// tip.
		if(G_REFRESH_POINTS_TIMES-- > 0)
		{
			mTimer.postDelayed(new Runnable() 
			{
				@Override
				public void run() 
				{
					refreshPointsInternal();
				}
			}, 5* 1000);
		}else
		{
			G_REFRESH_POINTS_TIMES = 2;
			//超时提示
			dismissAllDialog();
			createTipsDialog(getResources().getString(R.string.sms_recharge_timeout));
		}
	}
	
	protected void refreshPointsInternal() {
		// Sends one balance query for mAfid with this activity as listener, so the result arrives
		// in AfOnResult.
		int reqHandle = mAfCorePalmchat.AfHttpPredictGetPoints(mAfid, this);
		mHandleList.add(reqHandle);
	}

	/************************************************************************
	 * 刷新余额接口返回
	 ***********************************************************************/
	protected void processPoints(Object obj) {}
	
	@Override
	public void AfOnResult(int requestHandle, int nRequestId, int errorCode,
			int subErrorCode, Object pPayload, Object pUserData) 
	{

	}
}
