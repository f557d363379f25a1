/*
 * Picks a SearchFilter by country calling code; both 86 and every other code return a
 * DefaultSearch.
 */
package com.telnovel.palmchat.util;

public class SearchFactory {
	public final static int CHINESS_CODE = 86;
	public final static int DEFAULT_CODE = 0;

	public static SearchFilter getSearchFilter(int languageCode) {
		switch (languageCode) {
		case CHINESS_CODE:
			return new DefaultSearch();	
		default:
			return new DefaultSearch();
		}
	}
}
