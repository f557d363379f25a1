// Stands in for the server's registration and profile service: device accounts, profile and dating updates, email binding, head images.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * A device login (type 3, the device id in third_account) it has not seen gets a new account, with
 * the next free afid; AfHttpUpdateInfo (75/76) keeps the profile (attr2, when given, is the new
 * password), AfHttpUpdateDatingInfo (92, 93, 94) the dating fields the flag names, AfHttpAccountOpr
 * 24 binds an email, AfHttpHeadUpload (155) keeps the picture as the avatar.
 */
public class Register implements StandInServer.Module {

	/** The code for an email another account has bound. */
	public static final int ALREADY_BOUND = -69;

	/** Devices' account afids, and each account's head image serial. */
	static class Data {
		final Map<String, String> devices = new HashMap<String, String>();
		final Map<String, Integer> serials = new HashMap<String, Integer>();
	}

	private static final Map<Integer, String[]> DATING_FIELDS = Map.of(92, new String[] {"marital_status"}, 93,
			new String[] {"is_show_star"}, 94, new String[] {"dating_phone", "is_show_dating_phone", "dating_phone_flower"});

	private StandInServer server;

	@Override
	public void register(StandInServer server) {
		this.server = server;
		server.devices(this::device);
		server.handle("AfHttpUpdateInfo", this::updateInfo);
		server.handle("AfHttpUpdateDatingInfo", this::updateDating);
		server.handle("AfHttpAccountOpr", this::accountOpr);
		server.handle("AfHttpHeadUpload", this::headUpload);
	}

	private Data data() {
		return server.state().module(Data.class, Data::new);
	}

	/** The device's account; a new one for a device not seen before. */
	private State.Account device(String device) {
		State state = server.state();
		String afid = data().devices.get(device);
		if (afid == null) {
			int n = 10001;
			while (state.accounts.containsKey("a" + n)) {
				n++;
			}
			State.Account a = new State.Account();
			a.afId = afid = "a" + n;
			state.accounts.put(afid, a);
			data().devices.put(device, afid);
		}
		return state.accounts.get(afid);
	}

	/** The owner's profile, with the device id in attr1 for a device account. */
	private JsonObject own(State.Account a) {
		JsonObject p = a.ownProfile();
		for (Map.Entry<String, String> e : data().devices.entrySet()) {
			if (e.getValue().equals(a.afId)) {
				p.addProperty("attr1", e.getKey());
			}
		}
		return p;
	}

	/** args.profile: name, sex, birth (yyyy-MM-dd, gives the age), country, region, city; attr2 the new password. */
	private StandInServer.Reply updateInfo(StandInServer.Call call) {
		JsonObject p = call.arg("profile") == null ? null : call.arg("profile").getAsJsonObject();
		String name = p == null ? null : str(p, "name"), birth = p == null ? null : str(p, "birth");
		LocalDate born;
		try {
			born = birth == null ? null : LocalDate.parse(birth);
		} catch (DateTimeParseException e) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		if (name == null || name.trim().isEmpty()) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		State.Account a = call.account;
		a.name = name.trim();
		a.sex = p.has("sex") ? p.get("sex").getAsByte() : a.sex;
		a.country = str(p, "country");
		a.region = str(p, "region");
		a.city = str(p, "city");
		if (born != null) {
			a.birth = birth;
			a.age = Period.between(born, LocalDate.now()).getYears();
		}
		String password = str(p, "attr2");
		if (password != null && !password.isEmpty()) {
			a.password = password;
		}
		return StandInServer.Reply.ok(own(a));
	}

	/** args.flag names the fields of args.dating to keep (92 marital status, 93 show star, 94 dating phone). */
	private StandInServer.Reply updateDating(StandInServer.Call call) {
		String[] fields = DATING_FIELDS.get(call.integer("flag"));
		JsonElement dating = call.arg("dating");
		if (fields == null || dating == null) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		// a dating phone is digits, with an optional leading "+" (or none at all)
		JsonElement phone = call.integer("flag") == 94 ? dating.getAsJsonObject().get("dating_phone") : null;
		if (phone != null && !phone.getAsString().isEmpty() && !phone.getAsString().matches("\\+?[0-9]{5,20}")) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		State.Account a = call.account;
		if (a.dating == null) {
			a.dating = new JsonObject();
		}
		for (String f : fields) {
			if (dating.getAsJsonObject().has(f)) {
				a.dating.add(f, dating.getAsJsonObject().get(f));
			}
		}
		return StandInServer.Reply.ok(a.dating);
	}

	/** op 24 binds args.account as the caller's email: -69 when another account has it. */
	private StandInServer.Reply accountOpr(StandInServer.Call call) {
		String email = call.str("account");
		if (call.integer("op") != 24 || email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		for (State.Account other : call.state.accounts.values()) {
			if (other != call.account && email.equalsIgnoreCase(other.email)) {
				return StandInServer.Reply.code(ALREADY_BOUND);
			}
		}
		call.account.email = email;
		return StandInServer.Reply.ok(email);
	}

	/** args.data (base64 JPEG or PNG) becomes the caller's avatar, with a new serial; the host is this server. */
	private StandInServer.Reply headUpload(StandInServer.Call call) {
		byte[] picture = call.str("data") == null ? new byte[0] : Base64.getDecoder().decode(call.str("data"));
		boolean jpeg = picture.length > 2 && (picture[0] & 0xff) == 0xff && (picture[1] & 0xff) == 0xd8;
		boolean png = picture.length > 4 && (picture[0] & 0xff) == 0x89 && picture[1] == 'P' && picture[2] == 'N' && picture[3] == 'G';
		if (!jpeg && !png) {
			return StandInServer.Reply.code(StandInServer.PARAMS_ERROR);
		}
		State.Account a = call.account;
		int serial = data().serials.merge(a.afId, 1, Integer::sum);
		call.state.files.put("avatar/" + a.afId, picture);
		a.head_img_path = a.afId + "," + serial + "," + server.address();
		JsonObject avatar = new JsonObject();
		avatar.addProperty("afid", a.afId);
		avatar.addProperty("serial", String.valueOf(serial));
		avatar.addProperty("host", server.address());
		return StandInServer.Reply.ok(avatar);
	}

	private static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}
