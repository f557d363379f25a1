package com.telnovel.palmchat.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.main.model.DialogItem;

import java.util.List;

/**
 * A list of choices, one row per item in the item's own layout with its text in R.id.popup_text.
 * A tap on a row dismisses the dialog and tells the listener which item it was.
 */
public class ListDialog extends Dialog {

	public interface OnItemClick {
		void onItemClick(DialogItem item);
	}

	private OnItemClick mItemClick;

	public ListDialog(Context context, List<DialogItem> items) {
		super(context, R.style.CustomDialogTheme);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, since it becomes the dialog's whole content view.
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.custom_dialog_layout, null);
		for (final DialogItem item : items) {
			// Inflated against the layout so the row's layout parameters apply, but attached only
			// by addView below.
			View row = inflater.inflate(item.getViewId(), layout, false);
			((TextView) row.findViewById(R.id.popup_text)).setText(item.getTextId());
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// setItemClick must have been called before a row is tapped. The listener runs
					// after the dialog is dismissed.
					dismiss();
					mItemClick.onItemClick(item);
				}
			});
			layout.addView(row);
		}
		setContentView(layout);
	}

	public void setItemClick(OnItemClick itemClick) {
		mItemClick = itemClick;
	}
}
