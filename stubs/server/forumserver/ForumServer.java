/*
 * Stand-in forum server, for the tests and the start command: answers the app's API from
 * forum-data.json beside this file and keeps what the app changes (login tokens, reward text)
 * while it runs. A new login of a user makes that user's older tokens stale (login_status 0).
 */
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Serves JSON from a file on loopback, one request at a time. A token header counts only when it
 * is the newest token issued for its user's uid. The path picks a reply, wrapped as ret 0 with
 * data or ret 1 with text, and an unknown path gets an empty 404. Login issues a random UUID token
 * and returns the user row without password or gold. Activities come ten to a page, from page 1. A
 * version is offered only when its code is above the one sent.
 */
public class ForumServer implements HttpHandler {
    public static final String DATA_FILE = "stubs/server/forumserver/forum-data.json";
    private static final int PAGE_SIZE = 10;
    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> userOfToken = new HashMap<>();
    private final Map<String, String> newestToken = new HashMap<>();

    private ForumServer(int port) throws IOException {
        try (Reader reader = new FileReader(DATA_FILE)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static ForumServer start(int port) throws IOException {
        return new ForumServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonObject user = token != null && token.equals(newestToken.get(key(userOfToken.get(token)))) ? userOfToken.get(token) : null;
        JsonObject reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/user/login":
                reply = login(params.get("username"), params.get("password"));
                break;
            case "/user/status":
                JsonObject status = new JsonObject();
                status.addProperty("login_status", user != null ? 1 : 0);
                reply = ok(status);
                break;
            case "/user/gold_level":
                JsonObject found = null;
                for (JsonElement each : data.getAsJsonArray("users")) {
                    if (each.getAsJsonObject().get("uid").getAsString().equals(params.get("uid"))) {
                        found = each.getAsJsonObject();
                    }
                }
                reply = found == null ? fail("用户不存在") : ok(found.get("gold"));
                break;
            case "/user/emchat_setting":
                reply = user == null ? fail("请先登录") : ok(data.get("emchat_settings"));
                break;
            case "/user/reward_title":
                if (user == null) {
                    reply = fail("请先登录");
                } else {
                    user.getAsJsonObject("gold").addProperty("reward_txt", params.get("reward_txt"));
                    reply = ok(null);
                }
                break;
            case "/home/base_setting":
                reply = ok(data.get("base_setting"));
                break;
            case "/home/activitys":
                JsonArray all = data.getAsJsonArray("activities");
                JsonArray page = new JsonArray();
                int from = (Integer.parseInt(params.get("page")) - 1) * PAGE_SIZE;
                for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, all.size()); i++) {
                    page.add(all.get(i));
                }
                reply = ok(page);
                break;
            case "/other/start_ad":
                reply = ok(data.get("start_ad"));
                break;
            case "/other/check_version":
                JsonObject version = data.getAsJsonObject("version");
                reply = version.get("version_code").getAsInt() > Integer.parseInt(params.get("version_code")) ? ok(version) : fail("已是最新版本");
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject login(String username, String password) {
        for (JsonElement each : data.getAsJsonArray("users")) {
            JsonObject user = each.getAsJsonObject();
            if (user.get("username").getAsString().equals(username) && user.get("password").getAsString().equals(password)) {
                String token = UUID.randomUUID().toString();
                userOfToken.put(token, user);
                newestToken.put(key(user), token);
                JsonObject row = user.deepCopy();
                row.remove("password");
                row.remove("gold");
                row.addProperty("token", token);
                return ok(row);
            }
        }
        return fail("用户名或密码错误");
    }

    private static String key(JsonObject user) {
        return user == null ? null : user.get("uid").getAsString();
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", 0);
        reply.add("data", payload);
        return reply;
    }

    private static JsonObject fail(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", 1);
        reply.addProperty("text", text);
        return reply;
    }
}
