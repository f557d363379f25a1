// Stands in for the server's social service: the dating part of profiles.
package standin.server;

import java.util.Map;

/**
 * AfHttpUpdateDatingInfo: flag 92 marital status, 93 show star, 94 dating phone, shown or not, and its flower
 * amount. (AfHttpSendMsg, friend requests included, is the Groups module's.)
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

	private static class Seed {
		Map<String, Dating> dating;
	}
}
