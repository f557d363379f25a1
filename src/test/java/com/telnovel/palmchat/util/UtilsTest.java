/*
 * Runs on a plain Application instead of the app's own, so only the utilities under test run. It
 * checks that SharePreferenceUtils keeps an object in the preference file named when the instance
 * is got. It also checks how CommonUtils shortens counts with K and groups digits with commas.
 */
package com.telnovel.palmchat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilsTest {

	/**
	 * A plain one-field class, stored and read back through setObject and getObject.
	 */
	static class Address {
		String city;
	}

	@Test
	public void objectStaysInTheFileOfItsName() {
		Context context = RuntimeEnvironment.getApplication();
		Address address = new Address();
		address.city = "Lagos";
		SharePreferenceUtils.getInstance(context, "predict_address").setObject("key", address);

		assertEquals("Lagos", SharePreferenceUtils.getInstance(context, "predict_address")
				.getObject("key", Address.class).city);
		// The default instance uses another file, so the same key gives null there.
		assertNull(SharePreferenceUtils.getInstance(context).getObject("key", Address.class));
	}

	@Test
	public void numberByKRoundsDownFromAThousand() {
		// Below 1000 the count is unchanged. 1999 is cut to 1.9K instead of rounded to 2.0K, and
		// negative counts keep their sign.
		assertEquals("999", CommonUtils.getNumberByK(999));
		assertEquals("1.9K", CommonUtils.getNumberByK(1999));
		assertEquals("-25K", CommonUtils.getNumberByK(-25000));
		assertEquals("1,234,567", CommonUtils.getMicrometerData(1234567));
	}
}
