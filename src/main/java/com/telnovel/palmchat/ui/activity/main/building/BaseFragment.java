package com.telnovel.palmchat.ui.activity.main.building;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.palmchat.BaseFragmentActivity;
import com.telnovel.palmchat.MyActivityManager;
import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.ui.slidingmenu.lib.SlidingMenu;
import com.core.AfPalmchat;

/**
 * Base of the app's fragments: onCreateView keeps the inflater, and setContentView inflates the
 * fragment's layout into mMainView, which findViewById searches.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

	protected View mMainView;
	protected Activity context;
	/** Set from the start: a pager may make its first page visible before attaching it. */
	protected AfPalmchat mAfCorePalmchat = PalmchatApp.getApplication().mAfCorePalmchat;
	protected BaseFragmentActivity fragmentActivity;
	/** The sliding menu this fragment sits in, when its host has one (null otherwise). */
	protected SlidingMenu menu;
	private LayoutInflater mInflater;
	private ViewGroup mContainer;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		if (activity instanceof BaseFragmentActivity) {
			fragmentActivity = (BaseFragmentActivity) activity;
		}
		mAfCorePalmchat = PalmchatApp.getApplication().mAfCorePalmchat;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is paired with the popFragment in onDestroy, so the screen manager holds this
		// fragment only while it exists.
		MyActivityManager.getScreenManager().pushFragment(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so setContentView can inflate later, which means subclasses must call
		// super.onCreateView before setContentView.
		mInflater = inflater;
		mContainer = container;
		// This is null unless setContentView ran first, so a subclass that sets no layout shows no
		// view.
		return mMainView;
	}

	@Override
	public void onDestroy() {
		MyActivityManager.getScreenManager().popFragment(this);
		super.onDestroy();
	}

	public void setContentView(int layoutResId) {
		// The container only supplies layout parameters here; the fragment manager attaches the
		// returned view itself.
		mMainView = mInflater.inflate(layoutResId, mContainer, false);
	}

	public View findViewById(int id) {
		// Before setContentView this gives null instead of throwing.
		return mMainView == null ? null : mMainView.findViewById(id);
	}

	public void setMenu(SlidingMenu menu) {
		this.menu = menu;
	}

	public void dismissProgressDialog() {
		if (fragmentActivity != null) {
			fragmentActivity.dismissProgressDialog();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
