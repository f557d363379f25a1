/*
 * Shows a grid of checkable tags, tracks which ones the user selects and returns them as one
 * comma-separated string. getView restores each CheckBox from tag_hashmap, which is keyed by list
 * position, and installs a listener that adds or removes that position. getSelectedTag joins the
 * stored values and then empties the map. When the list holds exactly one tag, that tag is forced
 * to selected and locked.
 */
package com.telnovel.palmchat.ui.activity.social;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AdapterTags extends BaseAdapter{

	private Context mContext;
	private List<String> arrayList;
	/**
	 * Maps position to tag text for each checked box. An entry exists only after getView or a
	 * click has run for that position.
	 */
	private HashMap<Integer,String> tag_hashmap = new HashMap<Integer,String>();
	
	public AdapterTags() {
	}

	public AdapterTags(Context c, List<String> list) {
		mContext = c;
		arrayList = list;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		
		
		final String tag_sing = arrayList.get(position);
		 ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_tag,null);
			
			viewHolder.btn_tag = (CheckBox)convertView.findViewById(R.id.btn_tag);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
			
		// a single tag is always selected and cannot be unchecked
		if(getCount() == 1){
			viewHolder.btn_tag.setChecked(true);
			// Added here, so the single tag counts as selected only once its cell has been bound.
			tag_hashmap.put(position, tag_sing);
			viewHolder.btn_tag.setEnabled(false);
		}else{
			viewHolder.btn_tag.setEnabled(true);
			// A recycled view shows this position's own state; its old listener must not hear it.
			viewHolder.btn_tag.setOnCheckedChangeListener(null);
			viewHolder.btn_tag.setChecked(tag_hashmap.containsKey(position));
	        
	       
		}
        viewHolder.btn_tag.setText(arrayList.get(position));
           
        // Installed after setChecked so that restoring the state above does not fire it. Each bind
        // replaces the listener, so it always refers to the current position.
        viewHolder.btn_tag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                if(isChecked){
                	tag_hashmap.put(position, tag_sing);
                	PalmchatLogUtils.e("TAG", "Tags="+arrayList.get(position));
                }else{
                    if(tag_hashmap.containsKey(position)){
                    	tag_hashmap.remove(position);
                    } 
                }
                
            }
        });
		
		return convertView;
	}
	
	/**
	 * Joins the selected values in HashMap iteration order, not list order, and strips the final
	 * comma. For example, tags music and sport yield "music,sport" or "sport,music", and nothing
	 * selected yields "". The map is then cleared, so a second call returns "" until boxes are
	 * checked or rebound, even though the boxes on screen still look checked.
	 */
	public String getSelectedTag() {
		String temp_tag = "";
		if(tag_hashmap.size() > 0){
			Set<Integer> ks = tag_hashmap.keySet();
			Iterator<Integer> iter = ks.iterator();
			while (iter.hasNext()) {
				Integer key = iter.next();
				String val = tag_hashmap.get(key);
				temp_tag += val+",";
			}
			if(!TextUtils.isEmpty(temp_tag)){
				int end = temp_tag.lastIndexOf(",");
				temp_tag = temp_tag.substring(0, end);
			}
			
		}
		tag_hashmap.clear();
		PalmchatLogUtils.e("Tags", "Tags="+temp_tag);
		return temp_tag;
	}

	class ViewHolder{
		CheckBox btn_tag;
	}
}
