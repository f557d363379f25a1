/*
 * Lets the user buy prediction points through Paga. generatePointsTypeMap takes the PAGA payment
 * entry, keeping both its front URLs and one caption per coin amount, and findViews shows the
 * captions as radio buttons. The recharge button asks the server for an order id for the checked
 * amount. When AfOnResult receives that id under flag 205, it builds a payment page URL from
 * frontURL1 and the encoded id and opens RechargePagaWebViewActivity on it.
 */
package com.telnovel.palmchat.ui.activity.payment.predict;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.ui.activity.payment.base.BaseRechargingActivity;
import com.telnovel.palmchat.util.ToastManager;
import com.core.AfLottery;
import com.core.Consts;
import com.core.cache.CacheManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class RechargeByPagaActivity extends BaseRechargingActivity {
	private final static String TAG = RechargeByPagaActivity.class.getSimpleName();

	/**
	 * Order id from the last successful 205 reply, appended to the payment page URL.
	 */
	private String mOrderID;

	private TextView titleText;
	private RadioGroup mRadioGroup;

	@Override
	protected void generatePointsTypeMap() {
		super.generatePointsTypeMap();

		AfLottery.LotteryInit li = CacheManager.getInstance().getLotteryInit();
		if (li != null) {
			ArrayList<AfLottery.PayInfo> piList = li.payInfo_list;
			if (piList != null) {
				for (int i = 0; i < piList.size(); i++) {
					// Matches PAGA ignoring case; frontURL goes into the order request and
					// frontURL1 is the base of the web page URL, and a later matching entry
					// overwrites both.
					if (piList.get(i).paytypename.equalsIgnoreCase("PAGA")) {
						frontURL = piList.get(i).front_url;
						frontURL1 = piList.get(i).front_url1;

						ArrayList<AfLottery.PointsInfo> pointsInfosList = piList.get(i).pointsInfo_list;
						for (int j = 0; j < pointsInfosList.size(); j++) {
							AfLottery.PointsInfo piInfo = pointsInfosList.get(j);

							String strTitle = getResources().getString(R.string.sms_recharge_option_stl);
							strTitle = strTitle.replace("{$xxx}", String.valueOf(piInfo.coins))
									.replace("{$yyy}", String.valueOf(piInfo.points))
									.replace("{$zzz}", String.valueOf((piInfo.points * piInfo.extra) / 100));

							mPointsTypeMap.put(piInfo.coins, strTitle);
						}
					}
				}
			}
		}
	}

	@Override
	public void findViews() {
		super.findViews();

		setContentView(R.layout.activity_recharge_by_paga);

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.recharge_by_paga);

		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.btn_paga_recharge).setOnClickListener(this);

		generatePointsTypeMap();

		mRadioGroup = (RadioGroup) findViewById(R.id.radio_list);
		if (mPointsTypeMap != null) {
			Object[] keySet = mPointsTypeMap.keySet().toArray();

			// Each button's id is its index and its tag the coin amount that onClick sends.
			for (int i = 0, length = keySet.length; i < length; i++) {
				RadioButton radioBtn = (RadioButton) LayoutInflater.from(context).inflate(
						R.layout.dialog_redio_button, null);
				radioBtn.setId(i);
				radioBtn.setText(mPointsTypeMap.get(keySet[i]));
				radioBtn.setTag(keySet[i]);
				mRadioGroup.addView(radioBtn, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// Option 0 is selected only when the map exists.
			mRadioGroup.check(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			back();
			break;

		case R.id.btn_paga_recharge:
			int rbID = mRadioGroup.getCheckedRadioButtonId();
			RadioButton rb = (RadioButton) findViewById(rbID);
			// With no matching button a toast is shown and nothing is sent; a null tag also sends
			// nothing.
			if (rb != null) {
				mRechargeCoins = (Integer) rb.getTag();
				if (mRechargeCoins != null) {
					showProgressDialog(R.string.please_wait);
					// Sends the amount as text together with the caption stored under the same
					// key; AfOnResult reads the order id from the 205 reply.
					int reqHandle = mAfCorePalmchat.AfHttpPaymentGetPagaOrderId(mAfid, frontURL,
							String.valueOf(mRechargeCoins), "0", "", "POINT", mPointsTypeMap.get(mRechargeCoins),
							"PAGA", "", this);
					mHandleList.add(reqHandle);
				}
			} else {
				ToastManager.getInstance().show(context, R.string.network_unavailable);
			}
			break;
		}
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
		super.AfOnResult(httpHandle, flag, code, http_code, result, user_data);
		PalmchatLogUtils.println("flag = " + flag + " code=" + code + " result= " + result);

		// Every reply closes all dialogs, including the progress dialog opened by onClick, before
		// the code is checked.
		dismissAllDialog();

		if (code == 0) {
			switch (flag) {
			case 205:
				if (result != null) {
					mOrderID = (String) result;

					String pagaURL = "";
					try {
						// URLEncoder escapes unsafe characters, so an id "A 1" gives frontURL1 +
						// "?orderid=A+1". Every Java platform must support UTF-8, so the catch is
						// not expected to run.
						pagaURL = frontURL1 + "?orderid=" + URLEncoder.encode(mOrderID, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(context, RechargePagaWebViewActivity.class).putExtra(
							"RechargePagaWebViewActivity.PARAM_URL_TO_LOAD", pagaURL);
					startActivity(intent);
				}
				break;
			}
		} else {
			// Any failure, whatever its flag, gets the generic toast for its code.
			Consts.getInstance().showToast(context, code, flag, http_code);
		}
	}
}
