package com.core;

import java.util.ArrayList;

/** The predict game's replies: actions and odds, points, bets, rankings, announcements. */
public class AfLottery {
	/**
	 * Mapped with Gson, so a reply fills only the fields it carries and the other lists stay null.
	 */
	public ArrayList<PredictActions> action_list;
	public ArrayList<PredictOdds> odds_list;
	public int newActionId;
	public ArrayList<Announcement> announcementList;
	public BetInfo betInfo;
	public long currentRanking;
	public long winPoints;
	public ArrayList<Ranking> rankingList;
	public ArrayList<BetHistory> betHistory;
	/** The records of the points (194), newest first. */
	public ArrayList<PointsDetail> pointsDetailList;
	/** With the points (189): the game's start values for CacheManager. */
	public LotteryInit lotteryInit;

	/** What the game starts with (flag 1 = show the list, 0 = play the wheel first). */
	public static class LotteryInit {
		public int flag;
		public long maxPoints;
		public long win;
		public ArrayList<LotteryItem> lottery_list;
		public ArrayList<PayInfo> payInfo_list;
	}

	/** One prize on the wheel. */
	public static class LotteryItem {
		public long points;
	}

	/** A way to pay ("CARD", "COIN", "SMS", "PAGA") with its options. */
	public static class PayInfo {
		public String paytypename;
		public String sname;
		public String front_url;
		public String front_url1;
		public ArrayList<PointsInfo> pointsInfo_list;
	}

	/** coins buy points plus extra percent. */
	public static class PointsInfo {
		public int coins;
		public long points;
		/**
		 * Read with the class comment: points 1000 with extra 10 means 100 points more.
		 */
		public int extra;
	}

	/** A match (type 1) or question (type 2) to bet on; StopTime in epoch milliseconds. */
	public static class PredictActions {
		public int actionId;
		public int type;
		public String title;
		public String teamName1;
		public String teamName2;
		public String teamPicUrl1;
		public String teamPicUrl2;
		public String picUrl;
		public long StopTime;
		public ArrayList<PredictOddsItem> oddlist;
	}

	public static class PredictOdds {
		public int actionId;
		public ArrayList<PredictOddsItem> oddlist;
	}

	public static class PredictOddsItem {
		public int oddId;
		public String oddItem;
		/**
		 * Odds are text here and in BetInfo, so parse them before doing any arithmetic.
		 */
		public String odds;
		public int number;
	}

	public static class Announcement {
		public String content;
	}

	public static class BetInfo {
		public String afid;
		/**
		 * Text, unlike PredictActions.actionId (int); the bet calls take it as a String.
		 */
		public String actionId;
		public String itemId;
		public String odds;
		public long points;
	}

	/** local_img_path is "x,serial,serverUrl"; winrate in hundredths of a percent. */
	public static class Ranking {
		public String afid;
		public String name;
		/**
		 * Same layout as a head path, so AfFriendInfo.headPart(local_img_path, 2) gives the
		 * serverUrl.
		 */
		public String local_img_path;
		public long points;
		/**
		 * 5234 means 52.34%.
		 */
		public int winrate;
		public int sex;
	}

	/** status: 1 betting, 2 awaiting the result, 3 settled, -3 void. */
	public static class BetHistory {
		public String actiontitle;
		public String item;
		public String odds;
		/**
		 * -3 is the only negative value; compare codes exactly, not by range.
		 */
		public int status;
		public long inputPoints;
		public long gain;
	}

	/** ptype: numeric text 1-12. */
	public static class PointsDetail {
		/**
		 * Text, not int: parse it before checking the 1-12 range.
		 */
		public String ptype;
		public String ptypeDesc;
		public String actionTitle;
		public long points;
	}
}
