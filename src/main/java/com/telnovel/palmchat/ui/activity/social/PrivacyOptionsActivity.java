/*
 * Lets the user switch two privacy settings on their cached profile, showing the dating phone
 * number and showing the star, and saves them to the server. findViews seeds both check boxes and
 * their baselines from the cached profile. Row taps toggle the boxes, and onCheckedChanged records
 * the new values and raises isChange when one differs from its baseline. Saving, from the save
 * button or from the back confirmation, sends two update requests with flags 94 and 93. AfOnResult
 * writes each successful value into the cached profile and the local store, and the screen closes
 * only after both requests have answered, whether they succeeded or failed.
 */
package com.telnovel.palmchat.ui.activity.social;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.logic.ReadyConfigXML;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.core.AfDatingInfo;
import com.core.AfPalmchat;
import com.core.AfProfileInfo;
import com.core.Consts;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;
import com.umeng.analytics.MobclickAgent;

public class PrivacyOptionsActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,AfHttpResultListener{

	private TextView mTitleText;
	private ImageView mBackBtn;
	private Button mSaveBtn;
	private View mPrivacyOptions1;
	private View mPrivacyOptions2;
	
	private CheckBox mPrivacyOptions1Value;
	private CheckBox mPrivacyOptions2Value;
	private AfProfileInfo  afProfileInfo;
	private AfPalmchat mAfCorePalmchat;
	/**
	 * isChange marks unsaved edits and gates the save and back paths. isShowMyPhone follows the
	 * phone box's current value, while isShowStar stays at the loaded or last saved star value and
	 * is compared against curValue2.
	 */
	private boolean isChange,isShowStar,isShowMyPhone;
	private TextView mTextPhone;
	/**
	 * Each flag is true while its update request is outstanding; the screen may close only once
	 * both are false.
	 */
	private boolean mWaitUpdateShowProfile, mWaitUpdateShowStar;
	/**
	 * Current state of the star box. It starts false and is only set by onCheckedChanged, which
	 * matches the baseline when the profile has the star hidden.
	 */
	boolean  curValue2;
	@Override
	protected void onResume() {
		super.onResume();
		// 页面开始（记录页面）
		MobclickAgent.onPageStart(PrivacyOptionsActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// 页面结束
		MobclickAgent.onPageEnd(PrivacyOptionsActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Records the entry_po event both through ReadyConfigXML and as an analytics event.
		new ReadyConfigXML().saveReadyInt("entry_po");
		MobclickAgent.onEvent(context, "entry_po");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_button:
			onBack();
			break;
		case R.id.rl1:
			// Tapping a row toggles its check box, and the toggle fires onCheckedChanged, which
			// does the change tracking, so the row handler only logs its event, under the same
			// name whichever way the box moves.
			if(mPrivacyOptions1Value.isChecked())
				mPrivacyOptions1Value.setChecked(false);
			else
				mPrivacyOptions1Value.setChecked(true);
			new ReadyConfigXML().saveReadyInt("set_pn_off");
			MobclickAgent.onEvent(context, "set_pn_off");	
			break;
		case R.id.rl2:
			if(mPrivacyOptions2Value.isChecked())
				mPrivacyOptions2Value.setChecked(false);
			else
				mPrivacyOptions2Value.setChecked(true);
			new ReadyConfigXML().saveReadyInt("set_nbs_off");
			MobclickAgent.onEvent(context, "set_nbs_off");		
			break;
		case R.id.save_btn:
			// With no edits the save button closes the screen without sending any request.
			if(isChange){
				showProgressDialog(R.string.please_wait);
				uploadProfile();
			}else{
				finish();
			}
			break;
		}
	}
	
	/**
	 * 按下退出键的操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through onBack so that unsaved edits bring up the confirmation instead of
		// closing at once; returning true stops the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		}
		// Other keys (volume and the like) get the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	
	private void onBack() {
		if (isChange) {
			// The right button saves exactly as the save button does; the left discards the edits,
			// sets result code 1 and closes.
			AppDialog mAppDialog = new AppDialog(PrivacyOptionsActivity.this);
			mAppDialog.createConfirmDialog(
					PrivacyOptionsActivity.this,getString(R.string.information_changes_changes),
					new AppDialog.OnConfirmButtonDialogListener() {
						@Override
						public void onRightButtonClick() {
							showProgressDialog(R.string.please_wait);
							uploadProfile();
						}

						@Override
						public void onLeftButtonClick() {
							setResult(1);
							finish();
						}
					});
			mAppDialog.show();
		} else {
			finish();
		}
	}
	
	private void uploadProfile() {
		AfDatingInfo afdatinginfo = getUploadDatingInfo();
		// Both wait flags are raised before either request goes out, so an early answer to the
		// first request cannot find the other flag clear and close the screen while the second is
		// still pending.
		mWaitUpdateShowProfile = true;
		mWaitUpdateShowStar = true;
		// The same AfDatingInfo goes with both requests; AfOnResult tells the answers apart by
		// flag, applying 94 to the phone setting and 93 to the star setting.
		mAfCorePalmchat.AfHttpUpdateDatingInfo(94, afdatinginfo, null, this);
		mAfCorePalmchat.AfHttpUpdateDatingInfo(93, afdatinginfo, null, this);

	}
	
	private AfDatingInfo getUploadDatingInfo(){
		AfDatingInfo afdatinginfo = new AfDatingInfo();
		afdatinginfo.is_show_star = curValue2;
		afdatinginfo.is_show_dating_phone = isShowMyPhone;
		// The phone number and its flower field are copied from the cached profile so the upload
		// carries them unchanged; only the two switches come from this screen.
		afdatinginfo.dating_phone_flower = CacheManager.getInstance().getMyProfile().dating.dating_phone_flower;
		afdatinginfo.dating_phone = CacheManager.getInstance().getMyProfile().dating.dating_phone;
		return afdatinginfo;
	}
	
	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Example: the profile loads with the phone shown, so isShowMyPhone is true. Unticking
		// sets isChange and sets isShowMyPhone to false, and ticking again restores isShowMyPhone
		// to true while isChange stays true.
		if (buttonView.getId() == R.id.c1_value) {
			boolean curValue = isChecked;
			if(curValue !=isShowMyPhone){
				isChange = true;
			}
			isShowMyPhone=curValue;
		}else if (buttonView.getId() == R.id.c2_value) {
			curValue2 = isChecked;
			// As for the phone box, isChange is only ever set true here, so reverting the star box
			// keeps a pending phone change.
			if(curValue2 != isShowStar){
				isChange = true;
			}
		}
	}


	@Override
	public void findViews() {
		setContentView(R.layout.lookaround_privacy_options);
		mTitleText = (TextView) findViewById(R.id.title_text);
		mTitleText.setText(R.string.privacy_options);
		mBackBtn = (ImageView) findViewById(R.id.back_button);
		mBackBtn.setOnClickListener(this);
		mSaveBtn = (Button) findViewById(R.id.save_btn);
		mSaveBtn.setOnClickListener(this);
		mPrivacyOptions1 = findViewById(R.id.rl1);
		mPrivacyOptions2 = findViewById(R.id.rl2);
		mPrivacyOptions1.setOnClickListener(this);
		mPrivacyOptions2.setOnClickListener(this);
		
		mTextPhone = (TextView) findViewById(R.id.p1_value);
		mPrivacyOptions1Value = (CheckBox) findViewById(R.id.c1_value);
		mPrivacyOptions2Value = (CheckBox) findViewById(R.id.c2_value);
		
		mPrivacyOptions1Value.setOnCheckedChangeListener(this);
		mPrivacyOptions2Value.setOnCheckedChangeListener(this);
		
		mAfCorePalmchat = ((PalmchatApp) getApplication()).mAfCorePalmchat;
		
		afProfileInfo = CacheManager.getInstance().getMyProfile();
		// Each baseline is assigned before its box is ticked because setChecked fires
		// onCheckedChanged on a state change, and the callback must find the new value equal to
		// the baseline, or the screen would open already marked as changed.
		isShowMyPhone = afProfileInfo.dating.is_show_dating_phone;
		mPrivacyOptions1Value.setChecked(isShowMyPhone);
		isShowStar = afProfileInfo.dating.is_show_star;
		mPrivacyOptions2Value.setChecked(isShowStar);
		mTextPhone.setText(afProfileInfo.dating.dating_phone);
	
	}
	
	@Override
	public void init() {}
	
	@Override
	public void AfOnResult(int fs_handle, int flag, int code, int subcode, Object param, Object user_data) {
		PalmchatLogUtils.println("PrivacyOptionsActivity AfOnResult code= " + code+"  flag = "+flag);
		if (code == 0) {
			switch (flag) {
			case 94:  // 更新是否显示在手机上
				AfProfileInfo profileInfo = CacheManager.getInstance().getMyProfile();
				AfDatingInfo datingInfo = profileInfo.dating;
				// The cached profile takes the values held when the answer arrives, and only on
				// success.
				datingInfo.is_show_dating_phone = isShowMyPhone;
				mWaitUpdateShowProfile = false; 
				mAfCorePalmchat.AfDbProfileSaveOrUpdate(2, profileInfo);
				break;
			case 93:		//更新是否显示Star
				AfProfileInfo  starProfileInfo = CacheManager.getInstance().getMyProfile();
				AfDatingInfo dating = starProfileInfo.dating;
				dating.is_show_star = curValue2;
				mWaitUpdateShowStar = false;
				isShowStar =  curValue2;       // 记录最后是否显示是成功以后的值
				mAfCorePalmchat.AfDbProfileSaveOrUpdate(2, starProfileInfo);
				break;
			}
			// The isFinishing check keeps the second callback from finishing a screen that is
			// already closing.
			if(!this.isFinishing() && !mWaitUpdateShowProfile && !mWaitUpdateShowStar){
				dismissProgressDialog();
				finish();
			}
		} else {
			// On failure, the cache is left untouched and the toast shows at once, so it is not
			// lost when the other request answers later with success and closes the screen.
			switch (flag) {
			case 94:
				mWaitUpdateShowProfile = false;
				break;
			case 93:
				mWaitUpdateShowStar = false;
				break;
			}
			Consts.getInstance().showToast(context, code, flag, subcode);
			if(!this.isFinishing() && !mWaitUpdateShowProfile && !mWaitUpdateShowStar){
				dismissProgressDialog();
				finish();
			}
		}
	}
}
