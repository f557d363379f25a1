/*
 * Lets the user pick a group profile photo from eight built-in pictures laid out in a four-column
 * grid. init builds one map per picture, holding its drawable id under "res" plus a name, and
 * hands the maps to BackgroundAdapter. The adapter sizes the grid's spacing, margins and column
 * width from the width AppUtils reports. Tapping a cell returns that drawable id under
 * "key_public_group_photo" with RESULT_OK and closes the screen. The back button or back key
 * closes it without setting a result, which the caller receives as canceled.
 */
package com.telnovel.palmchat.ui.activity.publicgroupchat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicGroupProfilePhotoActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout viewSystem;
	private LinearLayout viewDownload;
	private GridView gridView;
	
	private List<Map<String, Object>>   entities;
	float[] outerR = new float[] {12, 12, 12, 12, 0, 0, 0, 0};
	RectF inset = new RectF(6, 6, 6, 6);
	float[] innerR = new float[] {12, 12, 0, 0, 12, 12, 0, 0};
  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void findViews() {
		setContentView(R.layout.activity_public_group_profile_photo);
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(R.string.group_profile_photo);
		
		viewSystem = (LinearLayout) findViewById(R.id.background_system_view);
		// Both picture panels get the same rounded background.
		viewSystem.setBackgroundDrawable(getResources().getDrawable(R.drawable.full_round));
		
		viewDownload = (LinearLayout) findViewById(R.id.background_download_view);
		viewDownload.setBackgroundDrawable(getResources().getDrawable(R.drawable.full_round));
		
		
		View backView =  findViewById(R.id.back_button);
		// The listener is set only when the layout has a back view.
		if (backView != null) {
			backView.setOnClickListener(this);
		}
	}
	
	
	/**
	 * The drawable id is stored under "res" and the label under KEY_NAME; getView and the click
	 * handler read "res" back.
	 */
	private Map<String, Object> createMap(int res, String name) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("res", res);

		map.put(JsonConstant.KEY_NAME, name);
		return map;
	}


	@Override
	public void init() {
		entities = new ArrayList<Map<String, Object>>();
		
		// The order of these entries is the grid order; the names are stored, but getView hides
		// every name label.
		entities.add(createMap(R.drawable.pic_store01, "01"));
		entities.add(createMap(R.drawable.pic_store02, "02"));
		entities.add(createMap(R.drawable.pic_store03, "03"));
		entities.add(createMap(R.drawable.pic_store04, "04"));
		entities.add(createMap(R.drawable.pic_store05, "05"));
		entities.add(createMap(R.drawable.pic_store06, "06"));
		entities.add(createMap(R.drawable.pic_store07, "07"));
		entities.add(createMap(R.drawable.pic_store08, "08"));

		
		
		gridView = (GridView) findViewById(R.id.gridview_system);
		BackgroundAdapter adapter = new BackgroundAdapter(PublicGroupProfilePhotoActivity.this, entities, gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the entity through the clicked view's adapter; an entry without "res" is
				// ignored and the screen stays open.
				BackgroundAdapter adapter = (BackgroundAdapter) parent.getAdapter();
				Map<String, Object> entity = adapter.getItem(position);

				if (entity != null && entity.containsKey("res")) {
					// The returned value is the drawable resource id, not the cell position or
					// name.
					Integer res = (Integer) entity.get("res");
					
					Intent intent = new Intent();
					intent.putExtra("key_public_group_photo", res);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			
		});
		
	}
	


	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes the screen, and returning false still reports the key as not handled.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		}
		return false;
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
	
		// Both ids close the screen the same way.
		case R.id.back_layout:
		case R.id.back_button:
			finish();
			break;
		
		

		}
	}
	
	class BackgroundAdapter extends BaseAdapter {
		private Context mContext;
		private List<Map<String, Object>> mList;
		private LayoutInflater mInflater;
		private GridView gridView;
		
		public BackgroundAdapter(Context context, List<Map<String, Object>> list,
				GridView gridView) {
			// The margins are set before reset runs because reset uses them; numColumns already
			// holds 4, since field initializers run before the constructor body.
			kPhotoWallMarginTop = AppUtils.dpToPx(context, 12);
			kPhotoWallMarginLeft = AppUtils.dpToPx(context, 12);
			this.gridView = gridView;
			mContext = context;
			mList = list;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fallback for cell size, replaced in getView when the item layout carries layout
			// params.
			width = AppUtils.getWidth(context);
			reset();
		}
		
		

		/**
		 * gridView's layout params must be LinearLayout params, or the cast below throws.
		 */
		private void reset() {
			if (gridView != null) {
				gridView.setVerticalSpacing(kPhotoWallMarginTop);
				gridView.setHorizontalSpacing(kPhotoWallMarginLeft);
				gridView.setNumColumns(numColumns);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gridView.getLayoutParams();

				lp.setMargins(kPhotoWallMarginLeft, kPhotoWallMarginTop,
						kPhotoWallMarginLeft, kPhotoWallMarginTop);
				gridView.setLayoutParams(lp);
				int pxGridViewMarginLeft = 16;
				int pxGridViewMarginRight = 16;
				// There are numColumns+1 gaps of the spacing. If 12dp gives 36px, that is 180px,
				// and the two 16dp side margins add 96px, so a 1080px width yields (1080 - 276) /
				// 4 = 201px per column, floored by integer division.
				int px_Grid_H = kPhotoWallMarginLeft * (numColumns + 1);
				int px_Grid_W = AppUtils.dpToPx(mContext, pxGridViewMarginLeft) + AppUtils.dpToPx(mContext, pxGridViewMarginRight);
				columnWidth = (AppUtils.getWidth(mContext) - (px_Grid_W + px_Grid_H)) / numColumns;

				gridView.setColumnWidth(columnWidth);
			}
		}
		
		

		int kPhotoWallMarginTop ;
		int kPhotoWallMarginLeft;
	

		int numColumns = 4;
		private int width;
		private int columnWidth;

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Map<String, Object> getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0; nothing here looks items up by id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			PalmchatLogUtils.i("PhotoWallAdapter", "getView");
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.photo_items, null);
				viewHolder.view = (LinearLayout) convertView.findViewById(R.id.photo_item_view);
				viewHolder.photoView = (ImageView) convertView.findViewById(R.id.photo_view);

				// The screen-width fallback is swapped for the item view's own layout width
				// whenever it has params.
				if (viewHolder.view.getLayoutParams() != null) {
					width = viewHolder.view.getLayoutParams().width;
				}
				// Cells are square: each side is columnWidth from reset when non-zero, or else
				// width divided by the column count.
				viewHolder.photoView.setLayoutParams(new LinearLayout.LayoutParams(
						(columnWidth != 0 ? columnWidth : (width / numColumns)), (columnWidth != 0 ? columnWidth : (width / numColumns))));
				// CENTER_CROP fills the square and trims whatever part of the picture overflows.
				viewHolder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				viewHolder.nameView = (TextView)convertView.findViewById(R.id.photo_name);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
		
		
			Object resObj = getItem(position).get("res");
			
			// Only an Integer under "res" is shown; otherwise a recycled cell keeps its previous
			// picture.
			if (resObj instanceof Integer) {
				viewHolder.photoView.setImageResource((Integer) resObj);
			}
			// The name label is hidden on every cell, new or recycled.
			viewHolder.nameView.setVisibility(View.GONE);
			
			
			
			return convertView;
		}

		/**
		 * Holds a cell's views so recycled cells skip findViewById; view is read only for its
		 * layout width.
		 */
		class ViewHolder {
			public LinearLayout view;
			public ImageView photoView;
			public TextView nameView;
		}

	}
			

}
