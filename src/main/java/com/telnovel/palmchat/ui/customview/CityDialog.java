/*
 * Builds the city list once in the constructor from the resource array, keeping only the items for
 * the given country. On a tap it dismisses itself and passes the chosen entry to the listener set
 * by setItemClick, if there is one.
 */
package com.telnovel.palmchat.ui.customview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telnovel.palmchat.R;

import java.util.ArrayList;

/**
 * Picks a city of a country from R.array.country_cities ("country|city,state" items) and hands
 * the choice back as "city,state".
 */
public class CityDialog extends BaseDialog {

	public interface OnItemSelected {
		void onItemClick(String str);
	}

	private OnItemSelected mItemClick;

	public CityDialog(Context context, String country) {
		super(context);
		setContentView(R.layout.dialog_city);
		final ArrayList<String> cities = new ArrayList<String>();
		for (String item : context.getResources().getStringArray(R.array.country_cities)) {
			// The bar after the country keeps one country name from matching another that starts
			// with it; the substring drops the country and the bar, so item X|A,B for country X
			// gives A,B.
			if (item.startsWith(country + "|")) {
				cities.add(item.substring(country.length() + 1));
			}
		}
		ListView list = (ListView) findViewById(R.id.city_list);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, cities));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (mItemClick != null) {
					mItemClick.onItemClick(cities.get(position));
				}
			}
		});
	}

	public void setItemClick(OnItemSelected itemClick) {
		mItemClick = itemClick;
	}
}
