/*
 * Holds a single scroll-state flag, set through setSlipState and read through isSlipping.
 */
package com.telnovel.palmchat.util.image;

/**
 * 封装ListView 滚动状态
 */
public class ListViewAddOn {

	private boolean isSlipping;

	/** 判断ListView是否处于滑动状态 */
	public boolean isSlipping() {
		return isSlipping;
	}

	public void setSlipState(boolean isSlipping) {
		this.isSlipping = isSlipping;
	}
}
