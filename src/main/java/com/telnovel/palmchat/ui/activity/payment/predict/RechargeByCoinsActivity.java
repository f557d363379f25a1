/*
 * Lets the user turn coins into prediction points. generatePointsTypeMap reads the cached lottery
 * setup, keeps the COIN payment entry's front URL and fills mPointsTypeMap with one caption per
 * coin amount. findViews turns that map into radio buttons. init asks for the current coin count,
 * and the OK button sends a recharge for the checked amount. AfOnResult routes each reply by flag:
 * a successful 202 recharge stores the new balance and refreshes points, and processPoints,
 * reached from flag 189, shows a success tip carrying that balance, while a failed 189 reply calls
 * refreshPoints again.
 */
package com.telnovel.palmchat.ui.activity.payment.predict;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.ui.activity.payment.base.BaseRechargingActivity;
import com.telnovel.palmchat.util.ToastManager;
import com.core.AfLottery;
import com.core.AfPrizeInfo;
import com.core.Consts;
import com.core.cache.CacheManager;

import java.util.ArrayList;

public class RechargeByCoinsActivity extends BaseRechargingActivity {
	private final static String TAG = RechargeByCoinsActivity.class.getSimpleName();

	/**
	 * Balance from the last successful 202 reply; processPoints puts it into the success tip, so
	 * it reads 0 until a recharge has succeeded.
	 */
	private long mBalance;

	private TextView titleText, mTVCoinsNumbers;
	private RadioGroup mRadioGroup;

	@Override
	protected void generatePointsTypeMap() {
		super.generatePointsTypeMap();

		// Without cached lottery setup or a pay list, the map stays as super.generatePointsTypeMap
		// left it.
		AfLottery.LotteryInit li = CacheManager.getInstance().getLotteryInit();
		if (li != null) {
			ArrayList<AfLottery.PayInfo> piList = li.payInfo_list;
			if (piList != null) {
				for (int i = 0; i < piList.size(); i++) {
					// Matches COIN ignoring case; if several entries match, the last one's front
					// URL wins and equal coin amounts overwrite earlier captions.
					if (piList.get(i).paytypename.equalsIgnoreCase("COIN")) {
						frontURL = piList.get(i).front_url;

						ArrayList<AfLottery.PointsInfo> pointsInfosList = piList.get(i).pointsInfo_list;
						for (int j = 0; j < pointsInfosList.size(); j++) {
							AfLottery.PointsInfo piInfo = pointsInfosList.get(j);

							String strTitle = getResources().getString(R.string.coin_recharge_option_stl);
							// The three placeholders take the coin price, the points and the
							// bonus, which is points times the extra percentage over 100; for
							// example 500 points with extra 10 gives 500*10/100 = 50.
							strTitle = strTitle.replace("{$xxx}", String.valueOf(piInfo.coins))
									.replace("{$yyy}", String.valueOf(piInfo.points))
									.replace("{$zzz}", String.valueOf((piInfo.points * piInfo.extra) / 100));

							// Keyed by coin amount, which becomes each radio button's tag and the
							// amount sent in the recharge request.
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

		// The layout is set after super.findViews, so the lookups below resolve against this
		// screen's layout.
		setContentView(R.layout.activity_rechargebycoins);

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.recharge_by_coins);

		mTVCoinsNumbers = (TextView) findViewById(R.id.rechargebycoins_number);

		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.btn_ok_coins).setOnClickListener(this);

		generatePointsTypeMap();

		mRadioGroup = (RadioGroup) findViewById(R.id.radio_list);
		if (mPointsTypeMap != null) {
			// Buttons follow the map's key order; each gets its index as view id and its coin
			// amount as tag, so onClick reads the amount back from the checked button.
			Object[] keySet = mPointsTypeMap.keySet().toArray();

			for (int i = 0, length = keySet.length; i < length; i++) {
				RadioButton radioBtn = (RadioButton) LayoutInflater.from(context).inflate(
						R.layout.dialog_redio_button, null);
				radioBtn.setId(i);
				radioBtn.setText(mPointsTypeMap.get(keySet[i]));
				radioBtn.setTag(keySet[i]);
				mRadioGroup.addView(radioBtn, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		// Selects the first option by id 0; with an empty map no button has that id, which is the
		// case onClick guards against.
		mRadioGroup.check(0);
	}

	@Override
	public void init() {
		super.init();

		// The handle joins mHandleList with the other pending requests.
		int reqHandle = mAfCorePalmchat.AfHttpPredictGetCoins(mAfid, this);
		mHandleList.add(reqHandle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			back();
			break;

		case R.id.btn_ok_coins:
			// The progress dialog opens before the checked option is validated, so the null branch
			// below must dismiss it again.
			showProgressDialog(R.string.please_wait);

			// With no checked button (no COIN option), nothing is recharged.
			int rbID = mRadioGroup.getCheckedRadioButtonId();
			RadioButton rb = (RadioButton) findViewById(rbID);
			if (rb == null) {
				dismissProgressDialog();
				break;
			}
			// The tag holds the coin amount set in findViews; 202 is also the flag AfOnResult
			// matches for the recharge reply.
			mRechargeCoins = (Integer) rb.getTag();
			int reqHandle = mAfCorePalmchat.AfHttpPaymentRecharge(202, mAfid, "", "", mRechargeCoins, "", frontURL,
					"PREDICT_WIN", this);
			mHandleList.add(reqHandle);
			break;
		}
	}

	@Override
	protected void processPoints(Object result) {
		super.processPoints(result);

		// A null result leaves the progress dialog open. With bet info, the points are stored
		// app-wide and the tip shows mBalance from the 202 reply; without it, refreshPoints asks
		// again.
		if (result != null) {
			AfLottery mAfLottery = (AfLottery) result;
			AfLottery.BetInfo betInfo = mAfLottery.betInfo;
			if (betInfo != null) {
				PalmchatApp.getApplication().setMyPoints(betInfo.points);
				dismissProgressDialog();
				
				String str = getResources().getString(R.string.recharge_coins_success_tips);
				str = str.replace("{$xxx}", String.valueOf(mBalance));
				createTipsDialog(str);
			} else {
				refreshPoints();
			}
		}
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
		super.AfOnResult(httpHandle, flag, code, http_code, result, user_data);
		PalmchatLogUtils.println("flag = " + flag + " code=" + code + " result= " + result);
		
		// Success replies dispatch by flag: 189 carries points, 202 the recharge outcome, 206 the
		// coin count written to the screen.
		if (code == 0) {
			switch (flag) {
			case 189:
				processPoints(result);
				break;

			case 202:
				// mBalance is assigned after refreshPoints is called, and processPoints reads it
				// for the success tip.
				refreshPoints();
				AfPrizeInfo prizeInfo = (AfPrizeInfo) result;
				if (prizeInfo != null) {
					AfPrizeInfo.PaymentInfo pi = prizeInfo.paymentInfo;
					mBalance = pi.balance;
				}
				break;

			case 206:
				if (result != null) {
					mTVCoinsNumbers.setText(String.valueOf(result));
				}
				break;
			}
		} else {
			// On failure, a points reply retries refreshPoints, a recharge reply closes the
			// progress dialog, and every other recharge code than -220 gets the generic toast.
			switch (flag) {
			case 189:
				refreshPoints();
				break;

			case 202:
				dismissProgressDialog();
				// -220: balance too low for this recharge
				if (code == -220) {
					AfPrizeInfo prizeInfo = (AfPrizeInfo) result;
					if (prizeInfo != null) {
						AfPrizeInfo.PaymentInfo pi = prizeInfo.paymentInfo;
						// The toast is skipped once the activity is finishing.
						if (!isFinishing()) {
							String str = getResources().getString(R.string.recharge_coins_failed_tips);
							str = str.replace("{$xxx}", String.valueOf(pi.balance));
							ToastManager.getInstance().show(context, str);
						}
					}
				} else {
					Consts.getInstance().showToast(context, code, flag, http_code);
				}
				break;

			case 206:
				Consts.getInstance().showToast(context, code, flag, http_code);
				break;
			}
		}
	}
}
