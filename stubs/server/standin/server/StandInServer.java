// Stands in for the app's server: the engine's HTTP endpoints, on loopback, in-process.
package standin.server;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * POST /<MethodName> with {"login": {...}, "args": {...}} runs the handler a module registered
 * under that name and answers {"code", "http_code", "result"}; GET /<prefix>... runs a registered
 * GET handler (files/ is built in). Requests are handled one at a time against the state.
 */
public class StandInServer {

	/** The modules, one line each. */
	static List<Module> modules() {
		List<Module> modules = new ArrayList<Module>();
		modules.add(new Accounts());
		modules.add(new Broadcasts());
		modules.add(new ChatRooms());
		modules.add(new Predict());
		modules.add(new PredictPrizes());
		modules.add(new Groups());
		modules.add(new Media());
		modules.add(new Register());
		modules.add(new Social());
		modules.add(new Payments());
		return modules;
	}

	/** A module registers its methods in register(). */
	public interface Module {
		void register(StandInServer server);
	}

	/** Answers one call. */
	public interface Handler {
		Reply handle(Call call) throws Exception;
	}

	/** Answers a plain GET for a path under its prefix (the rest of the path and "?query" given); null = 404. */
	public interface GetHandler {
		byte[] get(String rest) throws Exception;
	}

	/** One call as the handler sees it. */
	public static final class Call {
		public final String method;
		public final JsonObject args;
		/** The caller's account (null for an open method called without a valid login). */
		public final State.Account account;
		public final State state;

		Call(String method, JsonObject args, State.Account account, State state) {
			this.method = method;
			this.args = args;
			this.account = account;
			this.state = state;
		}

		public JsonElement arg(String name) {
			JsonElement e = args.get(name);
			return e == null || e.isJsonNull() ? null : e;
		}

		public String str(String name) {
			JsonElement e = arg(name);
			return e == null ? null : e.getAsString();
		}

		public int integer(String name) {
			JsonElement e = arg(name);
			return e == null ? 0 : e.getAsInt();
		}

		public long number(String name) {
			JsonElement e = arg(name);
			return e == null ? 0 : e.getAsLong();
		}

		public boolean bool(String name) {
			JsonElement e = arg(name);
			return e != null && e.getAsBoolean();
		}
	}

	/** A reply: a code (0 = success) and a result (any object Gson can write, or null). */
	public static final class Reply {
		public final int code;
		public final Object result;

		private Reply(int code, Object result) {
			this.code = code;
			this.result = result;
		}

		public static Reply ok(Object result) {
			return new Reply(0, result);
		}

		public static Reply code(int code) {
			return new Reply(code, null);
		}

		public static Reply code(int code, Object result) {
			return new Reply(code, result);
		}
	}

	/** Finds the account of a device login (type 3, no afid, the device id in third_account), or null. */
	public interface Devices {
		State.Account account(String device);
	}

	/** Codes the login check gives. */
	public static final int WRONG_PASSWORD = -4, ILLEGAL_USER = -68, PARAMS_ERROR = -3;

	static final Gson GSON = new GsonBuilder().create();

	private final State state;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final Set<String> open = new HashSet<String>();
	private final Map<String, GetHandler> gets = new HashMap<String, GetHandler>();
	private Devices devices = device -> null;
	private HttpServer http;
	private ExecutorService executor;

	private StandInServer(State state) {
		this.state = state;
		get("files/", name -> state.files.get(name));
		for (Module m : modules()) {
			m.register(this);
		}
	}

	/** Starts a server on a free loopback port, its state seeded from stubs/server/data. */
	public static StandInServer start() {
		return start(0);
	}

	public static StandInServer start(int port) {
		StandInServer s = new StandInServer(State.seeded());
		try {
			s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		s.executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
		s.http.setExecutor(s.executor);
		s.http.createContext("/", s::serve);
		s.http.start();
		return s;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** "http://127.0.0.1:<port>/" */
	public String address() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public State state() {
		return state;
	}

	/** Switches the billing answers between paid and unpaid (unpaid at start). */
	public void setPaid(boolean paid) {
		synchronized (state) {
			state.paid = paid;
		}
	}

	/** Writes the app's server setting ("server" preferences, "address") so the engine calls this server. */
	public void pointAppAt(Context context) {
		context.getSharedPreferences("server", Context.MODE_PRIVATE).edit().putString("address", address()).commit();
	}

	/** Registers a method that needs a valid login. */
	public void handle(String method, Handler h) {
		handlers.put(method, h);
	}

	/** Registers a method that needs no login. */
	public void open(String method, Handler h) {
		handlers.put(method, h);
		open.add(method);
	}

	/** Lets a module answer device logins. */
	public void devices(Devices d) {
		devices = d;
	}

	/** Registers a GET handler for paths under /<prefix>. */
	public void get(String prefix, GetHandler h) {
		gets.put(prefix, h);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			if ("GET".equals(ex.getRequestMethod())) {
				String query = ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery();
				byte[] body = null;
				synchronized (state) {
					for (Map.Entry<String, GetHandler> e : gets.entrySet()) {
						if (path.startsWith(e.getKey())) {
							body = e.getValue().get(path.substring(e.getKey().length()) + query);
							break;
						}
					}
				}
				send(ex, body == null ? 404 : 200, body == null ? new byte[0] : body, "application/octet-stream");
				return;
			}
			Handler h = handlers.get(path);
			if (h == null || !"POST".equals(ex.getRequestMethod())) {
				send(ex, 404, new byte[0], "text/plain");
				return;
			}
			JsonObject request;
			try (InputStream in = ex.getRequestBody()) {
				request = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			}
			JsonObject args = request.has("args") && request.get("args").isJsonObject() ? request.getAsJsonObject("args") : new JsonObject();
			JsonElement login = request.get("login");
			Reply reply;
			synchronized (state) {
				State.Account account = null;
				int loginCode = ILLEGAL_USER;
				if (login != null && login.isJsonObject()) {
					JsonElement afid = login.getAsJsonObject().get("afid"), pw = login.getAsJsonObject().get("password");
					account = afid == null || afid.isJsonNull() ? null : state.accounts.get(afid.getAsString());
					loginCode = account == null ? ILLEGAL_USER
							: pw != null && !pw.isJsonNull() && pw.getAsString().equals(account.password) ? 0 : WRONG_PASSWORD;
					JsonElement type = login.getAsJsonObject().get("type"), device = login.getAsJsonObject().get("third_account");
					if ((afid == null || afid.isJsonNull()) && type != null && type.getAsInt() == 3 && device != null && !device.isJsonNull()) {
						account = devices.account(device.getAsString());
						loginCode = account == null ? ILLEGAL_USER : 0;
					}
					if (loginCode != 0) {
						account = null;
					}
				}
				reply = loginCode != 0 && !open.contains(path) ? Reply.code(loginCode)
						: h.handle(new Call(path, args, account, state));
			}
			JsonObject out = new JsonObject();
			out.addProperty("code", reply.code);
			out.addProperty("http_code", 200);
			out.add("result", GSON.toJsonTree(reply.result));
			send(ex, 200, GSON.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json");
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, new byte[0], "text/plain");
		}
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
