/*
 * Lists every country in the state table, sorted by name. Choosing one looks it up in the region
 * table: a country with no regions goes back at once under KEY_COUNTRY; otherwise
 * RegionTwoActivity is started for a result, and its reply is passed on unchanged to this screen's
 * caller. select is the shared query helper that RegionTwoActivity uses too.
 */
package com.telnovel.palmchat.ui.activity.register;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.db.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the country (DBManager's t_state). A country with regions goes on to RegionTwoActivity
 * for the region and city; the choice goes back to the caller as "state", KEY_CITY and
 * KEY_COUNTRY.
 */
public class RegionOneActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final int REQUEST_REGION = 1;

	private ListView mList;
	private List<String> mCountries;

	@Override
	public void findViews() {
		setContentView(R.layout.activity_country);
		((TextView) findViewById(R.id.title_text)).setText(R.string.reg_select_country);
		mList = (ListView) findViewById(R.id.region_list);
		mList.setOnItemClickListener(this);
	}

	@Override
	public void init() {
		mCountries = select(this, "SELECT " + DBManager.StateData.COUNTRY + " FROM " + DBManager.TABLE_STATE + " ORDER BY "
				+ DBManager.StateData.COUNTRY);
		mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mCountries));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list and mCountries hold the same order, so the row position indexes straight into
		// mCountries.
		String country = mCountries.get(position);
		if (select(this, "SELECT " + DBManager.RegionData.REGION + " FROM " + DBManager.TABLE_REGION + " WHERE "
				+ DBManager.RegionData.COUNTRY + " = ?", country).isEmpty()) {
			setResult(RESULT_OK, new Intent().putExtra(JsonConstant.KEY_COUNTRY, country));
			finish();
		} else {
			Intent intent = new Intent(this, RegionTwoActivity.class);
			intent.putExtra("country", country);
			intent.putExtra(JsonConstant.KEY_FLAG, false);
			startActivityForResult(intent, REQUEST_REGION);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled region screen leaves this one open for another choice.
		if (requestCode == REQUEST_REGION && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/** The first column of the rows the query gives, args bound to its "?"s. */
	static List<String> select(Context context, String sql, String... args) {
		List<String> values = new ArrayList<String>();
		// The args fill the "?" placeholders, so the country text is bound to the query rather
		// than pasted into the SQL.
		Cursor cursor = DBManager.getInstance(context).getReadableDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				values.add(cursor.getString(0));
			}
		} finally {
			// The cursor is closed in finally even when reading a row throws; a query with no rows
			// gives an empty list.
			cursor.close();
		}
		return values;
	}
}
