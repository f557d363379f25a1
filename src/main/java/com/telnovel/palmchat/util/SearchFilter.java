/*
 * Serializable base whose subclasses map a string to a full-spell form, an input string, and one
 * alpha character used by search.
 */
package com.telnovel.palmchat.util;

import java.io.Serializable;

public abstract class SearchFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract String getFullSpell(String s);
	public abstract String getInputString(String s);
	public abstract char getAlpha(String s);
}
