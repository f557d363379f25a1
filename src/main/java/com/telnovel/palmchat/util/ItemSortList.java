/*
 * Comparable item contract exposing a string key and an update returning E.
 */
package com.telnovel.palmchat.util;

public interface ItemSortList<E> extends Comparable<E> {

	String getKey();
	
	E update(E user);
	
}
