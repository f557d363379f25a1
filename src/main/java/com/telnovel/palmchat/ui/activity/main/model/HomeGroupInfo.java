/*
 * Plain holder pairing a title with its message count, both kept as text.
 */
package com.telnovel.palmchat.ui.activity.main.model;

public class HomeGroupInfo {

	public String msgCount;
	public String title;
}
