/*
 * Shows the delivery address for a prize and submits it to the server. The address comes from the
 * "address" extra or, if that is absent, from the object stored under "predict_address". The edit
 * link opens MyAddressActivity for a result, and the returned address replaces the current one.
 * Confirming sends the record with the profile's afId and giftId through AfHttpPredictSetAddress.
 * On success the callback removes any MyAddressActivity from the activity stack and returns
 * RESULT_OK with "isConfirm" set. init writes into the views that findViews looks up, so findViews
 * must run first.
 */
package com.telnovel.palmchat.ui.activity.predictwin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.MyActivityManager;
import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.ui.activity.predictwin.Model.AddressRecord;
import com.telnovel.palmchat.util.SharePreferenceUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.core.AfPalmchat;
import com.core.AfProfileInfo;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;

import java.text.SimpleDateFormat;

public class PredictAddressConfirmActivity extends BaseActivity implements View.OnClickListener, AfHttpResultListener {

    private TextView mTitleTxt;
    private ImageView mBackImg;

    private TextView mName;
    private TextView mPhone;
    private TextView mAddress;
    private TextView mCity;
    private TextView mMobileCarrier;//运营商
    private TextView mEdit;
    private Button mOkbtn;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");

    protected AfPalmchat mAfCorePalmchat;

    /**
     * Stays 0 when the launching intent has no "giftId" extra; that 0 is then sent with the
     * address.
     */
    private int giftId;

    /**
     * Null when neither the extra nor the stored preference yields a record; the OK button then
     * does nothing.
     */
    AddressRecord addressRecord;

    AfProfileInfo afProfileInfo;

    /**
     * Request code passed to MyAddressActivity and matched in onActivityResult.
     */
    public static final int EDIT_ADDRESS = 1002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void findViews() {
        setContentView(R.layout.activity_predict_address_confirm);
        mTitleTxt = (TextView) findViewById(R.id.title_text);
        mTitleTxt.setText(R.string.predict_ConfirmAddress);
        mBackImg = (ImageView) findViewById(R.id.back_button);
        mBackImg.setOnClickListener(this);

        mOkbtn = (Button) findViewById(R.id.btn_ok);
        mOkbtn.setOnClickListener(this);
        mOkbtn.setText(R.string.who_recommend_confirm);
        mOkbtn.setVisibility(View.VISIBLE);

        mName = (TextView) findViewById(R.id.predice_consignee_Name);
        mPhone = (TextView) findViewById(R.id.predice_Telephone);
        mAddress = (TextView) findViewById(R.id.predice_Address);
        mCity = (TextView) findViewById(R.id.predice_City);
        mEdit = (TextView) findViewById(R.id.predict_edit);
        mEdit.setOnClickListener(this);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // An address handed in by the caller takes precedence over the one saved in preferences.
        if(intent.hasExtra("address")){
            addressRecord = (AddressRecord) intent.getSerializableExtra("address");
        }else{
            addressRecord = SharePreferenceUtils.getInstance(this, "predict_address").getObject(JsonConstant.KEY_PREDICT_ADDRESS, AddressRecord.class);
        }
        if (intent.hasExtra("giftId")) {
            giftId = intent.getIntExtra("giftId", 0);
        }
        if(addressRecord != null){
            // Fields are joined with Java string concatenation, so firstName "Ada" and lastName
            // "Obi" show "Ada Obi", and a null field shows as the text "null".
            mName.setText(addressRecord.firstName + " " + addressRecord.lastName);
            mCity.setText(addressRecord.city + "," + addressRecord.province);
            mAddress.setText(addressRecord.address + " " + addressRecord.landmark);
            mPhone.setText(getResources().getString(R.string.telephonehint) + ":" + addressRecord.phone);
        }

        // Both are kept for the OK click, which reads afProfileInfo.afId when it builds the
        // request.
        mAfCorePalmchat = PalmchatApp.getApplication().mAfCorePalmchat;
        afProfileInfo = CacheManager.getInstance().getMyProfile();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks must hold; a cancelled edit or another request code keeps the current record
        // and text.
        if(resultCode == RESULT_OK&&requestCode == EDIT_ADDRESS){
            // If the result carries no address the record becomes null: the views keep the old
            // text, but OK stops submitting.
            addressRecord = (AddressRecord) data.getSerializableExtra("address");
            if(addressRecord != null){
                mName.setText(addressRecord.firstName + " " + addressRecord.lastName);
                mCity.setText(addressRecord.city + "," + addressRecord.province);
                mAddress.setText(addressRecord.address + " " + addressRecord.landmark);
                mPhone.setText(getResources().getString(R.string.telephonehint) + ":" + addressRecord.phone);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_button:
                finish();
                break;
            case R.id.btn_ok:
                // With no record the click is ignored and no progress dialog appears.
                if(addressRecord != null){
                    showProgressDialog(R.string.please_wait);
                    // The request runs asynchronously with this activity as listener; the progress
                    // dialog stays up until AfOnResult dismisses it.
                    mAfCorePalmchat.AfHttpPredictSetAddress(afProfileInfo.afId, giftId, addressRecord.country, addressRecord.province,
                            addressRecord.city , addressRecord.consignee, addressRecord.phone, addressRecord.firstName, addressRecord.lastName,
                            addressRecord.address, addressRecord.landmark, this);
                }
                break;
            case R.id.predict_edit:
                Intent intent = new Intent(this, MyAddressActivity.class);
                // The current record, possibly null, goes to the editor so it can start from the
                // shown values.
                intent.putExtra("address", addressRecord);
                startActivityForResult(intent, EDIT_ADDRESS);
                break;
            default:
                break;
        }
    }

    @Override
    public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
        // Dismissed first so the dialog closes on success and on every error.
        dismissProgressDialog();
        // On success only flag 200 is handled; any other flag leaves the screen open with no
        // message.
        if(code == 0){
            switch(flag){
                case 200:
                    // Each MyAddressActivity on the stack is popped so Back cannot return to the
                    // address editor; every activity's class name is logged on the way.
                    for (Activity act : MyActivityManager.getActivityStack()) {
                        PalmchatLogUtils.e("getActivityStack", act.getClass().getName());
                        if (act instanceof MyAddressActivity) {
                            MyActivityManager.getScreenManager().popActivity(act);
                        }
                    }
                    Intent intent = new Intent();
                    // The caller reads "isConfirm" to learn that the address was accepted.
                    intent.putExtra("isConfirm", true);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }else{
            if(AfPalmchat.NETWORK_UNAVAILABLE == code){
                // The second argument is true only while the activity is not finishing.
                ToastManager.getInstance().show(context, isFinishing()?false:true, R.string.network_unavailable);
            }else{
                ToastManager.getInstance().show(context, isFinishing()?false:true, R.string.failure);
            }
        }
    }
}
