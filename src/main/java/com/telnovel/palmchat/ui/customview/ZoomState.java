package com.telnovel.palmchat.ui.customview;

import java.util.Observable;

/**
 * Where a zoomed picture is looked at: the point of the picture at the view's centre (pan, 0..1
 * of its width and height) and the zoom (1 = the whole picture fits the view). Observers redraw
 * on notifyObservers().
 */
public class ZoomState extends Observable {
	/**
	 * All three start at 0 until set.
	 */
	private float mPanX;
	private float mPanY;
	private float mZoom;

	public float getPanX() {
		return mPanX;
	}

	public float getPanY() {
		return mPanY;
	}

	public float getZoom() {
		return mZoom;
	}

	public void setPanX(float panX) {
		// setChanged is called only on a real change, so notifyObservers after unchanged values
		// redraws nothing.
		if (panX != mPanX) {
			mPanX = panX;
			setChanged();
		}
	}

	public void setPanY(float panY) {
		if (panY != mPanY) {
			mPanY = panY;
			setChanged();
		}
	}

	public void setZoom(float zoom) {
		if (zoom != mZoom) {
			mZoom = zoom;
			setChanged();
		}
	}
}
