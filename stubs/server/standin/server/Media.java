// Stands in for the server's media and store file service, and its group lookup (op 44) that the
// image loader uses for group avatars.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * AfHttpMediaDownload (a chat image by its file_link) and AfHttpStoreDownload (a store file by its
 * url) answer the named file of state.files in base64; AfHttpGrpOpr op 44 answers a group with its
 * members' profiles. Seeded from data/media.json: files (name -> a small file under data/media/)
 * and groups.
 */
public class Media implements StandInServer.Module {

	/** The code for a file the server does not hold (the store worker gives up on it). */
	public static final int NO_SUCH_FILE = -83;
	/** The group operation that reads a group with its members. */
	public static final int GROUP_INFO = 44;

	/** A group as the server holds it: its members by afid. */
	public static class Group {
		public String afid;
		public String name;
		public String admin;
		public String sig;
		public int max_count;
		public List<String> members = new ArrayList<String>();
	}

	/** The groups, by afid. */
	public static class Groups {
		public final Map<String, Group> byAfid = new LinkedHashMap<String, Group>();
	}

	private static class Seed {
		Map<String, String> files;
		List<Group> groups;
	}

	@Override
	public void register(StandInServer server) {
		Seed seed = State.data("media.json", Seed.class);
		State state = server.state();
		for (Map.Entry<String, String> f : seed.files.entrySet()) {
			try {
				state.files.put(f.getKey(), Files.readAllBytes(new File(new File(State.dataDir(), "media"), f.getValue()).toPath()));
			} catch (IOException e) {
				throw new IllegalStateException("stand-in media file " + f.getValue(), e);
			}
		}
		Groups groups = state.module(Groups.class, Groups::new);
		for (Group g : seed.groups) {
			groups.byAfid.put(g.afid, g);
		}
		server.open("AfHttpMediaDownload", call -> file(call, call.str("file_link")));
		server.open("AfHttpStoreDownload", call -> file(call, call.str("url")));
		server.handle("AfHttpGrpOpr", this::groupOpr);
	}

	/** The file a link names: its path on the server, without scheme and host. */
	static String name(String link) {
		return link == null ? null : link.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/]*", "").replaceFirst("^/+", "");
	}

	private StandInServer.Reply file(StandInServer.Call call, String link) {
		byte[] bytes = call.state.files.get(name(link));
		return bytes == null ? StandInServer.Reply.code(NO_SUCH_FILE) : StandInServer.Reply.ok(Base64.getEncoder().encodeToString(bytes));
	}

	/** Op 44: the group args.afid with its members (profile fields as AfGrpProfileItemInfo names them). */
	private StandInServer.Reply groupOpr(StandInServer.Call call) {
		Group g = call.state.module(Groups.class, Groups::new).byAfid.get(call.str("afid"));
		if (call.integer("op") != GROUP_INFO || g == null) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		JsonObject group = new JsonObject();
		group.addProperty("afid", g.afid);
		group.addProperty("name", g.name);
		group.addProperty("admin", g.admin);
		group.addProperty("sig", g.sig);
		group.addProperty("count", g.members.size());
		group.addProperty("max_count", g.max_count);
		JsonArray members = new JsonArray();
		for (String afid : call.bool("withMembers") ? g.members : new ArrayList<String>()) {
			State.Account a = call.state.accounts.get(afid);
			if (a != null) {
				JsonObject m = new JsonObject();
				m.addProperty("afid", a.afId);
				m.addProperty("name", a.name);
				m.addProperty("signature", a.signature);
				m.addProperty("head_image_path", a.head_img_path);
				m.addProperty("age", a.age);
				m.addProperty("sex", a.sex);
				m.addProperty("isMaster", afid.equals(g.admin) ? 1 : 0);
				members.add(m);
			}
		}
		group.add("members", members);
		return StandInServer.Reply.ok(group);
	}
}
