/*
 * Fills the rows of a points ledger list from PointsDetail entries. Each row's ptype text is
 * parsed to a number, and the number picks the title source, the title size, whether a result line
 * shows, and the color and sign of the points. Types 3 and 5 use the failed color with no plus
 * sign. Type 4 uses a smaller title with a cancelled-match line. Every other number, listed or
 * not, is shown as a gain with a plus sign.
 */
package com.telnovel.palmchat.ui.activity.predictwin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.util.CommonUtils;
import com.core.AfLottery.PointsDetail;

import java.util.List;

public class PointsRecordsAdapter extends BaseAdapter {
	private static final String S_SHOW_PLUS = "+";
	/**
	 * Passed to TextView.setTextSize(float), so these are sp units.
	 */
	private static final int S_TEXT_SIZE_BIG = 14;
	private static final int S_TEXT_SIZE_SMALL = 12;
	/**
	 * Holds the caller's list itself, not a copy.
	 */
	private List<PointsDetail> mMsgList;
	private LayoutInflater inflater;
	private Context mContext;

	public PointsRecordsAdapter(Context context, List<PointsDetail> list) {
		mContext = context;
		mMsgList = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mMsgList.size();
	}

	@Override
	public PointsDetail getItem(int position) {
		return mMsgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Swaps the list reference and ignores null; it does not notify, so the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void setDataSource(List<PointsDetail> data) {
		if (data!= null) {
			mMsgList= data;
		}
	}

	/**
	 * Appends to the list currently held, which is the caller's own list object; no notify is done
	 * here.
	 */
	public void addObject(PointsDetail d) {
		if (d!= null) {
			mMsgList.add(d);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_points_records_listview, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		updateView(holder, position);
		return convertView;
	}

	private void updateView(ViewHolder rowView, int position) {
		PointsDetail pd = mMsgList.get(position);
		
		try{
			// A null or non-numeric ptype throws NumberFormatException here; the exception is
			// logged, and the row keeps whatever the reused view last showed.
			int nPType = Integer.parseInt(pd.ptype);
			switch (nPType) {
			case 1:
			case 2:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				rowView.tv_title.setTextSize(S_TEXT_SIZE_BIG);
				rowView.tv_title.setText(pd.ptypeDesc);
				rowView.tv_result.setVisibility(View.GONE);
				rowView.tv_coins.setTextColor(mContext.getResources().getColor(R.color.c_pr_coins_success));
				rowView.tv_coins.setText(S_SHOW_PLUS + CommonUtils.getNumberByK(pd.points));
				break;
				
			// Title comes from actionTitle instead of ptypeDesc, and the points are shown with no
			// added sign in the failed color.
			case 3:
				rowView.tv_title.setTextSize(S_TEXT_SIZE_BIG);
				rowView.tv_title.setText(pd.actionTitle);
				rowView.tv_result.setVisibility(View.GONE);
				rowView.tv_coins.setTextColor(mContext.getResources().getColor(R.color.c_pr_coins_failed));
				rowView.tv_coins.setText(CommonUtils.getNumberByK(pd.points));
				break;
			
			case 4:
				// Only this type uses the 12 sp title, and it is also the only one that shows the
				// second line, set to the cancelled-match text.
				rowView.tv_title.setTextSize(S_TEXT_SIZE_SMALL);
				rowView.tv_title.setText(pd.actionTitle);
				rowView.tv_result.setVisibility(View.VISIBLE);
				rowView.tv_result.setText(mContext.getResources().getString(R.string.predict_match_cancel));
				rowView.tv_coins.setTextColor(mContext.getResources().getColor(R.color.c_pr_coins_success));
				rowView.tv_coins.setText("+" + CommonUtils.getNumberByK(pd.points));
				break;
			case 5:
				rowView.tv_title.setTextSize(S_TEXT_SIZE_BIG);
				rowView.tv_title.setText(pd.ptypeDesc);
				rowView.tv_result.setVisibility(View.GONE);
				rowView.tv_coins.setTextColor(mContext.getResources().getColor(R.color.c_pr_coins_failed));
				rowView.tv_coins.setText(CommonUtils.getNumberByK(pd.points));
				break;
			
			// Unlisted type numbers get the same credit styling as types 1, 2 and 6 to 12.
			default:
				rowView.tv_title.setTextSize(S_TEXT_SIZE_BIG);
				rowView.tv_title.setText(pd.ptypeDesc);
				rowView.tv_result.setVisibility(View.GONE);
				rowView.tv_coins.setTextColor(mContext.getResources().getColor(R.color.c_pr_coins_success));
				rowView.tv_coins.setText(S_SHOW_PLUS + CommonUtils.getNumberByK(pd.points));
				break;
			}
		}catch (NumberFormatException e) {
			PalmchatLogUtils.println(e.getMessage());
		}
	}

   /**
    * Caches the three row views so findViewById runs once per inflated row.
    */
   private final class ViewHolder {
	   TextView tv_title;
	   TextView tv_result;
	   TextView tv_coins;
        
        public ViewHolder (View convertView){
        	tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        	tv_result = (TextView) convertView.findViewById(R.id.tv_result);
        	tv_coins = (TextView)convertView.findViewById(R.id.tv_coins);
         }
    }

}
