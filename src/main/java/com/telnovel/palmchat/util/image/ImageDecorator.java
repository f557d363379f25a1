/*
 * Holds a target width, height and rote value for decorating images, all fixed at construction.
 */
package com.telnovel.palmchat.util.image;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.util.CommonUtils;

public class ImageDecorator {

	/**
	 * Computed when the class loads, so the application must already be available; both sides are
	 * 50 dp converted to pixels, and rote is 10.
	 */
	public static final ImageDecorator DEFAULT = new ImageDecorator(CommonUtils.dip2px(PalmchatApp.getApplication(),50),
			CommonUtils.dip2px(PalmchatApp.getApplication(),50), 10);

	private int width;
	private int height;
	private int rote;

	public ImageDecorator(int width, int height, int rote) {
		this.width = width;
		this.height = height;
		this.rote = rote;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getRote() {
		return rote;
	}

}
