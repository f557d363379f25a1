// Stands in for the server's account service: profiles and friends lists.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/** AfHttpGetInfo (a profile by afid) and AfHttpGetFriendList (the caller's friends, the engine's sync after login). */
public class Accounts implements StandInServer.Module {

	/** The code for an afid no account has. */
	public static final int NO_SUCH_USER = -44;

	private StandInServer server;

	@Override
	public void register(StandInServer server) {
		this.server = server;
		server.handle("AfHttpGetInfo", this::getInfo);
		server.handle("AfHttpGetFriendList", this::friendList);
		server.get("showpic.php", this::avatar);
	}

	/** GET showpic.php?afid=..&serial=..&pixel=..: the person's avatar picture (files "avatar/<afid>"), 404 when none. */
	private byte[] avatar(String query) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[?&]afid=([^&]*)").matcher(query);
		return m.find() ? server.state().files.get("avatar/" + m.group(1)) : null;
	}

	/** args.afids[0]'s profile; one's own includes the password. */
	private StandInServer.Reply getInfo(StandInServer.Call call) {
		JsonElement afids = call.arg("afids");
		if (afids == null || !afids.isJsonArray() || afids.getAsJsonArray().size() == 0) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		State.Account a = call.state.accounts.get(afids.getAsJsonArray().get(0).getAsString());
		if (a == null) {
			return StandInServer.Reply.code(NO_SUCH_USER);
		}
		return StandInServer.Reply.ok(a == call.account ? a.ownProfile() : a.profile());
	}

	/** The caller's friends' profiles. */
	private StandInServer.Reply friendList(StandInServer.Call call) {
		JsonArray list = new JsonArray();
		for (String afid : call.account.friends) {
			State.Account f = call.state.accounts.get(afid);
			if (f != null) {
				list.add(f.profile());
			}
		}
		return StandInServer.Reply.ok(list);
	}
}
