// Stands in for the server's public-group service: tags, groups by tag in pages, members, and the friend
// operations of people you may know (suggestions and friend requests).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * AfHttpPublicGrpTagsList (60), AfHttpGetPublicGrpList_ByTag (63), AfHttpGetPublicGroupMember (64),
 * AfHttpFriendOpr (28) and AfHttpSendMsg (32), from the seed in groups.json.
 */
public class Groups implements StandInServer.Module {

	/** The page id of a load-more call is unknown (or has expired): the list must start again. */
	public static final int PAGE_EXPIRED = -104;
	/** The code for a group id no group has. */
	public static final int NO_SUCH_GROUP = -62;

	/** A group as the seed holds it; members by afid, the admin is the master. */
	public static class Group {
		public String afid, name, sig, tag, admin, location;
		public int max_count;
		public double lat, lng;
		public List<String> members = new ArrayList<String>();
	}

	public static class Category {
		public String category;
		public List<String> tags = new ArrayList<String>();
	}

	/** The module's state: the seed, the listings handed out by page id, the friend requests and messages sent. */
	public static class Data {
		public List<Category> categories;
		public List<JsonObject> people;
		public List<Group> groups;
		public Map<String, List<String>> suggestions;
		/** Each listing's group ids by its page id, kept while the page id is valid. */
		public final Map<Integer, List<String>> pages = new HashMap<Integer, List<String>>();
		/** Friend requests: the asker's afid → the afids asked. */
		public final Map<String, Set<String>> requests = new HashMap<String, Set<String>>();
		/** Messages sent: {from, to, text, type, time}. */
		public final List<JsonObject> messages = new ArrayList<JsonObject>();
	}

	@Override
	public void register(StandInServer server) {
		server.handle("AfHttpPublicGrpTagsList", call -> StandInServer.Reply.ok(data(call.state).categories));
		server.handle("AfHttpGetPublicGrpList_ByTag", this::byTag);
		server.handle("AfHttpGetPublicGroupMember", this::members);
		server.handle("AfHttpFriendOpr", this::friendOpr);
		server.handle("AfHttpSendMsg", this::sendMsg);
	}

	/** The module's state (seeded on first use). */
	public static Data data(State state) {
		return state.module(Data.class, () -> State.data("groups.json", Data.class));
	}

	private static String decode(String b64) {
		return b64 == null ? "" : new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8);
	}

	/**
	 * The groups of a tag (or, with no tag, of a category; with neither, all), most members first, a page
	 * at a time. start 0 begins a listing under the page id; a later page needs that page id.
	 */
	private StandInServer.Reply byTag(StandInServer.Call call) {
		Data d = data(call.state);
		int pageId = call.integer("pageId"), start = call.integer("start"), limit = call.integer("limit");
		if (start < 0 || limit <= 0) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		List<String> listing = d.pages.get(pageId);
		if (start == 0) {
			String category = decode(call.str("category")), tag = decode(call.str("tag"));
			List<String> tags = new ArrayList<String>();
			for (Category c : d.categories) {
				if (c.category.equals(category)) {
					tags.addAll(c.tags);
				}
			}
			List<Group> found = new ArrayList<Group>();
			for (Group g : d.groups) {
				if (!tag.isEmpty() ? g.tag.equals(tag) : category.isEmpty() || tags.contains(g.tag)) {
					found.add(g);
				}
			}
			found.sort(Comparator.comparingInt((Group g) -> -g.members.size()).thenComparing(g -> g.afid));
			listing = new ArrayList<String>();
			for (Group g : found) {
				listing.add(g.afid);
			}
			d.pages.put(pageId, listing);
		} else if (listing == null) {
			return StandInServer.Reply.code(PAGE_EXPIRED);
		}
		JsonArray list = new JsonArray();
		for (int i = start; i < listing.size() && i < start + limit; i++) {
			list.add(profile(group(d, listing.get(i))));
		}
		JsonObject result = new JsonObject();
		result.add("grpProfileList", list);
		return StandInServer.Reply.ok(result);
	}

	/** The group with its members (AfGrpProfileInfo with AfGrpProfileItemInfo items). */
	private StandInServer.Reply members(StandInServer.Call call) {
		Data d = data(call.state);
		Group g = group(d, call.str("groupId"));
		if (g == null) {
			return StandInServer.Reply.code(NO_SUCH_GROUP);
		}
		JsonObject result = profile(g);
		JsonArray members = new JsonArray();
		for (String afid : g.members) {
			JsonObject p = person(call, afid);
			if (p == null) {
				continue;
			}
			JsonObject m = new JsonObject();
			m.addProperty("afid", afid);
			m.add("name", p.get("name"));
			m.add("signature", p.get("signature"));
			m.add("head_image_path", p.get("head_img_path"));
			m.add("age", p.get("age"));
			m.add("sex", p.get("sex"));
			m.addProperty("isMaster", afid.equals(g.admin) ? 1 : 0);
			members.add(m);
		}
		result.add("members", members);
		return StandInServer.Reply.ok(result);
	}

	/**
	 * list "suggest", op 0: the people suggested to the caller, less the caller, friends and those already
	 * asked. list "all", op 1: a friend request to afid.
	 */
	private StandInServer.Reply friendOpr(StandInServer.Call call) {
		Data d = data(call.state);
		String list = call.str("list"), afid = call.str("afid");
		int op = call.integer("op");
		Set<String> asked = d.requests.computeIfAbsent(call.account.afId, k -> new HashSet<String>());
		if ("suggest".equals(list) && op == 0) {
			JsonArray people = new JsonArray();
			List<String> suggested = d.suggestions.get(call.account.afId);
			for (String s : suggested == null ? new ArrayList<String>() : suggested) {
				JsonObject p = person(call, s);
				if (p != null && !s.equals(call.account.afId) && !call.account.friends.contains(s) && !asked.contains(s)) {
					people.add(p);
				}
			}
			return StandInServer.Reply.ok(people);
		}
		if ("all".equals(list) && op == 1) {
			if (person(call, afid) == null) {
				return StandInServer.Reply.code(Accounts.NO_SUCH_USER);
			}
			asked.add(afid);
			return StandInServer.Reply.ok(null);
		}
		return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
	}

	/** Keeps a message to a known person. */
	private StandInServer.Reply sendMsg(StandInServer.Call call) {
		String to = call.str("to");
		if (to == null || person(call, to) == null) {
			return StandInServer.Reply.code(Accounts.NO_SUCH_USER);
		}
		JsonObject m = new JsonObject();
		m.addProperty("from", call.account.afId);
		m.addProperty("to", to);
		m.addProperty("text", call.str("text"));
		m.addProperty("type", call.integer("type"));
		m.addProperty("time", call.number("time"));
		data(call.state).messages.add(m);
		return StandInServer.Reply.ok(null);
	}

	private static Group group(Data d, String afid) {
		for (Group g : d.groups) {
			if (g.afid.equals(afid)) {
				return g;
			}
		}
		return null;
	}

	/** The group as a list shows it (AfGrpProfileInfo without members). */
	private static JsonObject profile(Group g) {
		JsonObject p = new JsonObject();
		p.addProperty("afid", g.afid);
		p.addProperty("name", g.name);
		p.addProperty("sig", g.sig);
		p.addProperty("admin", g.admin);
		p.addProperty("count", g.members.size());
		p.addProperty("max_count", g.max_count);
		p.addProperty("location", g.location);
		p.addProperty("lat", g.lat);
		p.addProperty("lng", g.lng);
		return p;
	}

	/** An account's profile, or a person of the seed who has no account; null for an unknown afid. */
	private static JsonObject person(StandInServer.Call call, String afid) {
		State.Account a = call.state.accounts.get(afid);
		if (a != null) {
			return a.profile();
		}
		for (JsonObject p : data(call.state).people) {
			if (p.get("afId").getAsString().equals(afid)) {
				return p;
			}
		}
		return null;
	}
}
