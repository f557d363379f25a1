package com.core;

/** A store payment reply; obj is an AfPaymentGTRecharge (flag 162) or an AfPaymentSmsGetsn (flag 166). */
public class AfPaystoreCommon {
	/**
	 * Test the class with instanceof before casting, since which class obj holds depends on the
	 * call's flag.
	 */
	public Object obj;

	public static class AfPaymentGTRecharge {
		public int balance;
		public int recharge_coin;
	}

	public static class AfPaymentSmsGetsn {
		public String sn;
		public String sp;
		public String sms_content;
		public String currency;
		public int recharge_pcoin;
		public int price;
	}
}
