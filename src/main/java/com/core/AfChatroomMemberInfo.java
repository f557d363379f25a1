package com.core;

/** A member of the chat room (AfHttpChatroomGetMemberList). */
public class AfChatroomMemberInfo {
	/**
	 * Spelled afid here; FriendInfoToAfChatroomMemberInfo copies it into AfFriendInfo.afId.
	 */
	public String afid;
	public String name;
	public String head_img_path;
	public byte sex;
	public int age;
	public String signature;
	public boolean isAddFriend;
}
