package com.telnovel.palmchat.ui.activity.main.model;

/**
 * One row of a ListDialog: the string it shows and the layout it is drawn with.
 */
public class DialogItem {

	/**
	 * Both ids are final and have no setters, so a row never changes.
	 */
	private final int textId;
	private final int viewId;

	public DialogItem(int textId, int viewId) {
		this.textId = textId;
		this.viewId = viewId;
	}

	public int getTextId() {
		return textId;
	}

	public int getViewId() {
		return viewId;
	}
}
