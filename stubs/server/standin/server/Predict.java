// Stands in for the server's Predict & Win game: predictions, the lucky draw, bets and points.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The predictions seeded from predict.json; per account its points, the lucky draw, its bets and
 * a ledger of what moved its points. A bet is prepared (187) at the odds of the moment and must be
 * confirmed (188) within 30 seconds.
 */
public class Predict implements StandInServer.Module {

	/** Refusal codes: the prepared bet timed out, too few points, the game is over, bets too often. */
	public static final int TIMED_OUT = -8010, TOO_FEW_POINTS = -8011, GAME_OVER = -8012, TOO_OFTEN = -8016;
	/** How long a prepared bet stays open, and the least time between one bet and the next. */
	public static final long WINDOW_MS = 30000, OFTEN_MS = 10000;

	private StandInServer server;

	@Override
	public void register(StandInServer server) {
		this.server = server;
		server.handle("AfHttpPredictGetPoints", this::getPoints);
		server.handle("AfHttpTurnLottery", this::turnLottery);
		server.handle("AfHttpGetPredictActionList", this::actionList);
		server.handle("AfHttpGetAnnouncement", this::announcements);
		server.handle("AfHttpPredictPrepareBet", this::prepareBet);
		server.handle("AfHttpPredictSureBet", this::sureBet);
		server.handle("AfHttpPredictBetHistory", this::betHistory);
		server.handle("AfHttpPredictFeedback", this::feedback);
		server.handle("AfHttpPredictGiftAds", this::giftAds);
		server.get("predict/info", rest -> info());
	}

	/** The module's state, made from predict.json on first use. */
	public static Data data(State state) {
		return state.module(Data.class, Data::seeded);
	}

	public static class Data {
		public long maxPoints;
		public long startPoints;
		public long[] lottery;
		/** Predictions by id, in the order they are listed. */
		public final Map<Integer, Action> actions = new LinkedHashMap<Integer, Action>();
		public List<String> announcements;
		public List<GiftAd> giftAds;
		/** The payment channels handed out with the start values (none unless the seed names some). */
		public Object payInfo_list;
		public final Map<String, Player> players = new HashMap<String, Player>();

		static Data seeded() {
			Seed seed = State.data("predict.json", Seed.class);
			Data d = new Data();
			d.maxPoints = seed.maxPoints;
			d.startPoints = seed.startPoints;
			d.lottery = seed.lottery;
			d.announcements = seed.announcements;
			d.giftAds = seed.giftAds;
			d.payInfo_list = seed.payInfo_list;
			long now = System.currentTimeMillis();
			for (Action a : seed.actions) {
				a.StopTime = now + (long) (a.closesInHours * 3600000L);
				d.actions.put(a.actionId, a);
			}
			for (SeedBet b : seed.bets) {
				Action a = d.actions.get(b.actionId);
				d.player(b.afid).bets.add(new Bet(a, a.item(b.itemId), b.points, now - b.hoursAgo * 3600000L));
			}
			return d;
		}

		/** The account's game, started with startPoints and a prize on the wheel. */
		public Player player(String afid) {
			Player p = players.get(afid);
			if (p == null) {
				p = new Player();
				p.points = startPoints;
				p.win = lottery.length == 0 ? 0 : lottery[Math.floorMod(afid.hashCode(), lottery.length)];
				players.put(afid, p);
			}
			return p;
		}

		/** The predictions still open, in order. */
		List<Action> open(long now) {
			List<Action> list = new ArrayList<Action>();
			for (Action a : actions.values()) {
				if (a.isOpen(now)) {
					list.add(a);
				}
			}
			return list;
		}
	}

	/** A prediction; result (the winning item) and cancelled only once it has closed. */
	public static class Action {
		public int actionId;
		public int type;
		public String title, teamName1, teamName2, teamPicUrl1, teamPicUrl2, picUrl;
		public long StopTime;
		public List<Item> oddlist;
		public Integer result;
		public boolean cancelled;
		/** Seed only: hours from the start to StopTime. */
		double closesInHours;

		public boolean isOpen(long now) {
			return now < StopTime && result == null && !cancelled;
		}

		Item item(int oddId) {
			for (Item i : oddlist) {
				if (i.oddId == oddId) {
					return i;
				}
			}
			return null;
		}

		/** As bet history and the ledger name it. */
		String name() {
			return type == 1 ? teamName1 + " VS " + teamName2 : title;
		}
	}

	/** An item to bet on: its odds and how many bets it has. */
	public static class Item {
		public int oddId;
		public String oddItem;
		public String odds;
		public int number;
	}

	public static class GiftAd {
		public String pic;
		public String url;
	}

	public static class Player {
		public long points;
		/** The wheel's prize for this account, and whether the draw was made. */
		public long win;
		public boolean drawn;
		public final List<Bet> bets = new ArrayList<Bet>();
		/** What moved the points, newest last (AfLottery.PointsDetail's fields). */
		public final List<Map<String, Object>> ledger = new ArrayList<Map<String, Object>>();
		public Pending pending;
		public long lastBetAt;
		/** The action ids the account's list shows (first page and the pages loaded after it). */
		public List<Integer> listed = new ArrayList<Integer>();
		public final List<String> feedback = new ArrayList<String>();

		void record(String ptype, String ptypeDesc, String actionTitle, long points) {
			Map<String, Object> entry = new LinkedHashMap<String, Object>();
			entry.put("ptype", ptype);
			entry.put("ptypeDesc", ptypeDesc);
			entry.put("actionTitle", actionTitle);
			entry.put("points", points);
			ledger.add(entry);
		}
	}

	/** A prepared bet waiting for its confirmation. */
	public static class Pending {
		public int actionId, itemId;
		public long points;
		public String odds;
		public long preparedAt;
	}

	public static class Bet {
		public final Action action;
		public final Item item;
		public final long points;
		public final String odds;
		public final long time;

		Bet(Action action, Item item, long points, long time) {
			this.action = action;
			this.item = item;
			this.points = points;
			this.odds = item.odds;
			this.time = time;
			item.number++;
		}
	}

	private static class Seed {
		long maxPoints, startPoints;
		long[] lottery;
		List<Action> actions;
		List<String> announcements;
		List<GiftAd> giftAds;
		List<SeedBet> bets = new ArrayList<SeedBet>();
		Object payInfo_list;
	}

	private static class SeedBet {
		String afid;
		int actionId, itemId;
		long points, hoursAgo;
	}

	private static Map<String, Object> betInfo(String afid, Object actionId, Object itemId, long points, String odds) {
		Map<String, Object> b = new LinkedHashMap<String, Object>();
		b.put("afid", afid);
		b.put("actionId", actionId == null ? null : String.valueOf(actionId));
		b.put("itemId", itemId == null ? null : String.valueOf(itemId));
		b.put("points", points);
		b.put("odds", odds);
		return b;
	}

	private static Map<String, Object> reply(String key, Object value) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put(key, value);
		return r;
	}

	private static <T> List<T> page(List<T> list, int start, int limit) {
		int from = Math.max(0, Math.min(start, list.size()));
		return new ArrayList<T>(list.subList(from, Math.max(from, Math.min(list.size(), from + Math.max(0, limit)))));
	}

	/** 189: the balance, with the start values (the draw to make or made, its prizes, the largest stake). */
	private StandInServer.Reply getPoints(StandInServer.Call call) {
		Data d = data(call.state);
		Player p = d.player(call.account.afId);
		Map<String, Object> init = new LinkedHashMap<String, Object>();
		init.put("flag", p.drawn ? 1 : 0);
		init.put("maxPoints", d.maxPoints);
		init.put("win", p.drawn ? 0 : p.win);
		List<Map<String, Object>> prizes = new ArrayList<Map<String, Object>>();
		for (long points : d.lottery) {
			prizes.add(reply("points", points));
		}
		init.put("lottery_list", prizes);
		init.put("payInfo_list", Payments.payInfo(server, call.state));
		Map<String, Object> r = reply("betInfo", betInfo(call.account.afId, null, null, p.points, null));
		r.put("lotteryInit", init);
		return StandInServer.Reply.ok(r);
	}

	/** 184: the draw, once: its prize joins the points. */
	private StandInServer.Reply turnLottery(StandInServer.Call call) {
		Player p = data(call.state).player(call.account.afId);
		if (p.drawn) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		p.drawn = true;
		p.points += p.win;
		p.record("1", "Lucky draw", null, p.win);
		return StandInServer.Reply.ok(reply("betInfo", betInfo(call.account.afId, null, null, p.points, null)));
	}

	/**
	 * 185: type 0 a page of the open predictions; type 1 the odds of the first limit of them, or
	 * those predictions again when they are no longer the ones the account's list shows.
	 */
	private StandInServer.Reply actionList(StandInServer.Call call) {
		Data d = data(call.state);
		Player p = d.player(call.account.afId);
		List<Action> open = d.open(System.currentTimeMillis());
		int newest = 0;
		for (Action a : open) {
			newest = Math.max(newest, a.actionId);
		}
		int start = call.integer("type") == 1 ? 0 : call.integer("start");
		List<Action> page = page(open, start, call.integer("limit"));
		List<Integer> ids = new ArrayList<Integer>();
		for (Action a : page) {
			ids.add(a.actionId);
		}
		Map<String, Object> r = reply("newActionId", newest);
		if (call.integer("type") == 1 && ids.equals(p.listed)) {
			List<Map<String, Object>> odds = new ArrayList<Map<String, Object>>();
			for (Action a : page) {
				Map<String, Object> o = reply("actionId", a.actionId);
				o.put("oddlist", a.oddlist);
				odds.add(o);
			}
			r.put("odds_list", odds);
			return StandInServer.Reply.ok(r);
		}
		if (start == 0) {
			p.listed = ids;
		} else {
			p.listed.addAll(ids);
		}
		r.put("action_list", page);
		return StandInServer.Reply.ok(r);
	}

	/** 192: a page of the announcements. */
	private StandInServer.Reply announcements(StandInServer.Call call) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String content : page(data(call.state).announcements, call.integer("start"), call.integer("limit"))) {
			list.add(reply("content", content));
		}
		return StandInServer.Reply.ok(reply("announcementList", list));
	}

	/** 187: checks the stake and holds it at the item's odds for WINDOW_MS. */
	private StandInServer.Reply prepareBet(StandInServer.Call call) {
		Data d = data(call.state);
		Player p = d.player(call.account.afId);
		Action a = d.actions.get(Integer.valueOf(call.str("actionId")));
		Item item = a == null ? null : a.item(Integer.parseInt(call.str("itemId")));
		long points = call.number("points");
		long now = System.currentTimeMillis();
		if (item == null || points < 100 || points % 100 != 0 || points > d.maxPoints) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		if (!a.isOpen(now)) {
			return StandInServer.Reply.code(GAME_OVER);
		}
		if (now - p.lastBetAt < OFTEN_MS) {
			return StandInServer.Reply.code(TOO_OFTEN);
		}
		if (points > p.points) {
			return StandInServer.Reply.code(TOO_FEW_POINTS);
		}
		p.pending = new Pending();
		p.pending.actionId = a.actionId;
		p.pending.itemId = item.oddId;
		p.pending.points = points;
		p.pending.odds = item.odds;
		p.pending.preparedAt = now;
		return StandInServer.Reply.ok(reply("betInfo", betInfo(call.account.afId, a.actionId, item.oddId, points, item.odds)));
	}

	/** 188: places the prepared bet; betInfo.points is the balance after it. */
	private StandInServer.Reply sureBet(StandInServer.Call call) {
		Data d = data(call.state);
		Player p = d.player(call.account.afId);
		Pending pending = p.pending;
		long now = System.currentTimeMillis();
		if (pending == null || !call.str("actionId").equals(String.valueOf(pending.actionId))
				|| !call.str("itemId").equals(String.valueOf(pending.itemId)) || now - pending.preparedAt > WINDOW_MS) {
			p.pending = null;
			return StandInServer.Reply.code(TIMED_OUT);
		}
		Action a = d.actions.get(pending.actionId);
		if (!a.isOpen(now)) {
			p.pending = null;
			return StandInServer.Reply.code(GAME_OVER);
		}
		if (pending.points > p.points) {
			return StandInServer.Reply.code(TOO_FEW_POINTS);
		}
		p.pending = null;
		p.points -= pending.points;
		p.bets.add(new Bet(a, a.item(pending.itemId), pending.points, now));
		p.record("3", null, a.name(), -pending.points);
		p.lastBetAt = now;
		return StandInServer.Reply.ok(reply("betInfo", betInfo(call.account.afId, a.actionId, pending.itemId, p.points, pending.odds)));
	}

	/** 190: the account's bets, newest first, each with its state (1 open, 2 awaiting, 3 settled, -3 cancelled). */
	private StandInServer.Reply betHistory(StandInServer.Call call) {
		Player p = data(call.state).player(call.account.afId);
		long now = System.currentTimeMillis();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = p.bets.size() - 1; i >= 0; i--) {
			Bet b = p.bets.get(i);
			Map<String, Object> h = reply("actiontitle", b.action.name());
			h.put("item", b.item.oddItem);
			h.put("odds", b.odds);
			h.put("inputPoints", b.points);
			int status = b.action.cancelled ? -3 : b.action.result != null ? 3 : b.action.isOpen(now) ? 1 : 2;
			h.put("status", status);
			if (status == 3) {
				h.put("gain", b.action.result == b.item.oddId ? Math.round(Double.parseDouble(b.odds) * b.points) : -b.points);
			}
			list.add(h);
		}
		return StandInServer.Reply.ok(reply("betHistory", page(list, call.integer("start"), call.integer("limit"))));
	}

	/** 193: keeps the account's feedback. */
	private StandInServer.Reply feedback(StandInServer.Call call) {
		String msg = call.str("msg");
		if (msg == null || msg.trim().isEmpty()) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		data(call.state).player(call.account.afId).feedback.add(msg);
		return StandInServer.Reply.ok(null);
	}

	/** 195: a page of the gift ads, their picture and link on this server. */
	private StandInServer.Reply giftAds(StandInServer.Call call) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (GiftAd ad : page(data(call.state).giftAds, call.integer("start"), call.integer("limit"))) {
			Map<String, Object> a = reply("picurl", server.address() + "files/" + ad.pic);
			a.put("url", server.address() + ad.url);
			list.add(a);
		}
		return StandInServer.Reply.ok(reply("giftAdsList", list));
	}

	/** GET predict/info: the game's introduction, with its rules as the state holds them. */
	private byte[] info() {
		Data d = data(server.state());
		StringBuilder prizes = new StringBuilder();
		for (long points : d.lottery) {
			prizes.append(prizes.length() == 0 ? "" : ", ").append(points);
		}
		return ("<html><body><h1>Predict &amp; Win</h1>"
				+ "<p>Bet your points on the open matches and questions, from 100 to " + d.maxPoints
				+ " points a bet in steps of 100. A bet wins its stake times the odds.</p>"
				+ "<p>Your first visit turns the lucky draw: " + prizes + " points.</p>"
				+ "<p>Confirm a bet within " + WINDOW_MS / 1000 + " seconds of seeing its odds.</p>"
				+ "</body></html>").getBytes(StandardCharsets.UTF_8);
	}
}
