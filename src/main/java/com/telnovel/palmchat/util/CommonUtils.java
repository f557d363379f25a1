package com.telnovel.palmchat.util;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telnovel.palmchat.constant.RequestConstant;
import com.telnovel.palmchat.ui.customview.datepicker.STDatePicker;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class CommonUtils {

	/** Id of the notice that tells the network is unavailable. */
	private static final int NET_UNAVAILABLE_NOTIFICATION_ID = 1001;

	private static Context sContext;

	/** The application calls this once at start; the notification calls need it. */
	public static void init(Context context) {
		// The application context is kept, so the static field holds no activity. init must run
		// before cancelNetUnavailableNoticefacation.
		sContext = context.getApplicationContext();
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel for positive values. 3 dp at density 1.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Digits grouped in thousands: 1234567 gives "1,234,567". */
	public static String getMicrometerData(long number) {
		// US symbols keep the comma whatever the device locale.
		return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
	}

	/**
	 * Below 1000 the number itself, else thousands with at most one decimal, rounded down so the
	 * text never overstates: 1999 gives "1.9K".
	 */
	public static String getNumberByK(long number) {
		// Math.abs lets negatives below 1000 in size stay plain too.
		if (Math.abs(number) < 1000) {
			return String.valueOf(number);
		}
		DecimalFormat format = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
		// DOWN cuts toward zero and "0.#" drops a zero decimal. 1050 gives "1K" and -1999 gives
		// "-1.9K".
		format.setRoundingMode(RoundingMode.DOWN);
		return format.format(number / 1000.0) + "K";
	}

	public static void closeSoftKeyBoard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** The afid as the user sees it, without the leading "a" of the stored form; empty while a new account has none. */
	public static String getCorrectAfid(String afid) {
		// Only one leading "a" is removed. null gives an empty string.
		if (afid != null && afid.startsWith("a")) {
			return afid.substring(1);
		}
		return afid == null ? "" : afid;
	}

	/** The corner radius in dp for a chat picture: small pictures get a smaller corner. */
	public static float getCorner(Bitmap bm) {
		return Math.min(bm.getWidth(), bm.getHeight()) < 100 ? 4 : 8;
	}

	/** A screen of at least 720 pixels on its shorter side. */
	public static boolean isHD(int width, int height) {
		return Math.min(width, height) >= 720;
	}

	/**
	 * Splits a store face code "[productId_index]" into productId and index; null when the code
	 * has no such form.
	 */
	public static String[] getProductIdAndIndex(String code) {
		// Brackets are dropped wherever they are. "[12_3]" gives {"12", "3"}. A second "_", or a
		// trailing one as in "[12_]", gives null, since split drops trailing empty parts.
		String[] parts = code.replace("[", "").replace("]", "").split("_");
		return parts.length == 2 ? parts : null;
	}

	/** The server path of one GIF of a store face product. */
	public static String getDownLoadGIF_URL(String productId, String index) {
		return "/store/face/" + productId + "/" + index + ".gif";
	}

	public static String getDownLoadGIF_URL(String code) {
		String[] productId = getProductIdAndIndex(code);
		// code must have the bracketed form. Otherwise productId is null and indexing it throws.
		return getDownLoadGIF_URL(productId[0], productId[1]);
	}

	/** The folder, ending in "/", that keeps the downloaded GIFs of one product. */
	public static String getStoreFaceDetail_DownLoadGIF_savepaht(String productId) {
		return RequestConstant.IMAGE_CACHE + "face/" + productId + "/";
	}

	/** Replaces every token in src with the given text. */
	public static String replace(String token, String with, String src) {
		// token is literal text, not a pattern.
		return src.replace(token, with);
	}

	public static void cancelNetUnavailableNoticefacation() {
		NotificationManager manager = (NotificationManager) sContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(NET_UNAVAILABLE_NOTIFICATION_ID);
	}

	public static boolean isEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/** A picture the gallery only links to on the internet, with no local file to cut. */
	public static boolean isInternetPicture(Uri uri) {
		// A URI with no scheme counts as not from the internet.
		return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
	}

	public static boolean isHasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The login type byte of the screens as the int the engine's login info takes. */
	public static int getLoginType(byte loginType) {
		// A negative byte stays negative.
		return loginType;
	}

	/**
	 * Whether year-month-day (month 1-based) is a real date no later than today, as a birthday
	 * must be; view is the picker the date was picked on.
	 */
	public static boolean compareDate(String year, String month, String day, STDatePicker view) {
		Calendar date = Calendar.getInstance();
		// Because the calendar is not lenient, a day past the month's end, such as February 30,
		// throws when after() computes the time. The catch then returns false, as it does for text
		// that is not a number.
		date.setLenient(false);
		// Clearing sets the time to midnight, so today's date passes.
		date.clear();
		try {
			date.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
			return !date.after(Calendar.getInstance());
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** A SIM card that is in and ready to send. */
	public static boolean isCanUseSim(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Any other state, such as absent or locked, gives false.
		return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** The number with only its digits and "+" kept: "tel:330-70" gives "33070". */
	public static String getRealPhoneNO(String number) {
		return number.replaceAll("[^0-9+]", "");
	}
}
