/*
 * Shows a map page from the app's assets in a WebView, lets the user search and pan it, and puts
 * nearby public accounts on it as markers. The page calls back through WebAppInterface to report
 * the device position and map moves. Each large enough move requests accounts for the new center.
 * Results arrive in AfOnResult and are handed to LooperThread, which splits them into one message
 * per account. mHandler turns each message into a JavaScript addUser marker, and afidMap keeps any
 * afId from being drawn twice.
 */
package com.telnovel.palmchat.ui.activity.social;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovel.palmchat.BaseFragmentActivity;
import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.logic.ReadyConfigXML;
import com.telnovel.palmchat.ui.activity.profile.ProfileActivity;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.SharePreferenceUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.telnovel.palmchat.util.universalimageloader.core.ImageManager;
import com.core.AfData;
import com.core.AfNearByGpsInfo;
import com.core.AfPalmchat;
import com.core.AfResponseComm;
import com.core.listener.AfHttpResultListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class FarFarAwayFragmentActivity extends BaseFragmentActivity implements View.OnClickListener, AfHttpResultListener {

	private AfPalmchat mAfCorePalmchat;

	private ProgressBar mProgressBar;

	/**
	 * Request code for both routes into the system location settings: the dialog's right button
	 * and the enable_gps_btn click.
	 */
	private static final int RESULT_SET_GPS = 9002;

	EditText search_edit;

	Button search_btn;

	private View mOpenGpsView;

	private Button mBtnOk;// 使用该位置

	private View mSearchView;
	private static final String TAG = FarFarAwayFragmentActivity.class
			.getCanonicalName();


	boolean isOpneGps;

    AppDialog appDialog;

	/**
	 * Started in onCreate and stopped in onDestroy; its handler is null until run() has prepared
	 * the looper.
	 */
	private LooperThread mLooperThread;

	/**
	 * lat_v3/lng_v3 track the current map center and are updated by setPostion; the _geoLocation
	 * pair is written only from stored preferences and from setGeoLocation.
	 */
	private double lat_v3;
	private double lat_v3_geoLocation;
	private double lng_v3;
	private double lng_v3_geoLocation;

	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so addUser and its WebView calls run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case LooperThread.UPDATE_LIST:// 获取公众号

				AfNearByGpsInfo.NearbyPublicAccount nearbyPublicAccount = (AfNearByGpsInfo.NearbyPublicAccount) msg.obj;
				addUser(nearbyPublicAccount);

				break;

			default:
                break;
			}
		}
	};

    private View mNoteUserLayout;

	/**
	 * Worker thread with its own looper, so a result array is split into per-account messages off
	 * the main thread.
	 */
	class LooperThread extends Thread {
		Handler handler;
		Looper looper;
		private static final int UPDATE_LIST = 201;

		@Override
		public void run() {
			Looper.prepare();
			looper = Looper.myLooper();
			// Created inside run() after Looper.prepare(), so it handles messages on this worker
			// thread rather than the main one.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case UPDATE_LIST:
						List<AfNearByGpsInfo.NearbyPublicAccount> listTemp = (List<AfNearByGpsInfo.NearbyPublicAccount>) msg.obj;
						// Each account becomes its own main-thread message, so a list of 30
						// accounts yields 30 separate addUser calls.
						for (AfNearByGpsInfo.NearbyPublicAccount nearbyPublicAccount : listTemp) {
							Message msgMessage = new Message();
							msgMessage.what = UPDATE_LIST;
							msgMessage.obj = nearbyPublicAccount;
							mHandler.sendMessage(msgMessage);
						}
						break;

					default:
						break;
					}
				}
			};
			// Blocks here until onDestroy quits the looper.
			Looper.loop();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mLooperThread = new LooperThread();
		mLooperThread.setName(TAG);
		mLooperThread.start();


		setContentView(R.layout.activity_far_far_away);
		((TextView) findViewById(R.id.title_text))
				.setText(R.string.far_far_away);

		search_edit = (EditText) findViewById(R.id.search_edit);
		search_btn = (Button) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		mProgressBar = (ProgressBar) findViewById(R.id.img_loading);
		mNoteUserLayout = findViewById(R.id.note_user_layout);
		// The hint stays visible until the map mask is first touched.
		mNoteUserLayout.setVisibility(View.VISIBLE);
		
		mSearchView = findViewById(R.id.search_layout);
		mOpenGpsView = findViewById(R.id.open_gps_layout);
		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.enable_gps_btn).setOnClickListener(this);
		mBtnOk = (Button) findViewById(R.id.btn_ok);
		mBtnOk.setOnClickListener(this);

		mAfCorePalmchat = ((PalmchatApp) getApplication()).mAfCorePalmchat;

		/* google_map_v3 */
		initGoogleMapV3();

		// Returning false leaves the touch unconsumed, so it still reaches the views beneath the
		// mask.
		findViewById(R.id.map_mask).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mNoteUserLayout.setVisibility(View.GONE);
				return false;
			}
		});

		// Search and the OK button stay hidden until setGeoLocation or setPostion reveals them.
		mSearchView.setVisibility(View.GONE);
		mBtnOk.setVisibility(View.GONE);

		Display display = getWindow().getWindowManager().getDefaultDisplay();
		// Sizes passed by the caller win; otherwise the current display's size is used.
		int intWidth = getIntent().getIntExtra("display_width", display.getWidth());
		int intHeight = getIntent().getIntExtra("display_height", display.getHeight());
		// An HD size forces portrait; otherwise a 1280x720 size gives landscape and 720x1280 gives
		// portrait.
		if (CommonUtils.isHD(intWidth, intHeight)) {
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (intWidth > intHeight) {
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	private void setGoogleMapV3Pos(double lat, double lng) {
		// Moves the page's map; the coordinates are numbers, so they need no escaping.
		myWebView.loadUrl("javascript:setMapPos('" + lat + "','" + lng + "')");
	}

	/**
	 * Makes the first-position setup happen once, whether the geolocation prompt or one of the
	 * JavaScript fallbacks triggers it first.
	 */
	private boolean isInitMap;
	private void setGoogleMapV3Pos_Init(final double lat, final double lng) {
		if (!isInitMap) {
			isInitMap = true;
			// Callers may be on the WebView's JavaScript thread, so the page call and the request
			// are posted to the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					myWebView.loadUrl("javascript:setMapPos('" + lat + "','" + lng
							+ "')");
					/* init */
					loadDataFromServer2(lat, lng, false);
				}
			});
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled" })
	private void initGoogleMapV3() {
		// The map starts at the last position saved in preferences.
		lat_v3_geoLocation = lat_v3 = Double.valueOf(SharePreferenceUtils.getInstance(this).getLat());
		lng_v3_geoLocation = lng_v3 = Double.valueOf(SharePreferenceUtils.getInstance(this).getLng());
		myWebView = (WebView) findViewById(R.id.myWebView);
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);

		myWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				super.onReceivedSslError(view, handler, error);
				// Any SSL error cancels the request instead of proceeding.
				handler.cancel();
			}
		});

		myWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onGeolocationPermissionsShowPrompt(String _origin,GeolocationPermissions.Callback callback) {
				// Grants geolocation to the requesting origin and keeps that permission, then
				// centers the map on the saved position.
				callback.invoke(_origin, true, true);
				/*init */
				setGoogleMapV3Pos_Init(lat_v3, lng_v3);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});

		// The page reaches the WebAppInterface methods through this name.
		myWebView.addJavascriptInterface(new WebAppInterface(this),
				"myInterfaceName");

		myWebView.loadUrl("file:///android_asset/map.html");
	}
	
	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	/**
	 * Page size of 30; with START_INDEX fixed at 0, each request asks for offset 0.
	 */
	private int LIMIT = 30;
	private int START_INDEX = 0;
	/**
	 * The int cast keeps the low 32 bits of the clock. Random seeded with 10000 returns the same
	 * first value every run, so only the clock part varies.
	 */
	private int PAGE_ID = (int) System.currentTimeMillis() + new Random(10000).nextInt();
	private int START_INDEX2 = 0;
	private void loadDataFromServer() {
		int from = START_INDEX * LIMIT;

		mAfCorePalmchat.AfHttpBcgetPeoplesChaptersByGPS(
				(byte) 2, PAGE_ID, from,
				LIMIT, lng_v3, lat_v3, false, true, null, this);
	}

	private HashMap<String, String> afidMap = new HashMap<String, String>();

	/**
	 * Requests up to LIMIT accounts around the given point; the answer comes back in AfOnResult
	 * under flag 105.
	 */
	private void loadDataFromServer2(double lat, double lng, boolean tooFar) {
		// On a far move, the dedup map and the page's info windows are cleared first, so accounts
		// near the new center can be drawn again.
		if(tooFar && !afidMap.isEmpty()){
			afidMap.clear();
			myWebView.loadUrl("javascript:clearAllinfoWin()");
		}
		// The core API takes longitude before latitude.
		mAfCorePalmchat.AfHttpBcNearbyGPSPeoplesPAccounts((byte) 2, PAGE_ID,
				START_INDEX*LIMIT, LIMIT, lng, lat, false, true, null, this);
	}

	private WebView myWebView = null;

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The worker looper is quit only when it was created.
		if (mLooperThread.looper != null) {
			mLooperThread.looper.quit();
		}
	}

	/**
	 * Display dialog box for set GPS
	 */
	private void showSetGpsDialog() {
		// The dialog is built once and reused; later calls only show it again.
		if (appDialog == null) {
			appDialog = new AppDialog(this);
			String title = getString(R.string.no_gps_far_far_away);
			appDialog.createConfirmDialog(this, title,
					new AppDialog.OnConfirmButtonDialogListener() {

						@Override
						public void onRightButtonClick() {
							Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivityForResult(gpsIntent, RESULT_SET_GPS);
						}

						@Override
						public void onLeftButtonClick() {
						}
					});
		}
		// Avoids a second show() while it is already on screen.
		if (!appDialog.isShowing()) {
			appDialog.show();
		}
	}

	private void locateFailed() {
		ToastManager.getInstance().show(this, R.string.can_not_get_your_location);
		mProgressBar.setVisibility(View.GONE);
	}

	// escapes a value for use inside a single-quoted JavaScript string
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are escaped first so the escapes added afterwards are not doubled; O'Brien
		// becomes O\'Brien. A null value stays null, and string concatenation writes it as null.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			CommonUtils.closeSoftKeyBoard(v);
			break;
			
		case R.id.btn_ok:
			final double lng = lng_v3;
			final double lat = lat_v3;
			
			PalmchatLogUtils.println("FarFarAwayFragmentActivity click ok lng " + lng + " lat " + lat);
			
			// A position of exactly (0,0), or either value equal to Double.MIN_VALUE, returns
			// without opening the result screen.
			if ((lat == 0.0d && lng == 0.0d) || lat == Double.MIN_VALUE || lng == Double.MIN_VALUE) {
				PalmchatLogUtils.println("FarFarAwayFragmentActivity click ok (lat == 0.0d && lng == 0.0d) || (lat == 4.9E-324 || lng == 4.9E-324) "  );
				return;
			}
			
			Intent intent = new Intent(this, FarFarAwarResultActivity.class);
			intent.putExtra("lat", lat);
			intent.putExtra("lng", lng);
			startActivity(intent);
			break;
		case R.id.search_btn:
			// Both analytics records are made before the empty check, so empty searches are
			// counted as well.
			new ReadyConfigXML().saveReadyInt("far_t_search");

			MobclickAgent.onEvent(FarFarAwayFragmentActivity.this, "far_t_search");
			final String place = search_edit.getText().toString().trim();
			if (TextUtils.isEmpty(place)) {
				ToastManager.getInstance().show(this, R.string.input_place);
				break;
			}

			// The page's codeAddress handles the lookup; its result comes back through showAddr
			// and setPostion.
			myWebView.loadUrl("javascript:codeAddress('" + escapeJs(place) + "')");
			search_edit.getText().clear();
			CommonUtils.closeSoftKeyBoard(search_edit);
			
			break;
		case R.id.enable_gps_btn:

			Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivityForResult(gpsIntent, RESULT_SET_GPS);
			break;
		default:
			break;
		}
	}

	private void addUser(AfNearByGpsInfo.NearbyPublicAccount _pInfo) {
		// afidMap lets each afId be drawn once until a far move clears it.
		if (afidMap.get(_pInfo.info.afId) == null) {
			afidMap.put(_pInfo.info.afId, "1");
			String url = ImageManager.getInstance().getAvatarUrlKey(null, _pInfo.info.afId, "", "64x64");
			PalmchatLogUtils.e(TAG, "addUser,url=" + url);

			// afIds containing "r" get #0000EE; otherwise sex 0 gets #0000FF and everyone else
			// gets #FF0000.
			String _color = "#FF0000";
			if (_pInfo.info.afId.contains("r")) {
				_color = "#0000EE";
			} else if (_pInfo.info.sex == 0) {
				_color = "#0000FF";
			}

			String _title = escapeJs(_pInfo.info.name);
			// Text values are escaped for the single-quoted JavaScript arguments; lat and lng are
			// appended as plain numbers.
			myWebView.loadUrl("javascript:addUser('" + escapeJs(url) + "','" + _pInfo.info.lat
					+ "','" + _pInfo.info.lng + "','" + escapeJs(_pInfo.info.afId) + "','"
					+ _title + "','" + _color + "')");
		}
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code,
                           Object result, Object user_data) {

		PalmchatLogUtils.e(TAG, "--FarFarAwayFragmentActivity--AfOnResult:--flag:" + flag + "----code:" + code + "");
		// Runs for every response, success or failure, so the progress shown by setPostion is
		// dismissed whatever the flag.
		cancelProgressDialog();

		if (0 == code) {
			switch (flag) {
			case 113:// peoples chapters by GPS
				if (result != null) {
					AfResponseComm responseComm = (AfResponseComm) result;

					AfResponseComm.AfPeoplesChaptersList chapters = (AfResponseComm.AfPeoplesChaptersList) responseComm.obj;
					if (chapters == null || chapters.list_peoples == null) {
						break;
					}
					chapters.list_peoples.size();
				}

				break;
			case 105:// nearby public accounts

				if (result != null) {

					// The result for this flag is a plain array, not an AfResponseComm.
					AfNearByGpsInfo.NearbyPublicAccount[] arrays = (AfNearByGpsInfo.NearbyPublicAccount[]) result;
					PalmchatLogUtils.println("public account list size:" + arrays.length);

					// If the worker looper is not ready yet, this batch of accounts is dropped.
					Handler handler = mLooperThread.handler;
					if (handler != null) {

						// Markers are built on the worker thread rather than straight from this
						// callback.
						handler.obtainMessage(LooperThread.UPDATE_LIST, Arrays.asList(arrays)).sendToTarget();
					}
				}
				break;

			case 220:// GIS location
				cancelProgressDialog();
				AfData afData = (AfData) result;
				if (afData != null) {
					AfData.GisData gisData = afData.mGisData;
					double lat = gisData.lat;
					double lon = gisData.lng;

					PalmchatLogUtils.println("FarFarAway REQ_FLAG_GET_GIS_LOCATION " + "lat " + lat + " lon " + lon);

					// Moves the map only; no account request is made here.
					setGoogleMapV3Pos(lat, lon);
				} else {
					PalmchatLogUtils.println("FarFarAway REQ_FLAG_GET_GIS_LOCATION " + "afData == null ");
					ToastManager.getInstance().show(this, R.string.can_not_find_location);
				}
				break;
			default:
                break;
			}
		} else {
			switch (flag) {
                case 222:// Baidu location
                	PalmchatLogUtils.println("FarFarAway REQ_FLAG_BAIDU_LOCATION failed code = " + code );
                    locateFailed();
                    break;
                case 220:// GIS location

                	// A network failure gets its own message; any other failure code shows the
                	// generic not-found toast.
                	if (code == AfPalmchat.NETWORK_UNAVAILABLE) {
                    	ToastManager.getInstance().show(this, R.string.network_unavailable);
                    	
                		break;
                	}
                	ToastManager.getInstance().show(this, R.string.can_not_find_location);

                	break;
                default:
                    break;
			}
		}

	}

	/**
	 * The page calls these methods on a WebView background thread, so any view change inside them
	 * is posted with runOnUiThread.
	 */
	public class WebAppInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void isNotReturnGeolocationResult() {
			/*init */
			setGoogleMapV3Pos_Init(lat_v3, lng_v3);
		}

		@JavascriptInterface
		public void showCannotGetLocation(String toast) {
			/*init */
			setGoogleMapV3Pos_Init(lat_v3, lng_v3);
			// The text shown comes from the page.
			Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
		}

		@JavascriptInterface
		public void showToast(String toast) {
			Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
		}

		@JavascriptInterface
		public void showAddr(final String addr) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Puts the address the page resolved into the search box.
					search_edit.setText(addr);
				}
			});
		}

		@JavascriptInterface
		public void setGeoLocation(double lat, double lng) {
			// Sets both the map center and the device position, and saves them to preferences for
			// the next start.
			lat_v3 = lat_v3_geoLocation = lat;
			lng_v3 = lng_v3_geoLocation = lng;
			SharePreferenceUtils.getInstance(FarFarAwayFragmentActivity.this).setLatitudeAndLongitude(lat, lng);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Reveals search and OK the first time any position is known.
					if (mBtnOk.getVisibility() == View.GONE) {
						mSearchView.setVisibility(View.VISIBLE);
						mBtnOk.setVisibility(View.VISIBLE);
					}
				}
			});
		}

		private long timeClickMarker;
		boolean isPosChangeLoad = false;

		@JavascriptInterface
		public void clickMarker(String afid, double lat, double lng) {
			// Taps within 1000 ms of the previous tap are ignored. The time is updated on every
			// tap, so taps at 0, 800 and 1600 ms open the profile only once.
			if(System.currentTimeMillis()-timeClickMarker>1000){
				Intent action = new Intent(FarFarAwayFragmentActivity.this, ProfileActivity.class);
				action.putExtra(JsonConstant.KEY_FLAG, true);
				action.putExtra(JsonConstant.KEY_AFID, afid);
				startActivity(action);
			}
			timeClickMarker = System.currentTimeMillis();
		}

		@JavascriptInterface
		public void setPostion(final double lat, double lng) {
			PalmchatLogUtils.i("WXL", "setPostion="+ lat + "_" + lng +"  latdd="+Math.abs(lat_v3-lat)+"  lngdd="+Math.abs(lng_v3-lng));
            // a move of more than 3 degrees clears the markers
            final boolean tooFar = Math.abs(lat_v3-lat) > 3 || Math.abs(lng_v3-lng) > 3;
            // reload when nothing is loaded yet or the map moved more than 0.3 degrees
            if( !afidMap.isEmpty() && !(Math.abs(lat_v3-lat) > 0.3) && !(Math.abs(lng_v3-lng) > 0.3) ){
                // With markers present and a small move, the flag is cleared only when both deltas
                // are nonzero; if one delta is exactly 0, the previous flag value decides whether
                // this call reloads.
                if( Math.abs(lat_v3-lat)!=0 && Math.abs(lng_v3-lng)!=0 ){
                    isPosChangeLoad = false;
                }
            }else{
                // Example: a center at lat 10 moving to 10.5 differs by 0.5 > 0.3 and reloads
                // under a new page id; moving to 14 differs by 4 > 3, so the markers are also
                // cleared.
                PAGE_ID++;

                isPosChangeLoad = true;
            }

			// The deltas above are measured from the old center, so the new center is stored only
			// after the decision.
			lat_v3 = lat;
			lng_v3 = lng;
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mBtnOk.getVisibility() == View.GONE) {
						mSearchView.setVisibility(View.VISIBLE);
						mBtnOk.setVisibility(View.VISIBLE);
					}
                    // Reads lat_v3/lng_v3 when the runnable runs on the UI thread, not when it was
                    // posted.
                    if(isPosChangeLoad) {
                        showProgressDialog(R.string.please_wait);
                        loadDataFromServer2(lat_v3, lng_v3, tooFar);
                    }
				}
			});
		}
	}
}
