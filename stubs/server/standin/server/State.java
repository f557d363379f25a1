// Stands in for the server's storage: its state in memory, seeded from stubs/server/data.
package standin.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** The stand-in's state. A module keeps its own data in module(...), seeded by itself from data(...). */
public class State {

	/** An account: its profile as the server holds it (the field names of AfProfileInfo), password and friends' afids. */
	public static class Account {
		public String afId;
		public String password;
		public String name;
		public byte sex;
		public int age;
		public String birth;
		public String country;
		public String region;
		public String city;
		public String user_msisdn;
		/** Whether a phone number is bound to the account (claiming a prize needs one). */
		public boolean is_bind_phone;
		public String email;
		public String phone;
		public String signature;
		public String head_img_path;
		/** The dating part of the profile (AfDatingInfo's fields), once set. */
		public JsonObject dating;
		public List<String> friends = new ArrayList<String>();

		/** The profile JSON another user sees (no password, no friends list). */
		public JsonObject profile() {
			JsonObject p = StandInServer.GSON.toJsonTree(this).getAsJsonObject();
			p.remove("password");
			p.remove("friends");
			return p;
		}

		/** The profile JSON its owner sees (with the password). */
		public JsonObject ownProfile() {
			JsonObject p = profile();
			p.addProperty("password", password);
			return p;
		}
	}

	/** Accounts by afid. */
	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** Uploaded files by name (served at GET /files/<name>). */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Whether payment and SMS-charging answers say paid (set only through StandInServer.setPaid). */
	public boolean paid;
	private final Map<Class<?>, Object> modules = new HashMap<Class<?>, Object>();

	/** The folder of the seed files: the system property standin.data, else stubs/server/data. */
	static File dataDir() {
		return new File(System.getProperty("standin.data", "stubs/server/data"));
	}

	/** A seed file parsed onto a type (the files are JSON under stubs/server/data). */
	public static <T> T data(String name, Class<T> type) {
		try {
			return StandInServer.GSON.fromJson(new String(Files.readAllBytes(new File(dataDir(), name).toPath()), StandardCharsets.UTF_8), type);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in seed file " + name, e);
		}
	}

	/** A module's own data object, made on first use. */
	@SuppressWarnings("unchecked")
	public synchronized <T> T module(Class<T> type, Supplier<T> create) {
		Object o = modules.get(type);
		if (o == null) {
			o = create.get();
			modules.put(type, o);
		}
		return (T) o;
	}

	static State seeded() {
		State s = new State();
		for (Account a : data("accounts.json", Seed.class).accounts) {
			s.accounts.put(a.afId, a);
		}
		return s;
	}

	private static class Seed {
		List<Account> accounts;
	}
}
