/*
 * Lets the user pick a two-level public group tag and returns it to the caller. findViews requests
 * the tag tree at once behind a progress dialog, and AfOnResult fills the first list with category
 * names while keeping the full categories in lst. Tapping a category swaps the first list for a
 * second list of that category's tags. Tapping a tag records "category/tag" and shows Save. Back
 * steps from the second list to the first before it closes the screen, and Save returns the
 * recorded tag as the result extra key_public_group_tag.
 */
package com.telnovel.palmchat.ui.activity.publicgroupchat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.core.AfPalmchat;
import com.core.AfPublicGroup;
import com.core.listener.AfHttpResultListener;

import java.util.ArrayList;
import java.util.Arrays;

public class PublicGroupTagActivity extends BaseActivity implements
		View.OnClickListener,AfHttpResultListener,AdapterView.OnItemClickListener {
	
	private static final String  TAG = PublicGroupTagActivity.class.getCanonicalName();

	private TextView mTitleTxt,mSaveTxt;
	private ListView mListView,secondListView;
	private ImageView mBackImg;
	/**
	 * Category names shown in the first list, in server order. The adapter keeps its own copy, so
	 * changes here only show after setDataList.
	 */
	private ArrayList<String> firstPublicGroupTag;
	private PublicGroupTagAdapter publicGroupTagAdapter,publicSecondGroupTagAdapter;
	private AfPalmchat mAfCorePalmchat;
	/**
	 * Full categories from the last non-empty result; onItemClick searches them by name when a
	 * first-level row is tapped.
	 */
	private ArrayList<AfPublicGroup.Category> lst;
	/**
	 * Result value built as first tag, slash, second tag; null until a second-level row is picked.
	 */
	private String selectTag;
	private String selectFirstTag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void findViews() {
		mAfCorePalmchat = ((PalmchatApp) context.getApplicationContext()).mAfCorePalmchat;
		
		setContentView(R.layout.activity_public_group_tag);
		mTitleTxt = (TextView) findViewById(R.id.title_text);
		mTitleTxt.setText(R.string.public_group_tag_title);

		mBackImg = (ImageView) findViewById(R.id.back_button);
		mBackImg.setOnClickListener(this);
		
		mListView = (ListView) findViewById(R.id.firstTagList);
		mListView.setOnItemClickListener(this);
		
		secondListView = (ListView) findViewById(R.id.secondTagList);
		

		// AfOnResult dismisses the dialog whatever the outcome.
		showProgressDialog(R.string.please_wait);
		mAfCorePalmchat.AfHttpPublicGrpTagsList(this);
		
		lst = new ArrayList<AfPublicGroup.Category>();
		
		firstPublicGroupTag = new ArrayList<String>();
		
		publicGroupTagAdapter = new PublicGroupTagAdapter(this, firstPublicGroupTag,false);
		mListView.setAdapter(publicGroupTagAdapter);
		
		mSaveTxt = (TextView) findViewById(R.id.op_text);
		mSaveTxt.setText(R.string.save);
		mSaveTxt.setOnClickListener(this);
		
		// Starts empty and is filled when a category is tapped.
		publicSecondGroupTagAdapter = new PublicGroupTagAdapter(this, null, true);
		secondListView.setAdapter(publicSecondGroupTagAdapter);
		
		secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (publicSecondGroupTagAdapter != null) {
					// For category A and tag B this yields A/B; picking another tag overwrites it.
					selectTag = selectFirstTag + "/" + publicSecondGroupTagAdapter.getItem(position);
					publicSecondGroupTagAdapter.setCurrentID(position);
					publicSecondGroupTagAdapter.notifyDataSetChanged();
					mSaveTxt.setVisibility(View.VISIBLE);
					PalmchatLogUtils.i(TAG, "PublicGroupTagActivity--select second tag:");
				}
			}
		});
	}

	@Override
	public void init() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// On the second list, back returns to the category list and hides Save instead of
			// closing the screen.
			if (secondListView.getVisibility() == View.VISIBLE) {
				mTitleTxt.setText(R.string.public_group_tag_title);
				mListView.setVisibility(View.VISIBLE);
				secondListView.setVisibility(View.GONE);
				mSaveTxt.setVisibility(View.GONE);
				
			} else {
				finish();
			}
			break;
		case R.id.op_text:
			Intent intent = new Intent();
			// Returns the last recorded first/second tag to the caller with RESULT_OK.
			intent.putExtra("key_public_group_tag", selectTag);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 物理按键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// As the title-bar back button does, this path hides the Save button again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (secondListView.getVisibility() == View.VISIBLE) {
				mTitleTxt.setText(R.string.public_group_tag_title);
				mListView.setVisibility(View.VISIBLE);
				secondListView.setVisibility(View.GONE);
				mSaveTxt.setVisibility(View.GONE);
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 *
	 * 网络事件的回调
	 */
	@Override
	public void AfOnResult(int httpHandle, int flag, int code, int http_code,
			Object result, Object user_data) {
		// Flag 60 is the tag-list answer. An empty array leaves lst and the names as they were,
		// and any nonzero code shows a failure toast.
		if (code == 0) {
			switch (flag) {
			case 60:
				
				if (result != null && result instanceof AfPublicGroup.Category[]) {
					AfPublicGroup.Category afcp[] = (AfPublicGroup.Category[]) result;
					if (afcp.length > 0) {
						lst.clear();
						lst.addAll(Arrays.asList(afcp));
						
						firstPublicGroupTag.clear();
						for (AfPublicGroup.Category category : afcp) {
							firstPublicGroupTag.add(category.category); 
						}
					}
				
					// Needed because the adapter copies the list instead of reading
					// firstPublicGroupTag directly.
					publicGroupTagAdapter.setDataList(firstPublicGroupTag);
					publicGroupTagAdapter.notifyDataSetChanged();
					
					PalmchatLogUtils.i(TAG, "PublicGroupTagActivity--get public group tag success:");
				}
				
				break;

			default:
				break;
			}
		} else {
			PalmchatLogUtils.i(TAG, "PublicGroupTagActivity--get public group tag error:" + String.valueOf(code));
			showToast(R.string.failure);
		}
		dismissProgressDialog();
	}

	/**
	 * 1.获取点击位置的数据
	 * 2.与lst集合对比查找相应的二级tag数据
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (publicGroupTagAdapter != null) {
			String item = publicGroupTagAdapter.getItem(position);
			
			if(TextUtils.isEmpty(item) || lst == null) {
				return ;
			}
			// Linear search by name; if two categories share a name, the first one wins. The
			// second list's selection is reset to none (-1) before its tags are loaded.
			for(AfPublicGroup.Category category : lst) {
				
				if(category.category.equals(item)) {
					if (publicSecondGroupTagAdapter != null) {
						publicSecondGroupTagAdapter.setCurrentID(-1);
					}
					PalmchatLogUtils.i(TAG, "PublicGroupTagActivity--Select first Tag:" + item);
					selectFirstTag = item;
					// The title now shows the category; both back handlers restore the default
					// title.
					mTitleTxt.setText(item);
					publicSecondGroupTagAdapter.setDataList(Arrays.asList(category.tags));
					publicSecondGroupTagAdapter.notifyDataSetChanged();
					
					mListView.setVisibility(View.GONE);
					secondListView.setVisibility(View.VISIBLE);
					return;
				}
			}
		}
	}
}
