/*
 * Builds a filter panel titled with the social filter string and adds one inflated row per
 * DialogItem beneath the title, for viewing female only, male only or all. Each item pairs a text
 * resource with the layout to inflate, so the first row uses the normal dialog layout and the
 * other two use the special one.
 */
package com.telnovel.palmchat.ui.activity.social;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.main.building.BaseFragment;
import com.telnovel.palmchat.ui.activity.main.model.DialogItem;

import java.util.ArrayList;
import java.util.List;

public class ShowDialogFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	private LinearLayout dialogView;
	private TextView title_text;
	private ShowDialogFragment mShowDialogFragment;
	private List<DialogItem> items;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	
	/**
	 * The order of the items here is the order of the rows on screen.
	 */
	private void baseListItem() {
		items.add(new DialogItem(R.string.view_female_only,R.layout.custom_dialog_normal));
		items.add(new DialogItem(R.string.view_male_only,R.layout.custom_dialog_special));
		items.add(new DialogItem(R.string.view_all,R.layout.custom_dialog_special));
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with no parent, so the layout parameters on the XML root are not applied.
		dialogView = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.filter_layout, null);
		title_text = (TextView) dialogView.findViewById(R.id.title_text);
		title_text.setText(R.string.filter_social);
		
		// The list is created anew on every onCreateView, so a recreated view gets three rows
		// rather than a growing list.
		items = new ArrayList<DialogItem>();
		baseListItem();
		for(DialogItem item : items)
		{
			// Each row layout must contain a TextView with the id popup_text, which receives the
			// item's label.
			LinearLayout mView = (LinearLayout)LayoutInflater.from(getActivity()).inflate(item.getViewId(), null);
			TextView text = (TextView)mView.findViewById(R.id.popup_text);
			text.setText(item.getTextId());
				
			text.setClickable(true);
			text.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
			dialogView.addView(mView);
		}
		return dialogView;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}


	
}
