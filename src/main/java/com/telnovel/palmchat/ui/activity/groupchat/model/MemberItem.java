package com.telnovel.palmchat.ui.activity.groupchat.model;

public class MemberItem {
	/**
	 * Defaults to 1 for a new item.
	 */
	public int invitePhoto = 1; // 是否邀请了照片
	public String palmChatId; // 用户hotalkId
	public byte[] userIamge; // 用户照片
	public String nickName; // 用户昵称
	public String groupId; // 群id
	/**
	 * 1 means group master, 0 means not.
	 */
	public int isMaster = 0; //1是群主 0非群主
	public String phone;
}
