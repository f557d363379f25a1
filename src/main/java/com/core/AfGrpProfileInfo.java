package com.core;

import java.util.ArrayList;

/** A group with its members (tips: the local notification setting, AfDbSettingGetTips). */
public class AfGrpProfileInfo {
	public String afid;
	public String name;
	public String admin;
	public String sig;
	public int count;
	public int max_count;
	/**
	 * Local only: AfDbSettingGetTips supplies it, 0 when nothing is stored.
	 */
	public int tips;
	/** A public group's place: its address and position. */
	public String location;
	public double lat;
	public double lng;
	/**
	 * Starts as an empty list, so members can be added without a null check.
	 */
	public ArrayList<AfGrpProfileItemInfo> members = new ArrayList<AfGrpProfileItemInfo>();

	/** A group member; head_image_path is "afid,serial,host". */
	public static class AfGrpProfileItemInfo {
		public String afid;
		public String name;
		public String alias;
		public String signature;
		public String head_image_path;
		public int age;
		public byte sex;
		public int isMaster;

		/**
		 * Same split as AfFriendInfo: part 2 of the head path, null if missing or empty.
		 */
		public String getServerUrl() {
			return AfFriendInfo.headPart(head_image_path, 2);
		}

		public String getAfidFromHead() {
			return AfFriendInfo.headPart(head_image_path, 0);
		}

		public String getSerialFromHead() {
			return AfFriendInfo.headPart(head_image_path, 1);
		}
	}
}
