/*
 * Lists public groups that match one tag, fetched from the server twenty at a time and shown in a
 * pull-to-load-more list. The tag comes either from the launching intent, which starts a load at
 * once, or from the search box, which clears the rows and starts over. Each request goes through
 * loadDataFromServer with a row offset of START_INDEX times LIMIT. Every answer arrives in
 * AfOnResult, which stops the list's progress indicators and appends any returned groups through
 * setAdapter. The adapter is created once with an empty growable list, and after that it is only
 * appended to or cleared.
 */
package com.telnovel.palmchat.ui.activity.publicgroupchat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.ui.activity.chattingroom.widget.XListView;
import com.telnovel.palmchat.util.AppUtils;
import com.telnovel.palmchat.util.Base64Coder;
import com.telnovel.palmchat.util.NetworkUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.core.AfGrpProfileInfo;
import com.core.AfPalmchat;
import com.core.AfPublicGroup;
import com.core.listener.AfHttpResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class PublicGroupSearchActivity extends BaseActivity implements XListView.IXListViewListener, AfHttpResultListener ,View.OnClickListener{
	private static final String TAG = PublicGroupSearchActivity.class.getCanonicalName();
	
	/**
	 * Page size, and also the multiplier that turns START_INDEX into a row offset, so page 2
	 * starts at row 40.
	 */
	private static final int LIMIT = 20;
	public static final int FROM_POPULARFRAGMENT_TAGS = 1;
	public static final int FROM_SEARCHaCTIVITY = 2;
	
	private XListView mListView;
	private EditText ed_search;
	private TextView title;
	private View btn_search;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
	private MyAdapter adapter;
	private AfPalmchat mAfCorePalmchat;
	
	/**
	 * Request id sent to the server with each page; loadData replaces it on every reload from page
	 * 0, while load-more reuses the current one.
	 */
	private int pageid = new  Random(100000).nextInt();
	
	private boolean isLoadMore;
	
	/**
	 * Zero-based page number; each reload resets it to 0 and each load-more request raises it by
	 * one.
	 */
	private int START_INDEX = 0;
	private int jump_falg;
	private String search_key;
	
	/**
	 * Stops onLoadMore from sending a second request while one is pending; stopLoadMore clears it,
	 * and AfOnResult calls stopLoadMore for every result.
	 */
	private boolean isLoadingMore_mListview = false;
	@Override
	public void findViews() {
		// Core instance used for every page request; it must be set before init sends the first
		// one.
		mAfCorePalmchat = ((PalmchatApp) getApplication()).mAfCorePalmchat;
		
		this.setContentView(R.layout.publicgroupchat_search);
		findViewById(R.id.back_button).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title_text);
		title.setText(R.string.search);
		ed_search = (EditText) findViewById(R.id.search_et);
		btn_search = findViewById(R.id.img_search);
		btn_search.setOnClickListener(this);
		
		
		mListView = (XListView) findViewById(R.id.listview);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		// Pull-to-refresh is off, so reloads here are started by showRefresh rather than by a pull
		// gesture.
		mListView.setPullRefreshEnable(false);
	}
	
	@Override
	public void init() {
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			// Only FROM_POPULARFRAGMENT_TAGS carries a tag; any other origin leaves search_key
			// null.
			jump_falg = extras.getInt(JsonConstant.KEY_FROM);
			switch (jump_falg) {
			case FROM_POPULARFRAGMENT_TAGS:
				search_key  = extras.getString("key_public_group_tag");
				title.setText(search_key);
				break;
			default:
				break;
			}
		}
		// Starts the first request before the adapter exists; the adapter is created just below
		// with an empty list, so results arriving later are appended to it. From the search screen
		// (no tag) nothing is listed or loaded until a search is typed.
		mListView.setPullLoadEnable(search_key != null);
		if (search_key != null) {
			showRefresh();
		}
		setAdapter(new ArrayList<AfGrpProfileInfo>());
	}
	
	private void loadData() {
		// Restarts paging at page 0 and derives a fresh page id from the current time, narrowed to
		// int.
		isLoadMore = false;
		START_INDEX = 0;
		pageid = (int) (System.currentTimeMillis() + new Random(1000).nextInt());
		loadDataFromServer(pageid);
		
	}
	
	
	private void loadDataFromServer(int pageId){
		// Sends one page request: row offset START_INDEX * LIMIT, at most LIMIT rows, the fixed
		// category and the current tag, both Base64-encoded; the answer is handled in AfOnResult
		// under flag 63.
		mAfCorePalmchat.AfHttpGetPublicGrpList_ByTag(pageId,START_INDEX * LIMIT, LIMIT,
				Base64Coder.encodeString("Entertainment"),Base64Coder.encodeString(search_key), this);
	}

	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code,
			Object result, Object user_data) {
		// Runs for every result, success or failure; the refresh header and load-more are always
		// stopped here.
		stopRefresh();
		stopLoadMore();
		PalmchatLogUtils.e(TAG, "----flag:" + flag + "----code:" + code
				+ "----result:" + result);
		// A success with a non-null group array appends it; an empty array ends in the no_data
		// toast inside setAdapter.
		if (code == 0) {
			switch (flag) {
			case 63:
				if(result != null && result instanceof AfPublicGroup){
					AfPublicGroup afcp = (AfPublicGroup) result;
					AfGrpProfileInfo[] grpProfileList = afcp.grpProfileList;
					if(grpProfileList != null){
						List<AfGrpProfileInfo> list = Arrays.asList(grpProfileList);
						setAdapter(list);
					}
				}
				break;

			default:
				break;
			}

		} else {
			// On code -104 for this request the list is reloaded from page 0 with a new page id,
			// the old rows cleared first.
			if(flag == 63 && code == -104){
				adapter.list.clear();
				adapter.notifyDataSetChanged();
				loadData();
			}
		}
	
	}
	
	public void showRefresh() {

		// Plays the list's refresh animation with a 60dp header and reloads from page 0; with no
		// network it only shows a toast and stops the header.
		if (NetworkUtils.isNetworkAvailable(context)) {
			int dpToPx = AppUtils.dpToPx(PublicGroupSearchActivity.this, 60);
			mListView.performRefresh(dpToPx);
			isLoadMore = false;
			START_INDEX = 0;
			loadData();
		} else {
			ToastManager.getInstance().show(context,
					context.getString(R.string.network_unavailable));
			stopRefresh();
		}
	}
	/**
	 * Left empty because pull-to-refresh is disabled in findViews.
	 */
	@Override
	public void onRefresh(View view) {
	}

	@Override
	public void onLoadMore(View view) {
		// With no network the footer is stopped at once, so the list does not stay in its loading
		// state.
		if (NetworkUtils.isNetworkAvailable(context)) {
			if (!isLoadingMore_mListview) {
				// 发送加载更多请求
				isLoadMore = true;
				isLoadingMore_mListview = true;
				// Moves to the next page, e.g. from page 1 (rows 20-39) to page 2 (rows 40-59),
				// and keeps the current page id.
				START_INDEX ++;
				loadDataFromServer(pageid);
			}
		} else {
			ToastManager.getInstance().show(context,
					context.getString(R.string.network_unavailable));
			stopLoadMore();
		}
	}
	
	private void stopRefresh() {
		// Ends the refresh header and stamps it with the current time in yy-MM-dd HH:mm:ss form.
		mListView.stopRefresh(true);
		mListView.setRefreshTime(mDateFormat.format(new Date(System
				.currentTimeMillis())));
	}
	
	private void stopLoadMore() {
		// Clearing the flag here is what lets the next onLoadMore send a request.
		isLoadingMore_mListview = false;
		mListView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.img_search:
			// A typed search replaces the rows shown; an empty one is not sent.
			String typed = ed_search.getText().toString().trim();
			if (typed.length() > 0) {
				search_key = typed;
				title.setText(search_key);
				// Clearing before the reload keeps the new results from mixing with the previous
				// tag's rows.
				adapter.list.clear();
				adapter.notifyDataSetChanged();
				mListView.setPullLoadEnable(true);
				showRefresh();
			}
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Rows are the groups in list, which is the same list object passed to the constructor; it
	 * must be growable, because later pages are added to it and reloads clear it.
	 */
	public class MyAdapter extends BaseAdapter{
		List<AfGrpProfileInfo> list;
		Context context;
		private LayoutInflater mLayoutInflater;
		public MyAdapter(){
			
		}
		public MyAdapter(Context _context,List<AfGrpProfileInfo> _list){
			list = _list;
			context = _context;
			mLayoutInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AfGrpProfileInfo info = list.get(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.nearby_listview_item, null);
				holder = new ViewHolder();
				holder.gc_name= (TextView) convertView.findViewById(R.id.txt_gc_name);
				holder.gc_description = (TextView) convertView.findViewById(R.id.txt_gc_description);
				holder.gc_maxcount = (TextView)convertView.findViewById(R.id.txt_gc_maxcount);
				holder.gc_head= (ImageView)convertView.findViewById(R.id.img_gc_head);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if(info != null){
				holder.gc_name.setText(info.name);
				holder.gc_description.setText(info.sig);
				// Shows occupancy as current over maximum, e.g. 12/50.
				holder.gc_maxcount.setText(info.count+"/"+info.max_count);
				holder.gc_head.setImageResource(R.drawable.app_icon);
			}
			return convertView;
		}
		
		
		/**
		 * Appends instead of replacing; a reload from page 0 clears the rows before it starts.
		 */
		public void notifyDataSetChanged (List<AfGrpProfileInfo> list ){
			this.list.addAll(list);
			super.notifyDataSetChanged();
		}
	}
	private class ViewHolder{
		TextView gc_name,gc_description,gc_maxcount,label;
		ImageView gc_head;
	}
	
	/**
	 * The first call creates and attaches the adapter with the given list. Later calls append a
	 * non-empty page. An empty page only shows the no_data toast, which also happens when
	 * load-more runs past the last page.
	 */
	private void setAdapter( List<AfGrpProfileInfo> list ){
		if(adapter == null){
			adapter = new MyAdapter(PublicGroupSearchActivity.this, list);
			mListView.setAdapter(adapter);
		}else{
			int listLength = list.size();
			if(listLength > 0){
				adapter.notifyDataSetChanged(list);
			}else{
				ToastManager.getInstance().show(PublicGroupSearchActivity.this, R.string.no_data);
			}
		}
	}
}
