package com.core;

/** A page of public groups (AfHttpGetPublicGrpList_ByTag); Category: a tag category (AfHttpPublicGrpTagsList). */
public class AfPublicGroup {
	/**
	 * Stays null until a reply sets it. There is one entry per group on the page.
	 */
	public AfGrpProfileInfo[] grpProfileList;

	public static class Category {
		public String category;
		public String[] tags;
	}
}
