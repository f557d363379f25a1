/*
 * An Android screen that edits three dating settings taken from the cached own profile: a phone
 * number, whether that number is shown, and a flower amount. findViews loads the cached values
 * into the views, and the click, checkbox and dialog handlers update the matching fields, setting
 * isChange when a value differs. The back key, the back button and the save button all go through
 * onBack, which either closes the screen, warns about an empty number, or shows a progress dialog
 * and sends the values with request flag 94. AfOnResult handles that flag: on success it writes
 * the values into the cached profile and persists them; on failure it shows a toast. The screen
 * closes in both cases.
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
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.core.AfDatingInfo;
import com.core.AfPalmchat;
import com.core.AfProfileInfo;
import com.core.Consts;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;
import com.umeng.analytics.MobclickAgent;

public class LookAroundSetPhoneActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, AfHttpResultListener {

    private final static String TAG = LookAroundSetPhoneActivity.class
            .getCanonicalName();
    private TextView mTitleText;
    private ImageView mBackBtn;
    private Button mSaveBtn;

    private View mSetPhone1;
    private View mSetPhone2;
    private View mSetPhone3;

    private AfProfileInfo afProfileInfo;
    private TextView mSetPhone1Value;
    private CheckBox mSetPhone2Value;
    private TextView mSetPhone3Value;

    /**
     * Only ever set to true, when an edited value differs from its field; onBack reads it to
     * choose between closing and uploading.
     */
    private boolean isChange;

    private AfPalmchat mAfCorePalmchat;
    private boolean isShowMyPhone;
    private String mDatingPhoneNum;
    /**
     * Holds the flower amount; a profile value of 0 is replaced by 5, and the dialog only yields
     * 5, 10, 15, 20 or 30.
     */
    private int mAmount;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LookAroundSetPhoneActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LookAroundSetPhoneActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {

    }

    @Override
    public void findViews() {
        // All view and state setup happens here, including reading the cached profile, so the
        // handlers below rely on these fields being filled first.
        setContentView(R.layout.lookaround_set_phone);
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(R.string.phone);
        mBackBtn = (ImageView) findViewById(R.id.back_button);
        mSaveBtn = (Button) findViewById(R.id.save_btn);

        mBackBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);

        mSetPhone1 = findViewById(R.id.p1);
        mSetPhone2 = findViewById(R.id.p2);
        mSetPhone3 = findViewById(R.id.p3);

        mSetPhone1.setOnClickListener(this);
        mSetPhone2.setOnClickListener(this);
        mSetPhone3.setOnClickListener(this);

        mSetPhone1Value = (TextView) findViewById(R.id.p1_value);
        mSetPhone3Value = (TextView) findViewById(R.id.p3_value);
        mSetPhone2Value = (CheckBox) findViewById(R.id.p2_value);
        mSetPhone2Value.setOnCheckedChangeListener(this);

        mAfCorePalmchat = ((PalmchatApp)getApplication()).mAfCorePalmchat;

        afProfileInfo = CacheManager.getInstance().getMyProfile();
        // The fields hold working values; the cached profile itself changes only after a
        // successful upload.
        mDatingPhoneNum = afProfileInfo.dating.dating_phone;
        isShowMyPhone = afProfileInfo.dating.is_show_dating_phone;
        mAmount = afProfileInfo.dating.dating_phone_flower;
        // A stored 0 is treated as unset and shown as 5, the same value the amount dialog maps
        // index 0 to.
        if (mAmount == 0) {
            mAmount = 5;
        }
        mSetPhone1Value.setText(mDatingPhoneNum);
        mSetPhone2Value.setChecked(isShowMyPhone);
        mSetPhone3Value.setText(String.valueOf(mAmount));

        // The amount row accepts clicks only while the number is shown; onCheckedChanged reapplies
        // the same rule.
        if (isShowMyPhone) {
            mSetPhone3.setClickable(true);
        } else {
            mSetPhone3.setClickable(false);
        }
    }

    /**
     * Back is handled here; other keys (volume and the like) get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void AfOnResult(int httpHandle, int flag, int code, int http_code,
                           Object result, Object user_data) {

        PalmchatLogUtils.println("LookAroundSetPhone AfOnResult code= " + code
                + "  flag = " + flag);

        // Code 0 means success; only flag 94, the one uploadProfile sends, is acted on.
        if (code == 0) {// success
            switch (flag) {
                case 94: {

                    // Values are copied into the cached profile object only after the server
                    // accepted them, then saved through AfDbProfileSaveOrUpdate.
                    AfProfileInfo profile = CacheManager.getInstance()
                            .getMyProfile();
                    AfDatingInfo datingInfo = profile.dating;
                    datingInfo.dating_phone = mDatingPhoneNum;
                    datingInfo.is_show_dating_phone = isShowMyPhone;
                    datingInfo.dating_phone_flower = mAmount;
                    mAfCorePalmchat.AfDbProfileSaveOrUpdate(2, profile);

                    // Records the successful save under two keys, both as stored counters and as
                    // analytics events.
                    ReadyConfigXML configXML = new ReadyConfigXML();
                    configXML.saveReadyInt("lset_lp_succ");

                    ReadyConfigXML configXML2 = new ReadyConfigXML();
                    configXML2.saveReadyInt("set_lp_succ");

                    MobclickAgent.onEvent(context, "lset_lp_succ");
                    MobclickAgent.onEvent(context, "set_lp_succ");

                    // The isFinishing check keeps a late result from dismissing the dialog or
                    // finishing a screen that is already closing.
                    if (!isFinishing()) {
                        dismissProgressDialog();
                        finish();
                    }
                }
                break;

                default:
                    break;
            }
        } else {
            // On failure the edits never reach the cache; the toast reports the error and the
            // screen closes, dropping them.
            switch (flag) {
                case 94: {
                    if (!isFinishing()) {
                        dismissProgressDialog();
                        Consts.getInstance().showToast(context, code, flag, http_code);
                        finish();
                    }
                }
                break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean curValue = isChecked;
        // isChange is never cleared, so toggling back to the original still counts; for example
        // true to false to true leaves isChange true and onBack uploads.
        if (curValue != isShowMyPhone) {
            isChange = true;
        }
        // findViews calls setChecked with the value already in isShowMyPhone, so if that call
        // fires this listener, isChange stays false.
        isShowMyPhone = curValue;

        if (isShowMyPhone) {
            mSetPhone3.setClickable(true);
        } else {
            mSetPhone3.setClickable(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                onBack();
                break;
            // Save behaves exactly like back: it uploads only when something changed.
            case R.id.save_btn:
                onBack();
                break;
            case R.id.p1:
                final AppDialog appDialog = new AppDialog(LookAroundSetPhoneActivity.this);

                String title = getString(R.string.set_phone);
                String inputMsg = mDatingPhoneNum;
                appDialog.createEditNumberDialog(this, title, inputMsg, new AppDialog.OnInputDialogListener() {

                    @Override
                    public void onRightButtonClick(String inputStr) {
                        // notSame treats a null old number as a change, so editing a missing
                        // number always marks the screen changed.
                        if (notSame(mDatingPhoneNum, inputStr)) {
                            isChange = true;
                        }
                        mDatingPhoneNum = inputStr;
                        mSetPhone1Value.setText(inputStr);
                    }

                    @Override
                    public void onLeftButtonClick() {

                    }
                });
                appDialog.show();
                break;
            case R.id.p2:

                // Toggling the checkbox here fires onCheckedChanged, which updates isShowMyPhone
                // and the amount row.
                if (mSetPhone2Value.isChecked()) {
                    mSetPhone2Value.setChecked(false);
                } else {
                    mSetPhone2Value.setChecked(true);
                }

                break;
            case R.id.p3:
                // The current amount is passed as text so the dialog can preselect the matching
                // entry.
                createSetAmountDialog(mSetPhone3Value, R.array.amount, R.string.set_amount, String.valueOf(mAmount));
                break;
        }
    }

    private void createSetAmountDialog(final TextView view,
                                       final int arrayId, int titleId, String defaultText) {

        String[] itemArray = getResources().getStringArray(arrayId);

        // Matching is by exact string; a stored amount missing from the array, such as 25, falls
        // back to preselecting the first item.
        int selectIndex = indexOf(itemArray, defaultText);
        if (selectIndex == -1) {
            selectIndex = 0;
        }

        AppDialog appDialog = new AppDialog(this);
        appDialog.createRadioButtonDialog(this, getString(titleId),
                selectIndex, itemArray,
                new AppDialog.OnRadioButtonDialogListener() {

                    @Override
                    public void onRightButtonClick(int selectIndex) {
                        String[] array = getResources()
                                .getStringArray(arrayId);
                        // The row shows the array's text, while the stored amount comes from the
                        // index switch below.
                        String text = array[selectIndex];
                        view.setText(text);

                        if (arrayId == R.array.amount) {

                            // Index to amount: 0 gives 5, 1 gives 10, 2 gives 15, 3 gives 20, 4
                            // gives 30, and any other index keeps 5. Picking index 3 while mAmount
                            // is 5 sets isChange and mAmount to 20.
                            int tmpAmount = 5;
                            switch (selectIndex) {
                                case 0:
                                    tmpAmount = 5;
                                    break;
                                case 1:
                                    tmpAmount = 10;
                                    break;
                                case 2:
                                    tmpAmount = 15;
                                    break;
                                case 3:
                                    tmpAmount = 20;
                                    break;
                                case 4:
                                    tmpAmount = 30;
                                    break;
                                default:
                                    break;
                            }

                            String oldValue = String.valueOf(mAmount);
                            if (notSame(oldValue, String.valueOf(tmpAmount))) {
                                isChange = true;
                            }
                            mAmount = tmpAmount;

                        }
                    }

                    @Override
                    public void onLeftButtonClick() {

                    }

                }
        );
        appDialog.show();
    }

    /**
     * Returns the first index whose item equals target, or -1 when target is null or nothing
     * matches.
     */
    static int indexOf(String[] items, String target) {
        if (target != null) {
            for (int i = 0; i < items.length; i++) {
                if (target.equals(items[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void onBack() {
        if (isChange) {
            // An empty number blocks the save and leaves the screen open; since isChange stays
            // true, onBack keeps refusing to close until a number is entered.
            if (CommonUtils.isEmpty(mDatingPhoneNum)) {
                ToastManager.getInstance().show(context, context.getString(R.string.please_enter_phone));
            } else {
                showProgressDialog(R.string.please_wait);
                uploadProfile();
            }
        } else {
            finish();
        }
    }

    private void uploadProfile() {
        AfDatingInfo afDatingInfo = getUploadDatingInfo();
        // The request is asynchronous; its result arrives in AfOnResult through this listener,
        // identified by flag 94.
        mAfCorePalmchat.AfHttpUpdateDatingInfo(
                94, afDatingInfo,
                null, this);
    }

    private AfDatingInfo getUploadDatingInfo() {
        // Only the three edited fields are set on this new object before it is uploaded.
        AfDatingInfo afDatingInfo = new AfDatingInfo();
        afDatingInfo.dating_phone = mDatingPhoneNum;
        afDatingInfo.is_show_dating_phone = isShowMyPhone;
        afDatingInfo.dating_phone_flower = mAmount;
        return afDatingInfo;
    }

    private boolean notSame(String oldStr, String newStr) {
        // Returns true whenever the old value is null, even if the new one is also null; otherwise
        // it compares with equals.
        return oldStr == null || !oldStr.equals(newStr);
    }
}
