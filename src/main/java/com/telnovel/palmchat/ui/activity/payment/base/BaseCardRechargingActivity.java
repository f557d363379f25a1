/*
 * Base screen for prepaid-card recharge. findViews first runs the parent setup, then inflates the
 * card layout and gets the card number and password fields. It routes back and confirm clicks to
 * onClick. Back finishes the screen. Confirm calls cardRecharge, which is empty here, so
 * subclasses do the actual recharge with mEditNum and mEditPwd.
 */
package com.telnovel.palmchat.ui.activity.payment.base;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnovel.palmchat.R;

/**
 * 点卡充值 基类
 * */
public class BaseCardRechargingActivity extends BaseRechargingActivity{
	private static final String TAG = BaseCardRechargingActivity.class.getSimpleName();
	
	protected EditText mEditNum;
	protected EditText mEditPwd;
	
	@Override
	public void findViews() {
		super.findViews();
		// The parent findViews reads no views, so setting the layout after it still comes before
		// every lookup below.
		setContentView(R.layout.payment_prepaid_recharging);
		((TextView)findViewById(R.id.title_text)).setText(R.string.recharging_prepaid_card);
		mEditNum = (EditText)findViewById(R.id.enter_card_num);
		mEditPwd = (EditText)findViewById(R.id.enter_card_pwd);
		
		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.btn_ok_prepaid).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			back();
			break;
		case R.id.btn_ok_prepaid:
			cardRecharge();
			break;
		default:
			break;
		}
	}
	
	protected void cardRecharge(){}
}
