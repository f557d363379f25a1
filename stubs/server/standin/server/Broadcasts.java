// Stands in for the server's broadcast and location service: public accounts, people and
// broadcasts near a place, and the paging of those lists.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * AfHttpBcNearbyGPSPeoplesPAccounts (105, public accounts), AfHttpBcgetPeoplesChaptersByGPS (113,
 * people) and AfHttpBcgetChaptersByGPS (107, broadcasts): what lies within NEAR_KM of (lat, lng),
 * nearest first, a page of `limit` from `start`. A list is fixed when its first page (start 0)
 * is asked for under a pageId; later pages read that list, and a pageId the server no longer
 * holds (never opened, or unused for PAGE_TTL_MS) gives PAGE_EXPIRED.
 */
public class Broadcasts implements StandInServer.Module {

	/** The code for a page id the server does not hold. */
	public static final int PAGE_EXPIRED = -104;
	public static final double NEAR_KM = 300;
	public static final long PAGE_TTL_MS = 10 * 60 * 1000;

	/** Something with a place: a public account, a person or a broadcast. */
	public static class Placed {
		public String afId;
		public String mid;
		public String content;
		public double lat;
		public double lng;
	}

	/** The module's data: public accounts' afids, people's places, broadcasts, and the open lists. */
	public static class Data {
		public final List<Placed> publicAccounts = new ArrayList<Placed>();
		public final Map<String, Placed> positions = new LinkedHashMap<String, Placed>();
		public final Map<String, Placed> broadcasts = new LinkedHashMap<String, Placed>();
		/** "method/pageId" → the list fixed for it. */
		public final Map<String, Page> pages = new HashMap<String, Page>();
	}

	/** A list fixed by its first page. */
	public static class Page {
		final List<Placed> items;
		long used;

		Page(List<Placed> items) {
			this.items = items;
		}
	}

	private static class Seed {
		List<PublicAccount> publicAccounts;
		List<Placed> positions;
		List<Placed> broadcasts;
	}

	private static class PublicAccount extends State.Account {
		double lat;
		double lng;
	}

	@Override
	public void register(StandInServer server) {
		State state = server.state();
		Seed seed = State.data("broadcasts.json", Seed.class);
		Data data = state.module(Data.class, Data::new);
		// a public account is an account others can look up, with a place of its own
		for (PublicAccount p : seed.publicAccounts) {
			State.Account a = new State.Account();
			a.afId = p.afId;
			a.name = p.name;
			a.sex = p.sex;
			a.signature = p.signature;
			state.accounts.put(a.afId, a);
			Placed place = new Placed();
			place.afId = p.afId;
			place.lat = p.lat;
			place.lng = p.lng;
			data.publicAccounts.add(place);
		}
		for (Placed p : seed.positions) {
			data.positions.put(p.afId, p);
		}
		for (Placed b : seed.broadcasts) {
			data.broadcasts.put(b.mid, b);
		}
		server.handle("AfHttpBcNearbyGPSPeoplesPAccounts", call -> page(call, data.publicAccounts, this::publicAccounts));
		server.handle("AfHttpBcgetPeoplesChaptersByGPS", call -> page(call, data.positions.values(), this::people));
		server.handle("AfHttpBcgetChaptersByGPS", call -> page(call, data.broadcasts.values(), this::chapters));
	}

	private interface Shape {
		Object result(StandInServer.Call call, List<Placed> page, int start);
	}

	/** The page asked for of the things near (lat, lng), shaped as the method answers. */
	private StandInServer.Reply page(StandInServer.Call call, Iterable<Placed> all, Shape shape) {
		Data data = call.state.module(Data.class, Data::new);
		String key = call.method + "/" + call.integer("pageId");
		int start = call.integer("start"), limit = call.integer("limit");
		long now = System.currentTimeMillis();
		Page page = data.pages.get(key);
		if (start == 0) {
			final double lat = call.arg("lat").getAsDouble(), lng = call.arg("lng").getAsDouble();
			List<Placed> near = new ArrayList<Placed>();
			for (Placed p : all) {
				if (km(lat, lng, p.lat, p.lng) <= NEAR_KM) {
					near.add(p);
				}
			}
			near.sort(Comparator.comparingDouble(p -> km(lat, lng, p.lat, p.lng)));
			page = new Page(near);
			data.pages.put(key, page);
		} else if (page == null || now - page.used > PAGE_TTL_MS) {
			data.pages.remove(key);
			return StandInServer.Reply.code(PAGE_EXPIRED);
		}
		page.used = now;
		int from = Math.min(Math.max(start, 0), page.items.size());
		int to = Math.min(from + Math.max(limit, 0), page.items.size());
		return StandInServer.Reply.ok(shape.result(call, page.items.subList(from, to), from));
	}

	/** 105: [{"info": {afId, sex, name, lat, lng}}] */
	private Object publicAccounts(StandInServer.Call call, List<Placed> page, int start) {
		JsonArray list = new JsonArray();
		for (Placed p : page) {
			State.Account a = call.state.accounts.get(p.afId);
			JsonObject info = new JsonObject();
			info.addProperty("afId", p.afId);
			info.addProperty("sex", a.sex);
			info.addProperty("name", a.name);
			info.addProperty("lat", p.lat);
			info.addProperty("lng", p.lng);
			JsonObject item = new JsonObject();
			item.add("info", info);
			list.add(item);
		}
		return list;
	}

	/** 113: {"list_peoples": [{afid, name, sex, lat, lng, pos}]}, pos the place in the whole list. */
	private Object people(StandInServer.Call call, List<Placed> page, int start) {
		JsonArray list = new JsonArray();
		for (Placed p : page) {
			State.Account a = call.state.accounts.get(p.afId);
			JsonObject item = new JsonObject();
			item.addProperty("afid", p.afId);
			item.addProperty("name", a.name);
			item.addProperty("sex", a.sex);
			item.addProperty("lat", p.lat);
			item.addProperty("lng", p.lng);
			item.addProperty("pos", start + list.size());
			list.add(item);
		}
		JsonObject result = new JsonObject();
		result.add("list_peoples", list);
		return result;
	}

	/** 107: {"list_chapters": [{mid, afid, name, content, lat, lng, pos}]} */
	private Object chapters(StandInServer.Call call, List<Placed> page, int start) {
		JsonArray list = new JsonArray();
		for (Placed b : page) {
			State.Account a = call.state.accounts.get(b.afId);
			JsonObject item = new JsonObject();
			item.addProperty("mid", b.mid);
			item.addProperty("afid", b.afId);
			item.addProperty("name", a.name);
			item.addProperty("content", b.content);
			item.addProperty("lat", b.lat);
			item.addProperty("lng", b.lng);
			item.addProperty("pos", start + list.size());
			list.add(item);
		}
		JsonObject result = new JsonObject();
		result.add("list_chapters", list);
		return result;
	}

	/** The great-circle distance in km. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}
}
