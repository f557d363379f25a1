/*
 * Collects name, gender, birthday, region, relationship status, an optional email and a password
 * for an account tied to this device's IMEI, sends them to the server, then offers an avatar
 * upload before opening MainTab. findViews reads the intent extras and binds the views, and init
 * loads the cached profile, fills default region values and registers a temporary login through
 * setLoginInfo. comfirm validates the form and either binds an email first (flag 24, whose success
 * calls updateProfile) or calls updateProfile directly. updateProfile fires two requests, flags 76
 * and 92, whose results AfOnResult joins through mWaitUpdateShowProfile and mWaitUpdateShowStar
 * before swapping to the photo layout. A camera or gallery image goes through UploadPictureUtils
 * to uploadHead, and the upload result is copied into the image cache and posted to handler, which
 * saves the profile and calls toMainTab; isUpdatePhotoVisible and fCurrentFile are kept across
 * activity recreation.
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
import com.telnovel.palmchat.listener.ReqCodeListener;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.logic.ReadyConfigXML;
import com.telnovel.palmchat.ui.activity.MainTab;
import com.telnovel.palmchat.ui.activity.main.model.DialogItem;
import com.telnovel.palmchat.ui.activity.profile.MyProfileActivity;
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
import com.telnovel.palmchat.util.SharePreferenceUtils;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class CompleteProfileByImeiActivity extends BaseActivity implements View.OnClickListener, AfHttpResultListener,
        ReqCodeListener, AfHttpProgressListener, ListDialog.OnItemClick {
    private final static String TAG = CompleteProfileByImeiActivity.class.getCanonicalName();

    // 1.define
    private static final int AF_INTENT_ACTION_CAMERA = 1;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
     * the camera, gallery, crop and region results apart.
     */
    private static final int AF_INTENT_ACTION_PICTURE = 2;
    /**
     * Used by startPhotoZoom; its result carries the cropped bitmap in the "data" extra, which
     * onActivityResult writes into fCurrentFile before uploading.
     */
    private static final int AF_INTENT_ACTION_CUT = 3;
    /**
     * Used for both RegionOneActivity and RegionTwoActivity, so one result branch reads state,
     * city and country from either.
     */
    private static final int AF_INTENT_ACTION_REGION = 10;
    /**
     * Message "what" that copy posts to handler after a successful avatar upload.
     */
    private static final int AF_ACTION_HEAD = 20;

    /**
     * Values compared against mAction, which comes from the intent extra KEY_ACTION; toBindEmail
     * runs only for these two actions.
     */
    public static final String UPDATE_PROFILE = "UPDATE_PROFILE";
    /**
     * With REG, comfirm also requires a password of 6 to 16 characters, and findViews marks the
     * IMEI profile as not complete in the shared preferences.
     */
    public static final String REG = "REG";

    private String mAction;

    // 3.variable
    private AfPalmchat mAfCorePalmchat;

    private ImageView vImageViewBack;
    private EditText vEditTextUserName;
    private TextView vTextViewGender;
    private LinearLayout vLinearLayoutShowCongratulations;
    private TextView vTextViewRegion;
    private TextView vTextViewBirthday;
    private EditText vEditTextPassword;
    private EditText vEditTextEmail;
    private EditText vEditTextReEmail;
    private EditText vEditTextNewPassword;
    private EditText vEditTextNewPassword2;
    private TextView vTextViewAfid;
    private Button vButtonRegister;
    private Button vButtonWithEmail;
    private Button vButtonWithoutEmail;
    private TextView vTextViewLoginLable;
    private TextView vTextTitle;

    /**
     * From the intent, default true; controls which email field is visible, whether a typed email
     * leads to binding, and which message reqCode shows.
     */
    private boolean mIsWithEmail = true;
    /**
     * From the intent, default false; like a non-empty mPhone, it makes the email field visible
     * and lets a typed email trigger binding when mIsWithEmail is false.
     */
    private boolean mIsNoPassword = false;
    /**
     * Set from the intent in findViews, then replaced by the cached profile's afId in init; copy
     * uses it to build the avatar cache key.
     */
    private String mAfid = "";

    /**
     * The congratulations panel shows only when this is true and CacheManager.isShowGuide() also
     * returns true.
     */
    private boolean mShowGuide = false;
    /**
     * True from setLoginInfo until toMainTab; while it is true, onDestroy clears the core's login
     * info.
     */
    private boolean mResetAccount;

    /**
     * Horizontal start and end offsets of the panel's slide animation; the with-email click sets
     * mFromXDelta to the negative screen width.
     */
    private int mFromXDelta = 0;
    private int mToXDelta = 0;

    private String mUsername;
    private String mGender;
    private String mBirthday;
    private String mRegion;
    private String mPassword;
    private String mPasswordGet;
    private String mEmail;
    /**
     * From the intent; a non-empty value shows the email field and makes a typed email go through
     * binding in comfirm.
     */
    private String mPhone;
    /**
     * Relationship code sent as marital_status; it starts at 0, which
     * getMarriageStatusString(byte) shows as single through its default branch.
     */
    private byte mMaritalStatus;
    /**
     * Location values; init and onActivityResult fill empty ones with the others, other and
     * oversea strings, which displayRegion treats as placeholders.
     */
    private String mState;
    private String mCity;
    private String mCountry;

    private TextView mSkip;
    /**
     * Pending-request flags set together by updateProfile: flag 92 clears mWaitUpdateShowProfile
     * and flag 76 clears mWaitUpdateShowStar, and the photo step opens only when both are false.
     */
    private boolean mWaitUpdateShowProfile;
    private boolean mWaitUpdateShowStar;
    private TextView mRelationshipText;
    private View mSetProfilePhoto;
    Button ok;
    RadioGroup mRg;
    private View viewGender;
    private ImageView mProfilePhoto;
    private Button mNextBtn;
    private View mSelectPhotoLayout;
    private View mSetInfoLayout;
    /**
     * File the camera writes into or the crop is saved to; it is also stored in CacheManager so
     * onCreate can restore it after recreation.
     */
    private File fCurrentFile;
    /**
     * Name chosen by createLocalFile; it is passed to the clip UI and to uploadHead as the upload
     * filename.
     */
    private String sCameraFilename;
    CharSequence dayText = "5";
    CharSequence monthText = "1";
    CharSequence yearText = "1990";

    private LayoutInflater mInflater;
    private boolean scrolling = false;
    /**
     * BaseDialog built in init; the buttons of initGender's dialog cancel it.
     */
    private BaseDialog mWheelWindow;
    /**
     * Display format for the birthday; for example 5 January 1990 becomes "05-01-1990".
     */
    private final SimpleDateFormat mSimpleFormat = new SimpleDateFormat("dd-MM-yyyy");
    private String mMonthText, mYearText;
    private int mDayText;
    /**
     * Profile edited by this screen; init takes it from CacheManager, or from the intent extra
     * KEY_PROFILE when the cached one has no afId.
     */
    AfProfileInfo info;
    /**
     * Read from the intent extra "kye_login_type", defaulting to 2.
     */
    private int login_type = 2;

    private View rl_gender;
    private View rl_ragion;
    private View rl_dob;
    private View rl_psw;
    private View rl_username;

    /**
     * Created with the activity, so handleMessage runs on the thread that built it; copy posts the
     * upload result here for the UI work that follows.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object result = msg.obj;
            switch (msg.what) {
                case AF_ACTION_HEAD:
                    dismissProgressDialog();
                    // head path is "afid,serial,host"
                    AfRespAvatarInfo avatarInfo = (AfRespAvatarInfo) result;
                    // Parts that are null are skipped together with their comma; for example afid
                    // "a1", serial null and host "h" give "a1,h".
                    StringBuffer head_image_path = new StringBuffer();
                    if (avatarInfo.afid != null) {
                        head_image_path.append(avatarInfo.afid);
                    }
                    if (avatarInfo.serial != null) {
                        head_image_path.append(",");
                        head_image_path.append(avatarInfo.serial);
                    }
                    if (avatarInfo.host != null) {
                        head_image_path.append(",");
                        head_image_path.append(avatarInfo.host);
                    }
                    AfProfileInfo profile = CacheManager.getInstance().getMyProfile();
                    if (profile != null) {
                        profile.head_img_path = head_image_path.toString();
                        // Sex 0 is passed for the avatar display here, whatever the profile's own
                        // sex field holds.
                        byte sex = 0;
                        ImageManager.getInstance().DisplayAvatarImage(mProfilePhoto,
                                profile.getServerUrl(), profile.afId, "160x160", sex,
                                profile.getSerialFromHead(), null);
                    }
                    PalmchatLogUtils.i(TAG, "head_image_path = " + head_image_path.toString());
                    // The updated head path is saved to the local database before leaving for
                    // MainTab.
                    mAfCorePalmchat.AfDbProfileSaveOrUpdate(2, profile);
                    toMainTab();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restores whether the photo step was showing; findViews checks this flag to reopen that
        // step after recreation.
        if (savedInstanceState != null) {
            isUpdatePhotoVisible = savedInstanceState.getBoolean("isUpdatePhotoVisible");
            PalmchatLogUtils.println("CompleteProfileByImeiActivity onCreate isUpdatePhotoVisible " + isUpdatePhotoVisible);
        }

        super.onCreate(savedInstanceState);
        // Records the entry event both in the local counter and in the analytics library.
        new ReadyConfigXML().saveReadyInt("entry_cpf");
        MobclickAgent.onEvent(context, "entry_cpf");
        // Reloads the capture file kept in CacheManager, so a camera or crop result arriving after
        // recreation still finds the file.
        fCurrentFile = CacheManager.getInstance().getCurFile();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved so a rotation during the avatar step does not bring back the profile form.
            outState.putBoolean("isUpdatePhotoVisible", isUpdatePhotoVisible);
            PalmchatLogUtils.println("CompleteProfileByImeiActivity onSaveInstanceState isUpdatePhotoVisible " + isUpdatePhotoVisible);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CompleteProfileByImeiActivity");
        MobclickAgent.onResume(this);
        // The region click disables this view before opening RegionOneActivity; resuming
        // re-enables it so the region can be picked again.
        vTextViewRegion.setClickable(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CompleteProfileByImeiActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the temporary login that setLoginInfo set, unless toMainTab has already done so
        // and reset the flag.
        if (mResetAccount) {
            mAfCorePalmchat.AfSetLoginInfo(null);
        }
    }

    @Override
    public void findViews() {

        // All launch options are read before the layout is built; showEmailEditText, comfirm and
        // reqCode depend on them.
        mAction = getIntent().getStringExtra(JsonConstant.KEY_ACTION);
        mIsWithEmail = getIntent().getBooleanExtra(JsonConstant.KEY_WITH_EMAIL, true);
        mIsNoPassword = getIntent().getBooleanExtra(JsonConstant.KEY_NO_PASSWORD, false);
        mAfid = getIntent().getStringExtra(JsonConstant.KEY_AFID);
        mPasswordGet = getIntent().getStringExtra(JsonConstant.KEY_PASSWD);
        mShowGuide = getIntent().getBooleanExtra(JsonConstant.KEY_SHOW_GUIDE, false);
        mPhone = getIntent().getStringExtra(JsonConstant.KEY_PHONE);
        login_type = getIntent().getIntExtra("kye_login_type", 2);

        PalmchatLogUtils.println("mAfid  " + mAfid);

        setContentView(R.layout.activity_complete_profile_by_imei);

        vImageViewBack = (ImageView) findViewById(R.id.back_button);
        vImageViewBack.setOnClickListener(this);
        // The back button stays hidden, and onKeyDown swallows the hardware back key, so this
        // screen is left only through skip, next or the photo flow.
        vImageViewBack.setVisibility(View.GONE);

        vTextViewBirthday = (TextView) findViewById(R.id.edit_dob);
        vTextViewBirthday.setOnClickListener(this);
        vTextViewRegion = (TextView) findViewById(R.id.edit_ragion);
        vTextViewRegion.setOnClickListener(this);
        vEditTextUserName = (EditText) findViewById(R.id.edit_user);
        vEditTextUserName.addTextChangedListener(new LimitTextWatcher(vEditTextUserName, 40));
        vTextViewGender = (TextView) findViewById(R.id.register_gender_value);
        vTextViewGender.setOnClickListener(this);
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

        vTextTitle = (TextView) findViewById(R.id.title_text);
        findViewById(R.id.info_item5).setOnClickListener(this);// relationship
        mRelationshipText = (TextView) findViewById(R.id.item5_value);
        // Shows the label for the initial marital status; with 0 the default branch shows single.
        mRelationshipText.setText(getMarriageStatusString(mMaritalStatus));
        mSetProfilePhoto = findViewById(R.id.setphoto);
        mSetProfilePhoto.setOnClickListener(this);
        mSkip = (TextView) findViewById(R.id.skip);
        mSkip.setOnClickListener(this);
        mProfilePhoto = (ImageView) findViewById(R.id.profile_photo);
        mRg = (RadioGroup) findViewById(R.id.radio_gender);
        // This listener only records analytics; the gender that is sent is read from
        // vTextViewGender in getGender.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 性别
                new ReadyConfigXML().saveReadyInt("chg_sex");
                MobclickAgent.onEvent(context, "chg_sex");
            }
        });
        mSelectPhotoLayout = findViewById(R.id.select_picture_layout);
        // The form starts visible and the photo picker hidden; AfOnResult swaps them after both
        // update requests succeed.
        mSelectPhotoLayout.setVisibility(View.GONE);
        mSetInfoLayout = findViewById(R.id.set_info_layout);
        mSetInfoLayout.setVisibility(View.VISIBLE);
        mNextBtn = (Button) findViewById(R.id.next_btn);
        mNextBtn.setOnClickListener(this);

        mAfCorePalmchat = ((PalmchatApp) getApplication()).mAfCorePalmchat;

        mResetAccount = false;

        if (REG.equals(mAction)) {
            // Marks in the shared preferences that the IMEI profile is not complete yet; this
            // happens only for the REG action.
            SharePreferenceUtils.getInstance(context).setNotCompleteImei(true);
        }

        if (isUpdatePhotoVisible) {//更新完个人资料后设置头像步骤 ，在屏幕翻转后判断不作处理
            mSelectPhotoLayout.setVisibility(View.VISIBLE);
            vImageViewBack.setVisibility(View.GONE);
            mSetInfoLayout.setVisibility(View.GONE);
        }

        rl_username = findViewById(R.id.rl_username);
        rl_gender = findViewById(R.id.rl_gender);
        rl_ragion = findViewById(R.id.rl_ragion);
        rl_dob = findViewById(R.id.rl_dob);
        rl_psw = findViewById(R.id.password_layout);
        // The whole rows are clickable, and onClick maps each row to the same action as its value
        // view.
        rl_username.setOnClickListener(this);
        rl_gender.setOnClickListener(this);
        rl_ragion.setOnClickListener(this);
        rl_dob.setOnClickListener(this);
        rl_psw.setOnClickListener(this);

    }

    @Override
    public void init() {

        // The inflater is used by initGender to build its dialog view.
        mInflater = getWindow().getLayoutInflater();
        mWheelWindow = new BaseDialog(this);
        info = CacheManager.getInstance().getMyProfile();

        // A cached profile without an afId is replaced by the one passed in the intent and stored
        // back in CacheManager; later code reads fields of info without a null check.
        if (info.afId == null) {
            info = (AfProfileInfo) getIntent().getSerializableExtra(JsonConstant.KEY_PROFILE);
            CacheManager.getInstance().setMyProfile(info);
            PalmchatLogUtils.println("CompleteProfileByImeiActivity info.afId == null KEY_PROFILE = " + info);
        }

        String name = info.name;
        // Sex 0 maps to male and anything else to female, matching getGender's reverse mapping.
        String sex = (info.sex == 0) ? getString(R.string.male) : getString(R.string.female);
        String birth = info.getBirthNew(context);

        vTextTitle.setText(R.string.complete_profile);

        vButtonRegister.setText(R.string.confirm);

        mAfid = info.afId;

        //获取省、市
        mState = PalmchatApp.getOsInfo().getState(context);
        mCity = PalmchatApp.getOsInfo().getCity(context);
        mCountry = PalmchatApp.getOsInfo().getCountry(context);

        // Empty device location values fall back to placeholder strings; comfirm applies the same
        // fallbacks again before validating.
        if (CommonUtils.isEmpty(mState)) {
            mState = getString(R.string.others);
        }
        if (CommonUtils.isEmpty(mCity)) {
            mCity = getString(R.string.other);
        }
        if (CommonUtils.isEmpty(mCountry)) {
            mCountry = getString(R.string.oversea);
        }

        vTextViewAfid.setText(getString(R.string.af_id) + ": "
                + CommonUtils.getCorrectAfid(mAfid));

        // Must run after the intent extras are read, since it decides visibility from
        // mIsWithEmail, mIsNoPassword and mPhone.
        showEmailEditText();
        boolean isShow = CacheManager.getInstance().isShowGuide();
        if (mShowGuide && isShow) {
            vLinearLayoutShowCongratulations.setVisibility(View.VISIBLE);
        } else {
            vLinearLayoutShowCongratulations.setVisibility(View.GONE);
        }
        // Called once per init, because it rewrites the label's own text and a second call would
        // find no token left to replace.
        setAfidText(mAfid);
        // Registers login info for this device account before any request is sent; toMainTab or
        // onDestroy removes it.
        setLoginInfo();
        ImageManager.getInstance().DisplayAvatarImage(mProfilePhoto,
                info.getServerUrl(), info.getAfidFromHead(), "160x160", info.sex,
                info.getSerialFromHead(), null);
    }

    /**
     * Builds login info from the cached profile with type 3 and the device IMEI as third_account,
     * hands it to the core and sets mResetAccount so it is cleared later.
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
        login.type = 3;
        login.third_account = PalmchatApp.getOsInfo().getImei();

        PalmchatLogUtils.println("CompleteProfileByImeiActivity  setLoginInfo");

        mAfCorePalmchat.AfSetLoginInfo(login);
        mResetAccount = true;
    }

    /**
     * Inflates a gender radio dialog into viewGender; OK writes the checked choice into
     * vTextViewGender and closes mWheelWindow, and Cancel only closes it.
     */
    private void initGender() {
        viewGender = mInflater.inflate(R.layout.dialog_redio_group_layout, null);
        final RadioGroup rg = (RadioGroup) viewGender.findViewById(R.id.radio_gender);
        Button ok = (Button) viewGender.findViewById(R.id.ok_button);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (rg.getCheckedRadioButtonId()) {
                    case R.id.radio_female:
                        // 女
                        vTextViewGender.setText(R.string.female);
                        break;
                    case R.id.radio_male:
                        // 男
                        vTextViewGender.setText(R.string.male);
                        break;
                    default:
                        break;
                }
                mWheelWindow.cancel();
            }
        });
        Button cancel = (Button) viewGender.findViewById(R.id.cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mWheelWindow.cancel();
            }
        });
    }

    /**
     * Updates day wheel. Sets max days according to selected month and year
     */
    void updateDays(WheelView year, WheelView month, WheelView day) {
        // Rebuilds the day wheel for the chosen year and month, keeping the selected day in range.
        Calendar calendar = Calendar.getInstance();
        // Today's day of month as a zero-based index, passed to DateNumericAdapter.
        int today = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        // Clearing the calendar drops the current date's fields, so only the chosen year and month
        // decide the maximum.
        calendar.clear();
        AbstractWheelTextAdapter adapter = (AbstractWheelTextAdapter) year.getViewAdapter();
        calendar.set(Calendar.YEAR,
                Integer.parseInt((String) adapter.getItemText(year.getCurrentItem())));
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        // For example, year 2000 with month index 1 (February) gives 29, and year 2001 gives 28.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setViewAdapter(new DateNumericAdapter(this, 1, maxDays, today));
        // Clamps the old selection; a wheel at index 30 (the 31st) in a 30-day month moves to
        // index 29.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }

    private void showEmailEditText() {
        // With email, only the primary email field is shown; without it, the field appears only in
        // no-password mode or when a phone number was passed.
        if (mIsWithEmail) {
            vEditTextEmail.setVisibility(View.VISIBLE);
            vEditTextReEmail.setVisibility(View.GONE);

        } else {
            vEditTextEmail.setVisibility(View.GONE);
            vEditTextReEmail.setVisibility(View.GONE);
            if (mIsNoPassword || (!CommonUtils.isEmpty(mPhone) && mPhone.length() > 0)) {
                vEditTextEmail.setVisibility(View.VISIBLE);
            }
        }

        // The new-password fields are hidden in every mode.
        vEditTextNewPassword.setVisibility(View.GONE);
        vEditTextNewPassword2.setVisibility(View.GONE);
    }

    /**
     * Replaces each occurrence of DefaultValueConstant.S in the label's current text with the
     * formatted afid from CommonUtils.getCorrectAfid.
     */
    private void setAfidText(String afid) {
        afid = CommonUtils.getCorrectAfid(afid);
        String showAfidText = vTextViewLoginLable.getText().toString();
        showAfidText = showAfidText.replace(DefaultValueConstant.S, afid);
        vTextViewLoginLable.setText(showAfidText);
    }

    /**
     * Opens the home screen instead of finishing, so this activity stays in its task.
     */
    private void onBack() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
    }

    private void initTimePicker() {
        final AfProfileInfo afProfileInfo = CacheManager.getInstance().getMyProfile();
        // Seeds the picker from the cached profile's date; the month is lowered by one because
        // Calendar months start at 0, so profile month 1 becomes January.
        final Calendar dateAndTime = Calendar.getInstance(Locale.getDefault());
        dateAndTime.set(
                afProfileInfo.getYear(),
                afProfileInfo.getMonth() - 1,
                afProfileInfo.getDay());
        STDatePickerDialog pickerDialog = new STDatePickerDialog(context, new STDatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(STDatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int selectedMonthOfYear = monthOfYear + 1;// 这里+1为了和mothOfYear的值一致，因为传进来的monthOfYear是从0开始的为一月到十二月为11
                // CommonUtils.compareDate decides whether the chosen date is accepted; a rejected
                // date only shows a toast and changes nothing.
                if (CommonUtils.compareDate("" + year, "" + selectedMonthOfYear, "" + dayOfMonth,
                        view)) {
                    // Converts back to the zero-based month Calendar expects; the value ends up
                    // equal to the original monthOfYear.
                    monthOfYear = selectedMonthOfYear - 1;
                    dateAndTime.set(Calendar.YEAR, year);
                    dateAndTime.set(Calendar.MONTH, monthOfYear);
                    dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    Log.i(TAG, "year=" + year);
                    Log.i(TAG, "monthOfYear=" + monthOfYear);
                    Log.i(TAG, "dayOfMonth=" + dayOfMonth);

                    String show_day = mSimpleFormat.format(dateAndTime.getTime());
                    // The formatted date is written into the cached profile, which updateProfile
                    // reads as the birthday to send.
                    afProfileInfo.birth = show_day;
                    vTextViewBirthday.setText(show_day);

                } else {
                    ToastManager.getInstance().show(context,
                            R.string.choose_right_birthday);
                }
            }
        }, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime
                .get(Calendar.DAY_OF_MONTH));

        pickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_layout:
            case R.id.back_button:
                onBack();
                break;

            case R.id.edit_dob:
            case R.id.rl_dob:
                // 生日
                new ReadyConfigXML().saveReadyInt("chg_date");
                MobclickAgent.onEvent(context, "chg_date");
                initTimePicker();
                break;

            case R.id.edit_ragion:
            case R.id.rl_ragion:
                // 地区
                new ReadyConfigXML().saveReadyInt("chg_state");
                MobclickAgent.onEvent(context, "chg_state");
                // A phone-bound profile opens RegionTwoActivity with its country; otherwise
                // RegionOneActivity is opened and the region view is disabled until onResume.
                if (CacheManager.getInstance().getMyProfile().is_bind_phone) {
                    Intent intent = new Intent(this, RegionTwoActivity.class);
                    intent.putExtra("country", CacheManager.getInstance().getMyProfile().country);
                    intent.putExtra(JsonConstant.KEY_FLAG, false);
                    startActivityForResult(intent, AF_INTENT_ACTION_REGION);
                } else {
                    vTextViewRegion.setClickable(false);
                    Intent intent = new Intent(this, RegionOneActivity.class);
                    intent.putExtra(JsonConstant.KEY_FLAG, false);
                    intent.putExtra(JsonConstant.KEY_FROM, "CompleteActivity");
                    startActivityForResult(intent, AF_INTENT_ACTION_REGION);
                }
                break;

            case R.id.register_button:
                // 确定
                comfirm();
                break;

            case R.id.rl_gender:
            case R.id.register_gender_value:
                // 性别
                show_pop_RadioGroup(v, context, vTextViewGender.getText().toString(), R.array.gender, new ICheckedChanged_rb() {

                    @Override
                    public void onICheckedChanged_rb(String text) {
                        vTextViewGender.setText(text);

                    }
                });
                break;

            case R.id.setphoto:
                alertMenu();
                break;

            case R.id.info_item5:// relationship
                // getMarriageStatusString(String) both updates the relationship label and returns
                // the matching code.
                show_pop_RadioGroup(v, context, mRelationshipText.getText().toString(), R.array.relations, new ICheckedChanged_rb() {

                    @Override
                    public void onICheckedChanged_rb(String text) {
                        mMaritalStatus = getMarriageStatusString(text);

                    }
                });
                break;

            case R.id.password_layout:
                AppDialog appDialog2 = new AppDialog(CompleteProfileByImeiActivity.this);
                String title2 = getString(R.string.password_label);
                String filterContent2 = (info == null) ? "" : "";
                // The entered password goes into vEditTextPassword, which getPassword reads in
                // comfirm and updateProfile; an empty entry only shows a toast.
                appDialog2.createEditPSWDialog(context, title2, filterContent2, new AppDialog.OnInputDialogListener() {

                    @Override
                    public void onRightButtonClick(String inputStr) {
                        if (TextUtils.isEmpty(inputStr)) {
                            ToastManager.getInstance().show(
                                    context,
                                    R.string.prompt_input_password);
                        } else {
                            if (info != null) {
                                vEditTextPassword.setText(inputStr);
                            }
                        }
                    }

                    @Override
                    public void onLeftButtonClick() {
                    }

                });
                appDialog2.show();
                break;

            // Skip and next both leave for MainTab without saving the form; only next records the
            // cpf_skip event.
            case R.id.skip:
                toMainTab();
                break;
            case R.id.next_btn:
                // Uses the no-login counter, unlike the other events on this screen.
                new ReadyConfigXML().saveNoLoginReadyInt("cpf_skip");
                MobclickAgent.onEvent(context, "cpf_skip");
                toMainTab();
                break;
            case R.id.rl_username:
                AppDialog appDialog = new AppDialog(CompleteProfileByImeiActivity.this);
                String title = getString(R.string.set_name);
                // The name dialog is prefilled with the profile's current name, and the result
                // goes into vEditTextUserName, which getUserName reads.
                String filterContent = (info == null) ? "" : info.name;
                appDialog.createEditDialog(context, title, filterContent, new AppDialog.OnInputDialogListener() {

                    @Override
                    public void onRightButtonClick(String inputStr) {
                        if (TextUtils.isEmpty(inputStr)) {
                            ToastManager.getInstance().show(
                                    context,
                                    R.string.prompt_input_username);
                        } else {
                            if (info != null) {
                                vEditTextUserName.setText(inputStr);
                            }
                        }
                    }

                    @Override
                    public void onLeftButtonClick() {
                    }

                });
                appDialog.show();

                break;

            case R.id.btn_with_email:
                // Turns off the guide in CacheManager so the panel does not appear again.
                CacheManager.getInstance().setShowGuide(false);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);

                // On a 1080-pixel-wide screen the panel slides from x 0 to x -1080 in 300 ms.
                mFromXDelta = -dm.widthPixels;
                Animation animation = new TranslateAnimation(mToXDelta, mFromXDelta, 0, 0);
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

                // The panel is set to gone right after the slide starts, and onAnimationEnd clears
                // the animation.
                vLinearLayoutShowCongratulations.setVisibility(View.GONE);

                vEditTextNewPassword.requestFocus();
                break;

            default:
                break;
        }
    }

    /**
     * Shows a popup next to the anchor with one radio button per string in arrayId; tapping one
     * reports its text to the callback and dismisses the popup.
     */
    public void show_pop_RadioGroup(View view, Context c, String defaultText, final int arrayId, final ICheckedChanged_rb iCheckedChanged_rb) {
        final LayoutInflater inflater = LayoutInflater.from(c);
        View pop_view = inflater.inflate(R.layout.pop_gender, null);

        final PopupWindow pop = new PopupWindow(pop_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        final String[] contentAry = getResources().getStringArray(arrayId);
        // Preselects the entry equal to defaultText, or the first one when nothing matches.
        int index = indexOf(contentAry, defaultText);
        if (index == -1) {
            index = 0;
        }
        RadioGroup radioGroup = (RadioGroup) pop_view.findViewById(R.id.radio_gender);

        if (contentAry != null) {
            int length = contentAry.length;
            // With six or more entries the scroll area gets a fixed height from ImageUtil.px2dip
            // applied to ImageUtil.DISPLAYH minus 250.
            if (length >= 6) {// 大于六条信息时，该RadioGroup显示不全，只能滚动显示，根据密度进行适配
                int dip = ImageUtil.px2dip(context, ImageUtil.DISPLAYH - 250);
                ScrollView scrollView = (ScrollView) pop_view.findViewById(R.id.scroller);
                scrollView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip));
            }

            for (int i = 0; i < length; i++) {
                RadioButton radioBtn = (RadioButton) inflater.inflate(R.layout.pop_redio_button, null);
                radioBtn.setText(contentAry[i]);
                // The button id is its array index, so radioGroup.check(i) can select the
                // preselected entry by index.
                radioBtn.setId(i);
                final int tmpIndex = i;
                radioBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (iCheckedChanged_rb != null) {
                            iCheckedChanged_rb.onICheckedChanged_rb(contentAry[tmpIndex]);
                        }
                        if (pop != null) {
                            if (pop.isShowing()) {
                                pop.dismiss();
                            }
                        }

                    }
                });
                radioGroup.addView(radioBtn, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonUtils.dip2px(c, 50)));
                if (index == i) {
                    radioGroup.check(i);
                }
            }
        }
        // A background is set so that outside touches can dismiss the popup.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pop.setBackgroundDrawable(dw);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Places the popup to the right of the anchor, raised by the anchor's height less 10
        // pixels.
        pop.showAsDropDown(view, view.getWidth(), -view.getHeight() + 10);

    }

    /**
     * True only when the device country code string equals "234".
     */
    private boolean isNigeria() {
        String countryCode = PalmchatApp.getOsInfo().getCountryCode();
        return "234".equals(countryCode);
    }

    private void alertMenu() {
        // Camera and gallery are handled in onItemClick; the cancel item matches no case there.
        final DialogItem[] items = {
                new DialogItem(R.string.camera, R.layout.custom_dialog_normal),
                new DialogItem(R.string.gallary, R.layout.custom_dialog_normal),
                new DialogItem(R.string.cancel, R.layout.custom_dialog_cancel),
        };
        ListDialog dialog = new ListDialog(context, Arrays.asList(items));
        dialog.setItemClick(this);
        dialog.show();
    }

    private String getUserName() {
        return vEditTextUserName.getText().toString().trim();
    }

    /**
     * Any text other than the male string, an empty one included, gives 1.
     */
    private byte getGender() {
        String gender = vTextViewGender.getText().toString().trim();
        if (gender.equals(getString(R.string.male))) {
            return 0;
        } else {
            return 1;
        }
    }

    private String getRegion() {
        return vTextViewRegion.getText().toString().trim();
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
        return vTextViewBirthday.getText().toString().trim();
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast; for REG, a password
     * "abc" has length 3 and gets the under-six message.
     */
    private void comfirm() {
        int sex = getGender();
        mUsername = getUserName();

        if (sex == 0) {
            mGender = new String("M");
        } else {
            mGender = new String("F");
        }
        mBirthday = getBirthday();
        mRegion = getRegion();
        mPassword = getPassword();
        mEmail = getEmail();

        // Re-applies the placeholder fallbacks, since a region result can leave these fields
        // empty.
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
            ToastManager.getInstance().show(context,
                    R.string.prompt_input_username);
        } else if (REG.equals(mAction) && mPassword.length() <= 0) {
            ToastManager.getInstance().show(context,
                    R.string.prompt_input_password);
        } else if (REG.equals(mAction) && (mPassword.length() < 6 || mPassword.length() > 16)) {
            ToastManager.getInstance().show(context,
                    R.string.prompt_input_password_little6);
        } else if (mGender.length() <= 0) {
            ToastManager.getInstance().show(context,
                    R.string.prompt_input_gender);
        } else if (mBirthday.length() <= 0) {
            ToastManager.getInstance().show(context,
                    R.string.prompt_input_dob);
        } else if ((mIsWithEmail && mEmail.length() > 0) || (mIsNoPassword && mEmail.length() > 0) || ((!CommonUtils.isEmpty(mPhone) && mPhone.length() > 0) && (mEmail.length() > 0))) {
            if (!CommonUtils.isEmail(mEmail)) {
                ToastManager.getInstance().show(context,
                        R.string.prompt_email_address_not_legal);
            } else if (mRegion.length() <= 0) {
                ToastManager.getInstance().show(context,
                        R.string.prompt_input_region);
            } else {
                // With a valid email and region, binding starts only for UPDATE_PROFILE or REG;
                // any other action does nothing here.
                if (UPDATE_PROFILE.equals(mAction) || REG.equals(mAction)) {
                    toBindEmail();
                }
            }
        } else if (mRegion.length() <= 0) {
            ToastManager.getInstance().show(context,
                    R.string.prompt_input_region);
        } else {
            // The progress dialog stays up until AfOnResult has both update results, or an error.
            showProgressDialog(R.string.please_wait);
            updateProfile();
        }
    }

    /**
     * Copies the form into info and sends it with flag 76, then sends the marital status with flag
     * 92; AfOnResult needs both before the photo step.
     */
    private void updateProfile() {
        info.sex = getGender();
        info.email = getEmail();
        info.name = getUserName();
        // The birthday comes from the cached profile, where the date picker stored it, not from
        // the text view.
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
        // Both flags are set before either request goes out, so a fast reply cannot open the photo
        // step alone.
        mWaitUpdateShowProfile = true;
        mWaitUpdateShowStar = true;
        // Converts the stored display date into the upload format through getUploadBirth.
        info.birth = info.getUploadBirth(this);
        // The IMEI and the typed password travel in attr1 and attr2 with the profile.
        info.attr1 = PalmchatApp.getOsInfo().getImei();
        info.attr2 = getPassword();
        // info is passed as user data, so the flag-76 result gets the same object back as
        // oldProfile and updates it in place.
        mAfCorePalmchat.AfHttpUpdateInfo(info, 76, info, this);

        AfDatingInfo datingInfo = new AfDatingInfo();
        datingInfo.marital_status = mMaritalStatus;
        // Only marital_status is set on the dating info; flag 92 routes the reply in AfOnResult.
        mAfCorePalmchat.AfHttpUpdateDatingInfo(92, datingInfo,
                null,
                this);
    }

    /**
     * Sends the email bind request with flag 24 and stores the returned handle in mHandler; a
     * successful reply calls updateProfile under the same progress dialog.
     */
    private int toBindEmail() {
        showProgressDialog(R.string.please_wait);
        mHandler = mAfCorePalmchat.AfHttpAccountOpr(24,
                getEmail(), PalmchatApp.getOsInfo().getCountryCode(), "T", null, null, 0, this);
        return mHandler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns false so dialog key events are not consumed here.
        return false;
    }

    @Override
    public void reqCode(int code, int flag) {
        switch (code) {
            // For code -69 the message depends on the mode: number_bind when neither with-email
            // nor no-password is set, email_binded otherwise.
            case -69:
                if (!mIsWithEmail && !mIsNoPassword) {
                    ToastManager.getInstance().show(this, getString(R.string.number_bind));
                } else {
                    ToastManager.getInstance().show(this, getString(R.string.email_binded));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches each reply on the flag of its request; code 0 means success.
     */
    @Override
    public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result,
                           Object user_data) {
        if (code == 0) {
            switch (flag) {

                case 76:
                    new ReadyConfigXML().saveReadyInt("cpf_ok");
                    MobclickAgent.onEvent(context, "cpf_ok");

                    // The fields the server returned are copied onto the profile object sent with
                    // the request, the afid of the (new) account among them. third_account and
                    // password come from this device and the form, not from the reply.
                    AfProfileInfo profile = (AfProfileInfo) result;
                    AfProfileInfo oldProfile = (AfProfileInfo) user_data;
                    //保存从网络更新的字段

                    oldProfile.afId = profile.afId;
                    oldProfile.sex = profile.sex;
                    oldProfile.email = profile.email;
                    oldProfile.name = profile.name;
                    oldProfile.birth = profile.birth;
                    oldProfile.country = profile.country;
                    oldProfile.region = profile.region;
                    oldProfile.profession = profile.profession;
                    oldProfile.hobby = profile.hobby;
                    oldProfile.city = profile.city;
                    oldProfile.age = profile.age;
                    oldProfile.attr1 = profile.attr1;
                    oldProfile.attr2 = profile.attr2;
                    oldProfile.third_account = PalmchatApp.getOsInfo().getImei();
                    oldProfile.password = mPassword;
                    CacheManager.getInstance().setMyProfile(oldProfile);

                    // The photo step opens only once the flag-92 reply has also arrived; otherwise
                    // the other branch does the swap.
                    mWaitUpdateShowStar = false;
                    if (!mWaitUpdateShowProfile && !mWaitUpdateShowStar) {
                        dismissProgressDialog();
                        mSelectPhotoLayout.setVisibility(View.VISIBLE);
                        vImageViewBack.setVisibility(View.GONE);
                        mSetInfoLayout.setVisibility(View.GONE);

                        // The same swap appears in both the 76 and 92 branches, because either
                        // reply may be the last.
                        PalmchatApp.setIsLoadAccount(false);
                        isUpdatePhotoVisible = true;
                    }
                    break;
                case 92:
                    mWaitUpdateShowProfile = false;
                    // Writes the chosen marital status into the cached profile's dating info and
                    // saves it, then mirrors it into info.
                    AfProfileInfo profile1 = CacheManager.getInstance().getMyProfile();
                    AfDatingInfo datingInfo = profile1.dating;
                    datingInfo.marital_status = mMaritalStatus;
                    mAfCorePalmchat.AfDbProfileSaveOrUpdate(2,
                            profile1);
                    info.dating.marital_status = mMaritalStatus;
                    if (!mWaitUpdateShowProfile && !mWaitUpdateShowStar) {
                        dismissProgressDialog();
                        mSelectPhotoLayout.setVisibility(View.VISIBLE);
                        vImageViewBack.setVisibility(View.GONE);
                        mSetInfoLayout.setVisibility(View.GONE);

                        PalmchatApp.setIsLoadAccount(false);
                        isUpdatePhotoVisible = true;
                    }
                    break;
                case 24:
                    // The email is bound; the profile update follows under the same progress dialog.
                    updateProfile();
                    break;
                // Avatar upload success: copy caches the local image under the avatar key and
                // posts AF_ACTION_HEAD to handler.
                case 155:
                    new ReadyConfigXML().saveReadyInt("set_pt");
                    MobclickAgent.onEvent(context, "set_pt");
                    PalmchatLogUtils.i(TAG, "avatar upload success!!!" + user_data + "->result = "
                            + result);
                    copy(AF_ACTION_HEAD, result);
                    break;
                default:
                    break;
            }

        } else {
            // Failures of flags 75 and 92 clear their wait flag and toast only once both flags are
            // clear; any other failure closes the dialog, toasts and returns at once.
            switch (flag) {
                case 75:
                    mWaitUpdateShowStar = false;
                    break;
                case 92:
                    mWaitUpdateShowProfile = false;
                    break;
                default:
                    dismissProgressDialog();
                    Consts.getInstance().showToast(context, code, flag, http_code);
                    return;
            }
            // For example, a failed flag 92 while flag 76 is still pending shows nothing yet; the
            // toast waits for the other reply.
            if (!mWaitUpdateShowProfile && !mWaitUpdateShowStar) {
                dismissProgressDialog();
                Consts.getInstance().showToast(context, code, flag, http_code);
            }
        }
    }

    /**
     * Clears the temporary login before leaving and resets mResetAccount so onDestroy does not
     * clear it again, then opens MainTab and finishes.
     */
    private void toMainTab() {

        mResetAccount = false;
        mAfCorePalmchat.AfSetLoginInfo(null);
        Intent intent = new Intent(this, MainTab.class);
        intent.putExtra("is_login", true);
        intent.putExtra(JsonConstant.KEY_FLAG, true);
        // The login type extra is passed as a byte with value 3.
        intent.putExtra("kye_login_type", (byte) 3);
        startActivity(intent);
        finish();
    }

    /**
     * Shows city, region and country joined by commas, skipping the placeholder values,
     * and stores the non-empty ones in the profile.
     *
     * @param view    : set region Text
     * @param region  : region
     * @param city    : city
     * @param country : country
     */
    public void displayRegion(TextView view, String region, String city, String country) {
        StringBuilder sb = new StringBuilder();
        // Placeholder strings are kept out of the text but still stored in info; for city "Town",
        // region "State" and country "Land" the text is "Town,State,Land".
        if (!TextUtils.isEmpty(city)) {
            if (!getString(R.string.other).equals(city)) {
                sb.append(city);
            }
            info.city = city;
        }

        if (!TextUtils.isEmpty(region)) {
            // The comma is added only when something was already appended, so a placeholder city
            // with region "State" gives "State" with no leading comma.
            if (sb.length() == 0 && !getString(R.string.others).equals(region)) {
                sb.append(region);
            } else if (!getString(R.string.others).equals(region)) {
                sb.append(",").append(region);
            }
            info.region = region;
        }

        if (!TextUtils.isEmpty(country)) {
            if (sb.length() == 0 && !getString(R.string.oversea).equals(country)) {
                sb.append(country);
            } else if (!getString(R.string.oversea).equals(country)) {
                sb.append(",").append(country);
            }
            info.country = country;
        }
        view.setText(sb.toString());
        // The text is blanked whenever the country is the oversea placeholder or empty, even if
        // city or region were appended.
        if (getString(R.string.oversea).equals(country) || TextUtils.isEmpty(country)) {
            view.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PalmchatLogUtils.println("onActivityResult");
        switch (requestCode) {
            // The camera app wrote into fCurrentFile; the shrunk image goes to the clip UI, whose
            // confirm callback uploads the result.
            case AF_INTENT_ACTION_CAMERA:
                if (fCurrentFile != null && resultCode == Activity.RESULT_OK) {
                    Bitmap bm = UploadPictureUtils.getInit().smallImage(fCurrentFile);
                    UploadPictureUtils.getInit().showClipPhoto(bm, mSetProfilePhoto, this,
                            sCameraFilename, new UploadPictureUtils.IUploadHead() {

                                @Override
                                public void onUploadHead(String path, String filename) {
                                    uploadHead(path, filename);
                                }

                                @Override
                                public void onCancelUpload() {

                                }
                            });
                }
                break;

            case AF_INTENT_ACTION_PICTURE:// GALLERY
                // A gallery result needs both data and fCurrentFile; without a Uri the clip UI is
                // given a null bitmap.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    if (fCurrentFile != null) {
                        Bitmap bm = null;
                        if (data.getData() != null) {
                            File tempFile = UploadPictureUtils.getInit().getFileFromUri(
                                    data.getData(), this);
                            bm = UploadPictureUtils.getInit().smallImage(tempFile);
                        }
                        UploadPictureUtils.getInit().showClipPhoto(bm, mSetProfilePhoto, this,
                                sCameraFilename, new UploadPictureUtils.IUploadHead() {

                                    @Override
                                    public void onUploadHead(String path, String filename) {
                                        uploadHead(path, filename);
                                    }

                                    @Override
                                    public void onCancelUpload() {

                                    }
                                });
                    }
                }
                break;

            // The crop result's bitmap is written over fCurrentFile's path and uploaded under
            // sCameraFilename; a missing bitmap or file shows the failure toast.
            case AF_INTENT_ACTION_CUT:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap photo = (Bitmap) bundle.getParcelable("data");
                        if (photo != null && fCurrentFile != null) {
                            byte[] bytes = MyProfileActivity.Bitmap2Bytes(photo);
                            String path = FileUtils.writeBytes(fCurrentFile.getAbsolutePath(),
                                    bytes);
                            uploadHead(path, sCameraFilename);
                        } else {
                            ToastManager.getInstance().show(this,
                                    R.string.fail_to_update);
                        }
                    }
                }
                break;
            // Empty region extras get the placeholder strings before display; mState is passed as
            // the region argument of displayRegion.
            case AF_INTENT_ACTION_REGION:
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
                    displayRegion(vTextViewRegion, mState, mCity, mCountry);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key is swallowed on this screen
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(DialogItem item) {
        switch (item.getTextId()) {

            case R.string.camera:
                // The cancel item's text id matches no case, so selecting it does nothing here.
                startCamearPicCut();
                break;

            case R.string.gallary:
                startImageCaptrue();
                break;
        }
    }

    private void startCamearPicCut() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file must exist before EXTRA_OUTPUT is set, so the Uri points at the new capture
        // file.
        createLocalFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fCurrentFile));
        // If no camera activity can be started, the exception is caught and a toast is shown.
        try {
            startActivityForResult(intent, AF_INTENT_ACTION_CAMERA);
        } catch (Exception e) {
            ToastManager.getInstance().show(context, R.string.no_camera);
        }
    }

    private void startImageCaptrue() {
        // A file is created here as well, since the gallery branch of onActivityResult requires
        // fCurrentFile to be non-null.
        createLocalFile();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, AF_INTENT_ACTION_PICTURE);
    }

    private void createLocalFile() {
        // The filename is saved in preferences and the file in CacheManager, which onCreate reads
        // back after recreation.
        sCameraFilename = ClippingPicture.getCurrentFilename();
        PalmchatLogUtils.e("camera->", sCameraFilename);

        SharePreferenceService.getInstance(this).savaFilename(sCameraFilename);
        fCurrentFile = new File(RequestConstant.CAMERA_CACHE, sCameraFilename);
        CacheManager.getInstance().setCurFile(fCurrentFile);
    }

    // 选择拍照，相机随取图片，可以旋转，根据该图片剪下一块，只上传这一块
    private void startPhotoZoom(Uri uri, int size) {
        // Network pictures are rejected; others open the crop activity with a 1:1 aspect at size
        // by size pixels and return-data set, so the bitmap comes back in the "data" extra.
        boolean is_internet_pic = CommonUtils.isInternetPicture(uri);
        if (is_internet_pic) {
            ToastManager.getInstance().show(this, R.string.picture_no_found);
        } else {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);// case the output X and Y is
            // different to the zoom X and Y
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);//setting the size of a image
            intent.putExtra("return-data", true);
            startActivityForResult(intent, AF_INTENT_ACTION_CUT);//启动裁剪操作Activity，点击识别或取消按钮就会返回到onActivityResult方法中
        }
    }

    /**
     * Shows the uploading dialog and uploads the image as JPEG, with this activity passed as both
     * listeners.
     */
    private void uploadHead(String path, String filename) {
        showProgressDialog(R.string.uploading);
        mAfCorePalmchat.AfHttpHeadUpload(path, filename, "JPEG", null, this, this);
    }

    @Override
    public void AfOnProgress(int httpHandle, int flag, int progress, Object user_data) {
    }

    /**
     * Copies the local image into the image cache under a name from getMD5_removeIpAddress applied
     * to the 160x160 avatar URL key, posts the result to handler, then deletes the local file.
     */
    private void copy(int type, Object result) {
        File outFile;
        if (fCurrentFile != null) {
            String path = fCurrentFile.getAbsolutePath();
            // This local info is the avatar reply and hides the profile field of the same name
            // inside this method.
            AfRespAvatarInfo info = (AfRespAvatarInfo) result;
            AfProfileInfo profileInfo = CacheManager.getInstance().getMyProfile();
            if (profileInfo != null) {
                String pathDestination = RequestConstant.IMAGE_UIL_CACHE +
                        PalmchatApp.getApplication().mAfCorePalmchat.
                                getMD5_removeIpAddress(ImageManager.getInstance().getAvatarUrlKey(profileInfo.getServerUrl(), mAfid, info.serial, "160x160"));

                outFile = new File(pathDestination);
                FileUtils.copyToImg(path, outFile.getAbsolutePath());
                handler.obtainMessage(type, result).sendToTarget();

                if (fCurrentFile != null) {
                    fCurrentFile.delete();
                }
            } else {
                // Without a cached profile nothing is posted, so the progress dialog from
                // uploadHead is not dismissed by handler.
                ToastManager.getInstance().show(this, R.string.fail_to_update);
            }
        }
    }

    /**
     * Maps a marital code to its label; codes 0, 6, 7 and any other value not listed show single.
     */
    private String getMarriageStatusString(byte marriage) {
        String marString = null;
        switch (marriage) {
            case 1:// married
                marString = getString(R.string.married);
                break;
            case 2:// single
                marString = getString(R.string.single);
                break;
            case 3:// in relationship
                marString = getString(R.string.in_relationship);
                break;
            case 4:// widowed
                marString = getString(R.string.widowed);
                break;
            case 5:// divorced
                marString = getString(R.string.divorced);
                break;
            case 8:// gay
                marString = getString(R.string.gay);
                break;
            case 9:// engaged
                marString = getString(R.string.engaged);
                break;
            default:
                marString = getString(R.string.single);
                break;
        }
        return marString;
    }

    /**
     * Maps a label back to its code and shows the label; text matching no label leaves
     * mMaritalStatus unchanged, for example "married" gives 1.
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
     * Returns the first index whose entry equals target, or -1 when target is null or absent.
     */
    private int indexOf(String[] ch, String target) {

        if (target != null) {
            for (int i = 0; i < ch.length; i++) {
                if (target.equals(ch[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Shows a radio dialog for arrayId with defaultText preselected, or the first entry; the
     * chosen text is written into view.
     */
    private void createDialog(final TextView view, final int arrayId, int titleId, String defaultText) {
        final String[] ch = getResources().getStringArray(arrayId);
        int index = indexOf(ch, defaultText);
        if (index == -1) {
            index = 0;
        }
        AppDialog appDialog = new AppDialog(CompleteProfileByImeiActivity.this);
        appDialog.createRadioButtonDialog(CompleteProfileByImeiActivity.this, getString(titleId),
                index,
                ch, new AppDialog.OnRadioButtonDialogListener() {

                    @Override
                    public void onRightButtonClick(int selectIndex) {
                        String text = getResources().getStringArray(arrayId)[selectIndex];
                        view.setText(text);
                        // For the relations array the index maps to a code: 0 to 2, 1 to 3, 2 to
                        // 1, 3 to 9, and any other index to 2.
                        if (arrayId == R.array.relations) {// 选择关系状态
                            switch (selectIndex) {
                                case 0:// 单身
                                    mMaritalStatus = 2;
                                    break;
                                case 1:// 恋爱中
                                    mMaritalStatus = 3;
                                    break;
                                case 2:// 结婚
                                    mMaritalStatus = 1;
                                    break;
                                case 3:// 订婚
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
     * Callback through which show_pop_RadioGroup reports the text of the tapped entry.
     */
    private interface ICheckedChanged_rb {

        void onICheckedChanged_rb(String text);
    }

    /**
     * True once both update requests have succeeded and the avatar step is showing; kept in the
     * saved state and checked by findViews.
     */
    private boolean isUpdatePhotoVisible = false; //是否更新完个人资料进入了设置头像阶段
}
