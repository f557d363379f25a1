// Stands in for the server's payments: the predict points top-up (card, coins, SMS, Paga) and the store's coin top-up
// (card, SMS) with its records, and for the billing behind them (card operator, SMS operator, Paga).
package standin.server;

import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each account's coin balance and store records, seeded from payments.json, and every charge asked of the billing,
 * paid or not. The billing pays only while the state says paid (StandInServer.setPaid, a test's own call): unpaid, a
 * card or store SMS charge is refused with UNPAID, a predict SMS is taken but credits nothing, and a Paga order stays
 * open. Predict top-ups credit points to the Predict module's player; store top-ups credit coins.
 */
public class Payments implements StandInServer.Module {

	/** Refusal codes: the billing did not charge; too few coins for the option (202). */
	public static final int UNPAID = -99, TOO_FEW_COINS = -220;

	private StandInServer server;

	@Override
	public void register(StandInServer server) {
		this.server = server;
		server.handle("AfHttpPaymentRecharge", this::recharge);
		server.handle("AfHttpPaymentGetSMS", this::predictSms);
		server.handle("AfHttpPaymentGetPagaOrderId", this::pagaOrder);
		server.handle("AfHttpPredictGetCoins", call -> StandInServer.Reply.ok(data(call.state).coins(call.account.afId)));
		server.handle("AfHttpPaymentGTRecharge", this::storeCard);
		server.handle("AfHttpPaymentSmsGetsn", this::storeSms);
		server.handle("AfHttpPaymentSmsRecharge", this::storeSmsSent);
		server.handle("AfHttpPaymentQueryTransRecord", this::records);
		server.get("paga/order", this::pagaPage);
	}

	/** The module's state, made from payments.json on first use. */
	public static Data data(State state) {
		return state.module(Data.class, () -> State.data("payments.json", Data.class));
	}

	public static class Data {
		public Map<String, Long> coins = new HashMap<String, Long>();
		public List<Card> cards;
		public PredictSms predictSms;
		public StoreSms storeSms;
		/** The store records of each account, oldest first. */
		public Map<String, List<Record>> records = new HashMap<String, List<Record>>();
		/** Every charge asked of the billing, oldest first. */
		public final List<Charge> charges = new ArrayList<Charge>();
		/** The SMS serials handed out. */
		public final Map<String, Serial> serials = new HashMap<String, Serial>();
		private int next;

		public long coins(String afid) {
			Long c = coins.get(afid);
			return c == null ? 0 : c;
		}

		void record(String afid, int type, long afcoin, String desc) {
			Record r = new Record();
			r.trans_type = type;
			r.afcoin = afcoin;
			r.trans_date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
			r.trans_desc = desc;
			records.computeIfAbsent(afid, a -> new ArrayList<Record>()).add(r);
		}
	}

	public static class Card {
		public String cardNo, cardPwd;
		public long coins;
		public boolean used;
	}

	public static class PredictSms {
		public String price, currency, port, sms_content;
	}

	public static class StoreSms {
		public int price, recharge_pcoin;
		public String currency, sp;
	}

	/** A store record (AfPaymentTransItem): trans_type 0 coins recharged, 1 coins spent. */
	public static class Record {
		public int trans_type;
		public long afcoin;
		public String trans_date, trans_desc;
	}

	/**
	 * A charge: channel CARD, SMS or PAGA (predict points) or STORE_CARD, STORE_SMS (coins); ref the card number, SMS
	 * serial or order id; the money asked and the points or coins it buys.
	 */
	public static class Charge {
		public String afid, channel, ref;
		public long amount, credit;
		public boolean paid;
	}

	/** An SMS serial: whose, for the store or for predict points, and whether its message was reported sent. */
	public static class Serial {
		String afid;
		boolean store, sent;
	}

	/** A predict top-up channel with its options (AfLottery.PayInfo, from predict.json). */
	public static class Channel {
		public String paytypename, sname, front_url, front_url1;
		public List<Option> pointsInfo_list;

		Option option(long coins) {
			for (Option o : pointsInfo_list) {
				if (o.coins == coins) {
					return o;
				}
			}
			return null;
		}
	}

	public static class Option {
		public int coins;
		public long points;
		public int extra;

		long total() {
			return points + points * extra / 100;
		}
	}

	private static List<Channel> channels(State state) {
		return StandInServer.GSON.fromJson(StandInServer.GSON.toJsonTree(Predict.data(state).payInfo_list),
				new TypeToken<List<Channel>>() {}.getType());
	}

	/** The channel of that type, or one without options. */
	private static Channel channel(State state, String type) {
		List<Channel> list = channels(state);
		for (Channel c : list == null ? new ArrayList<Channel>() : list) {
			if (type.equalsIgnoreCase(c.paytypename)) {
				return c;
			}
		}
		Channel none = new Channel();
		none.pointsInfo_list = new ArrayList<Option>();
		return none;
	}

	/** The channels as 189 hands them out: their paths given with this server's address. */
	static List<Channel> payInfo(StandInServer server, State state) {
		List<Channel> list = channels(state);
		for (Channel c : list == null ? new ArrayList<Channel>() : list) {
			c.front_url = c.front_url == null ? null : server.address() + c.front_url;
			c.front_url1 = c.front_url1 == null ? null : server.address() + c.front_url1;
		}
		return list;
	}

	private static Charge charge(State state, String afid, String channel, String ref, long amount, long credit, boolean paid) {
		Charge c = new Charge();
		c.afid = afid;
		c.channel = channel;
		c.ref = ref;
		c.amount = amount;
		c.credit = credit;
		c.paid = paid;
		data(state).charges.add(c);
		return c;
	}

	private static void creditPoints(State state, Charge c, String how) {
		Predict.Player p = Predict.data(state).player(c.afid);
		p.points += c.credit;
		p.record("2", how, null, c.credit);
	}

	/** The unused card of that number and password, or null. */
	private static Card card(Data d, String cardNo, String cardPwd) {
		for (Card c : d.cards) {
			if (c.cardNo.equals(cardNo) && c.cardPwd.equals(cardPwd) && !c.used) {
				return c;
			}
		}
		return null;
	}

	/** The account's serial not yet reported sent, for the store or for points, or null. */
	private static Serial serial(Data d, String sn, String afid, boolean store) {
		Serial s = sn == null ? null : d.serials.get(sn);
		return s != null && s.afid.equals(afid) && s.store == store && !s.sent ? s : null;
	}

	private static Map<String, Object> map(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put(key, value);
		return m;
	}

	/** 201 card, 202 coins, 203 an SMS sent: a predict points top-up. */
	private StandInServer.Reply recharge(StandInServer.Call call) {
		Data d = data(call.state);
		String afid = call.account.afId;
		switch (call.integer("flag")) {
		case 201: {
			Card card = card(d, call.str("cardNo"), call.str("cardPwd"));
			Option o = card == null ? null : channel(call.state, "CARD").option(card.coins);
			if (o == null) {
				return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
			}
			Charge c = charge(call.state, afid, "CARD", card.cardNo, card.coins, o.total(), call.state.paid);
			if (!c.paid) {
				return StandInServer.Reply.code(UNPAID);
			}
			card.used = true;
			creditPoints(call.state, c, "Recharge by card");
			return StandInServer.Reply.ok(null);
		}
		case 202: {
			Option o = channel(call.state, "COIN").option(call.integer("coins"));
			if (o == null) {
				return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
			}
			long balance = d.coins(afid);
			if (balance < o.coins) {
				return StandInServer.Reply.code(TOO_FEW_COINS, map("paymentInfo", map("balance", balance)));
			}
			d.coins.put(afid, balance - o.coins);
			d.record(afid, 1, o.coins, call.str("product"));
			creditPoints(call.state, charge(call.state, afid, "COIN", null, o.coins, o.total(), true), "Recharge by coins");
			return StandInServer.Reply.ok(map("paymentInfo", map("balance", balance - o.coins)));
		}
		case 203: {
			// The message went out; whether the operator charged it decides whether it buys points.
			Serial s = serial(d, call.str("sn"), afid, false);
			Option o = channel(call.state, "SMS").option(Integer.parseInt(d.predictSms.price));
			if (s == null || o == null) {
				return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
			}
			s.sent = true;
			Charge c = charge(call.state, afid, "SMS", call.str("sn"), o.coins, o.total(), call.state.paid);
			if (c.paid) {
				creditPoints(call.state, c, "Recharge by SMS");
			}
			return StandInServer.Reply.ok(null);
		}
		default:
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
	}

	/** 204: a new serial for one message of the predict SMS channel. */
	private StandInServer.Reply predictSms(StandInServer.Call call) {
		Data d = data(call.state);
		Serial s = new Serial();
		s.afid = call.account.afId;
		String sn = "S" + (++d.next);
		d.serials.put(sn, s);
		Map<String, Object> info = map("price", d.predictSms.price);
		info.put("currency", d.predictSms.currency);
		info.put("sn", sn);
		info.put("port", d.predictSms.port);
		info.put("sms_content", d.predictSms.sms_content);
		return StandInServer.Reply.ok(map("smsInfo", Collections.singletonList(info)));
	}

	/** 205: an open Paga order for the option of that money; its page (GET paga/order?orderid=) takes the payment. */
	private StandInServer.Reply pagaOrder(StandInServer.Call call) {
		Option o = channel(call.state, "PAGA").option(Long.parseLong(call.str("coins")));
		if (o == null) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		String orderId = "P" + (++data(call.state).next);
		charge(call.state, call.account.afId, "PAGA", orderId, o.coins, o.total(), false);
		return StandInServer.Reply.ok(orderId);
	}

	/** GET paga/order?orderid=: the order's page; loaded while the billing pays, it pays the order. */
	private byte[] pagaPage(String rest) {
		String orderId = URLDecoder.decode(rest.replaceFirst("^\\?orderid=", ""), StandardCharsets.UTF_8);
		State state = server.state();
		for (Charge c : data(state).charges) {
			if ("PAGA".equals(c.channel) && c.ref.equals(orderId)) {
				if (!c.paid && state.paid) {
					c.paid = true;
					creditPoints(state, c, "Recharge by Paga");
				}
				return ("<html><body><h1>Paga</h1><p>Order " + orderId + ": " + c.amount + " for " + c.credit + " points.</p><p>"
						+ (c.paid ? "Paid." : "Awaiting payment.") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	/** 162: a prepaid card's coins join the balance; the reply holds the new balance and the coins. */
	private StandInServer.Reply storeCard(StandInServer.Call call) {
		Data d = data(call.state);
		String afid = call.account.afId;
		Card card = card(d, call.str("cardNo"), call.str("cardPwd"));
		if (card == null) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		if (!charge(call.state, afid, "STORE_CARD", card.cardNo, card.coins, card.coins, call.state.paid).paid) {
			return StandInServer.Reply.code(UNPAID);
		}
		card.used = true;
		d.coins.put(afid, d.coins(afid) + card.coins);
		d.record(afid, 0, card.coins, "1");
		Map<String, Object> r = map("balance", d.coins(afid));
		r.put("recharge_coin", card.coins);
		return StandInServer.Reply.ok(r);
	}

	/** 166: a new serial for one message of the store's SMS channel, with what it costs and buys. */
	private StandInServer.Reply storeSms(StandInServer.Call call) {
		Data d = data(call.state);
		Serial s = new Serial();
		s.afid = call.account.afId;
		s.store = true;
		String sn = "T" + (++d.next);
		d.serials.put(sn, s);
		Map<String, Object> r = map("sn", sn);
		r.put("sp", d.storeSms.sp);
		r.put("sms_content", "PC " + sn);
		r.put("currency", d.storeSms.currency);
		r.put("recharge_pcoin", d.storeSms.recharge_pcoin);
		r.put("price", d.storeSms.price);
		return StandInServer.Reply.ok(r);
	}

	/** 167: the serial's message went out; charged, its coins join the balance and the reply is the new balance. */
	private StandInServer.Reply storeSmsSent(StandInServer.Call call) {
		Data d = data(call.state);
		String afid = call.account.afId;
		Serial s = serial(d, call.str("sn"), afid, true);
		if (s == null) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		s.sent = true;
		if (!charge(call.state, afid, "STORE_SMS", call.str("sn"), d.storeSms.price, d.storeSms.recharge_pcoin, call.state.paid).paid) {
			return StandInServer.Reply.code(UNPAID);
		}
		d.coins.put(afid, d.coins(afid) + d.storeSms.recharge_pcoin);
		d.record(afid, 0, d.storeSms.recharge_pcoin, "2");
		return StandInServer.Reply.ok(d.coins(afid));
	}

	/** 163: a page of the account's store records, newest first. */
	private StandInServer.Reply records(StandInServer.Call call) {
		List<Record> list = new ArrayList<Record>(data(call.state).records.getOrDefault(call.account.afId, new ArrayList<Record>()));
		Collections.reverse(list);
		int from = Math.max(0, Math.min(call.integer("start"), list.size()));
		int to = Math.max(from, Math.min(list.size(), from + call.integer("limit")));
		return StandInServer.Reply.ok(map("page_info", map("prof_list", list.subList(from, to))));
	}
}
