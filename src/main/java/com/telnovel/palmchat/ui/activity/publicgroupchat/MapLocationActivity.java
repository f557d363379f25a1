/*
 * Lets the user pick a place on a map page loaded from app assets into a WebView and hands the
 * chosen point back to the caller. findViews loads the page with the centre read from stored
 * preferences. From then on the page and this activity talk both ways: the page calls the
 * WebAppInterface methods, and the activity runs JavaScript functions such as setMapPos,
 * codeLatLng and codeAddress. When the page reports a new centre, setPostion asks it to
 * reverse-geocode. The page answers through showAddr, which fills arrAddress, and getAddress turns
 * that into adapter rows. Tapping a row records it and shows Save, which returns the latitude,
 * longitude and address as the activity result.
 */
package com.telnovel.palmchat.ui.activity.publicgroupchat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.logic.ReadyConfigXML;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.SharePreferenceUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapLocationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Class name used as the page name for the analytics page start and end calls in onResume and
	 * onPause.
	 */
	private final String TAG = MapLocationActivity.class.getName();
	// list
	private List<HashMap<String, Object>> mListData = new ArrayList<HashMap<String, Object>>();
	private MapLocationAdapter mapLocationAdapter;
	/**
	 * Addresses from the latest reverse-geocode batch, rebuilt by showAddr on the JavaScript
	 * bridge thread and read by getAddress and setPostion.
	 */
	private ArrayList<LocationAtt> arrAddress = new ArrayList<LocationAtt>();

	/**
	 * -1 means no row is selected, so the adapter shows no check mark.
	 */
	private int mCurrnetId = -1;

	private ListView mListView;
	private EditText mEditText;
	private Button mBtnSearch;
	private View mSearchView;
	private TextView mBtnOk;
	private WebView myWebView = null;
	/**
	 * Current map centre in degrees: seeded from stored preferences, overwritten by setPostion as
	 * the page reports moves and by onItemClick when a row is tapped, and read by the Save button.
	 */
	private double lat_v3;
	private double lng_v3;

	@Override
	public void init() {
		// Uses mListView, so findViews must have run before init.
		mapLocationAdapter = new MapLocationAdapter(this, mListData);
		mapLocationAdapter.setCurrentId(mCurrnetId);
		mListView.setAdapter(mapLocationAdapter);
	}

	/**
	 * get address
	 */
	public void getAddress() {
		// When there are no addresses, one placeholder row is added with "lat" and "lng" set to
		// the string "0". onItemClick parses that to 0 and ignores the tap, so the placeholder can
		// never be selected.
		// A new list each time, so the adapter copies rows that this thread no longer changes.
		final List<HashMap<String, Object>> rows = mListData = new ArrayList<HashMap<String, Object>>();
		if(!arrAddress.isEmpty()) {
			for(int i=0; i<arrAddress.size(); ++i) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("addr", arrAddress.get(i).addr);
				map.put("desc", (arrAddress.get(i).lat+","+arrAddress.get(i).lng));
				map.put("lat", arrAddress.get(i).lat);
				map.put("lng", arrAddress.get(i).lng);
				mListData.add(map);
			}
		}
		else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("addr", getString(R.string.no_data));
			map.put("desc", getString(R.string.empty));
			map.put("lat", "0");
			map.put("lng", "0");
			mListData.add(map);
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mapLocationAdapter.setListData(rows);
				mapLocationAdapter.setCurrentId(-1);
				mapLocationAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void findViews() {
		setContentView(R.layout.activity_maplocation);
		((TextView)(findViewById(R.id.title_text))).setText(R.string.search_location);

		mListView = (ListView) findViewById(R.id.location_list);
		mListView.setOnItemClickListener(this);

		mEditText = (EditText) findViewById(R.id.search_edit);
		mBtnSearch = (Button) findViewById(R.id.search_btn);
		mBtnSearch.setOnClickListener(this);
		mSearchView = findViewById(R.id.search_layout);
		findViewById(R.id.back_button).setOnClickListener(this);
		mBtnOk = (TextView) findViewById(R.id.op_text);
		mBtnOk.setOnClickListener(this);
		mBtnOk.setText(R.string.save);

		initGoogleMapV3();
		mSearchView.setVisibility(View.GONE);
		mBtnOk.setVisibility(View.GONE);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * init google map
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initGoogleMapV3(){
		// Seeds the centre from the stored coordinates; the page receives them later when it calls
		// initMapPos.
		lat_v3 = Double.valueOf(SharePreferenceUtils.getInstance(this).getLat());
		lng_v3 = Double.valueOf(SharePreferenceUtils.getInstance(this).getLng());

		myWebView = (WebView) findViewById(R.id.myWebView);
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		// Any SSL error cancels the load instead of letting it proceed.
		myWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				handler.cancel();
			}
		});

		myWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onGeolocationPermissionsShowPrompt(String _origin, GeolocationPermissions.Callback callback) {
				// Grants geolocation to every origin that asks and retains the grant, so the page
				// can locate the device without a prompt.
				callback.invoke(_origin, true, true);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});

		// The page reaches WebAppInterface under the name "myInterfaceName"; the page's script and
		// this name must match for any callback to arrive.
		myWebView.addJavascriptInterface(new WebAppInterface(this), "myInterfaceName");
		myWebView.loadUrl("file:///android_asset/selectlocation.html");
	}

	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onPageStart( TAG );
		MobclickAgent.onResume(this);
	}

	/**
	 * set positon
	 * @param lat
	 * @param lng
	 */
	private void setGoogleMapV3Pos(final double lat, final double lng){
		// WebView calls have to run on the UI thread, and this method is reached from the
		// JavaScript bridge thread through initMapPos.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The numbers are sent as quoted strings, for example setMapPos('6.45','3.39').
				myWebView.loadUrl("javascript:setMapPos('"+lat+"','"+lng+"')");
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mapLocationAdapter == null) return;
		// Stored before the checks below, so a tapped but rejected row still becomes mapResult;
		// Save then also checks lat_v3 and lng_v3, which are 0 after a placeholder tap.
		mapResult = mapLocationAdapter.getItem(position);
		if(mapResult == null) return;

		if(position < 0 || position >= mListData.size()) return;

		lat_v3 = Double.parseDouble(mapResult.get("lat").toString());
		lng_v3 = Double.parseDouble(mapResult.get("lng").toString());
		// Either coordinate being exactly 0 cancels the tap.
		if(lat_v3 == 0 || lng_v3 == 0) return;

		//设置当前选中的位置用户选中的位置
		mapLocationAdapter.setCurrentId(position);
		mapLocationAdapter.notifyDataSetChanged();

		// Save appears only after a valid pick; after that, setPostion stops showing the search
		// bar again.
		mBtnOk.setVisibility(View.VISIBLE);
	}

	HashMap<String, Object> mapResult;

	public class WebAppInterface {
		Context mContext;
		/**
		 * Centre of the last reverse-geocode request; starts at 0,0, so the first reported
		 * position away from that triggers a request.
		 */
		private double lastGetAddress_Lat;
		private double lastGetAddress_Lng;
		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;
		}

		/** Move the map to the current position */
		@JavascriptInterface
		public void initMapPos(){
			setGoogleMapV3Pos(lat_v3, lng_v3);
		}

		/** Show a toast from the web page */
		@JavascriptInterface
		public void showToast(String toast) {
			Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
		}

		@JavascriptInterface
		public void showAddr(String [] addrs,double [] lat,double [] lng) {
			// Cleared on every batch, so duplicates are filtered only within one call.
			arrAddress.clear();
			// lat and lng must be at least as long as addrs, because all three are indexed with
			// the same i.
			for(int i=0; i<addrs.length; ++i){
				if( !isExists(addrs[i])){//去掉重复位置
					LocationAtt _lac = new LocationAtt();
					_lac.addr = addrs[i];
					_lac.lat = lat[i];
					_lac.lng = lng[i];
					arrAddress.add(_lac);
				}

			}
			// Rows are built here on the bridge thread; getAddress posts only the adapter update.
			getAddress();
		}

		/**
		 * 地址是否已经存在
		 * @param addr
		 * @return
		 */
		private boolean isExists(String addr) {
			for(LocationAtt locationAtt:arrAddress) {
				// Substring match: with "12 Main St" already kept, a later "Main St" is dropped,
				// while "12 Main St" arriving after "Main St" is kept.
				if(locationAtt.addr.contains(addr)) return true;
			}
			return false;
		}

		@JavascriptInterface
		public void setPostion(double lat,double lng) {
			final double _vLat = lat;
			final double _vLng = lng;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mBtnOk.getVisibility() == View.GONE){
						mSearchView.setVisibility(View.VISIBLE);
					}
					// Geocodes again only when there are no addresses or the centre moved more
					// than 0.001 degrees on either axis since the last request; with a last value
					// of 6.5000, a new 6.5008 is skipped and 6.5020 calls codeLatLng again.
					if(arrAddress.isEmpty()||((Math.abs(lastGetAddress_Lat-_vLat) > 0.001) || (Math.abs(lastGetAddress_Lng-_vLng) > 0.001))){
						myWebView.loadUrl("javascript:codeLatLng('"+_vLat+"','"+_vLng+"')");
						lastGetAddress_Lat = _vLat;
						lastGetAddress_Lng = _vLng;
					}

				}
			});
			// Set at once on the calling thread, before the posted block runs.
			lat_v3 = lat;
			lng_v3 = lng;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	class LocationAtt {
		String addr;
		double lat;
		double lng;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			CommonUtils.closeSoftKeyBoard(v);
			break;
		case R.id.search_btn:
			// Records the search in local config and as an analytics event before the input is
			// checked.
			new ReadyConfigXML().saveReadyInt("far_t_search");
			MobclickAgent.onEvent(this, "far_t_search");
			String place = mEditText.getText().toString().trim();
			// Empty input only shows a hint; the text and the keyboard are left as they are.
			if (TextUtils.isEmpty(place)) {
				ToastManager.getInstance().show(this, R.string.input_place);
				return;
			}
			// escape the text so it stays inside the JavaScript string literal
			String escapedPlace = place.replace("\\", "\\\\").replace("'", "\\'");
			myWebView.loadUrl("javascript:codeAddress('"+escapedPlace+"')");
			mEditText.getText().clear();
			CommonUtils.closeSoftKeyBoard(mEditText);
			break;

		case R.id.op_text:
			if(mapResult != null) {
				double lng = lng_v3;
				double lat = lat_v3;
				PalmchatLogUtils.println("FarFarAwayFragmentActivity click ok lng " + lng + " lat " + lat);
				// Returns without a result when both coordinates are 0 or either equals
				// Double.MIN_VALUE.
				if ((lat == 0 && lng == 0) || lat == Double.MIN_VALUE || lng == Double.MIN_VALUE) {
					PalmchatLogUtils.println("FarFarAwayFragmentActivity click ok (lat == 0.0d && lng == 0.0d) || (lat == 4.9E-324 || lng == 4.9E-324) ");
					return;
				}
				Intent intent = new Intent();
				// The caller reads the chosen point from these three extras under these keys.
				intent.putExtra("key_public_group_location_lat",lat_v3);
				intent.putExtra("key_public_group_location_lng",lng_v3);
				intent.putExtra("key_public_group_location", mapResult.get("addr").toString());
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}
}
