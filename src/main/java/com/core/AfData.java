package com.core;

/** A location reply (flag 220). */
public class AfData {
	public GisData mGisData;

	public static class GisData {
		/**
		 * The engine's GPS calls take lng before lat, so pass these by name.
		 */
		public double lat;
		public double lng;
	}
}
