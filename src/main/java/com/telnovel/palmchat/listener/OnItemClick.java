/*
 * Callback told the index of the item a user picked.
 */
package com.telnovel.palmchat.listener;

public interface OnItemClick {
	void onItemClick(int which);
}
