/*
 * Fills a list of group members: each row shows a display name, a signature, the age on a
 * sex-coloured badge, a marker when the member is group master, and an avatar loaded from the
 * member's id. The adapter reads and writes the very list passed to its constructor, not a copy,
 * so setDataList refills that same list and getDataList hands it out for outside edits. Callers
 * must call notifyDataSetChanged after either. Rows are recycled through a holder kept in each
 * view's tag.
 */
package com.telnovel.palmchat.ui.activity.publicgroupchat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.util.StringUtil;
import com.telnovel.palmchat.util.universalimageloader.core.ImageManager;
import com.core.AfGrpProfileInfo;

import java.util.ArrayList;

public class PublicGroupMemberAdapter extends BaseAdapter {
	
	private Context mContext;	
	/**
	 * Shared across getView calls; set to the male or female icon for the current row just before
	 * that row's badge is drawn.
	 */
	Drawable drawableSex; 
	int index  = 0;
	/**
	 * Shared with whoever built the adapter and must not be null, since getCount calls size on it.
	 */
	ArrayList<AfGrpProfileInfo.AfGrpProfileItemInfo> profileItemInfos;
	
	public PublicGroupMemberAdapter(Context context,
			ArrayList<AfGrpProfileInfo.AfGrpProfileItemInfo> profileItemInfos) {
		super();
		this.mContext = context;
		this.profileItemInfos = profileItemInfos;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return super.areAllItemsEnabled();
	}
	
	

	@Override
	public int getCount() {
		return profileItemInfos.size();
	}

	@Override
	public AfGrpProfileInfo.AfGrpProfileItemInfo getItem(int position) {
		return profileItemInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so a member's id shifts when rows above it are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHolder;
		// A new row is inflated and its child views looked up once; a recycled row gets its holder
		// back from the tag instead.
		if (convertView == null) {
			viewHolder = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.public_group_members_item, parent, false);
			viewHolder.ageSexTxt=(TextView)convertView.findViewById(R.id.text_age);
			viewHolder.frdName=(TextView)convertView.findViewById(R.id.friend_name);
			viewHolder.frdSign=(TextView)convertView.findViewById(R.id.friend_sign);
			viewHolder.photoImg = (ImageView) convertView.findViewById(R.id.memebers_head);
			viewHolder.masterImg = (ImageView) convertView.findViewById(R.id.editgroup_member_master);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHodler) convertView.getTag(); 
		}
		
		AfGrpProfileInfo.AfGrpProfileItemInfo afGrpProfileItemInfo = getItem(position);
		// Every row gets the default head as background before its avatar is requested.
		viewHolder.photoImg.setBackgroundResource(R.drawable.head_male2);
		
		viewHolder.masterImg.setVisibility(afGrpProfileItemInfo.isMaster==0?View.GONE:View.VISIBLE);
		
		if(afGrpProfileItemInfo.isMaster == 0 ){
			viewHolder.masterImg.setVisibility(View.GONE);
		}else{
			viewHolder.masterImg.setVisibility(View.VISIBLE);
		}
		
		// The name falls back from alias to name: an empty alias counts as absent, and a null name
		// becomes an empty string so the check below can catch it.
		if(afGrpProfileItemInfo.alias != null && !"".equals(afGrpProfileItemInfo.alias)){
			viewHolder.frdName.setText(afGrpProfileItemInfo.alias);
		}else{
			viewHolder.frdName.setText(afGrpProfileItemInfo.name==null?"":afGrpProfileItemInfo.name);
		}
		
		String nameStr = viewHolder.frdName.getText().toString();
		if(StringUtil.isNullOrEmpty(nameStr)){
			String name="";
			// Every "a" is removed from the afid, so "a123" shows as "123"; a null afid leaves the
			// name empty.
			if(afGrpProfileItemInfo.afid!=null){
				name=afGrpProfileItemInfo.afid.replace("a", "");
			}
			viewHolder.frdName.setText(name);
		}
		
		viewHolder.frdSign.setText(afGrpProfileItemInfo.signature);
		
		// Any sex value other than 0 gets the female badge and icon.
		if(afGrpProfileItemInfo.sex==0){
			viewHolder.ageSexTxt.setBackgroundResource(R.drawable.bg_sexage_male);
			drawableSex = mContext.getResources().getDrawable(R.drawable.ic_sex_male);
		}else {
			viewHolder.ageSexTxt.setBackgroundResource(R.drawable.bg_sexage_female);
			drawableSex = mContext.getResources().getDrawable(R.drawable.ic_sex_female);
		}
		
		// setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
		// width and height first.
		drawableSex.setBounds(0, 0, drawableSex.getMinimumWidth(), drawableSex.getMinimumHeight());
		viewHolder.ageSexTxt.setCompoundDrawables(drawableSex, null, null, null);
		viewHolder.ageSexTxt.setText(afGrpProfileItemInfo.age + "");
		
		// The avatar is requested only for a non-empty afid; otherwise the row keeps the default
		// head.
		if (!StringUtil.isNullOrEmpty(afGrpProfileItemInfo.afid)) {
			ImageManager.getInstance().DisplayAvatarImage(viewHolder.photoImg, afGrpProfileItemInfo.getServerUrl(), afGrpProfileItemInfo.getAfidFromHead(), "160x160", afGrpProfileItemInfo.sex, afGrpProfileItemInfo.getSerialFromHead(),null);
		}
		
		return convertView;
	}

	public void setDataList(ArrayList<AfGrpProfileInfo.AfGrpProfileItemInfo> dataList){
		// Clears before adding, so a null dataList leaves the adapter empty rather than keeping
		// the old members.
		profileItemInfos.clear();
		if(dataList != null){
			profileItemInfos.addAll(dataList);
		}
	}
	
	/**
	 * Returns the live backing list, so removing from it removes the row once notifyDataSetChanged
	 * runs.
	 */
	public ArrayList<AfGrpProfileInfo.AfGrpProfileItemInfo> getDataList(){
		return profileItemInfos;
		
		
	}
	
	
	/**
	 * Caches a row's five child views so recycled rows skip findViewById.
	 */
	class ViewHodler{
		TextView ageSexTxt;  //age
		TextView frdSign;  // signature
		TextView frdName; //display name
		ImageView photoImg; //photo
		ImageView masterImg; //isMaster
		
	}
}
