/*
 * Builds the card recharge screen from the CARD entry of the cached lottery init. Each points
 * option becomes a title, stored in mPointsTypeMap keyed by coins and joined into the mPointsMap
 * text shown in points_map. cardRecharge checks the card number and password, finds the CARD front
 * URL and sends a recharge request tagged PREDICT_WIN. AfOnResult then polls: a successful flag
 * 201 result calls refreshPoints, and flag 189 results go to processPoints, which either stores
 * the new points or asks again.
 */
package com.telnovel.palmchat.ui.activity.payment.predict;

import android.text.TextUtils;
import android.widget.TextView;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.payment.base.BaseCardRechargingActivity;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.core.AfLottery;
import com.core.Consts;
import com.core.cache.CacheManager;

import java.util.ArrayList;

public class PredictCardRechargingActivity extends BaseCardRechargingActivity {
	private static final String TAG = PredictCardRechargingActivity.class
			.getSimpleName();
	
	private String mPointsMap = "";
	private String mEndLine = "\r\n";

	@Override
	protected void generatePointsTypeMap() {
		super.generatePointsTypeMap();
		final AfLottery.LotteryInit li = CacheManager.getInstance().getLotteryInit();
		if (null != li) {
			ArrayList<AfLottery.PayInfo> piList = li.payInfo_list;
			if (null == piList) {
				return;
			}
			for (int i = 0; i < piList.size(); i++) {
				if (piList.get(i).paytypename
						.equalsIgnoreCase("CARD")) {
					ArrayList<AfLottery.PointsInfo> pointsInfosList = piList.get(i).pointsInfo_list;
					for (int j = 0; j < pointsInfosList.size(); j++) {
						AfLottery.PointsInfo piInfo = pointsInfosList.get(j);
						String strTitle = getResources().getString(
								R.string.sms_recharge_option_stl);
						// Example: coins 200, points 1000 and extra 10 fill the placeholders with
						// 200, 1000 and 1000*10/100 = 100.
						strTitle = strTitle
								.replace("{$xxx}", String.valueOf(piInfo.coins))
								.replace("{$yyy}",
										String.valueOf(piInfo.points))
								.replace(
										"{$zzz}",
										String.valueOf(piInfo.points
												* piInfo.extra / 100));
						// A repeated coins value replaces the map entry, but its title is still
						// appended to mPointsMap.
						mPointsTypeMap.put(piInfo.coins, strTitle);

						mPointsMap += strTitle + mEndLine;
					}
				}
			}
			
			// strip the trailing line break
			int len = mEndLine.length();
			// Trims only when the text is longer than the two-character separator, so a lone
			// separator is left as is.
			if(!CommonUtils.isEmpty(mPointsMap) ){
				if(len < mPointsMap.length())
					mPointsMap = mPointsMap.subSequence(0, mPointsMap.length()-len).toString();
			}
		}
	}

	@Override
	public void findViews() {
		super.findViews();

		generatePointsTypeMap();
		
		TextView textViewPointsMap = (TextView)findViewById(R.id.points_map);
		textViewPointsMap.setText(mPointsMap);
	}

	@Override
	protected void cardRecharge() {
		super.cardRecharge();

		final String cardNum = mEditNum.getText().toString();
		final String pwd = mEditPwd.getText().toString();
		// Both fields must be non-empty; otherwise a hint toast is shown and no request is sent.
		if (TextUtils.isEmpty(cardNum) || TextUtils.isEmpty(pwd)) {
			ToastManager.getInstance().show(context,
					R.string.enter_card_pwd_note);
			return;
		}
		// Stays null unless a CARD entry exists; the first CARD entry's front_url wins.
		String frontURL = null;
		final AfLottery.LotteryInit li = CacheManager.getInstance().getLotteryInit();
		if (null != li) {
			ArrayList<AfLottery.PayInfo> piList = li.payInfo_list;
			if (piList != null) {
				for (int i = 0; i < piList.size(); i++) {
					if (piList.get(i).paytypename
							.equalsIgnoreCase("CARD")) {
						frontURL = piList.get(i).front_url;
						break;
					}
				}
			}
		}
		if (!CommonUtils.isEmpty(frontURL)) {
			int reqHandle = mAfCorePalmchat.AfHttpPaymentRecharge(
					201, mAfid,
					cardNum, pwd, 0, "", frontURL, "PREDICT_WIN", this);
			mHandleList.add(reqHandle);

			showProgressDialog(R.string.please_wait);
		} else {
			// With no CARD URL the network-unavailable toast is shown and no request is made.
			ToastManager.getInstance().show(context, R.string.network_unavailable);
		}
	}

	@Override
	protected void processPoints(Object result) {
		super.processPoints(result);
		if (null != result) {
			AfLottery mAfLottery = (AfLottery) result;
			AfLottery.BetInfo betInfo = mAfLottery.betInfo;
			// A result without bet info is not final, so points are requested again.
			if (null != betInfo) {
				PalmchatApp.getApplication().setMyPoints(betInfo.points);

				dismissProgressDialog();
				createTipsDialog(getResources().getString(
						R.string.recharge_points_success_tips));
			} else {
				refreshPoints();
			}
		}
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code,
			Object result, Object user_data) {
		super.AfOnResult(httpHandle, flag, code, http_code, result, user_data);
		if (0 == code) {
			switch (flag) {
			case 201:
				refreshPoints();
				break;
			case 189:
				processPoints(result);
				break;
			default:
				break;
			}
		} else {
			switch (flag) {
			// A failed flag 189 result is retried through refreshPoints instead of ending the
			// flow.
			case 189:
				refreshPoints();
				break;
			// A failed flag 201 result closes the progress dialog and lets Consts choose the toast
			// from code, flag and HTTP code.
			case 201:
				dismissProgressDialog();

				Consts.getInstance().showToast(context, code, flag, http_code);
				break;
			default:
				break;
			}
		}
	}
}
