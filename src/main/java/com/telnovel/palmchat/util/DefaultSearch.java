package com.telnovel.palmchat.util;

import java.util.Locale;

/**
 * The search filter for names in Latin letters: a name is matched by its lower-case text, and is
 * filed under its first letter, or under '#' when it does not start with a letter A-Z.
 */
public class DefaultSearch extends SearchFilter {

	private static final long serialVersionUID = 1L;

	@Override
	public String getFullSpell(String s) {
		// A fixed locale keeps lower-casing the same whatever the phone's language; a null name
		// reads as empty text.
		return s == null ? "" : s.toLowerCase(Locale.ENGLISH);
	}

	@Override
	public String getInputString(String s) {
		return getFullSpell(s).trim();
	}

	@Override
	public char getAlpha(String s) {
		String text = getInputString(s);
		// A blank name has no first letter and goes under '#', as do digits and non-Latin letters.
		char c = text.length() == 0 ? '#' : Character.toUpperCase(text.charAt(0));
		return c >= 'A' && c <= 'Z' ? c : '#';
	}
}
