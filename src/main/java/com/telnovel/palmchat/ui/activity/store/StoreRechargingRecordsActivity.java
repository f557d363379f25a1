/*
 * Shows the user's recharge records in a pull-to-refresh list. findViews builds the views, starts
 * a background looper thread and requests the transaction records. The HTTP result comes back
 * through AfOnResult, which stops the refresh indicator and hands the record to the background
 * thread. That thread keeps only the items with trans_type 0 and posts the filtered list to
 * mHandler. mHandler replaces the list the adapter shares and notifies the adapter.
 */
package com.telnovel.palmchat.ui.activity.store;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.ui.activity.store.adapter.StoreRechargingRecordsAdapter;
import com.telnovel.palmchat.ui.customview.RefreshableView;
import com.telnovel.palmchat.ui.customview.RefreshableView.RefreshListener;
import com.telnovel.palmchat.util.image.ImageOnScrollListener;
import com.telnovel.palmchat.util.image.ListViewAddOn;
import com.core.AfPalmchat;
import com.core.AfPaymentTransRecord;
import com.core.AfPaymentTransRecord.AfPaymentTransItem;
import com.core.Consts;
import com.core.listener.AfHttpResultListener;

import java.util.ArrayList;

public class StoreRechargingRecordsActivity extends BaseActivity implements
		OnClickListener, AfHttpResultListener, RefreshListener {
	private final static String TAG = StoreRechargingRecordsActivity.class
			.getSimpleName();

	private AfPalmchat mAfCorePalmchat;

	private ListView mListView = null;
	private RefreshableView mRefrshView;
	private LooperThread mLooperThread;
	private StoreRechargingRecordsAdapter mAdapter;

	/**
	 * The adapter holds this same list object, so mHandler refills it in place rather than
	 * assigning a new list.
	 */
	private ArrayList<AfPaymentTransItem> mListData = new ArrayList<AfPaymentTransItem>();

	@Override
	public void init() {

	}

	@Override
	public void findViews() {
		mAfCorePalmchat = ((PalmchatApp) getApplication()).mAfCorePalmchat;

		setContentView(R.layout.store_recharging_records);
		((TextView) findViewById(R.id.title_text))
				.setText(R.string.recharging_records);
		findViewById(R.id.back_button).setOnClickListener(this);
		mRefrshView = (RefreshableView) findViewById(R.id.recharging_refresh_list);
		mRefrshView.setRefreshListener(this);

		mListView = (ListView) findViewById(R.id.recharging_refresh_listview);
		mListView.setOnScrollListener(new ImageOnScrollListener(mListView,
				new ListViewAddOn()));

		mAdapter = new StoreRechargingRecordsAdapter(context, mListData);
		mListView.setAdapter(mAdapter);

		// The thread is started before the first request, and AfOnResult forwards a result only
		// once run() has set looperHandler.
		mLooperThread = new LooperThread();
		mLooperThread.setName(TAG);
		mLooperThread.start();
		refresRechargingList();
	}

	private void refresRechargingList() {
		mRefrshView.showRefresh();
		// Passing this activity as the listener routes the response to AfOnResult.
		mAfCorePalmchat.AfHttpPaymentQueryTransRecord(0, 1000, null, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Quitting the looper ends Looper.loop() in run(), letting the background thread finish.
		mLooperThread.looper.quit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		}
	}

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == LooperThread.REFRESH_LIST) {
				mListData.clear();
				// msg.obj is the fresh list built by LooperThread; copying it in keeps the
				// adapter's reference unchanged.
				mListData.addAll((ArrayList<AfPaymentTransItem>) msg.obj);

				mAdapter.notifyDataSetChanged();
			}
		}
	};

	/** Filters the recharge records (trans_type 0) off the main thread. */
	class LooperThread extends Thread {
		private final static int REFRESH_LIST = 1001;
		Looper looper;
		/**
		 * It is volatile because run() writes it on the background thread while AfOnResult reads
		 * it from another thread.
		 */
		volatile Handler looperHandler;

		@Override
		public void run() {
			Looper.prepare();
			looper = Looper.myLooper();
			// It is created after Looper.prepare(), so it binds to this thread's looper and the
			// filtering runs off the main thread.
			looperHandler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == REFRESH_LIST) {
						AfPaymentTransRecord mRecord = (AfPaymentTransRecord) msg.obj;
						ArrayList<AfPaymentTransItem> list = new ArrayList<AfPaymentTransItem>();
						ArrayList<AfPaymentTransItem> dataList = mRecord.page_info.prof_list;
						for (AfPaymentTransItem item : dataList) {
							// For example, items with trans_type 0, 1, 0 yield a two-item list.
							if (item.trans_type == 0) {
								list.add(item);
							}
						}
						// The message reuses REFRESH_LIST as its what code, which is the code
						// mHandler checks.
						mHandler.obtainMessage(REFRESH_LIST, list)
								.sendToTarget();
					}
					super.handleMessage(msg);
				}
			};
			Looper.loop();
		}
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code,
			Object result, Object user_data) {
		PalmchatLogUtils.println("StoreRechargingRecordsActivity: flag = "
				+ flag + " code=" + code + " result= " + result);
		if (code == 0) {
			switch (flag) {
			// The indicator is stopped for this flag on both success and failure, so it never
			// stays spinning.
			case 163:
				mRefrshView.finishRefresh();
				AfPaymentTransRecord data = (AfPaymentTransRecord) result;
				if (mLooperThread.looperHandler != null && data != null) {
					mLooperThread.looperHandler.obtainMessage(
							LooperThread.REFRESH_LIST, data).sendToTarget();
				}
				break;
			default:
				break;
			}
		} else {
			switch (flag) {
			case 163:
				mRefrshView.finishRefresh();
				break;
			default:
				break;
			}
			// The toast is skipped while the activity is finishing, so no message appears after
			// the user leaves.
			if (!isFinishing()) {
				Consts.getInstance().showToast(context, code, flag, http_code);
			}
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {
		refresRechargingList();
	}
}
