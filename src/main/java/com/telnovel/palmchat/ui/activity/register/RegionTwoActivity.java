/*
 * Runs two steps on one list: first the regions of the country in the intent, then, after a region
 * with cities is tapped, that region's cities. mRegion marks which step the list is in, and mItems
 * always holds the rows on screen; back returns region, city and country to the caller and closes
 * the screen.
 */
package com.telnovel.palmchat.ui.activity.register;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.db.DBManager;

import java.util.List;

/**
 * Picks the region (t_region) of the country handed in "country", then one of its cities
 * (t_city); the choice goes back as "state", KEY_CITY and KEY_COUNTRY. A region without cities
 * goes back at once.
 */
public class RegionTwoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private TextView mTitle;
	private ListView mList;
	private String mCountry;
	/** The picked region, once the list shows its cities. */
	private String mRegion;
	private List<String> mItems;

	@Override
	public void findViews() {
		setContentView(R.layout.activity_region);
		mTitle = (TextView) findViewById(R.id.title_text);
		mList = (ListView) findViewById(R.id.region_list);
		mList.setOnItemClickListener(this);
	}

	@Override
	public void init() {
		mCountry = getIntent().getStringExtra("country");
		// String.valueOf turns a missing country into the text "null", so the bound argument is
		// never null.
		show(mCountry, RegionOneActivity.select(this, "SELECT " + DBManager.RegionData.REGION + " FROM " + DBManager.TABLE_REGION
				+ " WHERE " + DBManager.RegionData.COUNTRY + " = ?", String.valueOf(mCountry)));
	}

	private void show(String title, List<String> items) {
		mTitle.setText(title);
		mItems = items;
		mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String item = mItems.get(position);
		// Once mRegion is set the list holds cities, so this tap picks a city.
		if (mRegion != null) {
			back(mRegion, item);
			return;
		}
		List<String> cities = RegionOneActivity.select(this, "SELECT " + DBManager.CityData.CITY + " FROM " + DBManager.TABLE_CITY
				+ " WHERE " + DBManager.CityData.REGION + " = ?", item);
		if (cities.isEmpty()) {
			// A region with no cities is returned with a null city.
			back(item, null);
		} else {
			// mRegion is set before show, so the next tap is read as a city choice.
			mRegion = item;
			show(item, cities);
		}
	}

	private void back(String region, String city) {
		Intent data = new Intent();
		data.putExtra("state", region);
		data.putExtra(JsonConstant.KEY_CITY, city);
		data.putExtra(JsonConstant.KEY_COUNTRY, mCountry);
		setResult(RESULT_OK, data);
		finish();
	}
}
