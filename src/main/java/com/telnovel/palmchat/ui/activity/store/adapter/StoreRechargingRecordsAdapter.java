/*
 * Binds a list of payment transaction records to list rows, one row per record. getView inflates a
 * row or reuses a recycled one, whose found views are cached in a holder stored as the row's tag.
 * It then sets the divider lines so only the final row shows the full-width line, and fills the
 * coin amount, date and a description chosen by matching trans_desc against the type codes. The
 * list passed in is kept by reference, and getCount reads its size on every call.
 */
package com.telnovel.palmchat.ui.activity.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.core.AfPalmchat;
import com.core.AfPaymentTransRecord.AfPaymentTransItem;

import java.util.List;

/**
 * 商店充值记录页面适配器
 * 
 */
public class StoreRechargingRecordsAdapter extends BaseAdapter {
	/** 充值类型_游戏点卡*/
	private static final String RECHARGE_TYPE_GT_CARD = "1";
	
	/** 充值类型_短信*/
	private static final String RECHARGE_TYPE_SMS = "2";
	
	/** 充值类型_Google*/
	private static final String RECHARGE_TYPE_GOOGLE = "3";
	
	/** 充值类型_Apple*/
	private static final String RECHARGE_TYPE_APPLE = "4";
	
	/** 充值类型_WinPhone*/
	private static final String RECHARGE_TYPE_WINPHONE = "5";
	
	/** 充值类型_其他*/
	private static final String RECHARGE_TYPE_OTHER = "6";
	
	private Context mContext;
	private List<AfPaymentTransItem> mList;
	private LayoutInflater inflater;
    // 条目类型: LAST_ENTRY 或 COMMON_ENTRY
    private int type = LAST_ENTRY;
    public static final int LAST_ENTRY = 1;
    public static final int COMMON_ENTRY = 2;
	private AfPalmchat mAfCorePalmchat;
	public StoreRechargingRecordsAdapter(Context context, List<AfPaymentTransItem> list) {
		this.mContext = context;
		this.mList = list;
		this.inflater = LayoutInflater.from(mContext);
		this.mAfCorePalmchat = PalmchatApp.getApplication().mAfCorePalmchat;
	}

	@Override
	public int getCount() {
		// mList must not be null, since the constructor stores it unchecked and this call would
		// fail on null.
		return mList.size();
	}

	@Override
	public AfPaymentTransItem getItem(int position) {
		// Unless type is LAST_ENTRY, positions are shifted down by one, so position 0 returns null
		// and position 3 returns the fourth record's predecessor, mList.get(2). The private field
		// starts as LAST_ENTRY and is never changed, so rows map to mList as getView shows them.
		AfPaymentTransItem info = null;
        if (LAST_ENTRY == type)
        {
            info = mList.get(position);
            
        }  else
        {
        	position--;
        	if(position<0){
        		return info;
        	}
            info = mList.get(position);
        }
		return info;
	}

	@Override
	public long getItemId(int position) {
        // Mirrors the index shift in getItem, so with the default LAST_ENTRY the id equals the
        // position: position 3 gives id 3.
        return (LAST_ENTRY == type ? position : position - 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The holder is built only when a new row is inflated; recycled rows reuse the views
		// already found, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(//
					R.layout.store_recharging_records_item, //
					null);
			holder = new ViewHolder();
			
			holder.desc = (TextView) convertView.findViewById(R.id.text_desc);
			holder.time = (TextView) convertView.findViewById(R.id.text_date);
			holder.coin = (TextView) convertView.findViewById(R.id.text_coin);
			holder.linefault_view=convertView.findViewById(R.id.linefault_view);
			holder.linefull_view=convertView.findViewById(R.id.linefull_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Dividers are reset on every bind because a recycled row may still show the previous
		// row's last-row state.
		bintSetLine(holder,position);
		
		// Reads mList directly rather than through getItem, so row N always shows record N
		// whatever the type field holds.
		AfPaymentTransItem itemInfo = mList.get(position);
		
		// The coin value is appended to a plus sign, so an afcoin of 50 shows "+50".
		holder.coin.setText("+"+itemInfo.afcoin );
		holder.time.setText(itemInfo.trans_date);
		
		// Calling equals on the constant means a null trans_desc matches nothing and falls through
		// to the "other" text, as does any code outside the listed ones.
		if (RECHARGE_TYPE_GT_CARD.equals(itemInfo.trans_desc)) {
			holder.desc.setText(R.string.recharging_prepaid_card);
		} else if (RECHARGE_TYPE_SMS.equals(itemInfo.trans_desc)) {
			holder.desc.setText(R.string.recharging_sms);
		} else if (RECHARGE_TYPE_GOOGLE.equals(itemInfo.trans_desc)) {
			holder.desc.setText(R.string.recharging_google);
		} else if (RECHARGE_TYPE_APPLE.equals(itemInfo.trans_desc)) {
			holder.desc.setText(R.string.recharging_apple);
		} else if (RECHARGE_TYPE_WINPHONE.equals(itemInfo.trans_desc)) {
			holder.desc.setText(R.string.recharging_winphone);
		} else {
			holder.desc.setText(R.string.recharging_other);
		}
		
		return convertView;
	}
	
	
	   // 最后一条显示通栏分割线, 其余显示缩进分割线
	   private void bintSetLine(ViewHolder viewHolder, int position)
	    {
	        // With 5 records only position 4 gets the full line; with a single record, position 0
	        // is the last row and gets it.
	        if(position==getCount()-1){
	        	viewHolder.linefault_view.setVisibility(View.GONE);
	        	viewHolder.linefull_view.setVisibility(View.VISIBLE);
	        }else{
	        	viewHolder.linefault_view.setVisibility(View.VISIBLE);
	        	viewHolder.linefull_view.setVisibility(View.GONE);
	        }
	    }

	/**
	 * Holds the views found in one inflated row, kept in the row's tag so getView can refill it on
	 * reuse.
	 */
	private class ViewHolder {
		ImageView head;

		TextView sign;

		TextView name;

		TextView time;
		TextView coin;
        TextView newFlag;

        View rightBtn;

        TextView desc;
        
        View linefault_view;
        View linefull_view;
	}
}
