// Stands in for the server's Predict & Win prizes: the rankings, the prize banners, the gifts won
// and their delivery addresses, and the records of each account's points.
package standin.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Works on the Predict module's state (its predictions, bets and points ledger), to which
 * predict_prizes.json adds older settled predictions and bets. A period's ranking (191) ranks the
 * players by the points their settled bets won in it (a prediction settles when it closes); 196
 * answers the period's prize banner, 199 the gifts the caller won, 200 records where a gift goes,
 * 194 pages through the caller's points ledger. GET predict/exchange?id=.. is a web-exchanged
 * gift's page, where "&ok=1" exchanges it.
 */
public class PredictPrizes implements StandInServer.Module {

	private static final long HOUR = 3600000L;

	private StandInServer server;

	@Override
	public void register(StandInServer server) {
		this.server = server;
		data(server.state());
		server.handle("AfHttpPredictRanking", this::ranking);
		server.handle("AfHttpPredictGiftList", this::banner);
		server.handle("AfHttpPredictGiftsExchangeList", this::gifts);
		server.handle("AfHttpPredictSetAddress", this::setAddress);
		server.handle("AfHttpPredictPointsRecords", this::pointsRecords);
		server.get("predict/exchange", this::exchangePage);
	}

	/** The module's state, made from predict_prizes.json on first use (its predictions and bets go into Predict's). */
	public static Data data(State state) {
		return state.module(Data.class, () -> Data.seeded(state));
	}

	public static class Data {
		/** The banner picture (a name under files/) by giftType. */
		public Map<Integer, String> banners;
		/** The gifts won, by id. */
		public final Map<Integer, Gift> gifts = new LinkedHashMap<Integer, Gift>();

		static Data seeded(State state) {
			Seed seed = State.data("predict_prizes.json", Seed.class);
			Predict.Data predict = Predict.data(state);
			long now = System.currentTimeMillis();
			for (Predict.Action a : seed.actions) {
				a.StopTime = now + (long) (a.closesInHours * HOUR);
				predict.actions.put(a.actionId, a);
			}
			for (SeedBet b : seed.bets) {
				Predict.Action a = predict.actions.get(b.actionId);
				predict.player(b.afid).bets.add(new Predict.Bet(a, a.item(b.itemId), b.points, now - b.hoursAgo * HOUR));
			}
			for (Map.Entry<String, String> f : seed.files.entrySet()) {
				try {
					state.files.put(f.getKey(), Files.readAllBytes(new File(new File(State.dataDir(), "media"), f.getValue()).toPath()));
				} catch (IOException e) {
					throw new IllegalStateException("stand-in prize file " + f.getValue(), e);
				}
			}
			Data d = new Data();
			d.banners = seed.banners;
			for (Gift g : seed.gifts) {
				g.createTime = now - g.daysAgo * 24 * HOUR;
				d.gifts.put(g.id, g);
			}
			return d;
		}
	}

	/** A gift an account won; claim holds the address it is sent to, once given. */
	public static class Gift {
		public String afid;
		public int id;
		public String giftName;
		public int ranking;
		public int type;
		public int status;
		public long createTime;
		public Map<String, String> claim;
		/** Seed only: days from the win to the start. */
		long daysAgo;
	}

	private static class Seed {
		List<Predict.Action> actions;
		List<SeedBet> bets;
		Map<Integer, String> banners;
		Map<String, String> files;
		List<Gift> gifts;
	}

	private static class SeedBet {
		String afid;
		int actionId, itemId;
		long points, hoursAgo;
	}

	/** One player's settled bets in a period: the points they won, and how many were won. */
	private static class Score {
		String afid;
		long points;
		int settled, won;
	}

	private static <T> List<T> page(List<T> list, int start, int limit) {
		int from = Math.max(0, Math.min(start, list.size()));
		return new ArrayList<T>(list.subList(from, Math.max(from, Math.min(list.size(), from + Math.max(0, limit)))));
	}

	/** 191: the players whose bets settled in the period ("week", "month", "year": the last 7, 30, 365 days) won points, most first. */
	private StandInServer.Reply ranking(StandInServer.Call call) {
		String period = call.str("period");
		int days = "week".equals(period) ? 7 : "month".equals(period) ? 30 : "year".equals(period) ? 365 : 0;
		if (days == 0) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		long now = System.currentTimeMillis(), from = now - days * 24 * HOUR;
		List<Score> scores = new ArrayList<Score>();
		for (Map.Entry<String, Predict.Player> e : Predict.data(call.state).players.entrySet()) {
			Score s = new Score();
			s.afid = e.getKey();
			for (Predict.Bet b : e.getValue().bets) {
				Predict.Action a = b.action;
				if (a.result != null && !a.cancelled && a.StopTime >= from && a.StopTime <= now) {
					s.settled++;
					if (a.result == b.item.oddId) {
						s.won++;
						s.points += Math.round(Double.parseDouble(b.odds) * b.points);
					}
				}
			}
			if (s.points > 0) {
				scores.add(s);
			}
		}
		scores.sort((x, y) -> x.points != y.points ? Long.compare(y.points, x.points) : x.afid.compareTo(y.afid));
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("currentRanking", 0);
		r.put("winPoints", 0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < scores.size(); i++) {
			Score s = scores.get(i);
			if (s.afid.equals(call.account.afId)) {
				r.put("currentRanking", i + 1);
				r.put("winPoints", s.points);
			}
			State.Account a = call.state.accounts.get(s.afid);
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("afid", s.afid);
			row.put("name", a == null ? null : a.name);
			row.put("local_img_path", a == null ? null : a.head_img_path);
			row.put("sex", a == null ? 0 : a.sex);
			row.put("points", s.points);
			row.put("winrate", s.won * 10000 / s.settled);
			list.add(row);
		}
		r.put("rankingList", page(list, call.integer("start"), call.integer("limit")));
		return StandInServer.Reply.ok(r);
	}

	/** 196: the banner of the period's prize (giftType 1 week, 2 month, 3 year). */
	private StandInServer.Reply banner(StandInServer.Call call) {
		String pic = data(call.state).banners.get(call.integer("giftType"));
		if (pic == null) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("pic", server.address() + "files/" + pic);
		return StandInServer.Reply.ok(r);
	}

	/** 199: a page of the caller's gifts, newest first (args.type 0 all, else that type). */
	private StandInServer.Reply gifts(StandInServer.Call call) {
		List<Gift> won = new ArrayList<Gift>();
		int type = call.integer("type");
		for (Gift g : data(call.state).gifts.values()) {
			if (g.afid.equals(call.account.afId) && (type == 0 || g.type == type)) {
				won.add(g);
			}
		}
		won.sort((x, y) -> Long.compare(y.createTime, x.createTime));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Gift g : page(won, call.integer("start"), call.integer("limit"))) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id", g.id);
			row.put("giftName", g.giftName);
			row.put("ranking", g.ranking);
			row.put("createTime", String.valueOf(g.createTime));
			row.put("type", g.type);
			row.put("status", g.status);
			row.put("url", g.type == 1 ? server.address() + "predict/exchange?id=" + g.id : null);
			list.add(row);
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("giftsExchangeList", list);
		return StandInServer.Reply.ok(r);
	}

	/**
	 * 200: where the caller's gift (sent by post: not type 1) goes, when it is still to confirm
	 * (status 1) or its delivery failed (4); every part of the address must be given. The gift then
	 * awaits delivery (2).
	 */
	private StandInServer.Reply setAddress(StandInServer.Call call) {
		Gift g = data(call.state).gifts.get(call.integer("giftId"));
		if (g == null || !g.afid.equals(call.account.afId) || g.type == 1 || (g.status != 1 && g.status != 4)) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		Map<String, String> claim = new LinkedHashMap<String, String>();
		for (String name : new String[] { "country", "province", "city", "consignee", "phone", "firstName", "lastName", "address", "landmark" }) {
			String value = call.str(name);
			if (value == null || value.trim().isEmpty()) {
				return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
			}
			claim.put(name, value);
		}
		g.claim = claim;
		g.status = 2;
		return StandInServer.Reply.ok(null);
	}

	/** 194: a page of the caller's points ledger, newest first. */
	private StandInServer.Reply pointsRecords(StandInServer.Call call) {
		List<Map<String, Object>> ledger = new ArrayList<Map<String, Object>>(Predict.data(call.state).player(call.account.afId).ledger);
		java.util.Collections.reverse(ledger);
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("pointsDetailList", page(ledger, call.integer("start"), call.integer("limit")));
		return StandInServer.Reply.ok(r);
	}

	/** GET predict/exchange?id=..[&ok=1]: the web-exchanged gift's page; ok exchanges a gift still to confirm or failed. */
	private byte[] exchangePage(String rest) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[?&]id=(\\d+)").matcher(rest);
		Gift g = m.find() ? data(server.state()).gifts.get(Integer.valueOf(m.group(1))) : null;
		if (g == null || g.type != 1) {
			return null;
		}
		if (rest.matches(".*[?&]ok=1.*") && (g.status == 1 || g.status == 4)) {
			g.status = 2;
		}
		String body = g.status == 2 ? "<p>Done: your prize is on its way.</p>"
				: g.status == 3 ? "<p>Your prize has been delivered.</p>"
				: "<p><a href=\"exchange?id=" + g.id + "&amp;ok=1\">Exchange it now</a></p>";
		return ("<html><body><h1>" + g.giftName + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}
}
