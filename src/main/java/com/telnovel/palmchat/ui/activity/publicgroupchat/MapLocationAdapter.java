/*
 * Feeds the location list in MapLocationActivity. It keeps its own list of rows, each a map whose
 * "addr" value becomes the row text, and draws a check image on the one row whose position equals
 * mCurrentId. The activity replaces the rows with setListData, sets or resets the selection with
 * setCurrentId, then calls notifyDataSetChanged to redraw.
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
import java.util.HashMap;
import java.util.List;

public class MapLocationAdapter extends BaseAdapter {
    HashMap<String, Object> map;
    Context mContext;
    /**
     * Never null: setListData refills this list in place, so the adapter keeps its own list while
     * sharing the row maps with the caller.
     */
    List<HashMap<String, Object>> mListData = new ArrayList<HashMap<String, Object>>();
    int mCurrentId;

    public MapLocationAdapter(Context context, List<HashMap<String, Object>> lst) {
        mContext = context;
        setListData(lst);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return super.areAllItemsEnabled();
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public HashMap<String, Object> getItem(int position) {
        // Not bounds-checked: a position outside 0 to getCount()-1 throws
        // IndexOutOfBoundsException.
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHodler();
            // Row views are reused through the holder in the tag, so every view state below is set
            // again on each call.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.map_location_item, parent, false);
            viewHolder.addr = (TextView) convertView.findViewById(R.id.map_addr_title);
            viewHolder.selectImg = (ImageView) convertView.findViewById(R.id.select_map_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHodler) convertView.getTag();
        }

        if (mListData != null && mListData.size() > 0) {
            map = mListData.get(position);
            // An "addr" value that is not a String would throw ClassCastException here.
            viewHolder.addr.setText((String) map.get("addr"));
        }

        // An mCurrentId of -1 matches no position, so no row shows the check.
        if (mCurrentId == position) {//当前选中的位置则显示，其他的位置隐藏
            viewHolder.selectImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setCurrentId(int currentId) {
        mCurrentId = currentId;
    }

    /**
     * Clears first, so null leaves the adapter empty.
     */
    public void setListData(List<HashMap<String, Object>> lst) {
        mListData.clear();
        if (lst != null) {
            mListData.addAll(lst);
        }
    }
    class ViewHodler {
        TextView addr;
        TextView desc;
        ImageView selectImg;
    }
}
