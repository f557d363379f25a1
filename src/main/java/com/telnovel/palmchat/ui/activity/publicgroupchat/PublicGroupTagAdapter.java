/*
 * Backs both tag lists of the tag picker with one row layout. Each instance keeps its own copy of
 * the strings it shows, so callers must call setDataList again after changing their list. The
 * isSecondTag flag, fixed at construction, decides whether rows show a navigation arrow or a radio
 * mark. setCurrentID chooses which row's radio appears pressed.
 */
package com.telnovel.palmchat.ui.activity.publicgroupchat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.R;

import java.util.ArrayList;
import java.util.List;

public class PublicGroupTagAdapter extends BaseAdapter {
	
	int index = 0;
	private Context mContext;
	/**
	 * Private copy of the shown strings, replaced as a whole by setDataList.
	 */
	private ArrayList<String> dataList = new ArrayList<String>();
	/**
	 * Position whose radio shows pressed; -1 matches no row, so no row is marked.
	 */
	private int m_currentID = -1;
	private boolean isSecondTag;

	public PublicGroupTagAdapter(Context context,List<String> dataList,boolean isSecondTag) {
		this.mContext = context;
		this.isSecondTag = isSecondTag;
		setDataList(dataList);
	}

	/**
	 * Copies the given strings, so later changes to the caller's list do not reach this adapter;
	 * null leaves it empty. Callers still call notifyDataSetChanged to redraw.
	 */
	public void setDataList(List<String> dataList) {
		this.dataList.clear();
		if (dataList != null) {
			this.dataList.addAll(dataList);
		}
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public String getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.public_group_tag_item, parent,false);
			viewHolder.tagName = (TextView) convertView
					.findViewById(R.id.group_tag_title);
			viewHolder.navi = (ImageView) convertView.findViewById(R.id.group_img_arrow);
			viewHolder.radioSelect = (ImageView) convertView.findViewById(R.id.public_radio_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHodler) convertView.getTag();
		}
		
		// Both branches set the visibility of both images, and second-level rows always get a
		// radio background, so a recycled row does not keep another row's look.
		if (isSecondTag) {
			viewHolder.navi.setVisibility(View.GONE);
			viewHolder.radioSelect.setVisibility(View.VISIBLE);
			if (position == m_currentID) {
				viewHolder.radioSelect
						.setBackgroundResource(R.drawable.radiobutton_press);
			} else {
				viewHolder.radioSelect
						.setBackgroundResource(R.drawable.radiobutton_normal);

			}
		}else {
			viewHolder.navi.setVisibility(View.VISIBLE);
			viewHolder.radioSelect.setVisibility(View.GONE);
		}

		viewHolder.tagName.setText(getItem(position));

		return convertView;
	}

	class ViewHodler {
		TextView tagName;
		ImageView navi;
		ImageView radioSelect;// 单选按钮(二级tag分类显示)
	}

	/**
	 * Only stores the position; callers redraw with notifyDataSetChanged.
	 */
	public void setCurrentID(int position) {
		m_currentID = position;

	}
}
