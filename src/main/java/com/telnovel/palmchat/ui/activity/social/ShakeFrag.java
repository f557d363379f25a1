/*
 * Registers for accelerometer readings when its view is created and shows a notice whenever a
 * reading's magnitude exceeds the threshold; stopShakeListener unregisters it. On a device without
 * an accelerometer nothing is registered and the text never changes.
 */
package com.telnovel.palmchat.ui.activity.social;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.main.building.BaseFragment;

/**
 * Listens to the accelerometer from the moment it is shown and tells the user when the phone is
 * shaken, until stopShakeListener is called.
 */
public class ShakeFrag extends BaseFragment implements SensorEventListener {

	/** Acceleration (m/s², gravity included) above which a movement counts as a shake. */
	private static final float SHAKE_THRESHOLD = 19f;

	private SensorManager mSensorManager;
	private TextView mShakeText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.activity_shake_frag);
		mShakeText = (TextView) findViewById(R.id.shake_text);
		// The listener stays registered until stopShakeListener is called.
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
		}
		return mMainView;
	}

	public void stopShakeListener() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// At rest the magnitude is gravity, about 9.8, so a shake needs roughly twice that: x=12,
		// y=12, z=9 gives about 19.2 and counts.
		if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD) {
			// Each reading over the threshold sets the same text again; nothing resets it.
			mShakeText.setText(R.string.shake_detected);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
