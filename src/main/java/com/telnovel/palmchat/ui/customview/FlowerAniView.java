package com.telnovel.palmchat.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * The lucky draw: the prizes' point values in a ring, a light that runs round them, slows down and
 * stops on the prize won, then flowers over the whole view. When the flowers are done the view
 * hides itself and tells its listener.
 */
public class FlowerAniView extends View {

	public interface AnimationChangeListener {
		void animationStoped();
	}

	/** Full turns of the light before it slows down towards the prize won. */
	private static final int ROUNDS = 2;
	private static final long STEP_MS = 80;
	private static final long FLOWERS_MS = 1500;

	private final Handler mHandler = new Handler();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private AnimationChangeListener mListener;
	private int[] mValues;
	private int mWin;
	private int mCurrent;
	private int mStepsLeft;
	private boolean mFlowers;

	public FlowerAniView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the ring of values and runs the light until it stops on win. */
	public void startPlayPredict(AnimationChangeListener listener, int[] values, int win) {
		mListener = listener;
		mValues = values;
		mWin = win;
		int target = 0;
		// The light stops on the first position holding win; if win is not among the values, it
		// stops on index 0.
		for (int i = 0; i < values.length; i++) {
			if (values[i] == win) {
				target = i;
				break;
			}
		}
		mCurrent = 0;
		// E.g. 8 values with win at index 3: 2 × 8 + 3 = 19 steps from index 0, ending on 3. With
		// no values, the flowers come at once.
		mStepsLeft = values.length == 0 ? 0 : ROUNDS * values.length + target;
		mFlowers = false;
		setVisibility(View.VISIBLE);
		// Drops a pending step so a restart never runs two chains.
		mHandler.removeCallbacks(mStep);
		mHandler.postDelayed(mStep, STEP_MS);
		invalidate();
	}

	/** Stops the draw where it is, without telling the listener. */
	public void stopPlayPredict() {
		// The view stays visible.
		mHandler.removeCallbacks(mStep);
	}

	private final Runnable mStep = new Runnable() {
		@Override
		public void run() {
			if (mStepsLeft > 0) {
				mCurrent = (mCurrent + 1) % mValues.length;
				mStepsLeft--;
				invalidate();
				// the last turn slows down step by step
				long delay = mStepsLeft < mValues.length ? STEP_MS * (mValues.length - mStepsLeft + 1) : STEP_MS;
				mHandler.postDelayed(this, delay);
			} else if (!mFlowers) {
				mFlowers = true;
				invalidate();
				mHandler.postDelayed(this, FLOWERS_MS);
			} else {
				setVisibility(View.GONE);
				if (mListener != null) {
					mListener.animationStoped();
				}
			}
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mValues == null) {
			return;
		}
		float w = getWidth(), h = getHeight();
		float cx = w / 2, cy = h / 2;
		float radius = Math.min(w, h) * 0.32f;
		float cell = Math.min(w, h) * 0.09f;
		canvas.drawColor(0xB0000000);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(cell * 0.6f);
		for (int i = 0; i < mValues.length; i++) {
			// Subtracting a quarter turn puts index 0 at the top, with the rest going clockwise.
			double angle = 2 * Math.PI * i / mValues.length - Math.PI / 2;
			float x = cx + (float) (radius * Math.cos(angle));
			float y = cy + (float) (radius * Math.sin(angle));
			mPaint.setColor(i == mCurrent ? 0xFFFFC107 : 0xFF3F51B5);
			canvas.drawCircle(x, y, cell, mPaint);
			mPaint.setColor(i == mCurrent ? Color.BLACK : Color.WHITE);
			canvas.drawText(String.valueOf(mValues[i]), x, y + cell * 0.2f, mPaint);
		}
		if (mFlowers) {
			// flowers of five petals spread over the view, and the prize in the middle
			for (int f = 0; f < 12; f++) {
				// The flowers land on the same scattered spots each time: flower 3 sits 11% across
				// and 83% down.
				float fx = w * ((f * 37 % 100) / 100f), fy = h * ((f * 61 % 100) / 100f);
				mPaint.setColor(f % 2 == 0 ? 0xFFE91E63 : 0xFFFF9800);
				for (int p = 0; p < 5; p++) {
					double a = 2 * Math.PI * p / 5;
					canvas.drawCircle(fx + (float) (cell * 0.5 * Math.cos(a)), fy + (float) (cell * 0.5 * Math.sin(a)),
							cell * 0.35f, mPaint);
				}
				mPaint.setColor(0xFFFFEB3B);
				canvas.drawCircle(fx, fy, cell * 0.25f, mPaint);
			}
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(cell * 1.4f);
			canvas.drawText("+" + mWin, cx, cy + cell * 0.5f, mPaint);
		}
	}
}
