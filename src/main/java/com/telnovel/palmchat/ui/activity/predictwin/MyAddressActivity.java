package com.telnovel.palmchat.ui.activity.predictwin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.ui.activity.predictwin.Model.AddressRecord;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.telnovel.palmchat.ui.customview.CityDialog;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.SharePreferenceUtils;
import com.core.AfProfileInfo;
import com.core.cache.CacheManager;

/**
 * Screen for entering the delivery address; either edits an existing address passed in as the
 * "address" extra or collects a new one before moving on to confirmation.
 */
public class MyAddressActivity extends BaseActivity implements View.OnClickListener, CityDialog.OnItemSelected {

    private TextView mTitleTxt;
    private ImageView mBackImg, mSaveImage;
    private EditText mFirstName, mLastName, mTelephone, mAddress, mlandmark;
    AfProfileInfo afProfileInfo;
    private TextView mCity;
    private Button mOkbtn;

    public static final int ACTION_STATE_CITY = 2000;
    private TextView mMobileCarrier;

    private int giftId;
    boolean isEdit;
    String state;
    String city;
    String firstName;
    String lastName;
    String telephone;
    String address;
    String landmark;
    String mobileCarrier;

    AddressRecord addressRecord;

    @Override
    public void init() {
        // Relies on findViews having already run, since the saved record is written straight into
        // the fields.
        Intent intent = getIntent();
        if (intent.hasExtra("address")) {
            addressRecord = (AddressRecord) intent.getSerializableExtra("address");
            if (addressRecord != null) {

                mFirstName.setText(addressRecord.firstName);
                mLastName.setText(addressRecord.lastName);
                mTelephone.setText(addressRecord.phone);
                mAddress.setText(addressRecord.address);
                mlandmark.setText(addressRecord.landmark);
                // Shown as "city,province" because saveData splits this text on the comma and
                // reads the parts back in this order.
                mCity.setText(addressRecord.city + "," + addressRecord.province);
                mMobileCarrier.setText(addressRecord.mobileCarrier);
                // Marks edit mode, so saving returns the record to the caller instead of opening
                // the confirmation screen.
                isEdit = true;

            }
        }
        if (intent.hasExtra("giftId")) {
            // Left at 0 when the extra is absent; it is only forwarded to the confirmation screen.
            giftId = intent.getIntExtra("giftId", 0);
        }
    }

    @Override
    public void findViews() {
        setContentView(R.layout.activity_my_address);
        mTitleTxt = (TextView) findViewById(R.id.title_text);
        mTitleTxt.setText(R.string.myaddress);

        mBackImg = (ImageView) findViewById(R.id.back_button);
        mBackImg.setOnClickListener(this);

        mOkbtn = (Button) findViewById(R.id.btn_ok);
        mOkbtn.setOnClickListener(this);
        mOkbtn.setVisibility(View.VISIBLE);

        mFirstName = (EditText) findViewById(R.id.edit_first_name);
        mLastName = (EditText) findViewById(R.id.edit_last_name);
        mTelephone = (EditText) findViewById(R.id.edit_my_telephone);
        mAddress = (EditText) findViewById(R.id.edit_my_address);
        mlandmark = (EditText) findViewById(R.id.edit_landmark);

        mCity = (TextView) findViewById(R.id.edit_city);
        mCity.setOnClickListener(this);

        mMobileCarrier = (TextView) findViewById(R.id.edit_telephone_carrier);
        mMobileCarrier.setOnClickListener(this);

        afProfileInfo = CacheManager.getInstance().getMyProfile();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                closeSoftKeyBoard();
                finish();
                break;

            case R.id.btn_ok:
                saveData();
                break;

            case R.id.edit_city:
                closeSoftKeyBoard();
                // The city list depends on the profile's country, so without a cached country the
                // picker does not open.
                if (afProfileInfo != null && afProfileInfo.country != null) {
                    CityDialog cityDialog = new CityDialog(context, afProfileInfo.country);
                    cityDialog.setItemClick(MyAddressActivity.this);
                    cityDialog.show();
                }
                break;
            case R.id.edit_telephone_carrier:
                closeSoftKeyBoard();
                createDialog(mMobileCarrier);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Check which request we're responding to
        if (requestCode == ACTION_STATE_CITY && data != null) {
            state = data.getStringExtra("state");
            city = data.getStringExtra(JsonConstant.KEY_CITY);
            if (TextUtils.isEmpty(city)) {
                city = getString(R.string.other);
            }
            if (TextUtils.isEmpty(state)) {
                state = getString(R.string.others);
            }
            StringBuilder sb = new StringBuilder();

            // The "other" and "others" placeholders are dropped from the label. For example, city
            // "Ikeja" with an empty state gives "Ikeja", and an empty city with state "Lagos"
            // gives "Lagos".
            if (!getString(R.string.other).equals(city)) {
                sb.append(city);
            }

            // The comma goes in only when a city came first; otherwise the state is the whole
            // label.
            if (sb.length() == 0 && !getString(R.string.others).equals(state)) {
                sb.append(state);
            } else if (!getString(R.string.others).equals(state)) {
                sb.append(",").append(state);
            }

            mCity.setText(sb.toString());
        }
    }

    private void saveData() {
        firstName = mFirstName.getText().toString().trim();
        lastName = mLastName.getText().toString().trim();
        telephone = mTelephone.getText().toString().trim();
        address = mAddress.getText().toString().trim();
        landmark = mlandmark.getText().toString().trim();
        // No further trim is needed later, since this value is already trimmed.
        city = mCity.getText().toString().trim();
        // Not trimmed here; the emptiness check below trims it, but the untrimmed text is what
        // gets stored.
        mobileCarrier = mMobileCarrier.getText().toString();

        // The fields are checked in screen order, and only the first empty one produces a toast.
        if (firstName.trim().length() <= 0) {
            showToast(R.string.prompt_input_first_name);
        } else if (lastName.trim().length() <= 0) {
            showToast(R.string.prompt_input_last_name);
        } else if (telephone.trim().length() <= 0) {
            showToast(R.string.prompt_input_telephone);
        } else if (address.trim().length() <= 0) {

            showToast(R.string.prompt_input_address);
        }
        else if (landmark.trim().length() <= 0 ){

            showToast(R.string.prompt_input_landmark);
        }
        else if (city.length() <= 0) {
            showToast(R.string.prompt_input_city);
        } else if (mobileCarrier.trim().length() <= 0) {
            showToast(R.string.prompt_input_mobile_carrier);
        } else {
            // This needs "city,province" text. A label with no comma makes arr[1] throw
            // ArrayIndexOutOfBoundsException.
            String[] arr = city.split(",");
            // The country is fixed. The arguments pass province (arr[1]) before city (arr[0]), and
            // the full name is first and last joined by a space.
            AddressRecord addressRecord = new AddressRecord("Nigeria", arr[1], arr[0],
                    firstName + " " + lastName, telephone,
                    address, landmark, mobileCarrier, firstName, lastName);

            // The address is saved locally before either branch, so it persists whichever path
            // follows.
            SharePreferenceUtils.getInstance(this, "predict_address").setObject(JsonConstant.KEY_PREDICT_ADDRESS, addressRecord);

            closeSoftKeyBoard();

            if(isEdit) {
                Intent intent = new Intent();
                intent.putExtra("address", addressRecord);
                setResult(Activity.RESULT_OK, intent);
                finish();

            } else {
                Intent intent = new Intent(this,PredictAddressConfirmActivity.class);
                intent.putExtra("address", addressRecord);
                intent.putExtra("giftId", giftId);
                intent.putExtra("isConfirm", true);
                // This screen stays open in the new-address path. Only startActivity moves the
                // user on, and the result is set in case a caller awaits it.
                setResult(Activity.RESULT_OK, intent);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemClick(String str) {
        // An empty selection keeps the previous city label.
        if (!TextUtils.isEmpty(str)) {
            mCity.setText(str);
        }
    }

    /**
     * The keyboard is closed for every edit field because it is unknown which one has focus.
     */
    private void closeSoftKeyBoard() {
        CommonUtils.closeSoftKeyBoard(mFirstName);
        CommonUtils.closeSoftKeyBoard(mLastName);
        CommonUtils.closeSoftKeyBoard(mTelephone);
        CommonUtils.closeSoftKeyBoard(mAddress);
        CommonUtils.closeSoftKeyBoard(mlandmark);
    }

    private void createDialog(final TextView view) {
        final String[] ch = getResources().getStringArray(R.array.carrier);
        int index = indexOf(ch, view.getText().toString());
        // An unknown or empty carrier selects the first entry by default.
        if (index == -1) {
            index = 0;
        }

        AppDialog appDialog = new AppDialog(this);
        appDialog.createRadioButtonDialog(this, getString(R.string.telephone_carroer_hint), index, ch, new AppDialog.OnRadioButtonDialogListener() {

            @Override
            public void onRightButtonClick(int selectIndex) {
                String text_show = ch[selectIndex];
                view.setText(text_show);
            }

            @Override
            public void onLeftButtonClick() {
            }
        });
        appDialog.show();
    }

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


}
