package com.telnovel.palmchat.ui.activity.groupchat.model;

import android.net.Uri;

/**
 * The same member rows, read as groud_id, hotalk_id (the palmChatId), nick_name and is_master;
 * served by GroupMemberProvider.
 */
public class Member {
	/**
	 * The same table read through the four-column map, with hotalk_id standing for palmChatId.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + GroupMemberProvider.AUTHORITY + "/member");
}
