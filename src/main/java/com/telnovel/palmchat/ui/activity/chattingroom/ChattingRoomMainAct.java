package com.telnovel.palmchat.ui.activity.chattingroom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnovel.palmchat.BaseFragmentActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.main.building.BaseFragment;
import com.telnovel.palmchat.ui.slidingmenu.lib.SlidingMenu;
import com.core.AfChatroomEntryInfo;

/**
 * The chat room whose cid it is handed (KEY_CID), with its member list
 * (ChattingRoomMainRightFragment) in the sliding menu on the right.
 */
public class ChattingRoomMainAct extends BaseFragmentActivity {

	public static final String KEY_CID = "cid";

	/** The room's message fragment, which gets the member rows' clicks; this plain form has none. */
	public BaseFragment mainFragment;

	private SlidingMenu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menu = new SlidingMenu(this);
		menu.setContent(R.layout.activity_chatting_room);
		menu.setMenu(R.layout.slidingmenu_menu);
		// The sliding menu holds the content layout and becomes the view. It must be set before
		// the findViewById calls below.
		setContentView(menu);

		AfChatroomEntryInfo entry = new AfChatroomEntryInfo();
		// Only the cid is filled in; it is null when the KEY_CID extra is missing.
		entry.cid = getIntent().getStringExtra(KEY_CID);
		((TextView) findViewById(R.id.chatroom_title)).setText(getString(R.string.chatroom_title, entry.cid));
		findViewById(R.id.chatroom_members).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.showMenu();
			}
		});

		ChattingRoomMainRightFragment rightFragment = new ChattingRoomMainRightFragment();
		// The member list gets the menu it lives in and the room entry, then is placed in the
		// menu's frame.
		rightFragment.setMenu(menu);
		rightFragment.setAfChatroomEntry(entry);
		replaceFragment(R.id.slidingmenu_menu_frame, rightFragment);
	}
}
