package com.telnovel.palmchat.ui.activity.predictwin;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.core.AfPalmchat;
import com.core.AfProfileInfo;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Screen for sending a feedback text about predictions. The result arrives through AfOnResult.
 */
public class PredictWinHelpActivity extends BaseActivity implements
		OnClickListener, AfHttpResultListener {

	private static final String TAG = PredictWinHelpActivity.class.getSimpleName();
	private View btnBack;
	private RelativeLayout btnSend;
	private ImageView mImageSend;

	private String mAfid;
	private int mHttpHanlde;
	private AfPalmchat mAfCorePalmchat;
	private EditText editFeedback;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_layout:
		case R.id.back_button:
			finish();
			break;
		case R.id.op2:
			// A non-zero handle means a request is still pending, so further taps are ignored
			// until the result resets it.
			if (mHttpHanlde == 0) {
				String msg = editFeedback.getText().toString();
				// Empty input only shows a hint and sends nothing.
				if (CommonUtils.isEmpty(msg)) {
					ToastManager.getInstance().show(this, R.string.fd_tip_enter);
				} else {
					showProgressDialog(R.string.Sending);
					mHttpHanlde = mAfCorePalmchat.AfHttpPredictFeedback(mAfid, msg, this);
				}
			}
			break;
		}
	}

	@Override
	public void findViews() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) { // 监听返回按钮
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}

		// Back already finishes the activity, and returning false leaves the event unconsumed.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and page end are both keyed by TAG, so they pair up across resume and pause.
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
	public void AfOnResult(int httpHandle, int afCmdType, int code,
			int httpCode, Object result, Object user_data) {
		// 193: predict feedback request
		if (afCmdType == 193) {
			// The reset comes first so a failed send can be retried.
			mHttpHanlde = 0;
			dismissAllDialog();
			if (code == 0) {
				ToastManager.getInstance().show(this, R.string.thanks_for_feedback);
				finish();
			} else {
				ToastManager.getInstance().show(this, R.string.network_unavailable);
			}
		}
	}

	@Override
	public void init() {
		setContentView(R.layout.activity_predict_win_help);

		AfProfileInfo profileInfo = CacheManager.getInstance().getMyProfile();
		// Without a profile id no feedback can be sent, so the screen closes before any view is
		// wired.
		if (profileInfo == null || TextUtils.isEmpty(profileInfo.afId)) {
			finish();
			return;
		}
		mHttpHanlde = 0;
		mAfid = profileInfo.afId;
		mAfCorePalmchat = ((PalmchatApp) getApplication()).mAfCorePalmchat;

		TextView mTitleButton = (TextView) findViewById(R.id.title_text);
		mTitleButton.setText(R.string.predict_win_Help_title);

		mImageSend = (ImageView) findViewById(R.id.op2);
		mImageSend.setVisibility(View.VISIBLE);
		mImageSend.setBackgroundResource(R.drawable.broadcast_send_selector);
		mImageSend.setOnClickListener(this);

		editFeedback = (EditText) findViewById(R.id.feedback_edit);

		btnBack = (View) findViewById(R.id.back_button);
		btnBack.setOnClickListener(this);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Every key on the dialog is marked handled, including back.
		return true;
	}

}
