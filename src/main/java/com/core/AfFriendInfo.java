/*
 * Holds a user as lists show them and converts between this shape, the chat-room member shape and
 * the profile shape. The three head getters all split head_img_path through headPart, which
 * AfGrpProfileInfo's member class also calls with its own head path.
 */
package com.core;

import java.io.Serializable;

/** A user as a list shows them; head_img_path is "afid,serial,host". */
public class AfFriendInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String afId;
	public String name;
	public String head_img_path;
	public byte sex;
	public int age;
	public String signature;
	public int type;
	public String user_msisdn;
	public String alias;
	public boolean isAddFriend;
	public String region;

	/** The n-th comma-separated part of a head path "afid,serial,host", or null. */
	static String headPart(String head, int n) {
		if (head == null) {
			return null;
		}
		// The -1 limit keeps trailing empty fields, so "a,5," splits into three parts and n = 2
		// meets an empty part.
		String[] parts = head.split(",", -1);
		// An index past the end or an empty part gives null, e.g. "a,5" with n = 2 gives null.
		return n < parts.length && parts[n].length() > 0 ? parts[n] : null;
	}

	public String getServerUrl() {
		return headPart(head_img_path, 2);
	}

	public String getAfidFromHead() {
		return headPart(head_img_path, 0);
	}

	public String getSerialFromHead() {
		return headPart(head_img_path, 1);
	}

	/**
	 * A null friend yields an empty profile, not null.
	 */
	public static AfProfileInfo friendToProfile(AfFriendInfo f) {
		AfProfileInfo p = new AfProfileInfo();
		if (f != null) {
			p.afId = f.afId;
			p.name = f.name;
			p.head_img_path = f.head_img_path;
			p.sex = f.sex;
			p.age = f.age;
			p.signature = f.signature;
			p.type = f.type;
			p.user_msisdn = f.user_msisdn;
			p.alias = f.alias;
			p.isAddFriend = f.isAddFriend;
			p.region = f.region;
		}
		return p;
	}

	/** Turns a chat-room member into an AfFriendInfo. */
	public static AfFriendInfo FriendInfoToAfChatroomMemberInfo(AfChatroomMemberInfo m) {
		// Fields the member lacks (type, user_msisdn, alias, region) stay at their defaults.
		AfFriendInfo f = new AfFriendInfo();
		if (m != null) {
			f.afId = m.afid;
			f.name = m.name;
			f.head_img_path = m.head_img_path;
			f.sex = m.sex;
			f.age = m.age;
			f.signature = m.signature;
			f.isAddFriend = m.isAddFriend;
		}
		return f;
	}
}
