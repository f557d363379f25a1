/*
 * Lists the entries of the explore_screens string array and launches the chosen screen by class
 * name. init keeps the first '|' field of each entry as its label. The click handler splits the
 * same entry again, looked up by list position, to build an explicit Intent with string extras.
 */
package com.telnovel.palmchat.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;

import java.util.ArrayList;
import java.util.List;

public class TabExploreActivity extends BaseActivity {

	@Override
	public void findViews() {
		setContentView(R.layout.tab_explore);
	}

	@Override
	public void init() {
		// Each entry of explore_screens is "label|activity class under ui.activity|key=value,...".
		final String[] screens = getResources().getStringArray(R.array.explore_screens);
		List<String> labels = new ArrayList<String>();
		for (String screen : screens) {
			// labels keeps the order of screens, so a list position indexes the matching entry.
			labels.add(screen.split("\\|")[0]);
		}
		ListView list = (ListView) findViewById(R.id.explore_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String[] parts = screens[position].split("\\|");
				Intent intent = new Intent();
				// Entry "Nearby|NearbyActivity|mode=map" starts
				// <package>.ui.activity.NearbyActivity with extra mode="map".
				intent.setClassName(getPackageName(), getPackageName() + ".ui.activity." + parts[1]);
				if (parts.length > 2) {
					for (String extra : parts[2].split(",")) {
						// Limit 2 keeps later '=' in the value: "q=a=b" gives key q, value "a=b".
						String[] pair = extra.split("=", 2);
						intent.putExtra(pair[0], pair[1]);
					}
				}
				startActivity(intent);
			}
		});
	}

}
