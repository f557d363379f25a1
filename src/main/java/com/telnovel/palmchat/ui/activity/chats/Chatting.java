package com.telnovel.palmchat.ui.activity.chats;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;

/**
 * The chat with one friend; it shows whom the chat is with.
 */
public class Chatting extends BaseActivity {

	@Override
	public void findViews() {
		setContentView(R.layout.activity_chatting);
	}

	@Override
	public void init() {
		String alias = getIntent().getStringExtra("from_alias");
		// An empty or missing alias falls back to the sender's name.
		String name = TextUtils.isEmpty(alias) ? getIntent().getStringExtra(JsonConstant.KEY_FROM_NAME) : alias;
		((TextView) findViewById(R.id.title_text)).setText(name);
	}

	/** ImageActivity hands the image back (11) with its large file's path; the chat keeps it. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 11 with data is kept. Its extras are merged into this screen's intent, so
		// later reads of getIntent see the image path.
		if (resultCode == 11 && data != null) {
			getIntent().putExtras(data);
		}
	}
}
