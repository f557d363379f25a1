package com.telnovel.palmchat.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnovel.palmchat.R;

import java.util.Map;

/**
 * The app's message, choice and input dialogs. Each createXxxDialog fills the dialog and keeps
 * the listener; show() then shows it. The left button (R.id.btn_left) is the negative one and the
 * right button (R.id.btn_right) the positive one; either dismisses the dialog, then tells the
 * listener. Back or a touch outside cancels it without telling the listener.
 */
public class AppDialog extends Dialog implements View.OnClickListener {

	public interface OnConfirmButtonDialogListener {
		void onLeftButtonClick();

		void onRightButtonClick();
	}

	public interface OnRadioButtonDialogListener {
		void onLeftButtonClick();

		void onRightButtonClick(int index);
	}

	public interface OnRadioButtonDialogListenerEx {
		void onLeftButtonClick();

		void onRightButtonClick(int index);

		/** Told instead of onRightButtonClick(int), with the map key of the chosen item. */
		void onRightButtonClick(int index, Object keyTag);
	}

	public interface OnInputDialogListener {
		void onLeftButtonClick();

		void onRightButtonClick(String text);
	}

	private OnConfirmButtonDialogListener mConfirmListener;
	private OnRadioButtonDialogListener mRadioListener;
	private OnRadioButtonDialogListenerEx mRadioListenerEx;
	private OnInputDialogListener mInputListener;
	private Object[] mKeyTags;

	public AppDialog(Context context) {
		// Every AppDialog uses the app's dialog theme, as BaseDialog does.
		super(context, R.style.CustomDialogTheme);
	}

	public void createConfirmDialog(Context context, String msg, OnConfirmButtonDialogListener listener) {
		setContent(R.layout.dialog_confim_layout, null, msg);
		mConfirmListener = listener;
	}

	public void createConfirmDialog(Context context, String title, String msg,
			OnConfirmButtonDialogListener listener) {
		setContent(R.layout.dialog_confim_title_layout, title, msg);
		mConfirmListener = listener;
	}

	/** A message with a single OK (right) button. */
	public void createOKDialog(Context context, String msg, OnConfirmButtonDialogListener listener) {
		setContent(R.layout.dialog_ok_layout, null, msg);
		mConfirmListener = listener;
	}

	/** A title and a message with a single OK (right) button. */
	public void createSuccessDialog(Context context, String title, String msg,
			OnConfirmButtonDialogListener listener) {
		setContent(R.layout.dialog_success_layout, title, msg);
		mConfirmListener = listener;
	}

	/** One radio button per item, the selected one checked; the right button reports the checked index. */
	public void createRadioButtonDialog(Context context, String title, int selected, String[] items,
			OnRadioButtonDialogListener listener) {
		setRadioContent(title, selected, items);
		mRadioListener = listener;
	}

	/** Lists the map's labels; the right button also reports the key of the checked label. */
	public void createRadioButtonDialogEx(Context context, String title, int selected,
			Map<Object, String> items, OnRadioButtonDialogListenerEx listener) {
		// mKeyTags keeps the keys in the order the labels are listed, so the checked index picks
		// the matching key.
		mKeyTags = items.keySet().toArray();
		String[] labels = new String[mKeyTags.length];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = items.get(mKeyTags[i]);
		}
		setRadioContent(title, selected, labels);
		mRadioListenerEx = listener;
	}

	public void createEditDialog(Context context, String title, String defText, OnInputDialogListener listener) {
		setInputContent(R.layout.dialog_input_layout, title, defText);
		mInputListener = listener;
	}

	public void createEditNumberDialog(Context context, String title, String defText,
			OnInputDialogListener listener) {
		setInputContent(R.layout.dialog_input_layout, title, defText);
		((EditText) findViewById(R.id.dialog_edit)).setInputType(InputType.TYPE_CLASS_PHONE);
		mInputListener = listener;
	}

	public void createEditPSWDialog(Context context, String title, String defText,
			OnInputDialogListener listener) {
		setInputContent(R.layout.dialog_input_psw_layout, title, defText);
		mInputListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The dialog is already dismissed when the listener runs.
		dismiss();
		boolean right = v.getId() == R.id.btn_right;
		// Only btn_right is positive; a click from any other view counts as the left button.
		if (!right) {
			// The first listener set, in this order, gets the click. Each create call sets only
			// its own listener, so one AppDialog serves one kind of dialog. When none of the first
			// three is set, mInputListener must be.
			if (mConfirmListener != null) {
				mConfirmListener.onLeftButtonClick();
			} else if (mRadioListener != null) {
				mRadioListener.onLeftButtonClick();
			} else if (mRadioListenerEx != null) {
				mRadioListenerEx.onLeftButtonClick();
			} else {
				mInputListener.onLeftButtonClick();
			}
		} else if (mConfirmListener != null) {
			mConfirmListener.onRightButtonClick();
		} else if (mRadioListener != null) {
			mRadioListener.onRightButtonClick(getCheckedIndex());
		} else if (mRadioListenerEx != null) {
			int index = getCheckedIndex();
			// This needs a checked button; with none checked, the index is -1.
			mRadioListenerEx.onRightButtonClick(index, mKeyTags[index]);
		} else {
			mInputListener.onRightButtonClick(((EditText) findViewById(R.id.dialog_edit)).getText().toString());
		}
	}

	private void setContent(int layoutId, String title, String msg) {
		setLayout(layoutId, title);
		((TextView) findViewById(R.id.dialog_content)).setText(msg);
	}

	private void setInputContent(int layoutId, String title, String defText) {
		setLayout(layoutId, title);
		EditText edit = (EditText) findViewById(R.id.dialog_edit);
		edit.setText(defText);
		// Puts the cursor after the default text.
		edit.setSelection(edit.getText().length());
	}

	private void setRadioContent(String title, int selected, String[] items) {
		setLayout(R.layout.dialog_redio_group_layout, title);
		RadioGroup group = (RadioGroup) findViewById(R.id.radio_group);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < items.length; i++) {
			// Inflated against the group for its layout params but not attached; addView attaches
			// it.
			RadioButton button = (RadioButton) inflater.inflate(R.layout.dialog_redio_button, group, false);
			button.setText(items[i]);
			group.addView(button);
			// Checked after joining the group so that the group records it. A selected value
			// outside the items leaves no button checked.
			button.setChecked(i == selected);
		}
	}

	private int getCheckedIndex() {
		RadioGroup group = (RadioGroup) findViewById(R.id.radio_group);
		// The child index equals the item index only while the group holds just the buttons added
		// in setRadioContent.
		return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
	}

	/** Shows the layout, hides an empty title and joins the buttons that the layout has. */
	private void setLayout(int layoutId, String title) {
		setContentView(layoutId);
		TextView titleView = (TextView) findViewById(R.id.dialog_title);
		// Layouts without a title view skip this.
		if (titleView != null) {
			if (TextUtils.isEmpty(title)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(title);
			}
		}
		View left = findViewById(R.id.btn_left);
		// Layouts with a single OK button have no btn_left.
		if (left != null) {
			left.setOnClickListener(this);
		}
		// Every layout used here must have btn_right.
		findViewById(R.id.btn_right).setOnClickListener(this);
	}
}
