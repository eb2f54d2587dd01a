/* Stand-in API server: its in-memory state, seeded from seed.json, and the checks every call makes. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class State {
    public final JsonObject seed = JsonParser.parseReader(new InputStreamReader(
            State.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private int nextId = 1000;

    public JsonArray list(String name) {
        if (!seed.has(name)) seed.add(name, new JsonArray());
        return seed.getAsJsonArray(name);
    }

    public JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    public int nextId() {
        return ++nextId;
    }

    /* The app and its version: an unknown app or an older version than the server accepts is refused. */
    public void checkApp(JsonObject request) {
        if (!seed.get("appId").getAsString().equals(str(request, "appid")))
            throw new Refusal("Unknown application");
        if (versionOf(str(request, "version")) < versionOf(seed.get("minVersion").getAsString()))
            throw new Refusal(-1, "Please update the app", false);
    }

    private static double versionOf(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /* The user whose session the request carries. */
    public JsonObject user(JsonObject request) {
        checkApp(request);
        JsonObject user = sessions.get(str(request, "session"));
        if (user == null || !user.get("userID").getAsString().equals(str(request, "userID"))
                || !str(request, "sessionID").equals(user.get("sessionID").getAsString()))
            throw new Refusal("Session expired, please login again");
        return user;
    }

    public String openSession(JsonObject user) {
        String session = UUID.randomUUID().toString();
        user.addProperty("sessionID", "" + nextId());
        sessions.put(session, user);
        return session;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", 1);
        o.addProperty("msg", msg);
        o.addProperty("isVersionValid", true);
        return o;
    }

    public static JsonObject ok(String msg, String key, JsonElement value) {
        JsonObject o = ok(msg);
        o.add(key, value);
        return o;
    }
}
