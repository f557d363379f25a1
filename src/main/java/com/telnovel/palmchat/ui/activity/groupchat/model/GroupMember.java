package com.telnovel.palmchat.ui.activity.groupchat.model;

import android.net.Uri;

/**
 * The group-member rows (DBManager.TABLE_GROUPMEMBER: groud_id, nick_name, is_master, phone,
 * palmChatId), served by GroupMemberProvider.
 */
public class GroupMember {
	/**
	 * The authority must match GroupMemberProvider's. This path reads without a projection map.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + GroupMemberProvider.AUTHORITY + "/groupmember");
}
