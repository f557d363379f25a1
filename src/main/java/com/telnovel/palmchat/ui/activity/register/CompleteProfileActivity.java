/*
 * Collects the profile fields a newly signed-in account still lacks (name, gender, birthday,
 * region, relationship status, optional email and avatar) and submits them to the server.
 * findViews reads the launch extras and binds the views. init then clones the cached profile into
 * info, installs temporary login info and paints the completion markers. checkInput keeps a banner
 * visible while any required field is empty, and comfirm refuses to submit while it shows.
 * Submission either binds the email first or calls updateProfile directly, and AfOnResult chains
 * the server replies until MainTab starts. Photos go from the camera or gallery through a clip or
 * crop step to uploadHead, then to copy, and finally to the handler that refreshes the avatar.
 */
package com.telnovel.palmchat.ui.activity.register;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.DefaultValueConstant;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.constant.RequestConstant;
import com.telnovel.palmchat.db.SharePreferenceService;
import com.telnovel.palmchat.eventbusmodel.UploadHeadEvent;
import com.telnovel.palmchat.listener.ReqCodeListener;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.logic.ReadyConfigXML;
import com.telnovel.palmchat.ui.activity.MainTab;
import com.telnovel.palmchat.ui.activity.main.model.DialogItem;
import com.telnovel.palmchat.ui.activity.profile.MyProfileActivity;
import com.telnovel.palmchat.ui.activity.setting.RecommendActivity;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.telnovel.palmchat.ui.customview.BaseDialog;
import com.telnovel.palmchat.ui.customview.LimitTextWatcher;
import com.telnovel.palmchat.ui.customview.ListDialog;
import com.telnovel.palmchat.ui.customview.datepicker.STDatePicker;
import com.telnovel.palmchat.ui.customview.datepicker.STDatePickerDialog;
import com.telnovel.palmchat.util.ClippingPicture;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.FileUtils;
import com.telnovel.palmchat.util.ImageUtil;
import com.telnovel.palmchat.util.ToastManager;
import com.telnovel.palmchat.util.UploadPictureUtils;
import com.telnovel.palmchat.util.universalimageloader.core.ImageManager;
import com.telnovel.palmchat.wheel.widget.WheelView;
import com.telnovel.palmchat.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.telnovel.palmchat.wheel.widget.adapters.DateNumericAdapter;
import com.core.AfDatingInfo;
import com.core.AfLoginInfo;
import com.core.AfPalmchat;
import com.core.AfProfileInfo;
import com.core.AfRespAvatarInfo;
import com.core.Consts;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpProgressListener;
import com.core.listener.AfHttpResultListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * The activity is its own callback for HTTP results and progress, request error codes and the
 * photo menu's item clicks, so every async reply in this flow lands in AfOnResult, reqCode or
 * onItemClick below.
 */
public class CompleteProfileActivity extends BaseActivity implements View.OnClickListener, AfHttpResultListener,ReqCodeListener,
                                                                    AfHttpProgressListener,ListDialog.OnItemClick{

    /**
     * Compared with the KEY_ACTION extra in comfirm; REG adds the password checks there, and both
     * REG and UPDATE_PROFILE allow the email-binding branch.
     */
    public static final String REG = "REG";
    public static final String UPDATE_PROFILE = "UPDATE_PROFILE";

    /**
     * Request codes for onActivityResult; region uses 10 and photos use 1 to 3, so the switch
     * there can tell the four returns apart.
     */
    private static final int AF_INTENT_ACTION_REGION = 10;
    private TextView vTextViewAfid;
    private EditText vEditTextEmail;
    private EditText vEditTextNewPassword;
    private EditText vEditTextNewPassword2;
    private EditText vEditTextReEmail;
    private EditText vEditTextPassword;
    private Button vButtonRegister;
    private LinearLayout vLinearLayoutShowCongratulations;
    private TextView vTextViewLoginLable;
    Button ok;
    private Button vButtonWithEmail;
    private Button vButtonWithoutEmail;

    /**
     * Set to true only by setLoginInfo; onDestroy clears the core login info while it is still
     * true, and toMainTab clears the login info itself and resets the flag first.
     */
    private boolean mResetAccount;
    private View mSelectPhotoLayout, mSetInfoLayout, mSetProfilePhoto;
    private EditText mNameEdit;
    private ImageView mProfilePhoto;
    private RadioGroup mGenderGroup;
    private TextView mSkip;
    private TextView mBirthdayTxt;
    private TextView mGenderTxt;
    private TextView mRelationshipText;
    private TextView mCountryTxt;
    private ImageView mRegionCompleteNote,mBirthdayCompleteNote;
    private View rl_ragion,rl_dob,viewGender,mViewCompleteNote;


    private String mUsername, mRegion, mPassword;
    private String mEmail, mBirthday;
    private String mYearText;
    private String mMonthText;
    private int mDayText;
    private String mAction;
    private LayoutInflater mInflater;
    /**
     * 0 for male and 1 for female, written by the gender RadioGroup listener and copied to
     * info.sex in updateProfile.
     */
    private byte mGender;
    private String mState, mCity, mCountry;
    /**
     * Holds a server status code, mapped to and from text by the two getMarriageStatusString
     * overloads and by createDialog; AfOnResult writes it into the dating info.
     */
    private byte mMaritalStatus;
    private String sCameraFilename;//相机缓存，图片的路径
    private static final int AF_INTENT_ACTION_CAMERA = 1;
    private static final int AF_INTENT_ACTION_PICTURE = 2;
    private static final int AF_INTENT_ACTION_CUT = 3;
    private boolean mIsWithEmail = true;
    private boolean mIsNoPassword = false;
    private AfPalmchat mAfCorePalmchat;

    private static final String TAG = CompleteProfileActivity.class.getCanonicalName();
    /**
     * A deep clone of the cached profile, edited in place and sent by updateProfile; the cache
     * itself is only overwritten after the server answers.
     */
    AfProfileInfo info;
    /**
     * Starts as the KEY_AFID extra but is replaced by info.afId in init; the flag 75 result then
     * stamps it onto the returned profile.
     */
    private String mAfid = "";
    private boolean mShowGuide = false;
    private String mPhone;
    private String mPasswordGet;
    /**
     * Translation deltas for the congratulations panel: the with-email click sets mFromXDelta to
     * minus the screen width to slide the panel out left, and back() slides it in from that same
     * offset.
     */
    private int mFromXDelta = 0;
    private int mToXDelta = 0;
    CharSequence dayText = "5";
    CharSequence monthText = "1";
    CharSequence yearText = "1990";
    private BaseDialog mWheelWindow;
    private boolean scrolling = false;
    /**
     * Day first, then month and year, e.g. 5 March 1990 formats as "05-03-1990"; initTimePicker
     * writes this string into the cached profile's birth.
     */
    private final SimpleDateFormat mSimpleFormat = new SimpleDateFormat("dd-MM-yyyy");
    private File fCurrentFile;//相机缓存，图片的路径
    /**
     * Defaults to 2 when the "kye_login_type" extra is absent; setLoginInfo converts it through
     * CommonUtils.getLoginType, and toMainTab passes it on unchanged.
     */
    private byte login_type = 2;

    /**
     * Created as a field, so it binds to the main looper and may touch views; copy posts
     * AF_ACTION_HEAD here after an avatar upload succeeds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object result = msg.obj;
            switch (msg.what) {
            case AF_ACTION_HEAD: {
                dismissProgressDialog();
                // Builds "afid,serial,host", skipping null parts; e.g. afid "1", serial null, host
                // "h" gives "1,h".
                StringBuffer head_image_path = new StringBuffer();
                if (((AfRespAvatarInfo) result).afid != null) {
                    head_image_path.append(((AfRespAvatarInfo) result).afid);
                }
                if (((AfRespAvatarInfo) result).serial != null) {
                    head_image_path.append(",");
                    head_image_path.append(((AfRespAvatarInfo) result).serial);
                }
                if (((AfRespAvatarInfo) result).host != null) {
                    head_image_path.append(",");
                    head_image_path.append(((AfRespAvatarInfo) result).host);
                }
                // The cached profile gets the new head path and the avatar is redrawn at 160x160
                // with sex 0 before the profile is saved.
                AfProfileInfo profile = CacheManager.getInstance().getMyProfile();
                if (profile != null) {
                    profile.head_img_path = head_image_path.toString();
                    byte sex = 0;
                    ImageManager.getInstance().DisplayAvatarImage(mProfilePhoto, profile.getServerUrl(), profile.afId,
                            "160x160", sex, profile.getSerialFromHead(), null);
                }
                PalmchatLogUtils.i(TAG, "head_image_path = " + head_image_path.toString());
                mAfCorePalmchat.AfDbProfileSaveOrUpdate(2, profile);
                break;
            }
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the screen entry both in the local ReadyConfigXML counter and as an analytics
        // event.
        new ReadyConfigXML().saveReadyInt("entry_cpf");
        MobclickAgent.onEvent(context, "entry_cpf");
        // fCurrentFile lives in CacheManager, so a photo file created before launching the camera
        // is known again if this activity instance is recreated.
        fCurrentFile = CacheManager.getInstance().getCurFile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CompleteProfileActivity");
        MobclickAgent.onResume(this);
        // Re-enables the region text, which onClick disables before starting RegionOneActivity, so
        // a second tap cannot open the picker twice.
        mCountryTxt.setClickable(true);
    }

    @Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CompleteProfileActivity");
		MobclickAgent.onPause(this);

		if (info != null) {
			String str = "afid =" + info.afId + ",name=" + info.name + ",birth=" + info.birth
					+ ",country=" + info.country + ",gender=" + info.sex;
			PalmchatLogUtils.e("---CompleteProfileActivity_onPause---", str);
		}
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// If the flow ends without reaching toMainTab, the temporary login info installed by
    	// setLoginInfo is removed here.
    	if (mResetAccount) {
    		mAfCorePalmchat.AfSetLoginInfo(null);
    	}
    }
    
    @Override
    public void findViews() {
    	// All launch extras are read before setContentView so later setup and init can rely on
    	// them.
    	mAction = getIntent().getStringExtra(JsonConstant.KEY_ACTION);
    	mIsWithEmail = getIntent().getBooleanExtra(JsonConstant.KEY_WITH_EMAIL, true);
    	mIsNoPassword = getIntent().getBooleanExtra(JsonConstant.KEY_NO_PASSWORD, false);
    	mAfid = getIntent().getStringExtra(JsonConstant.KEY_AFID);
        mPasswordGet = getIntent().getStringExtra(JsonConstant.KEY_PASSWD);
    	mShowGuide = getIntent().getBooleanExtra(JsonConstant.KEY_SHOW_GUIDE, false);
    	mPhone = getIntent().getStringExtra(JsonConstant.KEY_PHONE);
    	login_type = getIntent().getByteExtra("kye_login_type", (byte) 2);
        PalmchatLogUtils.println("mAfid  " + mAfid);
    	setContentView(R.layout.activity_complete_profile);
    	mBirthdayTxt = (TextView)findViewById(R.id.edit_dob);
        mBirthdayTxt.setOnClickListener(this);
    	mCountryTxt = (TextView) findViewById(R.id.edit_ragion);
        mCountryTxt.setOnClickListener(this);
        mNameEdit = (EditText) findViewById(R.id.edit_user);
        // The name field is capped at 40 and rechecks completeness after every edit, so the banner
        // and markers follow the typing.
        mNameEdit.addTextChangedListener(new LimitTextWatcher(mNameEdit, 40) {
            @Override
            public void afterTextChanged(Editable s) {
            	checkInput();
            }
        });


        vEditTextPassword = (EditText) findViewById(R.id.edit_pass);
        vEditTextPassword.addTextChangedListener(new LimitTextWatcher(vEditTextPassword, 16));
        vButtonRegister = (Button) findViewById(R.id.register_button);
        vButtonRegister.setOnClickListener(this);
        vEditTextEmail = (EditText) findViewById(R.id.edit_your_email);
        vEditTextReEmail = (EditText) findViewById(R.id.edit_re_enter_your_email);
        vTextViewAfid = (TextView) findViewById(R.id.textview_afid);
        vEditTextNewPassword = (EditText) findViewById(R.id.edit_new_password);
        vEditTextNewPassword2 = (EditText) findViewById(R.id.edit_new_password2);
        vLinearLayoutShowCongratulations = (LinearLayout) findViewById(R.id.show_guide);
        vTextViewLoginLable = (TextView) findViewById(R.id.login_label);
        vButtonWithEmail = (Button) findViewById(R.id.btn_with_email);
        vButtonWithEmail.setOnClickListener(this);
        vButtonWithoutEmail = (Button) findViewById(R.id.btn_without_email);
        vButtonWithoutEmail.setOnClickListener(this);
        ImageView imgLeft = (ImageView) findViewById(R.id.img_left);
        imgLeft.setVisibility(View.GONE);
        TextView mTitleTxt = (TextView) findViewById(R.id.title_text);
        mTitleTxt.setVisibility(View.VISIBLE);
        mTitleTxt.setText(R.string.complete_profile);

        View view = findViewById(R.id.info_item5);
        view.setOnClickListener(this);
        mRelationshipText = (TextView) findViewById(R.id.item5_value);
        // mMaritalStatus is still 0 here, which falls to the default case and shows "single".
        mRelationshipText.setText(getMarriageStatusString(mMaritalStatus));
        mSetProfilePhoto = (View) findViewById(R.id.setphoto);
        mSetProfilePhoto.setOnClickListener(this);
        mSkip = (TextView) findViewById(R.id.skip);
        mSkip.setOnClickListener(this);
        mProfilePhoto = (ImageView) findViewById(R.id.profile_photo);
        mGenderGroup = (RadioGroup) findViewById(R.id.gender_radio_g);
        // Any change of gender reruns checkInput so the gender marker clears once a button is
        // checked.
        mGenderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio_gender_male) {
					mGender = 0;
				} else if (checkedId == R.id.radio_gender_female){
					mGender = 1;
				}
				checkInput();
			}
        });

        mSelectPhotoLayout = (View)findViewById(R.id.select_picture_layout);
        mSetInfoLayout = (View)findViewById(R.id.set_info_layout);
        mAfCorePalmchat = ((PalmchatApp)getApplication()).mAfCorePalmchat;
        // No login info has been installed yet; init's setLoginInfo flips this to true.
        mResetAccount = false;
        rl_ragion = findViewById(R.id.rl_ragion);
     rl_dob = findViewById(R.id.rl_dob);
        
        rl_ragion.setOnClickListener(this);
        rl_dob.setOnClickListener(this);
        		
        mGenderTxt = (TextView) findViewById(R.id.gender_text);
        mRegionCompleteNote = (ImageView) findViewById(R.id.note_region);
        mBirthdayCompleteNote = (ImageView) findViewById(R.id.note_birthday);
        mViewCompleteNote = findViewById(R.id.view_complete_profile);
    }

    @Override
    public void init() {
    	mInflater = getWindow().getLayoutInflater();
    	mWheelWindow = new BaseDialog(this);
    	// Edits go to a clone, so the cached profile stays untouched until a server result. When
    	// the cache has no afId, the profile passed as KEY_PROFILE is used and also becomes the
    	// cache.
    	info = CacheManager.getInstance().getMyProfile().deepClone();
    	
    	if (info.afId == null) {
    		info = (AfProfileInfo) getIntent().getSerializableExtra(JsonConstant.KEY_PROFILE);
    		CacheManager.getInstance().setMyProfile(info);
    		PalmchatLogUtils.println("CompleteProfileActivity info.afId == null KEY_PROFILE = "+info);
		}
    	findViewById(R.id.password_layout).setVisibility(View.GONE);
    	vButtonRegister.setText(R.string.confirm);
    	mAfid = info.afId;
    	// Location defaults from OS info, with the "others", "other" and "oversea" strings as
    	// placeholders when a value is empty; comfirm refills them the same way.
    	mState = PalmchatApp.getOsInfo().getState(context);
    	mCity = PalmchatApp.getOsInfo().getCity(context);
    	mCountry = PalmchatApp.getOsInfo().getCountry(context);
    	if (CommonUtils.isEmpty(mState)) {
    		mState = getString(R.string.others);
		}
    	if (CommonUtils.isEmpty(mCity)) {
    		mCity = getString(R.string.other);
		}
    	if (CommonUtils.isEmpty(mCountry)) {
    		mCountry = getString(R.string.oversea);
		}
    	vTextViewAfid.setText(getString(R.string.af_id) + ": " + CommonUtils.getCorrectAfid(mAfid));
    	showEmailEditText();
    	boolean isShow = CacheManager.getInstance().isShowGuide();
    	// The congratulations panel shows only when the launch extra asks for it and the cache
    	// flag still allows it; tapping the with-email button clears that cache flag.
    	if (mShowGuide&&isShow) {
    		vLinearLayoutShowCongratulations.setVisibility(View.VISIBLE);
		} else {
			vLinearLayoutShowCongratulations.setVisibility(View.GONE);
		}
    	// Replaces the DefaultValueConstant.S placeholder inside the login label with the
    	// formatted afid.
    	setAfidText(mAfid);
        setLoginInfo();
        ImageManager.getInstance().DisplayAvatarImage(mProfilePhoto, info.getServerUrl(),info.getAfidFromHead(),
                "160x160", info.sex,info.getSerialFromHead(), null);
    	if (info != null) {
    		String str = "afid =" + info.afId + ",name=" + info.name + ",birth=" + info.birth
    				+ ",country=" + info.country + ",gender=" + info.sex;
    		PalmchatLogUtils.e("---CompleteProfileActivity_init---", str);
    	}
        // Sets the initial markers and banner from whatever the views hold after setup.
        checkInput();
    }

    /**
     * Builds login info from the profile clone and hands it to the core, marking it for removal in
     * onDestroy unless toMainTab runs first.
     */
    private void setLoginInfo() {
        AfLoginInfo login = new AfLoginInfo();

        login.afid = info.afId;
        login.password = info.password;
        login.cc = PalmchatApp.getOsInfo().getCountryCode();
        login.email = info.email;


        login.fdsn = info.fdsn;
        login.blsn = info.blsn;
        login.gpsn = info.gpsn;


        login.phone = info.phone;
        login.pbsn = info.pbsn;
        login.type = CommonUtils.getLoginType(login_type);
        PalmchatLogUtils.println("CompleteProfileActivity  setLoginInfo");
        mAfCorePalmchat.AfSetLoginInfo(login);
        mResetAccount = true;

    }
    
   /**
    * Shows a popup with one radio button per entry of arrayId, pre-checking the entry equal to
    * defaultText or else the first. From 6 entries on, the scroller height comes from
    * ImageUtil.px2dip of ImageUtil.DISPLAYH minus 250. A tap reports the chosen text and dismisses
    * the popup, which opens to the right of the anchor and is raised by its height minus 10.
    */
   public void show_pop_RadioGroup( View view  , Context c ,String defaultText , int arrayId  ,ICheckedChanged_rb iCheckedChanged_rb ){
       LayoutInflater inflater = LayoutInflater.from(c);
       View pop_view = inflater.inflate( R.layout.pop_gender, null);
      final  PopupWindow pop = new PopupWindow(pop_view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
       
       final String [] contentAry = getResources().getStringArray(arrayId);
       int index = indexOf(contentAry, defaultText);
       int selectIndex = 0;
       if(index != -1){
           selectIndex = index;
       }
        RadioGroup radioGroup = ((RadioGroup)pop_view.findViewById(R.id.radio_gender));
        if(contentAry != null){
            int length = contentAry.length;
            if(length >= 6){
                int dip = ImageUtil.px2dip(context, ImageUtil.DISPLAYH-250);
               ScrollView scrollView = (ScrollView) pop_view.findViewById(R.id.scroller);
               scrollView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip));
            }
            
            for(int i = 0 ; i < length ; i ++){
                final RadioButton radioBtn = (RadioButton) inflater.inflate(R.layout.pop_redio_button, null);
                radioBtn.setText(contentAry[i]);
                // Each button's id is its index, which lets radioGroup.check(i) select the default
                // by position.
                radioBtn.setId(i);
                final int tmpIndex = i;
                radioBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 if(iCheckedChanged_rb != null){
			                   iCheckedChanged_rb.onICheckedChanged_rb(contentAry[tmpIndex]);
	                        }
						 if(pop !=null &&pop.isShowing()){
				                pop.dismiss();
				            }
					}
				});
                radioGroup.addView(radioBtn,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(c, 50)));
                if(selectIndex == i){
                    radioGroup.check(i);
                }
            }
        }
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);  
        pop.setBackgroundDrawable(dw); 
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.showAsDropDown(view, view.getWidth(), -view.getHeight()+10);
      
    }
    
    /**
     * Receives the text of the radio button tapped in show_pop_RadioGroup.
     */
    private interface ICheckedChanged_rb{
        void onICheckedChanged_rb(String selectButtonText);
      }
      
    


    /**
     * Rebuilds the day wheel for the chosen year and month and clamps the current day into range.
     * Clearing the calendar first leaves the day at 1, so a current day such as the 31st cannot
     * roll February over into March before getActualMaximum is read. Example: year 2000 with month
     * item 1 gives 29 days; a wheel on item 30 becomes min(29, 31) = 29, i.e. item 28.
     */
    void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        int curDay = calendar.get(Calendar.DAY_OF_MONTH)-1;

        calendar.clear();
        final AbstractWheelTextAdapter adapter = (AbstractWheelTextAdapter) year.getViewAdapter();

        calendar.set(Calendar.YEAR, Integer.parseInt((String) adapter.getItemText(year.getCurrentItem())));
        calendar.set(Calendar.MONTH, month.getCurrentItem());



        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setViewAdapter(new DateNumericAdapter(this, 1, maxDays, curDay));

        curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }

    
    /**
     * With email, only the email field shows. Without it, the field shows only for no-password
     * accounts or when a phone number is present. The re-enter and new-password fields are always
     * hidden.
     */
    private void showEmailEditText() {
        if (mIsWithEmail) {
            
            vEditTextEmail.setVisibility(View.VISIBLE);
            vEditTextReEmail.setVisibility(View.GONE);
        } else {
            
            vEditTextEmail.setVisibility(View.GONE);
            vEditTextReEmail.setVisibility(View.GONE);
            if (mIsNoPassword || !CommonUtils.isEmpty(mPhone) && mPhone.length() > 0) {
                vEditTextEmail.setVisibility(View.VISIBLE);
            }
        }
        vEditTextNewPassword.setVisibility(View.GONE);
        vEditTextNewPassword2.setVisibility(View.GONE);
    }
    
    private void setAfidText(String afid) {
        String correctAfid = CommonUtils.getCorrectAfid(afid);
        String text = vTextViewLoginLable.getText().toString();
        text = text.replace(DefaultValueConstant.S, correctAfid);
        vTextViewLoginLable.setText(text);
    }

    /**
     * Sends the user to the home screen instead of finishing, so this screen stays on the stack;
     * the back key does the same through onKeyDown.
     */
    private void onBack() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
    }
    
    /**
     * Seeds the dialog from the cached profile, turning its 1-based month into Calendar's 0-based
     * one. A date accepted by CommonUtils.compareDate is written into the cached profile, not into
     * info; updateProfile later copies it from the cache.
     */
    private void initTimePicker() {
    	final AfProfileInfo  afProfileInfo = CacheManager.getInstance().getMyProfile();
    	final Calendar dateAndTime = Calendar.getInstance(Locale.getDefault());

  		dateAndTime.set(afProfileInfo.getYear(), afProfileInfo.getMonth() - 1,
  				afProfileInfo.getDay());
    	STDatePickerDialog time = new STDatePickerDialog(context, new STDatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(STDatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// monthOfYear is 0-based, so picking March gives 2 here and 3 for the string
				// check; the Calendar itself keeps the 0-based value.
				int month = monthOfYear + 1;
                    if (CommonUtils.compareDate(new StringBuilder().append(year).toString(), new StringBuilder().append(month).toString(), new StringBuilder().append(dayOfMonth).toString(),view)) {
                    dateAndTime.set(Calendar.YEAR, year);
                    dateAndTime.set(Calendar.MONTH, monthOfYear);
                    dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    Log.i(TAG,"year="+year);
                    Log.i(TAG,"monthOfYear="+monthOfYear);
                    Log.i(TAG,"dayOfMonth="+dayOfMonth);
                    String text = mSimpleFormat.format(dateAndTime.getTime());
                    afProfileInfo.birth  = text;
                    mBirthdayTxt.setText(text);
                } else {
                    ToastManager.getInstance().show(CompleteProfileActivity.this.context, R.string.choose_right_birthday);
                }
                // Runs whether or not the date was accepted, so a rejected date leaves the
                // birthday marker as it was.
                checkInput();
			}
		}, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH),
        		dateAndTime.get(Calendar.DAY_OF_MONTH));
        
      time.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_button:
            onBack();
            break;
        case R.id.edit_dob:
        case R.id.rl_dob:
        	initTimePicker();
        	break;
        case R.id.edit_ragion:
        case R.id.rl_ragion:
        	
            new ReadyConfigXML().saveReadyInt("chg_state");
            MobclickAgent.onEvent(context, "chg_state");
        	// With a bound phone and a real country, the country is fixed and the user goes
        	// straight to RegionTwoActivity with it. Otherwise RegionOneActivity starts and the
        	// region text stays disabled until onResume.
        	if (CacheManager.getInstance().getMyProfile().is_bind_phone && !getString(R.string.oversea).equals(CacheManager.getInstance().getMyProfile().country)) {
            	//当phone 是否 被绑定看
            	
                Intent intent = new Intent(this,RegionTwoActivity.class);
                intent.putExtra("country", CacheManager.getInstance().getMyProfile().country);
                intent.putExtra(JsonConstant.KEY_FLAG, false);
                startActivityForResult(intent, AF_INTENT_ACTION_REGION);
			}else {
				mCountryTxt.setClickable(false);
                Intent intent = new Intent(this,RegionOneActivity.class);
                intent.putExtra(JsonConstant.KEY_FLAG, false);
                intent.putExtra(JsonConstant.KEY_FROM, "CompleteActivity");
                startActivityForResult(intent, AF_INTENT_ACTION_REGION);
            }
		
			
			break;
        case R.id.register_button:
        	comfirm();
            break;
        case R.id.setphoto:
        	alertMenu();
        	break;
        case R.id.skip:
        	// The skip target depends on the OS country code equalling the literal "234"; both
        	// routes finish this activity.
        	if (isNigeria()) {
        		toRecommend();
			} else {
                toMainTab();
			}
        	break;
        case R.id.next_btn:
        	mSelectPhotoLayout.setVisibility(View.GONE);
        	mSetInfoLayout.setVisibility(View.VISIBLE);
        	break;
            
        // Clears the guide flag and slides the panel left over 300 ms. setFillAfter keeps it off
        // screen during the animation, and the listener clears the animation at the end.
        case R.id.btn_with_email:
        	CacheManager.getInstance().setShowGuide(false);
            DisplayMetrics dm = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(dm);
	        mFromXDelta = -dm.widthPixels;
	        Animation animation = new TranslateAnimation(mToXDelta, mFromXDelta, 0.0f, 0.0f);
			if (animation != null) {
				animation.setFillAfter(true);
				animation.setDuration(300);
				vLinearLayoutShowCongratulations.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						vLinearLayoutShowCongratulations.clearAnimation();
					}
				});
	        }
			vLinearLayoutShowCongratulations.setVisibility(View.GONE);
            vEditTextNewPassword.requestFocus();
            
            break;
        }
        // Logs the profile clone after every click, whichever branch ran.
        if (info != null) {
    		String str = "afid =" + info.afId + ",name=" + info.name + ",birth=" + info.birth
    				+ ",country=" + info.country + ",gender=" + info.sex;
    		PalmchatLogUtils.e("---CompleteProfileActivity_onclick---", str);
    	}
    }

    /**
     * Maps a status code to its label: 2 single, 3 in a relationship, 1 married, 9 engaged, 8 gay,
     * 4 widowed, 5 divorced; any other code, including 0, shows single.
     */
    private String getMarriageStatusString(byte marriage) {
        String marString = "";
        switch (marriage) {
        case 2:
            marString = getString(R.string.single);
            break;
        case 3:
            marString = getString(R.string.in_relationship);
            break;
        case 1:
            marString = getString(R.string.married);
            break;
        case 9:
            marString = getString(R.string.engaged);
            break;
        case 8:
            marString = getString(R.string.gay);
            break;
        case 4:
            marString = getString(R.string.widowed);
            break;
        case 5:
            marString = getString(R.string.divorced);
            break;
            
        default:
            marString = getString(R.string.single);
            break;
        }
        return marString;
    }
    
    /**
     * The reverse mapping also shows the text; text matching no label leaves mMaritalStatus as it
     * was and returns that old value.
     */
    private byte getMarriageStatusString(String text) {
        mRelationshipText.setText(text);
        if (text.equals(getString(R.string.single))) {
            mMaritalStatus = 2;
        } else if (text.equals(getString(R.string.in_relationship))) {
            mMaritalStatus = 3;
        } else if (text.equals(getString(R.string.married))) {
            mMaritalStatus = 1;
        } else if (text.equals(getString(R.string.engaged))) {
            mMaritalStatus = 9;
        } else if (text.equals(getString(R.string.gay))) {
            mMaritalStatus = 8;
        } else if (text.equals(getString(R.string.widowed))) {
            mMaritalStatus = 4;
        } else if (text.equals(getString(R.string.divorced))) {
            mMaritalStatus = 5;
        }
        return mMaritalStatus;
    }
    /**
     * Returns the first position whose element equals target, or -1 for a null target or no match;
     * null elements are skipped because target.equals(null) is false.
     */
    private int indexOf(String []ch,String target){
        int index = -1;
        if(target == null){
            return index;
        }
        int length = ch.length;
        for(int i = 0 ; i < length ; i ++){
            String string = ch[i];
            if(target.equals(string)){
                return i;
            }
        }
        return index;
    }
    /**
     * Opens a radio dialog pre-selecting select, or the first item when it is absent. On confirm
     * the chosen text goes into view, and for R.array.relations the position becomes a status
     * code: 0 to 2, 1 to 3, 2 to 1, 3 to 9, anything else to 2.
     */
    private void createDialog(final TextView view,final int arrayId, int titleId, String select) {
        final String [] ch = getResources().getStringArray(arrayId);

        int index = indexOf(ch, select);
        if(index == -1){
            index = 0;
        }
        AppDialog appDialog = new AppDialog(this);
        appDialog.createRadioButtonDialog(this, getString(titleId), index, ch,  new AppDialog.OnRadioButtonDialogListener() {
            
            @Override
            public void onRightButtonClick(int checkedItem) {
                String text = getResources().getStringArray(arrayId)[checkedItem];
                view.setText(text);
                if (arrayId == R.array.relations) {
                    switch (checkedItem) {
                    case 0:
                        mMaritalStatus = 2;
                        break;
                    case 1:
                        mMaritalStatus = 3;
                        break;
                    case 2:
                        mMaritalStatus = 1;
                        break;
                    case 3:
                        mMaritalStatus = 9;
                        break;

                    default:
                        mMaritalStatus = 2;
                        break;
                    }
                }
                
            }
            
            @Override
            public void onLeftButtonClick() {
                
            }
        });
        appDialog.show();
    }
    /**
     * True only when the OS country code is exactly "234"; a null code gives false.
     */
    private boolean isNigeria(){
    	String countryCode = PalmchatApp.getOsInfo().getCountryCode();
    	return "234".equals(countryCode);
    }
    
    /**
     * The three items are matched by text id in onItemClick, so the ids here and there must stay
     * in step.
     */
    private void alertMenu(){
    	DialogItem[] items = new DialogItem[]{
    		new DialogItem(R.string.camera,R.layout.custom_dialog_normal),
    		new DialogItem(R.string.gallary,R.layout.custom_dialog_normal),
    		new DialogItem(R.string.cancel,R.layout.custom_dialog_cancel) };
    	ListDialog dialog = new ListDialog(context,Arrays.asList(items));
    	dialog.setItemClick(this);
    	dialog.show();
    	
    }
    /**
     * The getters trim, so a name of only spaces clears checkInput's marker (which uses the
     * untrimmed text) yet is rejected by comfirm as empty.
     */
    private String getUserName() {
        return mNameEdit.getText().toString().trim();
    }
    
    private String getRegion() {
        return mCountryTxt.getText().toString().trim();
    }
    
    private String getPassword() {
        return vEditTextPassword.getText().toString().trim();
    }
    
    private String getNewPassword() {
        return vEditTextNewPassword.getText().toString().trim();
    }
    
    private String getNewPassword2() {
        return vEditTextNewPassword2.getText().toString().trim();
    }
    
    private String getEmail() {
        return vEditTextEmail.getText().toString().trim();
    }
    
    private String getBirthday() {
        return mBirthdayTxt.getText().toString().trim();
    }
    
    /**
     * Does nothing but toast while the completion banner is visible. Otherwise it checks, in
     * order: name, the REG password rules (6 to 16 characters), birthday, then the email branch
     * and region. An entered email is validated and bound via toBindEmail before the update;
     * without one, only the region is required before updateProfile.
     */
    private void comfirm() {
    	
    	if (mViewCompleteNote.getVisibility() == View.VISIBLE) {
    		ToastManager.getInstance().show(this, R.string.complete_note);
		} else {
	        mUsername = getUserName();
	        mBirthday = mYearText + "-" + mMonthText + "-" + mDayText;
	        mRegion = getRegion();
	        mPassword = getPassword();
	        mEmail = getEmail();
	        // The location fields are refilled with the same placeholders init uses, in case a
	        // region result cleared them.
	        if (CommonUtils.isEmpty(mCity)) {
	            mCity = getString(R.string.other);
	        }
	        if (CommonUtils.isEmpty(mState)) {
	            mState = getString(R.string.others);
	        }
	        if (CommonUtils.isEmpty(mCountry)) {
	            mCountry = getString(R.string.oversea);
	        }
	        if (mUsername.length() <= 0) {
	            ToastManager.getInstance().show(context, R.string.prompt_input_username);
	        } else if (REG.equals(mAction) && mPassword.length() <=0) {
	            ToastManager.getInstance().show(context, R.string.prompt_input_password);
	        } else if (REG.equals(mAction) && (mPassword.length() < 6 || mPassword.length() > 16)) {
	            ToastManager.getInstance().show(context, R.string.prompt_input_password_little6);
	        } else if (mBirthday.length() <= 0) {
	            ToastManager.getInstance().show(context, R.string.prompt_input_dob);
	        } else if (mIsWithEmail && mEmail.length() > 0 || mIsNoPassword && mEmail.length() > 0 || 
	        		!CommonUtils.isEmpty(mPhone) && mPhone.length() > 0 && mEmail.length() > 0) {
	            if (!CommonUtils.isEmail(mEmail)) {
	                ToastManager.getInstance().show(context, R.string.prompt_email_address_not_legal);
	            } else if (mRegion.length() <= 0) {
	                ToastManager.getInstance().show(context, R.string.prompt_input_region);
	            } else if (UPDATE_PROFILE.equals(mAction) || REG.equals(mAction)) {
	                toBindEmail();
	            }
	            
	        } else if (mRegion.length() <= 0) {
	            ToastManager.getInstance().show(context, R.string.prompt_input_region);
	        } else if (!CommonUtils.isEmpty(mPhone) && mPhone.length() > 0) {
	        	if (mEmail.length() <= 0) {
	                // The progress dialog stays up until AfOnResult dismisses it on a failure or
	                // moves on.
	                showProgressDialog(R.string.please_wait);
	        		updateProfile();
				} else {
					toBindEmail();
				}
	            
	        } else {
                showProgressDialog(R.string.please_wait);
	        	updateProfile();
	        }
		}

    }
    
    /**
     * Copies gender, email and name from the views into info and takes birth from the cached
     * profile, where the date picker stored it. Placeholders fill empty location fields, the birth
     * goes through getUploadBirth, and the server update is sent with this activity as the
     * listener.
     */
    private void updateProfile() {
        info.sex = mGender ;
        info.email = getEmail();
        info.name = getUserName();

        info.birth = CacheManager.getInstance().getMyProfile().birth;
        if (CommonUtils.isEmpty(info.country)) {
        	info.country = getString(R.string.oversea);
		}
        if (CommonUtils.isEmpty(info.region)) {
			info.region = getString(R.string.others);
		}
        if (CommonUtils.isEmpty(info.city)) {
        	info.city = getString(R.string.other);
		}
        // getUploadBirth runs after info.birth has been set from the cache just above.
        info.birth = info.getUploadBirth(this);
    	if (info != null) {
    		String str = "afid =" + info.afId + ",name=" + info.name + ",birth=" + info.birth
    				+ ",country=" + info.country + ",gender=" + info.sex;
    		PalmchatLogUtils.e("---CompleteProfileActivity_updateProfile---", str);
    	}
        mAfCorePalmchat.AfHttpUpdateInfo(info,0,this);
    }
    
    /**
     * Starts account operation 24 with the typed email, country code and "T", showing a progress
     * dialog; the request handle is kept in mHandler and returned. A success with flag 24 in
     * AfOnResult then continues with updateProfile.
     */
    private int toBindEmail() {
    	showProgressDialog(R.string.please_wait);
        mHandler = mAfCorePalmchat.AfHttpAccountOpr(24, getEmail(), PalmchatApp.getOsInfo().getCountryCode(), "T", null, null, 0, this);
        return mHandler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false lets dialogs handle their own key events.
        return false;
    }

	@Override
	public void reqCode(int reqCode, int status) {
		//对应请求失败，错误码
        switch(reqCode) {
        case -69: {
            if (mIsWithEmail || mIsNoPassword) {
                ToastManager.getInstance().show(this, getString(R.string.email_binded));
            } else {
                ToastManager.getInstance().show(this, getString(R.string.number_bind));
            }
            
            break;
        }
        }
	}
    
    @Override
    public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
    	if (code == 0) {
    		
    		switch (flag) {
    		
    		case 24: {
    			dismissProgressDialog();
    			String email = (String) result;
    			updateProfile();
    			break;
    		}
    		
    		case 75: {
                AfProfileInfo user = (AfProfileInfo) result;
                // The returned profile keeps the afid from info and the password from the launch
                // extra, plus the head path already cached, before the cached profile is updated
                // field by field.
                user.afId = mAfid;
                user.password = mPasswordGet;
                AfProfileInfo profileInfo = CacheManager.getInstance().getMyProfile();
                user.head_img_path = profileInfo.head_img_path;
                profileInfo.afId = mAfid;
                profileInfo.password = mPasswordGet;
                profileInfo.sex = user.sex;
                profileInfo.email = user.email;
                profileInfo.name = user.name;
                profileInfo.birth = user.birth;
                profileInfo.country = user.country;
                profileInfo.region = user.region;
                profileInfo.profession = user.profession;
                profileInfo.hobby = user.hobby;
                profileInfo.city = user.city;
                profileInfo.age = user.age;
                // The cache and the database both get the merged profile before leaving, so
                // MainTab starts with the completed data.
                CacheManager.getInstance().setMyProfile(profileInfo);
				mAfCorePalmchat.AfDbProfileSaveOrUpdate(2, profileInfo);
                toMainTab();
                break;
            }
    		
    		case 92: {
    			AfProfileInfo profileInfo = CacheManager.getInstance().getMyProfile();
    			AfDatingInfo datingInfo = profileInfo.dating;
    			// The status goes into the cached profile's dating info and the clone; a profile
    			// passed as user_data is then sent as a further update.
    			datingInfo.marital_status = mMaritalStatus;
    			mAfCorePalmchat.AfDbProfileSaveOrUpdate(2, profileInfo);
                info.dating.marital_status = mMaritalStatus;
	            if (user_data instanceof AfProfileInfo) {
	                AfProfileInfo user = (AfProfileInfo) user_data;
	                mAfCorePalmchat.AfHttpUpdateInfo(user,0,this);
	            }
    			break;
    	    }
    		
            case 155: {
				PalmchatLogUtils.i(TAG, "avatar upload success!!!" + user_data + "->result = " + result);
				copy(AF_ACTION_HEAD, result);
				break;
			}
    		}
    	}else {
            if (flag == 155) {
                // A failed upload replaces the local preview shown by uploadHead with the cached
                // avatar.
                setShowHean(null);
            }
    	    switch (flag) {
                case 92:
                case 75:
                    // For 92 and 75, no toast or dismiss happens once the activity is finishing.
                    if (!isFinishing()) {
                        Consts.getInstance().showToast(context, code, flag, http_code);
                        dismissProgressDialog();
                    }
                    break;
                default:
                    dismissProgressDialog();
                    Consts.getInstance().showToast(context, code, flag, http_code);
                break;
            }
        }
    }
    

    
    /**
     * Clears the temporary login info here and resets the flag so onDestroy does not clear it a
     * second time.
     */
    private void toMainTab() {
        mResetAccount = false;
        mAfCorePalmchat.AfSetLoginInfo(null);
		Intent intent = new Intent(this, MainTab.class);
		intent.putExtra("is_login", true); 
		intent.putExtra(JsonConstant.KEY_FLAG,true);
    	intent.putExtra("kye_login_type", login_type);
		startActivity(intent);
		finish();
    }
    
    private void toRecommend() {
    	Intent intent = new Intent(this,RecommendActivity.class);
    	startActivity(intent);
    	finish();
    }
    
    /**
     * When the panel is hidden and the account has a password, it slides back in from mFromXDelta
     * and true is returned; otherwise nothing changes and the result is false.
     */
    private boolean back() {
    	boolean isBack = false;
    	if (!vLinearLayoutShowCongratulations.isShown() && !mIsNoPassword) {
           isBack = true;
            DisplayMetrics dm = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(dm);
	        Animation animation = new TranslateAnimation(mFromXDelta, mToXDelta, 0.0f, 0.0f);
			if (animation != null) {
				animation.setFillAfter(true);
				animation.setDuration(300);
				vLinearLayoutShowCongratulations.startAnimation(animation);
	        }
			vLinearLayoutShowCongratulations.setVisibility(View.VISIBLE);
		} else {
			isBack = false;
		}
		return isBack;
    }

    /**
     * Joins the non-placeholder parts as "city,state,country", e.g. city "other", state "S",
     * country "C" gives "S,C". Each non-empty part is still stored in info, placeholders included.
     * An empty or "oversea" country blanks the text, so checkInput marks the region incomplete.
     */
    public void displayRegion(TextView view, String state, String city, String country) {
        StringBuilder regionStr = new StringBuilder();
        if(!TextUtils.isEmpty(city)){
            if(!getString(R.string.other).equals(city))
                regionStr.append(city);
            info.city = city;
        }
        
        if(!TextUtils.isEmpty(state)){
        	 if(regionStr.length() == 0 && !getString(R.string.others).equals(state)){
                 regionStr.append(state);
             }else if(!getString(R.string.others).equals(state)){
                 regionStr.append(",").append(state);
             }
            info.region = state;
        }
        
        if(!TextUtils.isEmpty(country)){
        	
        	if(regionStr.length() == 0 && !getString(R.string.oversea).equals(country)){
                regionStr.append(country);
            }else if(!getString(R.string.oversea).equals(country)){
                regionStr.append(",").append(country);
            }
        	info.country = country;
        }
    	view.setText(regionStr.toString() );
        if (getString(R.string.oversea).equals(country)||TextUtils.isEmpty(country)) {
        	view.setText("");
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PalmchatLogUtils.println("onActivityResult");
        switch (requestCode) {
        // Runs only when fCurrentFile is known (set by createLocalFile or restored in onCreate);
        // the shrunken photo goes to the clip view, whose callback calls uploadHead.
        case AF_INTENT_ACTION_CAMERA:
			if (fCurrentFile != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Bitmap bm = UploadPictureUtils.getInit().smallImage(fCurrentFile);
                    UploadPictureUtils.getInit().showClipPhoto(bm,mSetProfilePhoto, this,
                                    sCameraFilename, new UploadPictureUtils.IUploadHead() {
                                        @Override
                                        public void onUploadHead(String smallPath,String filename) {
                                            uploadHead(smallPath, filename);
                                        }
            
                                        @Override
                                        public void onCancelUpload() {
                                        }
                                    });
                }
			}
            break;
        case AF_INTENT_ACTION_PICTURE:
        
			// The gallery result needs both data and fCurrentFile; a result without a URI still
			// reaches showClipPhoto, with a null bitmap.
			if (data != null) {
				if (resultCode == Activity.RESULT_OK) {
					if (fCurrentFile != null) {
                        
						Bitmap bm = null;
                        if(data.getData() != null){
                            File file = UploadPictureUtils.getInit().getFileFromUri(data.getData(),this);
                            bm = UploadPictureUtils.getInit().smallImage(file);
                        }
                        UploadPictureUtils.getInit().showClipPhoto(bm,mSetProfilePhoto, this,
                                        sCameraFilename, new UploadPictureUtils.IUploadHead() {
                                            @Override
                                            public void onUploadHead(String smallPath,String filename) {
                                                uploadHead(smallPath, filename);
                                            }
            
                                            @Override
                                            public void onCancelUpload() {
                                            }
                                        });
					}
					}
			}
            break;
        case AF_INTENT_ACTION_CUT:
			// The crop activity returns its bitmap in the "data" extra, which overwrites
			// fCurrentFile's bytes before the upload; a missing bitmap or file gives the failure
			// toast.
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap photo = (Bitmap) bundle.getParcelable("data");
					if (photo != null && fCurrentFile != null) {
						byte[] avatar = MyProfileActivity.Bitmap2Bytes(photo);
						String filePath = FileUtils.writeBytes(
								fCurrentFile.getAbsolutePath(), avatar);
						uploadHead(filePath, sCameraFilename);
					} else {
						ToastManager.getInstance().show(this, R.string.fail_to_update);
					}
					
				}
			}
            break;
        // Missing parts fall back to the placeholders that displayRegion() hides.
        case AF_INTENT_ACTION_REGION:
            // The three extras replace the location fields, and checkInput then updates the region
            // marker from the new text.
            if (data != null) {
                   mState = data.getStringExtra("state");
                   mCity = data.getStringExtra(JsonConstant.KEY_CITY);
                   mCountry = data.getStringExtra(JsonConstant.KEY_COUNTRY);
                   if (TextUtils.isEmpty(mCity)) {
                       mCity = getString(R.string.other);
                   }
                   if (TextUtils.isEmpty(mState)) {
                       mState = getString(R.string.others);
                   }
                   if (TextUtils.isEmpty(mCountry)) {
                       mCountry = getString(R.string.oversea);
                   }
                displayRegion(mCountryTxt, mState, mCity, mCountry);
                checkInput();
               }
            break;
        default:
            break;
        }
        
        
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, sending the user home; repeats from a held key go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onItemClick(DialogItem item) {
		switch (item.getTextId()) {
		case R.string.camera:
			startCamearPicCut();
			break;
		case R.string.gallary:
			startImageCaptrue();
			break;
		case R.string.cancel:
			break;
		default:
			break;
		}
	}
	
	private void startCamearPicCut() {// 隐式启动拍照
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// createLocalFile must run first so EXTRA_OUTPUT points at the new file; a device with no
		// camera app ends in the catch and shows a toast.
		createLocalFile();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fCurrentFile));
				
		try {
			startActivityForResult(intent, AF_INTENT_ACTION_CAMERA);
		} catch (Exception e) {
			ToastManager.getInstance().show(context, R.string.no_camera);
		}
	}
	
	
	private void startImageCaptrue() {
		// A file is created here too, because the gallery branch of onActivityResult does nothing
		// while fCurrentFile is null.
		createLocalFile();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		
		startActivityForResult(intent, AF_INTENT_ACTION_PICTURE);
	}
    /**
     * Picks a new file name, stores it in shared preferences and registers the file in
     * CacheManager, so onCreate can restore it after recreation.
     */
    private void createLocalFile() {
        sCameraFilename = ClippingPicture.getCurrentFilename();

        PalmchatLogUtils.e("camera->", sCameraFilename);
        SharePreferenceService.getInstance(this).savaFilename(sCameraFilename);
        
        fCurrentFile = new File(RequestConstant.CAMERA_CACHE, sCameraFilename);
        CacheManager.getInstance().setCurFile(fCurrentFile);
    }
	/**
	 * Requests a square crop of size by size pixels with return-data set, which is why the
	 * AF_INTENT_ACTION_CUT branch reads the bitmap from the extras; URIs judged to be internet
	 * pictures only get a toast.
	 */
	private void startPhotoZoom(Uri uri, int size) {
    	boolean is_internet_pic = CommonUtils.isInternetPicture(uri);
		if(is_internet_pic){
			ToastManager.getInstance().show(this, R.string.picture_no_found);
		}else{
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", size);
			intent.putExtra("outputY", size);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, AF_INTENT_ACTION_CUT);
		}
		
	}
	
	//============================avatar=========================
	private void uploadHead(String filePath, String filename) {
		// The local image is shown at once, before the upload completes; the reply arrives in
		// AfOnResult with flag 155.
		setShowHean(filePath);
		showProgressDialog(R.string.uploading);
		mAfCorePalmchat.AfHttpHeadUpload(filePath, filename, "JPEG", null, this, this);
	}
	
	@Override
	public void AfOnProgress(int httpHandle, int serial, int progress,
			Object userdata) {

	}
	/**
	 * The message code copy uses to reach handler.
	 */
	private static final int AF_ACTION_HEAD = 20;
	/**
	 * Copies the uploaded file into the image cache under the MD5 key of the new avatar URL, so
	 * the loader can show it from the cache. On a successful copy, the profile gets the
	 * "afid,serial,host" path, is saved, and an UploadHeadEvent is posted. The handler message and
	 * the temporary file deletion follow either way.
	 */
	private void copy(int action, Object result) {
		if (fCurrentFile != null) {
			String pathSource = fCurrentFile.getAbsolutePath();
			AfRespAvatarInfo info = (AfRespAvatarInfo)result;
	        
	        AfProfileInfo profileInfo = CacheManager.getInstance().getMyProfile();
	        if (profileInfo != null) {
                String pathDestination = RequestConstant.IMAGE_UIL_CACHE + PalmchatApp.getApplication().mAfCorePalmchat.getMD5_removeIpAddress(
                ImageManager.getInstance().getAvatarUrlKey(profileInfo.getServerUrl(), profileInfo.afId, info.serial, "160x160"));
                File outFile = new File(pathDestination);
				if (FileUtils.copyToImg(pathSource, outFile.getAbsolutePath()) != null) {
	                profileInfo.head_img_path = info.afid + "," + info.serial + "," + info.host;
                    CacheManager.getInstance().setMyProfile(profileInfo);
					mAfCorePalmchat.AfDbProfileSaveOrUpdate(2, profileInfo);
                    EventBus.getDefault().post(new UploadHeadEvent());
				}

                handler.obtainMessage(action, result).sendToTarget();
                if (fCurrentFile != null) {
    				fCurrentFile.delete();
    			}
			} else {
				ToastManager.getInstance().show(this, R.string.fail_to_update);
			}
		}
	}
	
    /**
     * Null or empty shows the cached avatar at 160x160; a path shows that file's bitmap with
     * rounded corners.
     */
    public void setShowHean(String temp) {
		if (TextUtils.isEmpty(temp)) {
			AfProfileInfo profileInfo = CacheManager.getInstance().getMyProfile();
			ImageManager.getInstance().DisplayAvatarImage(mProfilePhoto, profileInfo.getServerUrl(), profileInfo.getAfidFromHead(),
	                "160x160", profileInfo.sex,profileInfo.getSerialFromHead(), null);
		}else {
			Bitmap bitmap = ImageUtil.getBitmapFromFile(temp);
			mProfilePhoto.setImageBitmap(ImageUtil.toRoundCorner(bitmap));
		}
    }

    /**
     * Marks each empty required field (name, region, birthday, unchecked gender) and shows the
     * banner when any is missing. INVISIBLE instead of GONE keeps the banner's space, and comfirm
     * blocks only on VISIBLE.
     */
    private void checkInput() {
        String name = mNameEdit.getText().toString();
        String region = mCountryTxt.getText().toString().trim();
        String birthday = mBirthdayTxt.getText().toString();
        int checkId = mGenderGroup.getCheckedRadioButtonId(); 
        boolean notComplete = false; // indicate if it is not completed
        
        
        if (TextUtils.isEmpty(name)) {
        	notComplete = true;
        	mNameEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_exclamationmark, 0, 0, 0);
		} else {
			mNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		if (TextUtils.isEmpty(region)) {
			mRegionCompleteNote.setVisibility(View.VISIBLE);
        	notComplete = true;
		} else {
			mRegionCompleteNote.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(birthday)) {
			mBirthdayCompleteNote.setVisibility(View.VISIBLE);
        	notComplete = true;
		} else {
			mBirthdayCompleteNote.setVisibility(View.GONE);
		}
		if (checkId == -1) {
			mGenderTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_exclamationmark, 0, 0, 0);
        	notComplete = true;
		} else {
			mGenderTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		
		if (notComplete) {
			mViewCompleteNote.setVisibility(View.VISIBLE);
		} else {
			mViewCompleteNote.setVisibility(View.INVISIBLE);
		}
    }
}
