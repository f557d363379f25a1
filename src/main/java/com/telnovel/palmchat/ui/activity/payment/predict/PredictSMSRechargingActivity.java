/*
 * Runs the SMS recharge flow: init builds the options from the cached SMS payment entry, picks the
 * first coin amount and asks for SMS details from frontURL. A flag 204 result supplies a serial
 * number from its entry priced at mPriceUnit. The first time, it also fixes the number of
 * messages, the port and the filled-in text and shows a confirm dialog; later serials go straight
 * to handleSMS. A sent message posts the serial to frontURL1, and each successful flag 203 result
 * counts one send and fetches the next serial or starts polling points. processPoints ends the
 * flow once the server's points reach the stored points plus the expected total.
 */
package com.telnovel.palmchat.ui.activity.payment.predict;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.ui.activity.payment.base.BaseSMSRechargingActivity;
import com.telnovel.palmchat.util.AppUtils;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.core.AfLottery;
import com.core.AfPrizeInfo;
import com.core.AfProfileInfo;
import com.core.Consts;
import com.core.cache.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PredictSMSRechargingActivity extends BaseSMSRechargingActivity {
	private static final String TAG = PredictSMSRechargingActivity.class.getSimpleName();
	/**
	 * Only SMS entries whose price equals this string are used, and it scales the expected points:
	 * each counted send adds 100*10 = 1000.
	 */
	private static final String mPriceUnit = "100";
	/**
	 * mSendCount is fixed from the first serial; mSendIndex counts sends confirmed by a successful
	 * flag 203 result.
	 */
	private int mSendCount = 0;
	private int mSendIndex = 0;
	/**
	 * True until the first usable serial arrives, so count, port, content and confirm dialog are
	 * set up once.
	 */
	private boolean mFirstGetSN = true;
	private Map<Object, Long> mMoneyPointsMap = new HashMap<Object, Long>();
	private long mSendPointsTotal;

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
						.equalsIgnoreCase("SMS")) {
					// frontURL is used for fetching SMS details and frontURL1 for confirming a
					// sent message.
					frontURL = piList.get(i).front_url;
					frontURL1 = piList.get(i).front_url1;
					ArrayList<AfLottery.PointsInfo> pointsInfosList = piList.get(i).pointsInfo_list;
					for (int j = 0; j < pointsInfosList.size(); j++) {
						AfLottery.PointsInfo piInfo = pointsInfosList.get(j);
						// Example: points 1000 and extra 10 give a bonus of 100, so the title uses
						// the plus form and mMoneyPointsMap stores 1100; a zero bonus uses the
						// no-plus title.
						long lPoints = piInfo.points * piInfo.extra / 100;
						String strTitle = "";
						if (0 < lPoints) {
							strTitle = getResources().getString(
									R.string.sms_recharge_option_stl);
							strTitle = strTitle
									.replace("{$xxx}",
											String.valueOf(piInfo.coins))
									.replace("{$yyy}",
											String.valueOf(piInfo.points))
									.replace("{$zzz}",
											String.valueOf(piInfo.points
													* piInfo.extra / 100));
						} else {
							strTitle = getResources()
									.getString(
											R.string.sms_recharge_option_stl_no_plus);
							strTitle = strTitle
									.replace("{$xxx}",
											String.valueOf(piInfo.coins))
									.replace("{$yyy}",
											String.valueOf(piInfo.points));
						}
						mPointsTypeMap.put(piInfo.coins, strTitle);
						mMoneyPointsMap.put(piInfo.coins, piInfo.points
								+ (piInfo.points * piInfo.extra / 100));
					}
				}
			}
		}
	}

	@Override
	public void init() {
		super.init();

		generatePointsTypeMap();
		// With no SMS options the screen finishes with a toast and no request is sent.
		if (mPointsTypeMap.size() <= 0) {
			ToastManager.getInstance().show(context,
					R.string.recharge_is_not_available);
			finish();
		} else {
			// Takes the first key the map yields; keys are the options' coins values, cast to
			// Integer.
			mRechargeCoins = (Integer) mPointsTypeMap.keySet().toArray()[0];
			showProgressDialog(getResources()
					.getString(R.string.please_wait));
			int reqHandle = mAfCorePalmchat.AfHttpPaymentGetSMS(mAfid, frontURL, this);
			mHandleList.add(reqHandle);
		}
	}

	@Override
	public void onReceiveProcess(Context context, Intent intent, int resultCode) {
		super.onReceiveProcess(context, intent, resultCode);
		mIsSendOK = true;
		// A sent message is confirmed with the current serial mSn; the send is counted only when
		// that confirmation succeeds.
		if (Activity.RESULT_OK == resultCode) {
			int reqHandle = mAfCorePalmchat.AfHttpPaymentRecharge(
					203, mAfid, "",
					"", 0, mSn, frontURL1, "PREDICT_WIN", this);
			mHandleList.add(reqHandle);
		} else {
			// A failed send was never counted; with confirmed sends the points are polled, else the
			// recharge fails and the screen closes.
			PalmchatLogUtils.println("SmsRecvReceiver onReceive send sms failure");
			if(mSendIndex > 0) {
				refreshPoints();	
			} else {
			ToastManager.getInstance().show(context, R.string.recharging_failed);
			if (!isFinishing()) {
				finish();
			}
			}
		}
	}

	@Override
	protected void refreshPointsInternal() {
		super.refreshPointsInternal();
		// Expected credit from confirmed sends, e.g. 3 sends give 3*100*10 = 3000 points.
		mSendPointsTotal = mSendIndex*Integer.valueOf(mPriceUnit).intValue()*10;
	}

	@Override
	protected void processPoints(Object result) {
		super.processPoints(result);
		if (null != result) {
			AfLottery mAfLottery = (AfLottery) result;
			AfLottery.BetInfo betInfo = mAfLottery.betInfo;
			if (null != betInfo) {
				long lPrimaryPoints = PalmchatApp.getApplication().getMyPoints();
				// Example: stored points 2000 and 3 sends need at least 5000 from the server;
				// anything less polls again.
				if(betInfo.points >= (mSendPointsTotal + lPrimaryPoints)) {
					PalmchatApp.getApplication().setMyPoints(betInfo.points);
					
					// Shows 100% before all dialogs close, then the success tip names the credited
					// total.
					showProgressDialog(getResources().getString(R.string.predict_recharging) + 100 + "%");
					dismissAllDialog();
					String str = getResources().getString(R.string.recharge_points_success);
					str = str.replace("{$xxx}", String.valueOf(mSendPointsTotal));
					createTipsDialog(str);
				} else {
					refreshPoints();
				}
			}
		}
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code,
			Object result, Object user_data) {
		super.AfOnResult(httpHandle, flag, code, http_code, result, user_data);
		PalmchatLogUtils.println("flag = "+ flag + " code="+code + " result= "+result);
		if (0 == code) {
			switch (flag) {
			case 203:
				// Counts the send just confirmed; the next serial is fetched until mSendCount
				// sends are done.
				mSendIndex ++;
				if (mSendIndex < mSendCount) {
					int reqHandle = mAfCorePalmchat.AfHttpPaymentGetSMS(mAfid, frontURL, this);
					mHandleList.add(reqHandle);
				} else {
					refreshPoints();
				}
				break;
			case 204:
			{
				final AfPrizeInfo prizeInfo = (AfPrizeInfo) result;
				if (null != prizeInfo) {
					ArrayList<AfPrizeInfo.SmsInfo> siList = prizeInfo.smsInfo;
					for (AfPrizeInfo.SmsInfo smsInfo : siList) {
						// Entries with no price or another price are skipped; the first match ends
						// the loop through the break below.
						if (CommonUtils.isEmpty(smsInfo.price)
								|| !mPriceUnit.equalsIgnoreCase(smsInfo.price)) {
							continue;
						}
						int nPrice = Integer.valueOf(smsInfo.price);
						if (nPrice != 0) {
							if(null == smsInfo || TextUtils.isEmpty(smsInfo.currency)) {
								ToastManager.getInstance().show(this, R.string.no_payment_channel);
								finish();
								// A matching entry without a currency stops the flow: toast,
								// finish and leave the loop.
								break;
							}
							mSn = smsInfo.sn;
							if (mFirstGetSN) {
								mFirstGetSN = false;
								
								// Example: 500 coins at price 100 gives 5 sends; fewer coins than
								// the price give 0, and handleSMS then sends nothing.
								mSendCount = mRechargeCoins.intValue()/nPrice;
																																	
								mPort = smsInfo.port;
								mSMSContent = smsInfo.sms_content;
								mCurrency = smsInfo.currency;
								
								final String sVersionName = AppUtils.getAppVersionName(PredictSMSRechargingActivity.this);
								final String sOSVersion = PalmchatApp.getOsInfo().getOsVersion();
								final AfProfileInfo profile = CacheManager.getInstance().getMyProfile();
								// Placeholders in the message text are filled from the profile and
								// device, with empty text for null values and M or F from sex.
								mSMSContent = mSMSContent.replace("#afid#",profile.afId == null ? "":profile.afId)
								.replace("#country#",profile.country == null ? "":profile.country)
								.replace("#province#",profile.region == null ? "":profile.region)
								.replace("#city#",profile.city == null ? "":profile.city)
								.replace("#sys#",sOSVersion== null ? "":sOSVersion)
								.replace("#sex#", profile.sex == 0 ? "M":"F")
								.replace("#model#",Build.MODEL == null ? "":Build.MODEL)
								.replace("#version#",sVersionName == null ? "":sVersionName);
								
								String str = getResources().getString(R.string.sms_recharge_tips_predict);
								// The confirm text shows the option's points including bonus and
								// the coins amount followed by the currency.
								str = str.replace("{$xxx}", String.valueOf(mMoneyPointsMap.get(mRechargeCoins)))
								.replace("{$yyy}", String.valueOf(mRechargeCoins) + mCurrency);
								createSmsRechargeDialog(str);
							} else {
								// Later serials send the next message directly without asking
								// again.
								handleSMS();
							}
							break;
						}
					}
				}
				break;
			}
			case 189:
				processPoints(result);
				break;
			default:
				break;
			}
		} else {
			switch (flag){
			case 203:
			case 204:
				// A failed SN fetch or confirmation counts no send. Points are still polled while
				// earlier sends exist; otherwise -212 and -213 get their own dialogs.
				if( mSendIndex > 0) {
					refreshPoints();	
				} else {
					dismissAllDialog();
					
					if(code == -212) {
						createTipsDialog(getResources().getString(R.string.cannot_recharge_24hours));
					}	
					else if(code == -213) {
						createTipsDialog(getResources().getString(R.string.sms_not_support_country));
					} else {
					Consts.getInstance().showToast(context, code, flag, http_code);
					if (!isFinishing()) {
						back();
					}
				}
				}
				break;
			case 189: {
				refreshPoints();
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	protected void handleSMS()
	{
		super.handleSMS();
		// Sends only while messages remain; with 5 sends the progress steps are 20, 40, 60, 80 and
		// 80% for the last, leaving 100% for processPoints.
		if(mSendCount > 0 && mSendIndex < mSendCount) {
			if(mSendIndex == mSendCount -1) {
				showProgressDialog(getResources().getString(R.string.predict_recharging) + 80 + "%");
			} else {
				showProgressDialog(getResources().getString(R.string.predict_recharging) + (mSendIndex + 1)*100/mSendCount  + "%");
			}
			sendSms(mPort, mSMSContent);
		}
	}
}
