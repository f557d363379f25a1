/*
 * Runs a two-step prediction bet in a dialog-styled activity. In the first panel the stake moves
 * in steps of 100 and must be between 100 and maxPoints, and the potential win uses the odds
 * passed in. "Next" sends a prepare-bet request (flag 187). Its reply switches to the confirm
 * panel with the server's odds and starts a 30-second countdown on the shared handler. Confirm
 * sends the sure-bet request (flag 188); success stores the returned points and finishes with
 * SURE_BET_SUCCESS. When the countdown ends, IS_GET_NEW_ODDS turns confirm into a refresh that
 * sends a new prepare-bet, restarts the countdown and clears the flag. preBet stores afid, which
 * sureBet later reads.
 */
package com.telnovel.palmchat.ui.activity.predictwin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.payment.predict.PredictRechargingActivity;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.core.AfLottery;
import com.core.AfPalmchat;
import com.core.AfProfileInfo;
import com.core.Consts;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class PredictDialogActivity extends Activity implements View.OnClickListener, AfHttpResultListener,
        DialogInterface.OnKeyListener {
    private AfPalmchat mAfCorePalmchat;
    private Dialog dialog;

    private ViewGroup ll_prebet, ll_surebet;
    private ImageView img_reduce, img_add;
    private Button btn_comfirm, btn_max, btn_pre_next;
    private TextView tv_pre_title, tv_pre_odditem, tv_pre_odds, tv_pre_potential_win_value, tv_prebet_notice,
            tv_stake_value,
            tv_surebet_time_notice, tv_surebet_notice, tv_result;
    private TextView tv_sure_title, tv_sure_odds_name, tv_sure_latest_odds_value, tv_sure_total_stake_value,
            tv_sure_ranking_points_value;

    private ViewGroup rl_close;
    /**
     * old_odds starts as "0" but init overwrites it from the extras; setwinPoints parses it with
     * BigDecimal, so it must stay a plain decimal string.
     */
    private String actionId, itemId, title, oddItem, old_odds = "0", afid;
    /**
     * myPoints is the user's balance and sets the Max stake; maxPoints is the upper stake limit
     * checked before preparing.
     */
    private long myPoints, maxPoints;

    final Handler handler = new Handler();

    private boolean key_back = false;

    /**
     * Seconds left on the confirm panel; reset to 30 only when the countdown reaches zero.
     */
    int verifi_time = 30;

    /**
     * Result code handed back to the caller after a confirmed bet.
     */
    private final int SURE_BET_SUCCESS = 2;
    /**
     * True after the countdown expires; it switches the confirm button and preBet to the refresh
     * path until the next prepare reply.
     */
    private boolean IS_GET_NEW_ODDS = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.predict_dialog_activity);
        // findViews must run first because init writes into the views it looks up.
        findViews();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so the runnable cannot touch views after the activity is
        // gone.
        handler.removeCallbacks(mRnnable);
    }

    /**
     * find Views,and set onclickListener
     */
    private void findViews() {
        ll_prebet = (ViewGroup) findViewById(R.id.ll_prebet);
        ll_surebet = (ViewGroup) findViewById(R.id.ll_surebet);

        tv_pre_title = (TextView) findViewById(R.id.tv_pre_title);
        tv_pre_odditem = (TextView) findViewById(R.id.tv_pre_odditem);
        tv_pre_odds = (TextView) findViewById(R.id.tv_pre_odds);
        tv_pre_potential_win_value = (TextView) findViewById(R.id.tv_pre_potential_win_value);
        tv_prebet_notice = (TextView) findViewById(R.id.tv_prebet_notice);
        tv_surebet_notice = (TextView) findViewById(R.id.tv_surebet_notice);
        tv_surebet_time_notice = (TextView) findViewById(R.id.tv_surebet_time_notice);
        tv_result = (TextView) findViewById(R.id.tv_result);

        btn_max = (Button) findViewById(R.id.btn_max);
        btn_pre_next = (Button) findViewById(R.id.btn_pre_next);
        tv_stake_value = (TextView) findViewById(R.id.tv_stake_value);

        img_reduce = (ImageView) findViewById(R.id.img_reduce);
        img_reduce.setOnClickListener(this);
        img_add = (ImageView) findViewById(R.id.img_add);
        img_add.setOnClickListener(this);

        tv_sure_odds_name = (TextView) findViewById(R.id.tv_sure_odds_name);
        tv_sure_total_stake_value = (TextView) findViewById(R.id.tv_sure_total_stake_value);
        tv_sure_ranking_points_value = (TextView) findViewById(R.id.tv_sure_ranking_points_value);

        btn_max.setOnClickListener(this);
        btn_pre_next.setOnClickListener(this);
        rl_close = (ViewGroup) findViewById(R.id.rl_close);
        rl_close.setOnClickListener(this);
        tv_sure_title = (TextView) findViewById(R.id.tv_sure_title);
        tv_sure_latest_odds_value = (TextView) findViewById(R.id.tv_sure_latest_odds_value);
        btn_comfirm = (Button) findViewById(R.id.btn_comfirm);
        btn_comfirm.setOnClickListener(this);

    }

    /**
     * Initialization
     */
    private void init() {
        mAfCorePalmchat = ((PalmchatApp) getApplication()).mAfCorePalmchat;
        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();
        if (null != mBundle) {
            actionId = mBundle.getString("actionId");
            itemId = mBundle.getString("itemId");
            title = mBundle.getString("title");
            oddItem = mBundle.getString("oddItem");
            myPoints = mBundle.getLong("MyPoints");
            old_odds = mBundle.getString("odds");
            maxPoints = mBundle.getLong("maxPoints");
            tv_pre_title.setText(title);
            tv_pre_odditem.setText(oddItem);
            tv_pre_odds.setText(old_odds + "");

            // Every launch with extras starts at the minimum stake of 100, which also sets the
            // potential win and the +/- buttons.
            setTvPoints(100);
        }
    }

    /**
     * Parses the stake shown on the confirm panel; empty text gives 0. The panel writes plain
     * digits (points + ""), so parseLong accepts it.
     */
    private long getSureBetPoints() {
        long lPoints = 0;
        String points = tv_sure_total_stake_value.getText().toString().trim();
        if (!CommonUtils.isEmpty(points)) {
            lPoints = Long.parseLong(points);
        }
        return lPoints;
    }

    private void preBet() {
        // 判断是否满100
        AfProfileInfo afProfileInfo = CacheManager.getInstance().getMyProfile();
        // Stored in the field so a later sureBet sends the same afId.
        afid = afProfileInfo.afId;
        if (IS_GET_NEW_ODDS) {

            // On refresh the stake comes from the confirm panel and the range check below is
            // skipped.
            long points = getSureBetPoints();

            showProgDialog(R.string.please_wait);
            mAfCorePalmchat.AfHttpPredictPrepareBet(afid, actionId, itemId, points, this);

        } else {
            long points = getTvPoints();
            // Example: with maxPoints 5000, a stake of 6000 shows the limit notice with "XXX"
            // replaced by 5000, and no request is sent.
            if (points < 100 || points > maxPoints) {
                setTvPointLimitVisible(true, R.string.predict_points_limit);
                return;
            }

            showProgDialog(R.string.please_wait);
            mAfCorePalmchat.AfHttpPredictPrepareBet(afid, actionId, itemId, points, this);

        }
    }

    private void sureBet(String afid, String actionId, String itemId) {
        showProgDialog(R.string.please_wait);
        mAfCorePalmchat.AfHttpPredictSureBet(afid, actionId, itemId, this);
    }

    /**
     * The afid, actionId and itemId arguments are not read here; sureBet later uses the activity's
     * own fields.
     */
    private void changeToSureBetUi(String afid, String actionId, String itemId, long points, String odds) {
        if (IS_GET_NEW_ODDS) {
            // Cleared here, so the next confirm click sends the sure bet instead of another
            // refresh.
            IS_GET_NEW_ODDS = false;
            tv_sure_latest_odds_value.setText(odds);
            Double oddsDouble = Double.parseDouble(odds);
            // Truncated toward zero: odds "1.85" and 301 points give 556.85, shown as "556"; 1000
            // × "2.5" shows "2,500" with US grouping.
            long potentialWin = (long) (oddsDouble * points);
            NumberFormat numFormat = NumberFormat.getIntegerInstance(Locale.US);
            String amount = numFormat.format(potentialWin);
            tv_sure_ranking_points_value.setText(amount);
            tv_sure_total_stake_value.setText(points + "");
            btn_comfirm.setText(getResources().getString(R.string.who_recommend_confirm));
            // verifi_time was reset to 30 when the previous countdown ended, so this restarts a
            // full 30-second window.
            handler.postDelayed(mRnnable, 1000);
        } else {
            ll_prebet.setVisibility(View.GONE);
            ll_surebet.setVisibility(View.VISIBLE);
            tv_sure_title.setText(title);
            tv_sure_odds_name.setText(oddItem);
            tv_sure_latest_odds_value.setText(odds);
            // The stake shown is the locally entered value, while the potential win below uses the
            // points returned by the server.
            tv_sure_total_stake_value.setText(getTvPoints() + "");

            Double oddsDouble = Double.parseDouble(odds);
            long potentialWin = (long) (oddsDouble * points);
            NumberFormat numFormat = NumberFormat.getIntegerInstance(Locale.US);
            String amount = numFormat.format(potentialWin);
            tv_sure_ranking_points_value.setText(amount);

            handler.postDelayed(mRnnable, 1000);
        }
    }

    private void showProgDialog(int resId) {
        // The dialog is built once and reused, so only the text from the first call is ever shown.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Theme_LargeDialog);
            // Key events go to onKey, which returns false, so the dialog keeps its default key
            // handling.
            dialog.setOnKeyListener(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loading);
            TextView textview_tips = (TextView) dialog.findViewById(R.id.textview_tips);
            textview_tips.setText(resId);
        }
        dialog.show();
    }

    /**
     * dismiss loading dialog
     *
     * @Title: dismissDialog
     * @return: void
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                // cancel() is wrapped because a failure here should only be logged, not raised in
                // the result callback.
                dialog.cancel();
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }

    private void showOKDialog(int strId) {
        String str = getResources().getString(strId);
        AppDialog appDialog = new AppDialog(this);
        appDialog.createOKDialog(this, str, new AppDialog.OnConfirmButtonDialogListener() {

            @Override
            public void onLeftButtonClick() {

            }

            @Override
            public void onRightButtonClick() {
            }

        });
        // Whichever way the message closes, the activity finishes.
        appDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        appDialog.show();
    }

    /**
     * show prompt dialog that points are not enough to predict
     *
     * @param str
     * @Title: showConfirmDialog
     * @return: void
     */
    private void showConfirmDialog(String str) {
        AppDialog appDialog = new AppDialog(this);
        appDialog.createConfirmDialog(this, str, new AppDialog.OnConfirmButtonDialogListener() {

            @Override
            public void onLeftButtonClick() {

            }

            // Only the right button acts: it opens recharging and closes this activity. The left
            // button just closes the dialog.
            @Override
            public void onRightButtonClick() {
                Intent mIntent = new Intent(PredictDialogActivity.this, PredictRechargingActivity.class);
                startActivity(mIntent);
                finish();
            }
        });
        appDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:// 关闭layout上的区域
                finish();
                break;
            case R.id.img_reduce:
                long stake = getTvPoints();
                // Example: 300 becomes 200. The button is made unclickable at 100 or below by
                // setTvPoints, so the stake cannot go lower by this path.
                stake = stake - 100;
                setTvPoints(stake);// 设置点数
                break;
            case R.id.img_add:
                long increasedStake = getTvPoints();
                // No upper clamp here; setTvPoints disables the button once the stake reaches
                // maxPoints.
                increasedStake = increasedStake + 100;
                setTvPoints(increasedStake);// 设置点数
                break;
            case R.id.btn_max:
                // Rounds the balance down to a multiple of 100: myPoints 1250 gives 1200, capped
                // at maxPoints (with maxPoints 1000 the stake is 1000). A balance under 100 gives
                // the minimum stake of 100.
                long points = myPoints / 100;
                if (points <= 0) {
                    setTvPoints(100);
                } else {
                    points = points * 100;
                    if (points >= maxPoints) {
                        setTvPoints(maxPoints);
                    } else {
                        setTvPoints(points);
                    }
                }
                break;
            case R.id.btn_pre_next:
                preBet();
                break;
            case R.id.btn_comfirm:
                // After the countdown this button re-prepares the bet to fetch fresh odds instead
                // of confirming the stale ones.
                if (IS_GET_NEW_ODDS) {
                    tv_surebet_notice.setVisibility(View.GONE);
                    preBet();
                } else {
                    sureBet(afid, actionId, itemId);
                }
                break;
        }

    }

    @Override
    public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
        if (code == 0) {
            switch (flag) {
                // A prepare reply with no result or no betInfo closes the progress dialog and
                // leaves the current panel unchanged.
                case 187:// prepare bet
                    dismissDialog();
                    if (null != result) {
                        AfLottery mAfLottery = (AfLottery) result;
                        AfLottery.BetInfo mBetInfo = mAfLottery.betInfo;
                        if (mBetInfo != null) {
                            String afid = mBetInfo.afid;
                            String actionId = mBetInfo.actionId;
                            String itemId = mBetInfo.itemId;
                            long points = mBetInfo.points;
                            String odds = mBetInfo.odds;
                            changeToSureBetUi(afid, actionId, itemId, points, odds);
                        }
                    }
                    break;
                case 188:// sure bet
                    dismissDialog();
                    if (null != result) {
                        AfLottery mAfLottery = (AfLottery) result;
                        AfLottery.BetInfo mBetInfo = mAfLottery.betInfo;
                        if (mBetInfo != null) {
                            // The app-wide balance is replaced with the points in the reply.
                            PalmchatApp.getApplication().setMyPoints(mBetInfo.points);
                            ToastManager.getInstance().show(this, R.string.success);
                            // The launching intent goes back with the result, so the caller gets
                            // its own extras again.
                            setResult(SURE_BET_SUCCESS, getIntent());
                            finish();
                        }
                    }
                    break;
            }

        } else {// 错误，根据错误码提示对应的错误内容
            dismissDialog();
            if (flag == 188) {
                // Time-out and game-end codes show a message whose dismissal finishes the
                // activity; other codes get a generic toast.
                if (code == -8010) {
                    showOKDialog(R.string.predict_time_out);
                } else if (code == -8012) {
                    showOKDialog(R.string.predict_game_end);
                } else {
                    Consts.getInstance().showToast(this, code, flag, http_code);
                }
            } else if (flag == 187) {
                if (code == -8011) {
                    // Not enough points offers a recharge instead of a plain message.
                    showConfirmDialog(getResources().getString(R.string.predict_points_not_enough));
                } else if (code == -8012) {
                    showOKDialog(R.string.predict_game_end);
                } else if (code == -8016) {
                    showOKDialog(R.string.predict_submitted_often);
                } else {
                    Consts.getInstance().showToast(this, code, flag, http_code);
                }
            } else {
                Consts.getInstance().showToast(this, code, flag, http_code);
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key to the dialog's default handling.
        return false;
    }

    /**
     * Runs when the countdown reaches zero: it hides the timer, relabels confirm and shows the
     * stale-odds notice.
     */
    private void timerEnd() {
        tv_surebet_time_notice.setVisibility(View.GONE);
        btn_comfirm.setText(getResources().getString(R.string.replace));
        IS_GET_NEW_ODDS = true;
        tv_surebet_notice.setVisibility(View.VISIBLE);
    }

    Runnable mRnnable = new Runnable() {

        @Override
        public void run() {
            // key_back is never set in this class, so the countdown runs to zero unless onDestroy
            // removes it.
            if (key_back) {// 若按键返回则回调函数不再执行
                handler.removeCallbacks(this);
            } else {
                // Each tick shows the remaining seconds and then decrements. Starting from 30, the
                // ticks show 30 down to 1, and the tick that shows 1 brings it to 0 and calls
                // timerEnd, about 30 seconds after the first tick.
                setSurebetTimeNotice(verifi_time);
                verifi_time--;
                if (verifi_time > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    verifi_time = 30;
                    timerEnd();
                }
            }
        }
    };

    /**
     * Only the two listed strings change the notice; any other id leaves it as it was.
     */
    private void setTvPointLimitVisible(boolean visible, int strId) {
        if (visible) {
            switch (strId) {
                case R.string.predict_points_not_enough:
                    tv_prebet_notice.setText(getResources().getString(strId));
                    tv_prebet_notice.setVisibility(View.VISIBLE);
                    break;
                case R.string.predict_points_limit:
                    String str = getString(strId);
                    // "XXX" in the string resource is the placeholder for the stake limit.
                    str = str.replace("XXX", maxPoints + "");
                    tv_prebet_notice.setText(str);
                    tv_prebet_notice.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            tv_prebet_notice.setVisibility(View.GONE);
        }
    }

    private void setSurebetTimeNotice(int seconds) {
        String str = getString(R.string.surebet_time_notice);
        // Also hides the stale-odds notice on every tick, so it appears only after timerEnd.
        str = str.replace("XXX", seconds + "");
        tv_surebet_time_notice.setVisibility(View.VISIBLE);
        tv_surebet_time_notice.setText(str);
        tv_surebet_notice.setVisibility(View.GONE);
    }

    /**
     * show the potential win of the given stake at the old odds
     *
     * @param points
     * @Title: setwinPoints
     * @return: void
     */
    private void setwinPoints(long points) {
        // BigDecimal multiplies the exact decimal odds; the integer formatter then rounds
        // half-even: "1.85" × 101 = 186.85 shows "187", and "1.85" × 300 shows "555".
        BigDecimal b1 = new BigDecimal(old_odds);
        BigDecimal b2 = new BigDecimal(points);
        Double value = b1.multiply(b2).doubleValue();
        NumberFormat numFormat = NumberFormat.getIntegerInstance(Locale.US);
        String amount = numFormat.format(value);
        tv_pre_potential_win_value.setText(amount);

    }

    /**
     * Reads the first panel's stake; empty text gives 0. setTvPoints writes plain digits without
     * grouping, so parseLong can read it back.
     */
    private long getTvPoints() {
        long lPoints = 0;
        String points = tv_stake_value.getText().toString().trim();
        if (!CommonUtils.isEmpty(points)) {
            lPoints = Long.parseLong(points);
        }
        return lPoints;
    }

    private void setTvPoints(long points) {
        tv_stake_value.setText(points + "");
        setwinPoints(points);
        // Checked first, so at 100 the minus button is disabled and plus enabled even when
        // maxPoints is also 100 or lower.
        if (points <= 100) {
            img_reduce.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_disable));
            img_reduce.setClickable(false);

            img_add.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_predict_stake));
            img_add.setClickable(true);
        } else if (points >= maxPoints) {

            img_reduce.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_predict_stake));
            img_reduce.setClickable(true);

            img_add.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_disable));
            img_add.setClickable(false);
        } else {
            img_reduce.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_predict_stake));
            img_reduce.setClickable(true);

            img_add.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_predict_stake));
            img_add.setClickable(true);
        }
    }

}
