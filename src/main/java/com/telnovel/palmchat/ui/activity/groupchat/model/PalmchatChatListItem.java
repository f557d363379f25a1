/*
 * Holds one chat-list entry's last log date, and nothing else.
 */
package com.telnovel.palmchat.ui.activity.groupchat.model;

/**聊天列表的item所对应的实体类*/
public class PalmchatChatListItem {
    public String lastLogDate;
}
