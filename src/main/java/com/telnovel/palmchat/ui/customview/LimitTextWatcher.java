package com.telnovel.palmchat.ui.customview;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an edit's text at most max characters long (longer input is cut where it is typed). The
 * watcher's callbacks do nothing, so a subclass may override afterTextChanged to react to edits.
 */
public class LimitTextWatcher implements TextWatcher {

	public LimitTextWatcher(EditText editText, int max) {
		// The length filter goes after the edit's existing filters, so they keep working. The
		// constructor does not add this watcher to the edit; that is left to the caller.
		InputFilter[] filters = editText.getFilters();
		InputFilter[] limited = new InputFilter[filters.length + 1];
		System.arraycopy(filters, 0, limited, 0, filters.length);
		limited[filters.length] = new InputFilter.LengthFilter(max);
		editText.setFilters(limited);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
