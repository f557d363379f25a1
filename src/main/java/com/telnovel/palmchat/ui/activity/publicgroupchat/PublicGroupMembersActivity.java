/*
 * Lists a public group's members with male and female counts, using the group id, group name and
 * the viewer's master flag taken from the intent. init shows a progress dialog and asks the core
 * object held by the application for the member list, passing this activity as listener.
 * AfOnResult then fills the adapter, refreshes the counts and dismisses the dialog. A master can
 * long-press a non-master member and, after confirming, drop that member from the shown list; the
 * add button opens the friends screen. A background looper thread runs for the life of the screen.
 */
package com.telnovel.palmchat.ui.activity.publicgroupchat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.DefaultValueConstant;
import com.telnovel.palmchat.ui.activity.friends.FriendsActivity;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.telnovel.palmchat.ui.customview.AppDialog.OnConfirmButtonDialogListener;
import com.core.AfGrpProfileInfo;
import com.core.AfGrpProfileInfo.AfGrpProfileItemInfo;
import com.core.AfPalmchat;
import com.core.listener.AfHttpResultListener;

import java.util.ArrayList;

public class PublicGroupMembersActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener, AfHttpResultListener {

	private static final String TAG = EditPublicGroupActivity.class.getCanonicalName();
	
	private TextView mTitleTxt;
	private TextView mMaleCountTxt; //男性总数
	private TextView mFemailCountTxt; //女性总数
	private ImageView mAddImage; //添加
	private ImageView mBackImg;
	private ListView mListView;
	
	private String groupId;
	private String groupName;
	private int isMaster;
	private Intent intent;
	
	private PublicGroupMemberAdapter publicGroupMemberAdapter;
	/**
	 * The same list instance the adapter holds, so adapter updates show through this field too.
	 */
	private ArrayList<AfGrpProfileItemInfo> AfGrpProfileItemInfos;
	
	private LooperThread looperThread;
	private static final int DELETE_MEMBER = 8001;
	private AfPalmchat mAfCorePalmchat;
	
	public static final int  DOWNLOAD_MEMBER = 8000;
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
		}
	};	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Started here and stopped in onDestroy by quitting its looper.
		looperThread = new LooperThread();
		looperThread.setName(TAG);
		looperThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The looper thread ends with the screen.
		if(looperThread!=null&&looperThread.looper!=null) looperThread.looper.quit();
	}
	
	
	@Override
	public void findViews() {
		setContentView(R.layout.activity_public_group_members);
		mTitleTxt=(TextView)findViewById(R.id.title_text);
		mMaleCountTxt=(TextView)findViewById(R.id.boy_count);
		mFemailCountTxt=(TextView)findViewById(R.id.girl_count);
		mAddImage=(ImageView)findViewById(R.id.op1);
		mBackImg=(ImageView)findViewById(R.id.back_button);
		mBackImg.setOnClickListener(this);
		mListView=(ListView)findViewById(R.id.public_member_listview);
		mListView.setOnItemLongClickListener(this);
	}

	@Override
	public void init() {
		
		setIntent(); //初始化参数
		
		// mTitleTxt is looked up in findViews, which must have run before init.
		mTitleTxt.setText(groupName);

		mAddImage.setVisibility(View.VISIBLE);
		mAddImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.addphoto));
		mAddImage.setOnClickListener(this);
		
		AfGrpProfileItemInfos = new ArrayList<AfGrpProfileItemInfo>();
		publicGroupMemberAdapter = new PublicGroupMemberAdapter(this, AfGrpProfileItemInfos);
		mListView.setAdapter(publicGroupMemberAdapter);
		
		showProgressDialog(R.string.please_wait);
		mAfCorePalmchat = ((PalmchatApp) getApplication()).mAfCorePalmchat;
		// The answer arrives in AfOnResult; the progress dialog shown above stays up until then.
		mAfCorePalmchat.AfHttpGetPublicGroupMember(groupId, this);
	}
	
	private void setIntent(){
		intent = getIntent();
		// Without an intent, groupId stays null. With one, a missing or empty group id falls back
		// to a fixed id, and a missing master flag defaults to 0, meaning not master.
		if(intent!=null){
			groupId=intent.getStringExtra("key_public_group_id");
            groupName=intent.getStringExtra("key_public_group_name");
			isMaster=intent.getIntExtra("key_is_master", 0);
			if(TextUtils.isEmpty(groupId)){
				groupId = "g8887789";
			}
		}
	}
	
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.op1:
			Bundle b = new Bundle();
			// The friends screen gets a one-entry list holding the default id, so owner_num is 1.
			ArrayList<String> existList = new ArrayList<String>();
			existList.add(DefaultValueConstant.PALMCHAT_ID);
			b.putStringArrayList("palmchat_id", existList);
			b.putInt("owner_num", existList.size());
			b.putString("come_page", "first_compepage");
			Intent intent = new Intent();
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing friends screen in the task and closes the
			// screens above it, instead of stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(context, FriendsActivity.class);
			intent.putExtras(b);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	//List长按
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
			// Only a master viewer may remove members; returning true consumes the long press even
			// when nothing else happens.
			if(isMaster==0||publicGroupMemberAdapter==null){
				return true;
			}
			AfGrpProfileInfo.AfGrpProfileItemInfo itemInfo = publicGroupMemberAdapter.getItem(position);
			// Members who are masters cannot be removed.
			if(itemInfo==null||itemInfo.isMaster!=0){
				return true;
			}
			//弹出框提示是否删除
			showConfirmDialog(getResources().getString(R.string.delete_public_group_member_dialog_content),itemInfo);
		
		return true;
	}
	
	private void downPublicGroupMember(){
		if(looperThread!=null&&looperThread.handler!=null) looperThread.handler.obtainMessage(DOWNLOAD_MEMBER).sendToTarget();
	}
	
	//确认弹出框
	private void showConfirmDialog(String msg,final AfGrpProfileItemInfo info){
		AppDialog confirmDialog = new AppDialog(this);
		confirmDialog.createConfirmDialog(context, msg,new OnConfirmButtonDialogListener() {
			@Override
			public void onRightButtonClick() {
				// Only the local list is changed here.
				publicGroupMemberAdapter.getDataList().remove(info);
				// The removal went through the adapter's live list, so the list view is told to
				// redraw before the counts are recomputed.
				publicGroupMemberAdapter.notifyDataSetChanged();
				setSexCount();
			}
			
			@Override
			public void onLeftButtonClick() {
				
			}
		});
		confirmDialog.show();
	}
	
	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code,
			Object result, Object user_data) {
		 // A non-zero code shows a failure toast and leaves the list unchanged. The progress
		 // dialog is dismissed in every case, including a result that is not a member list.
		 if (code!=0) {
			 showToast(R.string.failure);
		 } else if (result instanceof AfGrpProfileInfo) {
			 // setDataList replaces all rows, so each successful answer shows the latest member
			 // list instead of adding to it.
			 publicGroupMemberAdapter.setDataList(((AfGrpProfileInfo) result).members);
			 publicGroupMemberAdapter.notifyDataSetChanged();
			 setSexCount();
		 }
		 dismissProgressDialog();
	}

	/** Counts the listed members by sex (0 is male) into boy_count and girl_count. */
	private void setSexCount() {
		// The female count is the total minus the males, so any non-zero sex counts as female: 5
		// members with three zeros show 3 and 2.
		int boys = 0;
		for (AfGrpProfileItemInfo info : publicGroupMemberAdapter.getDataList()) {
			if (info.sex == 0) {
				boys++;
			}
		}
		mMaleCountTxt.setText(String.valueOf(boys));
		mFemailCountTxt.setText(String.valueOf(publicGroupMemberAdapter.getCount() - boys));
	}
	
	 /**
	  * Gives the screen a thread with its own message loop. looper and handler are set on that
	  * thread once run starts, so other threads must check them for null, as onDestroy does.
	  */
	 class LooperThread extends Thread {
			Handler handler;
			Looper looper;
			@Override
			public void run() {
				Looper.prepare();
				looper = Looper.myLooper();
				// Created after Looper.prepare, so this handler belongs to this thread's looper
				// and its messages are handled here, not on the UI thread.
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						default:
							break;
						}
					}
				};
				// Blocks this thread until quit is called on looper.
				Looper.loop();
			}
		}
	
}
