/*
 * Shows a chat room's member list in the sliding menu's side pane, loads it over HTTP, and lets
 * the user open a member's profile or leave the room. A load starts in refreshMemberList: when
 * isRefresh is false it only asks the list to run its pull-down refresh, and onRefresh sets
 * isRefresh before the member-list request is sent. AfOnResult passes the returned members to
 * LooperThread, which tags friends and fills head image paths from CacheManager, then posts them
 * to mHandler. mHandler refills mMembersListData in place for the adapter. The background thread
 * runs from onCreate until onDestroy quits its looper.
 */
package com.telnovel.palmchat.ui.activity.chattingroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.logic.ReadyConfigXML;
import com.telnovel.palmchat.ui.activity.chattingroom.adapter.ChattingRoomPersonAdapter;
import com.telnovel.palmchat.ui.activity.chattingroom.widget.XListView;
import com.telnovel.palmchat.ui.activity.main.building.BaseFragment;
import com.telnovel.palmchat.ui.activity.profile.MyProfileActivity;
import com.telnovel.palmchat.ui.activity.profile.ProfileActivity;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.telnovel.palmchat.ui.slidingmenu.lib.SlidingMenu;
import com.telnovel.palmchat.util.AppUtils;
import com.telnovel.palmchat.util.MessagesUtils;
import com.core.AfChatroomEntryInfo;
import com.core.AfChatroomMemberInfo;
import com.core.AfFriendInfo;
import com.core.AfMessageInfo;
import com.core.AfProfileInfo;
import com.core.Consts;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;
import com.core.listener.AfHttpSysListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 聊天室右边成员列表Fragment
 */
@SuppressLint("ValidFragment")
public class ChattingRoomMainRightFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener, AfHttpResultListener,
		AfHttpSysListener {

	private static final String TAG = ChattingRoomMainRightFragment.class
			.getCanonicalName();

	/**
	 * Message code handled by mHandler; LooperThread posts it with the finished member list as
	 * obj.
	 */
	private static final int REFRESH_ROOM_MEMBER = 8000;

	public static final int ACTION_ADD = 0;

	private LooperThread looperThread;

	/**
	 * Backing list handed to the adapter in setAdapter; mHandler clears and refills this same
	 * object instead of replacing it, so the adapter keeps reading current data.
	 */
	private ArrayList<AfChatroomMemberInfo> mMembersListData = new ArrayList<AfChatroomMemberInfo>();
	private XListView mListview;
	private ChattingRoomPersonAdapter mChattingRoomPersonAdapter;
	private AfChatroomEntryInfo afChatroomEntry;
	/**
	 * Formats the list's last-refresh label as hours, minutes and seconds followed by day, month
	 * and two-digit year.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"HH:mm:ss dd/MM/yy");
	/**
	 * True while a pull-down refresh is in progress; set in onRefresh, cleared by stopRefresh, and
	 * it decides whether refreshMemberList sends the request or first triggers the list's refresh.
	 */
	private boolean isRefresh = false;
	/**
	 * Set at the end of initViews and cleared after the first menu open loads members, so that
	 * load happens once per created view.
	 */
	private boolean isInit = false;

	private View mNoMemberView;
	private Button mNomemberBtn;

	public AfChatroomEntryInfo getAfChatroomEntry() {
		return afChatroomEntry;
	}

	public void setAfChatroomEntry(AfChatroomEntryInfo afChatroomDetail) {
		this.afChatroomEntry = afChatroomDetail;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		looperThread = new LooperThread();
		looperThread.setName(TAG);
		looperThread.start();

		// Records each entry into the member list under the same key with ReadyConfigXML and as an
		// analytics event.
		new ReadyConfigXML().saveReadyInt("entry_crlist_num");
		MobclickAgent.onEvent(context, "entry_crlist_num");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		setContentView(R.layout.chatting_room_right_person_list);
		initViews();

		return mMainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChattingRoomMainRightFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChattingRoomMainRightFragment");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The looper field is written on the background thread inside run(), right after
		// Looper.prepare(); a fragment destroyed before then waits for it, so the thread still ends.
		while (looperThread.looper == null) {
			Thread.yield();
		}
		looperThread.looper.quit();
	}

	// 后台线程：标记好友并补全头像，然后交给 mHandler 刷新列表
	class LooperThread extends Thread {
		private static final int UPDATE_ROOM_MEMBERS = 6001;
		Handler looperHandler;
		volatile Looper looper;

		@Override
		public void run() {

			Looper.prepare();
			looper = Looper.myLooper();
			// Created after Looper.prepare, so this Handler binds to the background looper and
			// member processing runs off the main thread; until this assignment, looperHandler is
			// null.
			looperHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {

					case UPDATE_ROOM_MEMBERS:
						Object obj = msg.obj;
						if (obj != null) {
							@SuppressWarnings("unchecked")
							List<AfChatroomMemberInfo> memberList = (List<AfChatroomMemberInfo>) obj;

							String myAfId = CacheManager.getInstance()
									.getMyProfile().afId;

							// For each member, a cached friend or the current user gets
							// isAddFriend true, and a match from searchAllFriendInfo overwrites
							// head_img_path; the objects are changed in place, so the list posted
							// below carries the changes.
							final int size = memberList.size();
							for (int i = 0; i < size; i++) {
								AfChatroomMemberInfo mutual = memberList.get(i);
								AfFriendInfo mFriendInfo = CacheManager.getInstance().findAfFriendInfoByAfId(mutual.afid);
								if (mFriendInfo != null) {
									mutual.isAddFriend = true;
								}
								
								if (myAfId != null && myAfId.equals(mutual.afid)) {
									mutual.isAddFriend = true;
								}
								
								AfFriendInfo mFriendInfo2 = CacheManager.getInstance().searchAllFriendInfo(mutual.afid);
								if(mFriendInfo2 != null){
									mutual.head_img_path = mFriendInfo2.head_img_path;
								}
							}

							// Hands the same list to mHandler so the adapter data is only touched
							// on that handler's thread.
							mHandler.obtainMessage(REFRESH_ROOM_MEMBER,
									memberList).sendToTarget();

						}

						break;
					}
				}
			};
			Looper.loop();
		}
	}

	private void initViews() {
		mListview = (XListView) findViewById(R.id.listview_chatting_room_person_list);
		mListview.setPullLoadEnable(true);
		mListview.setXListViewListener(this);
		mListview.setOnItemClickListener(this);

		mNoMemberView = findViewById(R.id.no_member_layout);
		mNomemberBtn = (Button) findViewById(R.id.member_try_again);
		mNomemberBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mNoMemberView.setVisibility(View.GONE);
				mListview.setVisibility(View.VISIBLE);

				// Retry hides the empty view first; a successful load then shows the list, while
				// another empty result hides it again.
				refreshMemberList();
			}
		});

		TextView mTitleText = (TextView) findViewById(R.id.title_text);
		mTitleText.setText(R.string.members);

		setAdapter();

		ImageView mBack = (ImageView) findViewById(R.id.back_button);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back slides the menu closed to the room content; nothing happens when the
				// fragment has no menu.
				if (menu != null) {
					menu.showContent();
				}
			}
		});

		Button btn_leave = (Button) findViewById(R.id.btn_leave);
		btn_leave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppDialog appDialog = new AppDialog(context);

				String content = context.getString(R.string.confirm_leave_msg);
				appDialog
						.createConfirmDialog(
								context,
								content,
								new AppDialog.OnConfirmButtonDialogListener() {
									@Override
									public void onRightButtonClick() {
										fragmentActivity
												.showProgressDialog(R.string.please_wait);
										// The leave result comes back to AfOnResult, which
										// dismisses this progress dialog whatever the outcome.
										mAfCorePalmchat
												.AfHttpChatroomExit(
														null,
														ChattingRoomMainRightFragment.this);
									}

									@Override
									public void onLeftButtonClick() {
									}
								});

				appDialog.show();
			}
		});
		
		// Row clicks inside the adapter are forwarded to the host activity's main fragment; the
		// host is cast to ChattingRoomMainAct, and the hookup is skipped while mainFragment is
		// unset.
		if(fragmentActivity != null && ((ChattingRoomMainAct)fragmentActivity).mainFragment!=null) {
			mChattingRoomPersonAdapter.setOnItemClick( ((ChattingRoomMainAct)fragmentActivity).mainFragment );
		}

		isInit = true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (menu != null) {
			menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
				@Override
				public void onOpened() {
					// Only the first open after initViews loads members; later opens keep the
					// shown list until the user pulls down or presses retry.
					if (isInit) {
						refreshMemberList();
						isInit = false;
					}
				}
			});
		}
	}

	/**
	 * Built during field initialisation, so it runs on the looper of the thread that constructs
	 * the fragment; it is the only code that refills mMembersListData.
	 */
	private Handler mHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case REFRESH_ROOM_MEMBER:

				List<AfChatroomMemberInfo> membersList = (List<AfChatroomMemberInfo>) msg.obj;

				// A null or empty list switches to the no-member view and leaves the previous data
				// untouched.
				if (membersList != null && !membersList.isEmpty()) {
					mMembersListData.clear();
					mMembersListData.addAll(membersList);
					mChattingRoomPersonAdapter.notifyDataSetChanged();

				} else {
					showNoPeopleLayout();
				}

				break;
			}
		}

	};

	private void refreshMemberList() {
		if (!isRefresh) {
			if (fragmentActivity != null) {
				// Asks the list to refresh with a 60 dp offset converted to pixels for this
				// screen; no request is sent on this branch.
				int px = AppUtils.dpToPx(fragmentActivity, 60);
				mListview.performRefresh(px);
			}
		} else {
			// Requests the members using the current user's afId; the answer arrives in
			// AfOnResult.
			mAfCorePalmchat.AfHttpChatroomGetMemberList(CacheManager
					.getInstance().getMyProfile().afId, null, this);
		}
	}

	private void setAdapter() {

		if (mChattingRoomPersonAdapter == null) {
			mChattingRoomPersonAdapter = new ChattingRoomPersonAdapter(
					fragmentActivity, mMembersListData);
			mListview.setAdapter(mChattingRoomPersonAdapter);
		} else {
			mChattingRoomPersonAdapter.notifyDataSetChanged();
		}
	}

	public void noticefy(AfMessageInfo afMessageInfo) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRefresh(View view) {

		switch (view.getId()) {
		case R.id.listview_chatting_room_person_list:

			isRefresh = true;

			refreshMemberList();

			break;
		}
	}

	@Override
	public void onLoadMore(View view) {

	}

	/**
	 * Also resets isRefresh, so the next refreshMemberList call goes through the list refresh
	 * again.
	 */
	private void stopRefresh() {
		isRefresh = false;
		mListview.stopRefresh();
		mListview.stopLoadMore();
		mListview.setRefreshTime(mDateFormat.format(new Date(System
				.currentTimeMillis())));
	}

	@Override
	public boolean AfHttpSysMsgProc(int msg, Object wparam, int lParam) {

		return false;
	}

	@Override
	public void AfOnResult(int http_handle, int flag, int code, int http_code,
			Object result, Object user_data) {

		PalmchatLogUtils.println("ChattingRoomMainRightFragment  code "
				+ code + "  flag  " + flag + "  result  " + result
				+ "  user_data  " + user_data);

		if (fragmentActivity != null) {
			fragmentActivity.dismissProgressDialog();
		}

		// Runs for any result while a refresh is active, the leave result included, so the
		// pull-down header closes whatever the request was.
		if (isRefresh) {
			stopRefresh();
		}

		if (code == 0) {
			switch (flag) {
			// A flag 131 result is cast to a member array; a null result or a zero-length array
			// shows the empty view.
			case 131:
				if (result != null) {

					AfChatroomMemberInfo[] info = (AfChatroomMemberInfo[]) result;
					if (info.length > 0) {

						// If the background thread has not yet assigned its handler, these members
						// are dropped and the list stays as it was.
						Handler handler = looperThread.looperHandler;
						if (handler != null) {
							Message msg = new Message();
							msg.what = LooperThread.UPDATE_ROOM_MEMBERS;
							// Arrays.asList wraps the array without copying its elements, so the
							// background thread edits the same member objects.
							msg.obj = Arrays.asList(info);
							handler.sendMessage(msg);
						}

					} else {

						showNoPeopleLayout();

					}
				} else {

					showNoPeopleLayout();
				}
				break;
			// Flag 133 clears this room's stored messages by its cid, marks the chat room exited,
			// then finishes the host activity if the fragment is still attached.
			case 133:
				if (afChatroomEntry != null) {// 清空聊天室消息
					mAfCorePalmchat.AfDbMsgClear(
							1051,
							afChatroomEntry.cid);
				}

				MessagesUtils.setChatroomExit();

				if (getActivity() != null && isAdded()) {
					getActivity().finish();
				}
				break;
			}
		} else {

			// Failures are reported only while the activity is alive and the fragment attached;
			// the empty view appears only for a failed 131 result when nothing is listed yet, so
			// an earlier list stays visible.
			if (context != null && !context.isFinishing() && isAdded()) {

				if (flag == 131
						&& mChattingRoomPersonAdapter.getCount() == 0) {
					showNoPeopleLayout();
				}

				Consts.getInstance().showToast(context, code, flag, http_code);
			}

		}

	}

	private void showNoPeopleLayout() {

		mListview.setVisibility(View.GONE);
		mNoMemberView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The adapter's item id is used as an index into mMembersListData; an id of -1 makes the
		// click do nothing.
		int pos = (int) mChattingRoomPersonAdapter.getItemId(position);
		if (pos != -1) {
			AfChatroomMemberInfo memberInfo = mMembersListData.get(pos);
			AfFriendInfo afFriendInfo = AfFriendInfo.FriendInfoToAfChatroomMemberInfo(memberInfo);
			
			String myAfId=  CacheManager.getInstance().getMyProfile().afId;
			// Tapping your own row opens MyProfileActivity with just the afId; any other member
			// opens ProfileActivity.
			if (myAfId!=null && myAfId.equals(afFriendInfo.afId)) {
				toMyProfile(afFriendInfo);
			} else {
				toProfile(afFriendInfo);
			}
			
		}
	}
	private void toMyProfile(AfFriendInfo afFriendInfo) {
		Bundle bundle = new Bundle();
		bundle.putString(JsonConstant.KEY_AFID,afFriendInfo.afId);
		Intent intent = new Intent(context, MyProfileActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	private void toProfile(AfFriendInfo afFriendInfo) {
		new ReadyConfigXML().saveReadyInt("cr_t_pf");
		MobclickAgent.onEvent(context, "cr_t_pf");
		// ProfileActivity receives the converted profile, KEY_FLAG set true, and the afId and
		// msisdn as separate extras.
		Intent intent = new Intent(context, ProfileActivity.class);
		AfProfileInfo info = AfFriendInfo.friendToProfile(afFriendInfo);
		intent.putExtra(JsonConstant.KEY_PROFILE, info);
		intent.putExtra(JsonConstant.KEY_FLAG, true);
		intent.putExtra(JsonConstant.KEY_AFID, info.afId);
		intent.putExtra(JsonConstant.KEY_USER_MSISDN, info.user_msisdn);
		startActivity(intent);
	}

}
