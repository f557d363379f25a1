// Stands in for the server's social service: the dating part of profiles and the messages users send each other.
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AfHttpUpdateDatingInfo (flag 92 marital status, 93 show star, 94 dating phone, shown or not, and its flower
 * amount) and AfHttpSendMsg (a message to another user; type 3 is a friend request).
 */
public class Social implements StandInServer.Module {

	/** The dating part of a profile (the field names of AfDatingInfo). */
	public static class Dating {
		public String dating_phone;
		public boolean is_show_dating_phone;
		public int dating_phone_flower;
		public boolean is_show_star;
		public byte marital_status;
	}

	/** A message as the server keeps it. */
	public static class Message {
		public String from;
		public String to;
		public long time;
		public String text;
		public int type;
	}

	/** The messages sent, oldest first. */
	public static class Data {
		public final List<Message> messages = new ArrayList<Message>();
	}

	/** A dating phone: digits, with an optional leading "+". */
	private static final String PHONE = "\\+?[0-9]{5,20}";

	@Override
	public void register(StandInServer server) {
		State state = server.state();
		Seed seed = State.data("social.json", Seed.class);
		for (State.Account a : state.accounts.values()) {
			Dating d = seed.dating == null ? null : seed.dating.get(a.afId);
			a.dating = d != null ? d : new Dating();
		}
		server.handle("AfHttpUpdateDatingInfo", this::updateDating);
		server.handle("AfHttpSendMsg", this::sendMsg);
	}

	/** Changes the part of the caller's dating info that the flag names; answers the whole of it. */
	private StandInServer.Reply updateDating(StandInServer.Call call) {
		if (call.arg("dating") == null) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		Dating in = StandInServer.GSON.fromJson(call.arg("dating"), Dating.class);
		Dating d = call.account.dating;
		switch (call.integer("flag")) {
		case 92:
			d.marital_status = in.marital_status;
			break;
		case 93:
			d.is_show_star = in.is_show_star;
			break;
		case 94:
			if (in.dating_phone != null && !in.dating_phone.isEmpty() && !in.dating_phone.matches(PHONE)) {
				return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
			}
			d.dating_phone = in.dating_phone;
			d.is_show_dating_phone = in.is_show_dating_phone;
			d.dating_phone_flower = in.dating_phone_flower;
			break;
		default:
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		return StandInServer.Reply.ok(d);
	}

	/** Keeps the message for its receiver, who must have an account; answers its number. */
	private StandInServer.Reply sendMsg(StandInServer.Call call) {
		String to = call.str("to");
		if (to == null || !call.state.accounts.containsKey(to)) {
			return StandInServer.Reply.code(Accounts.NO_SUCH_USER);
		}
		Data data = call.state.module(Data.class, Data::new);
		Message m = new Message();
		m.from = call.account.afId;
		m.to = to;
		m.time = call.number("time");
		m.text = call.str("text");
		m.type = call.integer("type");
		data.messages.add(m);
		return StandInServer.Reply.ok(data.messages.size());
	}

	private static class Seed {
		Map<String, Dating> dating;
	}
}
