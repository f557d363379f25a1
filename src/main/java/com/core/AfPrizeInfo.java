package com.core;

import java.util.ArrayList;

/** The predict game's prizes and payment replies. */
public class AfPrizeInfo {
	public String pic;
	public ArrayList<GiftAds> giftAdsList;
	public ArrayList<GiftsExchange> giftsExchangeList;
	public ArrayList<SmsInfo> smsInfo;
	public PaymentInfo paymentInfo;

	public static class GiftAds {
		public String picurl;
		public String url;
	}

	/** type 1 predict prize, 2 recommend prize; status 1 confirm, 2 awaiting delivery, 3 delivered, 4 failed; createTime: epoch ms as text. */
	public static class GiftsExchange {
		public int id;
		public String giftName;
		public int ranking;
		/**
		 * Epoch milliseconds kept as text, so parse it as a long before making a date of it.
		 */
		public String createTime;
		public int type;
		public int status;
		public String url;
	}

	public static class PaymentInfo {
		/**
		 * A long here, while AfPaystoreCommon keeps its balance as an int.
		 */
		public long balance;
	}

	public static class SmsInfo {
		/**
		 * Text here, unlike AfPaystoreCommon.AfPaymentSmsGetsn.price, which is an int.
		 */
		public String price;
		public String currency;
		public String sn;
		public String port;
		public String sms_content;
	}
}
