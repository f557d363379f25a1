package com.telnovel.palmchat.ui.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows a picture fitted to the view, zoomed and panned as its ZoomState says, and redraws when
 * the state changes.
 */
public class ImageZoomView extends View implements Observer {
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect mRectSrc = new Rect();
	private final Rect mRectDst = new Rect();
	private Bitmap mBitmap;
	private ZoomState mState;

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		mBitmap = bitmap;
		invalidate();
	}

	/**
	 * Moves the subscription from the old state to the new one, so only the current state triggers
	 * redraws. state must not be null.
	 */
	public void setZoomState(ZoomState state) {
		if (mState != null) {
			mState.deleteObserver(this);
		}
		mState = state;
		mState.addObserver(this);
		invalidate();
	}

	/** Frees the picture shown. */
	public void recycleBitmap() {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		mBitmap = null;
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until a picture, a state and a laid-out size exist. A zero view size
		// would also make the scale zero.
		if (mBitmap == null || mBitmap.isRecycled() || mState == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		int bw = mBitmap.getWidth(), bh = mBitmap.getHeight(), vw = getWidth(), vh = getHeight();
		// at zoom 1 the whole picture fits the view; the side that fits less is the limit
		float scale = Math.min((float) vw / bw, (float) vh / bh) * mState.getZoom();
		// The source rectangle is the view's size in picture pixels, centred on the pan point. For
		// a 1000x500 picture in a 500x500 view at zoom 1, scale is 0.5, and at pan 0.5 the source
		// spans 0..1000 by -250..750.
		mRectSrc.left = (int) (mState.getPanX() * bw - vw / (scale * 2));
		mRectSrc.top = (int) (mState.getPanY() * bh - vh / (scale * 2));
		mRectSrc.right = (int) (mRectSrc.left + vw / scale);
		mRectSrc.bottom = (int) (mRectSrc.top + vh / scale);
		mRectDst.set(0, 0, vw, vh);
		// where the source reaches past the picture, the part of the view it would cover stays empty
		if (mRectSrc.left < 0) {
			mRectDst.left += -mRectSrc.left * scale;
			mRectSrc.left = 0;
		}
		if (mRectSrc.right > bw) {
			mRectDst.right -= (mRectSrc.right - bw) * scale;
			mRectSrc.right = bw;
		}
		// In that example the top and bottom each lose 250 picture pixels, which is 125 view
		// pixels, so the picture fills the band 125..375.
		if (mRectSrc.top < 0) {
			mRectDst.top += -mRectSrc.top * scale;
			mRectSrc.top = 0;
		}
		if (mRectSrc.bottom > bh) {
			mRectDst.bottom -= (mRectSrc.bottom - bh) * scale;
			mRectSrc.bottom = bh;
		}
		canvas.drawBitmap(mBitmap, mRectSrc, mRectDst, mPaint);
	}
}
