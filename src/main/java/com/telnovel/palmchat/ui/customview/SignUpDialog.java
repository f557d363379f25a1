/*
 * A dialog held to the bottom of the screen, with one sign-up option button and a cancel button.
 * The constructor inflates the layout, labels the option button according to the mode, and sets
 * the window attributes; onCreate later installs that same view. A click is mapped to a BTN_ code,
 * which is passed to the optional OnItemClick before the dialog cancels itself.
 */
package com.telnovel.palmchat.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.listener.OnItemClick;

public class SignUpDialog extends Dialog{
	public static final int BTN_PHONE_NUMBER = 0x01;
	public static final int BTN_EMAIL = 0x02;
	public static final int BTN_CANCEL = 0x03;
	private Button btn_phoneNumber;
	private Button btn_cancel;
	private Context mContext;
	private OnItemClick itemClick;
	
	private LinearLayout dialogView;
	
	public OnItemClick getItemClick() {
		return itemClick;
	}

	public void setItemClick(OnItemClick itemClick) {
		this.itemClick = itemClick;
	}

	public SignUpDialog(Context context,int signUpMode){
		super(context,R.style.LoginDialogTheme);
	
		this.mContext = context;
		
		init(signUpMode);
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
    }
	
	private void init(int signUpMode){
		dialogView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_up,null);
		btn_phoneNumber = (Button) dialogView.findViewById(R.id.btn_phoneNumber);
		btn_phoneNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The code is chosen from the button's current label, not from the mode. If the
				// label matches neither string, nothing is reported and the dialog stays open.
				if(mContext.getString(R.string.email).equals(btn_phoneNumber.getText().toString())){
					btnOnClick(BTN_EMAIL);
				}else if(mContext.getString(R.string.phone_number).equals(btn_phoneNumber.getText().toString())){
					btnOnClick(BTN_PHONE_NUMBER);
				}
			}
		});
		
		btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnOnClick(BTN_CANCEL);
			}
		});
		
		resetText(signUpMode);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		// A minimum width far larger than any screen makes the content request as much width as
		// the window allows.
		dialogView.setMinimumWidth(10000);
		
		onWindowAttributesChanged(lp);
		// Touching outside the dialog or pressing back cancels it without calling btnOnClick, so
		// itemClick hears nothing in those cases.
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}
	
	/**
	 * Mode 0 labels the button with the email string and mode 1 with the phone number string. Any
	 * other mode keeps the label from the layout.
	 */
	private void resetText(int mode){
		switch (mode) {
		case 0:
			btn_phoneNumber.setText(mContext.getString(R.string.email));
			break;
		case 1:
			btn_phoneNumber.setText(mContext.getString(R.string.phone_number));
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view and its listeners were already built in the constructor, so no lookup happens
		// here.
		setContentView(dialogView);
	}
	
	/**
	 * Cancellation runs even when no listener is set, so each reported click closes the dialog.
	 */
	private void btnOnClick(int which){
		if(itemClick != null)
			itemClick.onItemClick(which);
		cancel();
	}
	
}
