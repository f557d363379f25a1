/*
 * Checks that the shake screen changes its text for a strong accelerometer reading but not for a
 * resting one, and that back finishes the screen and removes its sensor listener. The
 * accelerometer is added to the shadow sensor manager before launch, so the activity finds one to
 * register with.
 */
package com.telnovel.palmchat.ui.activity.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class ShakeFragmentActivityTest extends AppTest {

	@Test
	public void aShakeIsNoticedUntilBackStopsListening() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ShakeFragmentActivity screen = (ShakeFragmentActivity) launch(ShakeFragmentActivity.class);
		TextView text = (TextView) view(R.id.shake_text);

		// 0.3, 0.2, 9.8 is a phone lying still with gravity alone, so the prompt stays.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0.3f, 0.2f, 9.8f }).build());
		assertEquals(app.getString(R.string.shake_your_phone), text.getText().toString());
		// 18 and 9 on the first two axes is far above a resting reading, and the screen treats it
		// as a shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 18f, 9f, 9.8f }).build());
		assertEquals(app.getString(R.string.shake_detected), text.getText().toString());

		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
		// With no listeners left, back did more than finish the screen: it also unregistered the
		// sensor listener.
		assertFalse(shadowOf(sensors).getListeners().iterator().hasNext());
	}
}
