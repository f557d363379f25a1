package com.core;

/** The chat room one has entered. */
public class AfChatroomEntryInfo {
	/**
	 * The entered room's id, kept as text.
	 */
	public String cid;
}
