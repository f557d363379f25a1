package com.telnovel.palmchat.util;

import android.content.Context;

import com.telnovel.palmchat.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** When a prediction closes (stopTime in epoch ms), as its row shows it: "Ends 05-12 18:30". */
	public static String getPredictEndTime(Context context, long stopTime) {
		// Uses the device's time zone, and Locale.US keeps the digits Western. predict_end_time
		// takes the time as its one argument.
		String time = new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(stopTime));
		return context.getString(R.string.predict_end_time, time);
	}
}
