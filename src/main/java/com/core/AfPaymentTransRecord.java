package com.core;

import java.util.ArrayList;

/** The store's recharge records (AfHttpPaymentQueryTransRecord, flag 163). */
public class AfPaymentTransRecord {
	/**
	 * Stays null until a reply sets it; the records themselves are in prof_list.
	 */
	public PageInfo page_info;

	public static class PageInfo {
		public ArrayList<AfPaymentTransItem> prof_list;
	}

	/** trans_type 0 = recharge; trans_desc "1" card, "2" SMS, "3" Google, "4" Apple, "5" WinPhone, "6" other. */
	public static class AfPaymentTransItem {
		public int trans_type;
		public int afcoin;
		public String trans_date;
		public String trans_desc;
	}
}
