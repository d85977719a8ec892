package passport;

import com.dravorio.sdk.account.AccountRequest;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

/**
 * Stand-in for the passport service, the SDK maker's account server, which can't be had here. It
 * serves /api/v2/* from memory: users, device uuids and social binds; it checks the game id and the
 * signature; history orders come from orders.json beside it.
 */
public class PassportServer {
	private final HttpServer server;
	private final String gameId;
	private final String secret;
	private final Map<String, JSONObject> users = new HashMap<>();
	private final Map<String, String> devices = new HashMap<>();
	private final Map<String, String> socials = new HashMap<>();
	private int nextUserId = 1;

	public PassportServer(int port, String gameId, String secret) throws IOException {
		this.gameId = gameId;
		this.secret = secret;
		// Listens only on the loopback address, so only this device can reach it, unlike a remote
		// account server.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/v2/", exchange -> {
			Map<String, String> params = new HashMap<>();
			try (InputStream in = exchange.getRequestBody()) {
				for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			String answer;
			try {
				answer = answer(exchange.getRequestURI().getPath().substring("/api/v2/".length()), params).toString();
			} catch (JSONException e) {
				answer = "{\"code\":500,\"message\":\"" + e.getMessage() + "\"}";
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized JSONObject answer(String path, Map<String, String> p) throws JSONException {
		if (!gameId.equals(p.get("game_id"))) return result(30001, "Unknown game", null);
		if (!AccountRequest.sign(p, secret).equals(p.get("sign"))) return result(30002, "Bad signature", null);
		String type = p.get("type");
		String social = type + "/" + p.get("social_id");
		JSONObject user = users.get(p.get("user_id"));
		switch (path) {
			case "get_client_uuid":
				return result(0, "ok", new JSONObject().put("uuid", UUID.randomUUID().toString()));
			case "get_response_time":
				return result(0, "ok", new JSONObject().put("time", System.currentTimeMillis()));
			case "login":
				return result(0, "ok", login(deviceUser(p.get("uuid") + "/" + p.get("user_name"), false), "1"));
			case "new_account":
				return result(0, "ok", login(deviceUser(p.get("uuid") + "/", true), "1"));
			case "social_login": {
				JSONObject owner = users.get(socials.get(social));
				if (owner == null) {
					owner = newUser();
					setBind(owner, p);
				}
				return result(0, "ok", login(owner, type));
			}
			case "switch": {
				JSONObject owner = users.get(socials.get(social));
				if (owner == null) return result(40002, "Social account is not bound to any user", null);
				return result(0, "ok", login(owner, type));
			}
			case "bind":
			case "update_bind": {
				if (user == null) return result(40005, "Unknown user", null);
				String owner = socials.get(social);
				if (owner != null && !owner.equals(user.getString("user_id"))) return result(40003, "Social account is bound to another user", null);
				setBind(user, p);
				return result(0, "ok", user);
			}
			case "unbind": {
				if (user == null) return result(40005, "Unknown user", null);
				if (!user.getString("user_id").equals(socials.get(social))) return result(40004, "User has no such bind", null);
				removeBind(user, Integer.parseInt(type));
				return result(0, "ok", user);
			}
			case "get_pay_infos": {
				if (user == null) return result(40005, "Unknown user", null);
				JSONArray orders = new JSONArray();
				try (InputStream in = PassportServer.class.getResourceAsStream("orders.json")) {
					JSONArray all = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					for (int i = 0; i < all.length(); i++) {
						if (all.getJSONObject(i).optString("type").equals(type)) orders.put(all.getJSONObject(i));
					}
				} catch (IOException e) {
					return result(500, e.getMessage(), null);
				}
				return result(0, "ok", new JSONObject().put("orders", orders));
			}
			default:
				return result(404, "Unknown api " + path, null);
		}
	}

	private JSONObject deviceUser(String device, boolean fresh) throws JSONException {
		JSONObject user = fresh ? null : users.get(devices.get(device));
		if (user == null) {
			user = newUser();
			devices.put(device, user.getString("user_id"));
		}
		return user;
	}

	private JSONObject newUser() throws JSONException {
		JSONObject user = new JSONObject().put("user_id", String.valueOf(nextUserId++)).put("socials", new JSONArray());
		users.put(user.getString("user_id"), user);
		return user;
	}

	private static JSONObject login(JSONObject user, String type) throws JSONException {
		return user.put("token", UUID.randomUUID().toString()).put("login_type", Integer.parseInt(type));
	}

	/** Binds the sent social account, in place of the user's bind of that type. */
	private void setBind(JSONObject user, Map<String, String> p) throws JSONException {
		int type = Integer.parseInt(p.get("type"));
		removeBind(user, type);
		user.getJSONArray("socials").put(new JSONObject().put("type", type).put("id", p.get("social_id")).put("name", p.get("social_name")));
		socials.put(type + "/" + p.get("social_id"), user.getString("user_id"));
	}

	private void removeBind(JSONObject user, int type) throws JSONException {
		JSONArray binds = user.getJSONArray("socials");
		for (int i = binds.length() - 1; i >= 0; i--) {
			if (binds.getJSONObject(i).getInt("type") == type) {
				socials.remove(type + "/" + binds.getJSONObject(i).getString("id"));
				binds.remove(i);
			}
		}
	}

	private static JSONObject result(int code, String message, JSONObject data) throws JSONException {
		return new JSONObject().put("code", code).put("message", message).putOpt("data", data);
	}
}
