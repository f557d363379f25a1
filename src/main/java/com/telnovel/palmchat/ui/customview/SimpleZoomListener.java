package com.telnovel.palmchat.ui.customview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves a ZoomState with the fingers: one finger drags the picture, two fingers pinch to zoom
 * (between 1 and 8 times).
 */
public class SimpleZoomListener implements View.OnTouchListener {
	private ZoomState mState;
	private float mX;
	private float mY;
	private float mDistance;

	public void setZoomState(ZoomState state) {
		mState = state;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mX = event.getX();
			mY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mDistance = distance(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float distance = distance(event);
				// A zero last spread is skipped, since dividing by it would give an infinite or
				// NaN zoom.
				if (mDistance > 0) {
					// Zoom follows the ratio of the spreads. At zoom 2, fingers going from 100 to
					// 150 px apart give 3.
					mState.setZoom(Math.max(1f, Math.min(8f, mState.getZoom() * distance / mDistance)));
				}
				mDistance = distance;
			} else {
				float zoom = mState.getZoom();
				// Pixels become a fraction of the picture. At zoom 2, dragging half the view's
				// width moves the pan by 0.25, against the finger so the picture follows it.
				mState.setPanX(mState.getPanX() - (event.getX() - mX) / (v.getWidth() * zoom));
				mState.setPanY(mState.getPanY() - (event.getY() - mY) / (v.getHeight() * zoom));
			}
			// Observers hear of this only if a setter saw a real change.
			mState.notifyObservers();
			mX = event.getX();
			mY = event.getY();
			break;
		}
		return true;
	}

	private static float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
