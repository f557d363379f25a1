// Stands in, for the build only, for the first commit's payment/predict/PredictRechargingActivity.java,
// which PredictDialogActivity opens on -8011 and which joins with its own issue (Payments): delete
// this file when the real one leaves the pom's exclusion list. It lies outside its package folder
// so that the exclusion list, which names the real file's path, does not leave it out as well.
package com.telnovel.palmchat.ui.activity.payment.predict;

import android.app.Activity;
import android.os.Bundle;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.util.ToastManager;

/** Top-up of predict points: says that recharge is not available (the real screen's answer without a channel) and closes. */
public class PredictRechargingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ToastManager.getInstance().show(this, R.string.recharge_is_not_available);
		finish();
	}
}
