// Stands in for the server's social store: the dating part of the profiles that have one.
package standin.server;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Seeds each account's dating info (AfDatingInfo's fields) from social.json. The updates
 * (AfHttpUpdateDatingInfo 92, 93, 94) are the Register module's.
 */
public class Social implements StandInServer.Module {

	@Override
	public void register(StandInServer server) {
		Seed seed = State.data("social.json", Seed.class);
		for (Map.Entry<String, JsonObject> e : seed.dating.entrySet()) {
			State.Account a = server.state().accounts.get(e.getKey());
			if (a != null) {
				a.dating = e.getValue();
			}
		}
	}

	private static class Seed {
		Map<String, JsonObject> dating;
	}
}
