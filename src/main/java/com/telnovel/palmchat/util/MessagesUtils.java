package com.telnovel.palmchat.util;

import com.core.AfFriendInfo;
import com.core.AfPalmchat;
import com.core.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the local side of messages: strangers one has written to, the recent chats, and whether
 * the user has left the chat room.
 */
public class MessagesUtils {

	private static final List<String> chats = new ArrayList<String>();
	private static boolean chatroomExit;

	/** Keeps a person who is no friend (type 1 list) so the chat with them can show who they are. */
	public static void addStranger2Db(AfFriendInfo friend) {
		// Saved in the type 1 friends list.
		CacheManager.getInstance().getFriendsCacheSortListEx((byte) 1).saveOrUpdate(friend, true, true);
	}

	/** Puts the chat with afid first among the recent chats. */
	public static void addMsg2Chats(AfPalmchat core, String afid, int unread) {
		synchronized (chats) {
			// Removed first, so each chat appears once in the list.
			chats.remove(afid);
			chats.add(0, afid);
		}
	}

	/** Records that the user has left the chat room. */
	public static void setChatroomExit() {
		chatroomExit = true;
	}
}
