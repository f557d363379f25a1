package com.core;

/** Public accounts near a place (AfHttpBcNearbyGPSPeoplesPAccounts, flag 105). */
public class AfNearByGpsInfo {

	public static class NearbyPublicAccount {
		/**
		 * The account's details sit one level down, in info.
		 */
		public AccountInfo info;
	}

	/** sex 0 = male. */
	public static class AccountInfo {
		public String afId;
		/**
		 * An int here, while AfFriendInfo.sex is a byte.
		 */
		public int sex;
		public String name;
		public double lat;
		public double lng;
	}
}
