// Stand-in for the app's own cloud HTTP back end (the server behind app/http/callback/CloudApi.java). That back end
// commands other machines (devices, brokers, mail), so it is not rebuilt: this is a small working replacement that
// runs on this machine (com.sun.net.httpserver), keeps in memory what the app sends and answers from it.
//
// Request: the envelope of RequestBodyManager.getRequestBody, a JSON object
//   {"hA":10000,"hB":<ms>,"hC":<user token (the builders' first "url" argument), absent for login/register/code>,
//    "hE":3,"hF":0,"hG":<payload object or array>,"hH":"0.0.1","hI":<language>,"hJ":<sdk attribute>}
// (plain JSON, no signing; the app strips every backslash, so it is parsed leniently).
// Answer (app/net/http/ApiCallback): {"hRA":"1","hRD":"success","hRC":<data>} or {"hRA":"<code>","hRD":"<message>"}.
// Error codes: 10100 the account logged in on another phone (token replaced), 10184 token unknown or expired (both
// handled by ApiCallback), 10101 account not registered, 10102 wrong account or password, 10103 account already
// registered, 10104 missing parameter, 10105 not found, 10106 not allowed, 10111 wrong or expired check code (handled by
// RegisterActivity), 10164 scene not found (handled by the auto screens), 10170 no firmware update, 10190 not available,
// 105 server fault, e.g. a body that is not JSON (the app's own Error.ERROR_105).
// Besides the CloudApi paths it serves: GET /stub/device?did=N (home and groups of a device, read by
// stubs.device.WifiDeviceStub), GET /stub/code?account=A (last check code sent), GET /stub/state, POST /stub/appVersion
// (publish an app version), POST /stub/question {questionName, questionDetail, top, title, icon} (publish a help page),
// POST /stub/firmware {pid, updateType (1 Wi-Fi, 2 MCU, 3 BLE), version, updateContent,
// broken} (offer a firmware image to the devices of a product; "broken" gives an image devices refuse),
// POST /stub/meshDevice {deviceAddress, did, pid, aligenieAuthValue, cpsData} (a BLE mesh device as the
// factory registers it, for getAligenieTriple.do), and PUT/GET of uploaded files (the OSS upload path handed out by the
// OSS token).
// With a broker on stub.mqtt (default tcp://127.0.0.1:1883) it also follows device reports on the home topics
// (stub.homeTopic, default "h/%d") and publishes the "notify/refresh" messages app/parse/ParseManager reads; a scene run
// the app announces on "w/<wid>" is carried out by sending the scene's actions to its devices and groups, and so are,
// at their minute, scene timers, automations with a time condition and device and group schedules (onMinute). New messages
// (home invitations, device shares) are pushed to the user's topic "u/<uid>" as "messageNotice".
package stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class CloudServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String TAG = "[CloudServer] ";

    interface Op {
        Object run(Req r) throws Fail;
    }

    static class Fail extends Exception {
        final String code;

        Fail(int code, String msg) {
            super(msg);
            this.code = String.valueOf(code);
        }
    }

    // ---------------------------------------------------------------- store
    static class User {
        int userId, currentHid, messageIgnoreStatus;
        String account, password, userName, iconUrl = "", clientId;
        long createTime;
        JsonObject touch = new JsonObject();
    }

    static class Member {
        int userId, userType, hRelationStatus;
        String memberName;
    }

    static class Home {
        int hid, userId, status = 1;
        String homeName, homeLocation = "", homeWallpaper = "", timezone = "", netKey, appKey, meshUuid;
        long createDate;
        Map<Integer, Member> members = new LinkedHashMap<>();
    }

    static class Device {
        int did, hid, roomId, uid, locaDid, mainDeviceId, classification, sortNum, status = 1, attribute, bleAttribute;
        String pid, name, icon = "", mac = "", version = "", ssid = "", token = "", pwd = "", bleMcuVersion = "",
                deviceKey = "", mqttUsername = "", mqttPassword = "", systemVer = "";
        long createTime, loginTime;
        JsonObject props = new JsonObject(), state = new JsonObject(), display = new JsonObject();
        Set<Integer> favouriteOf = new HashSet<>();
        List<JsonObject> logs = new ArrayList<>();
        Set<Integer> upgrading = new HashSet<>(); // firmware parts (updateType) being upgraded
    }

    static class Group {
        int groupId, hid, groupLocalId, sortNum, editUserId, groupType;
        String groupName = "", groupPid = "", groupIcon = "";
        long createTime;
        Map<Integer, Integer> devices = new LinkedHashMap<>();
        JsonObject attrs = new JsonObject(), cmdStatus = new JsonObject();
        List<JsonObject> customModes = new ArrayList<>();
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new LinkedHashMap<>();
    final Map<String, String> revoked = new HashMap<>();          // token -> "10100" (replaced) or "10184" (logged out)
    final Map<String, String[]> codes = new HashMap<>();           // account -> {code, time}
    final Map<Integer, Home> homes = new LinkedHashMap<>();
    final Map<Integer, JsonObject> rooms = new LinkedHashMap<>();  // RoomInfo shape
    final Map<Integer, Device> devices = new LinkedHashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Long, JsonObject> wisdoms = new LinkedHashMap<>();   // WisdomModel shape
    final Map<Integer, JsonObject> wisdomTimings = new LinkedHashMap<>();
    final Map<Integer, JsonObject> timings = new LinkedHashMap<>(); // Timing shape (+dtType)
    final Map<Integer, JsonObject> shares = new LinkedHashMap<>();
    final Map<Integer, JsonObject> messages = new LinkedHashMap<>(); // MessageInfo shape (+uid)
    final Map<Integer, JsonObject> feedbacks = new LinkedHashMap<>(); // FeedbackInfo shape (+uid)
    final List<JsonObject> homeLogs = new ArrayList<>();           // LoggerBean shape
    final Map<String, JsonObject> appVersions = new HashMap<>();   // appId -> AppVersionInfo
    final List<JsonObject> questions = new ArrayList<>();           // help pages (QuestionInfo / ThirdService shape)
    final Map<String, JsonObject> firmwares = new HashMap<>();     // pid + "/" + updateType -> offered firmware
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, JsonObject> cameras = new HashMap<>();       // deviceSerial -> camera record
    final Map<String, Integer> homeQrCodes = new HashMap<>();
    final Map<String, JsonObject> meshFactory = new HashMap<>(); // BLE mesh devices by MAC (hex, no colons): did, pid, auth value
    final Map<String, Integer> meshAddresses = new HashMap<>(); // "<hid>/<MAC>" -> unicast address handed out
    final JsonArray productTree = new JsonArray();
    final Map<String, JsonObject> productsByPid = new LinkedHashMap<>();
    final Map<Integer, JsonObject> productsByShowId = new LinkedHashMap<>();
    final JsonArray brands = new JsonArray();
    // a random base: clouds started side by side (test JVMs) share one broker, where user/home ids name topics and clients
    int nextId = 1000 * (1 + new SecureRandom().nextInt(10000));
    final SecureRandom rnd = new SecureRandom();

    final Map<String, Op> ops = new LinkedHashMap<>();
    HttpServer http;
    java.util.concurrent.ExecutorService pool;
    final String homeTopic = System.getProperty("stub.homeTopic", "h/%d");
    final String mqttHost = System.getProperty("stub.mqttHost", "127.0.0.1");
    final String mqttPort = System.getProperty("stub.mqttPort", "1883");
    final String brokerUrl = System.getProperty("stub.mqtt", "tcp://127.0.0.1:1883");
    volatile MqttClient mqtt;
    volatile boolean running;
    final java.util.Timer delays = new java.util.Timer("CloudServer-delays", true); // delayed scene actions
    java.util.concurrent.ScheduledExecutorService clock; // each minute: scene timers, time conditions, schedules
    final java.util.concurrent.ExecutorService brokerWork = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "CloudServer-broker");
        t.setDaemon(true);
        return t;
    });

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        CloudServer server = new CloudServer();
        System.out.println(TAG + "listening on http://127.0.0.1:" + server.start(port) + "/");
    }

    public CloudServer() {
        buildCatalogue(System.getProperty("stub.vendors", "0005:DD").split(","));
        routes();
    }

    /** Starts the server on the given port (0 picks a free one) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 50);
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.start();
        running = true;
        clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "CloudServer-clock");
            t.setDaemon(true);
            return t;
        });
        clock.schedule(this::onMinute, 60000 - System.currentTimeMillis() % 60000 + 500, java.util.concurrent.TimeUnit.MILLISECONDS);
        if (!"off".equals(brokerUrl)) {
            Thread t = new Thread(this::mqttLoop, "CloudServer-mqtt");
            t.setDaemon(true);
            t.start();
        }
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        running = false;
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        if (clock != null) clock.shutdownNow();
        try {
            if (mqtt != null) {
                if (mqtt.isConnected()) mqtt.disconnect();
                mqtt.close();
            }
        } catch (Exception ignored) {
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing
    final class Req {
        final String path, base, token, lang;
        final JsonObject g;
        final JsonElement raw;

        Req(String path, String base, JsonObject env) {
            this.path = path;
            this.base = base;
            JsonElement hg = env.get("hG");
            raw = hg == null ? JsonNull.INSTANCE : hg;
            if (raw.isJsonObject()) {
                g = raw.getAsJsonObject();
            } else {
                g = new JsonObject();
                if (raw.isJsonArray()) g.add("list", raw);
            }
            String t = str(env.get("hC"));
            if (t == null || t.contains("/")) t = s("token", "loginToken", "userToken");
            token = t;
            lang = str(env.get("hI")); // the app's language (SYSdk.setLanguage, from the system locale)
        }

        JsonElement e(String... keys) {
            for (String k : keys) {
                JsonElement v = g.get(k);
                if (v != null && !v.isJsonNull()) return v;
            }
            return null;
        }

        boolean has(String... keys) {
            return e(keys) != null;
        }

        String s(String... keys) {
            return str(e(keys));
        }

        int i(String... keys) {
            return (int) l(keys);
        }

        long l(String... keys) {
            JsonElement v = e(keys);
            if (v == null || !v.isJsonPrimitive()) return 0;
            try {
                return v.getAsLong();
            } catch (NumberFormatException ex) {
                try {
                    return (long) Double.parseDouble(v.getAsString().trim());
                } catch (NumberFormatException ex2) {
                    return 0;
                }
            }
        }

        List<Integer> ids(String... keys) {
            return intList(e(keys));
        }

        String need(String... keys) throws Fail {
            String v = s(keys);
            if (v == null || v.isEmpty()) throw new Fail(10104, "Missing parameter " + keys[0]);
            return v;
        }

        /** The user of this request's session. */
        User u() throws Fail {
            if (token != null && !token.isEmpty()) {
                if (revoked.containsKey(token)) {
                    String code = revoked.get(token);
                    throw new Fail(Integer.parseInt(code), "10100".equals(code)
                            ? "Your account has logged in on another phone" : "Your login has expired, please log in again");
                }
                Integer uid = tokens.get(token);
                if (uid != null && users.containsKey(uid)) return users.get(uid);
                throw new Fail(10184, "Your login has expired, please log in again");
            }
            // No token in the envelope: the builder took no "url" argument; use the latest session.
            Integer uid = null;
            for (Integer v : tokens.values()) uid = v;
            if (uid == null || !users.containsKey(uid)) throw new Fail(10184, "Please log in");
            log("request " + path + " carries no token, using the latest session of user " + uid);
            return users.get(uid);
        }

        /** The home named by the payload (or the user's current home), which the user must belong to. */
        Home home(User u) throws Fail {
            int hid = i("hid", "homeId", "hId");
            if (hid == 0) hid = u.currentHid;
            return homeOf(u, hid);
        }

        /** The home the room list and room add bodies name under "id" (or the user's current home). */
        Home homeFromId(User u) throws Fail {
            return i("id") == 0 ? home(u) : homeOf(u, i("id"));
        }
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String uriPath = ex.getRequestURI().getPath();
            byte[] in = ex.getRequestBody().readAllBytes();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + http.getAddress().getPort() : host) + "/";
            if (uriPath.startsWith("/stub/")) {
                synchronized (this) {
                    reply(ex, 200, "application/json;charset=UTF-8", admin(uriPath, ex.getRequestURI().getRawQuery(), method, in, base));
                }
                return;
            }
            if ("PUT".equals(method) || ("POST".equals(method) && uriPath.startsWith("/oss/"))) {
                synchronized (this) {
                    files.put(uriPath, in);
                }
                log("stored upload " + uriPath + " (" + in.length + " bytes)");
                reply(ex, 200, "text/plain", "");
                return;
            }
            if (uriPath.startsWith("/api/lapp/device/")) { // the Ezviz Open API (setting app.ezviz.server): the simulated cameras
                reply(ex, 200, "application/json;charset=UTF-8", ezviz(uriPath, new String(in, StandardCharsets.UTF_8)));
                return;
            }
            String path = uriPath.replaceAll("^/+", "");
            Op op = ops.get(path);
            if (op == null) {
                for (Map.Entry<String, Op> e : ops.entrySet()) {
                    if (path.endsWith("/" + e.getKey())) op = e.getValue();
                }
            }
            if (op == null) {
                byte[] file;
                synchronized (this) {
                    file = files.get(uriPath);
                }
                if ("GET".equals(method) && file != null) {
                    ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    ex.sendResponseHeaders(200, file.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(file);
                    }
                } else if ("GET".equals(method) && path.isEmpty()) {
                    reply(ex, 200, "text/plain", "ok");
                } else {
                    reply(ex, 404, "text/plain", "no such path " + uriPath);
                }
                return;
            }
            JsonObject answer = new JsonObject();
            String body = new String(in, StandardCharsets.UTF_8);
            synchronized (this) {
                try {
                    JsonElement env = body.trim().isEmpty() ? new JsonObject() : parse(body);
                    Req r = new Req(path, base, env.isJsonObject() ? env.getAsJsonObject() : new JsonObject());
                    Object result = op.run(r);
                    answer.addProperty("hRA", "1");
                    answer.addProperty("hRD", "success");
                    answer.add("hRC", result == null ? new JsonObject() : result instanceof JsonElement
                            ? (JsonElement) result : GSON.toJsonTree(result));
                } catch (Fail f) {
                    answer.addProperty("hRA", f.code);
                    answer.addProperty("hRD", f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer.addProperty("hRA", "105"); // the app's own code for a server fault (Error.ERROR_105)
                    answer.addProperty("hRD", "Server error: " + e);
                }
            }
            log(path + " " + body + " -> " + answer);
            reply(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /**
     * The Ezviz Open API calls the camera screens make (form posts with accessToken, deviceSerial): "info" gives the
     * camera's serial, name and model; "status/get" its SD card (one disk; state "3..." while a format runs, else "0...");
     * the indicator light, full-day recording and motion tracking switches are kept on the camera, set by "enable";
     * "ptz/mirror" flips the camera's image (a second flip turns it back).
     */
    static String ezviz(String path, String form) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String kv : form.split("&")) if (kv.contains("=")) f.put(kv.substring(0, kv.indexOf('=')), java.net.URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
        // The accessToken field of the form is never read, so any token or none is accepted,
        // unlike the Ezviz Open API, which answers an error for a missing or expired access token.
        com.videogo.openapi.SimulatedCamera cam = com.videogo.openapi.SimulatedCamera.get(f.get("deviceSerial"));
        if (cam == null) return GSON.toJson(obj("code", "20002", "msg", "Device not found"));
        if (path.endsWith("/device/info")) return GSON.toJson(obj("code", "200", "msg", "ok", "data", obj("deviceSerial", cam.serial, "deviceName", cam.name, "model", cam.category)));
        if (path.endsWith("/device/status/get")) return GSON.toJson(obj("code", "200", "msg", "ok", "data", obj("diskNum", 1, "diskState", cam.isFormatting() ? "3---------------" : "0---------------")));
        if (path.endsWith("/ptz/mirror")) {
            cam.setSwitch("mirror", !cam.isSwitchOn("mirror"));
            return GSON.toJson(obj("code", "200", "msg", "ok"));
        }
        String sw = path.contains("/light/switch/") ? "light" : path.contains("/fullday/record/switch/") ? "record" : path.contains("/mobile/status/") ? "track" : null;
        if (sw != null && path.endsWith("/set")) {
            cam.setSwitch(sw, "1".equals(f.get("enable")));
            return GSON.toJson(obj("code", "200", "msg", "ok"));
        }
        if (sw != null) return GSON.toJson(obj("code", "200", "msg", "ok", "data", obj("deviceSerial", cam.serial, "channelNo", 1, "enable", cam.isSwitchOn(sw) ? 1 : 0)));
        return GSON.toJson(obj("code", "10031", "msg", "Not supported"));
    }

    static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    String admin(String path, String query, String method, byte[] in, String base) {
        Map<String, String> q = new HashMap<>();
        if (query != null) {
            for (String kv : query.split("&")) {
                String[] p = kv.split("=", 2);
                q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
            }
        }
        JsonObject o = new JsonObject();
        if (path.equals("/stub/device")) {
            Device d = devices.get(toInt(q.get("did")));
            o.addProperty("exists", d != null);
            if (d != null) {
                o.addProperty("did", d.did);
                o.addProperty("hid", d.hid);
                o.addProperty("uid", d.uid);
                o.addProperty("homeTopic", String.format(homeTopic, d.hid));
                JsonArray gs = new JsonArray();
                for (Group g : groups.values()) if (g.devices.containsKey(d.did)) gs.add(g.groupId);
                o.add("groupIds", gs);
            }
        } else if (path.equals("/stub/code")) {
            String[] c = codes.get(lower(q.get("account")));
            o.addProperty("code", c == null ? null : c[0]);
        } else if (path.equals("/stub/appVersion") && "POST".equals(method)) {
            JsonObject v = parse(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
            v.addProperty("createTime", System.currentTimeMillis());
            appVersions.put(str(v.get("appId")), v);
            o = v;
        } else if (path.equals("/stub/question") && "POST".equals(method)) {
            JsonObject page = parse(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
            page.addProperty("questionId", id());
            page.addProperty("createTime", System.currentTimeMillis());
            questions.add(page);
            o = page;
        } else if (path.equals("/stub/firmware") && "POST".equals(method)) {
            o = publishFirmware(parse(new String(in, StandardCharsets.UTF_8)).getAsJsonObject(), base);
        } else if (path.equals("/stub/meshDevice") && "POST".equals(method)) {
            JsonObject v = parse(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
            v.addProperty("deviceAddress", str(v.get("deviceAddress")).replace(":", "").toUpperCase());
            meshFactory.put(str(v.get("deviceAddress")), v);
            o = v;
        } else if (path.equals("/stub/state")) {
            o.add("users", GSON.toJsonTree(users.values()));
            o.add("homes", GSON.toJsonTree(homes.values()));
            o.add("rooms", GSON.toJsonTree(rooms.values()));
            o.add("devices", GSON.toJsonTree(devices.values()));
            o.add("groups", GSON.toJsonTree(groups.values()));
            o.add("wisdoms", GSON.toJsonTree(wisdoms.values()));
            o.add("timings", GSON.toJsonTree(timings.values()));
            o.add("messages", GSON.toJsonTree(messages.values()));
            o.add("feedbacks", GSON.toJsonTree(feedbacks.values()));
        }
        return GSON.toJson(o);
    }

    void on(String path, Op op) {
        ops.put(path, op);
    }

    /** Registers one operation under several paths (CloudApi has paths that share a meaning). */
    void on(String[] paths, Op op) {
        for (String p : paths) ops.put(p, op);
    }

    // ---------------------------------------------------------------- operations
    void routes() {
        // ---------- accounts
        on("u-app/auth/user/get/checkCode.do", r -> {
            String acc = r.need("account", "phone", "email", "mobile");
            String type = r.s("codeType", "type");
            User u = userByAccount(acc);
            if ((type == null || "1".equals(type)) && u != null) throw new Fail(10103, "This account is already registered");
            if (type != null && !"1".equals(type) && u == null) throw new Fail(10101, "This account is not registered");
            String code = String.format("%06d", rnd.nextInt(1000000));
            codes.put(lower(acc), new String[]{code, String.valueOf(System.currentTimeMillis())});
            log("check code for " + acc + " (type " + type + "): " + code);
            return null;
        });
        on("u-app/auth/sy/v1/user/register.do", r -> {
            String acc = r.need("account", "phone", "email", "mobile");
            String pwd = r.need("password", "passwd");
            if (userByAccount(acc) != null) throw new Fail(10103, "This account is already registered");
            takeCode(acc, r.s("checkCode", "code"));
            User u = new User();
            u.userId = id();
            u.account = acc;
            u.password = pwd;
            u.userName = acc.contains("@") ? acc.substring(0, acc.indexOf('@')) : acc;
            u.createTime = System.currentTimeMillis();
            users.put(u.userId, u);
            newHome(u, "My Home", "", r.s("timeZone", "timezone"), null, "");
            return session(u, r);
        });
        on("u-app/auth/sy/v1/user/encryption/userLogin.do", r -> {
            String acc = r.need("account", "phone", "email", "mobile");
            User u = userByAccount(acc);
            if (u == null) throw new Fail(10101, "This account is not registered");
            String pwd = r.s("password", "passwd");
            if (pwd == null || pwd.isEmpty()) {
                takeCode(acc, r.s("checkCode", "code"));
            } else if (!pwd.equals(u.password)) {
                throw new Fail(10102, "Wrong account or password");
            }
            return session(u, r);
        });
        on("u-app/auth/sy/v1/user/encryption/thirdpartyuserLogin.do", r -> {
            throw new Fail(10190, "Third-party login is not available on this server");
        });
        on("u-app/auth/user/update/resetPasswd.do", r -> {
            String acc = r.need("account", "phone", "email", "mobile");
            User u = userByAccount(acc);
            if (u == null) throw new Fail(10101, "This account is not registered");
            String pwd = r.need("password", "newPassword", "passwd");
            takeCode(acc, r.s("checkCode", "code"));
            u.password = pwd;
            revokeAll(u, null, "10184");
            return null;
        });
        on("u-app/auth/user/login/out.do", r -> {
            User u = r.u();
            if (r.token != null) {
                tokens.remove(r.token);
                revoked.put(r.token, "10184");
            }
            log("user " + u.userId + " logged out");
            return null;
        });
        on("u-app/auth/user/update/info.do", r -> {
            User u = r.u();
            String name = r.s("userName", "name", "nickName", "nickname");
            if (name != null) u.userName = name;
            String icon = r.s("iconUrl", "userIcon");
            if (icon != null) u.iconUrl = icon;
            for (Home h : homes.values()) {
                Member m = h.members.get(u.userId);
                if (m != null && name != null && h.userId == u.userId) m.memberName = name;
            }
            return userJson(u);
        });
        on("u-app/auth/user/upload/head/image.do", r -> {
            User u = r.u();
            String key = r.s("objectKey", "iconUrl", "url", "key");
            if (key == null) throw new Fail(10104, "Missing parameter objectKey");
            u.iconUrl = ossUrl(key);
            return obj("iconUrl", u.iconUrl);
        });
        on("u-app/auth/user/update/passwd.do", r -> {
            User u = r.u();
            String oldPwd = r.s("oldPassword", "oldPwd");
            String newPwd = r.need("newPassword", "newPwd", "password");
            if (oldPwd != null && !oldPwd.equals(u.password)) throw new Fail(10102, "The old password is wrong");
            u.password = newPwd;
            revokeAll(u, r.token, "10184");
            return null;
        });
        on("u-app/auth/sy/v1/user/disableAccount.do", r -> {
            User u = r.u();
            for (Home h : new ArrayList<>(homes.values())) {
                if (h.userId == u.userId) deleteHome(h, u);
                else h.members.remove(u.userId);
            }
            shares.values().removeIf(s -> s.get("toUid").getAsInt() == u.userId || s.get("fromUid").getAsInt() == u.userId);
            messages.values().removeIf(m -> m.get("uid").getAsInt() == u.userId);
            revokeAll(u, null, "10184");
            users.remove(u.userId);
            log("account " + u.account + " closed");
            return null;
        });
        on("u-app/auth/user/get/aliOssToken", r -> {
            r.u();
            // The key id, secret and security token are random strings that a real OSS service
            // would not accept. They work here only because the endpoint handed out routes to this
            // server, whose PUT branch in handle stores any upload without looking at credentials.
            return obj("accessKeyId", "stub-" + Long.toHexString(rnd.nextLong()),
                    "secretKeyId", Long.toHexString(rnd.nextLong()), "securityToken", UUID.randomUUID().toString(),
                    "bucketName", ossBucket(), "endPoint", ossEndpoint(),
                    "overtime", System.currentTimeMillis() + 3600_000L);
        });
        on("u-user-v3/auth/system/user/get/touch", r -> r.u().touch);
        on("u-user-v3/auth/system/user/set/touch", r -> {
            User u = r.u();
            for (Map.Entry<String, JsonElement> e : r.g.entrySet()) u.touch.add(e.getKey(), e.getValue());
            return u.touch;
        });

        // ---------- versions, regions, products
        on(new String[]{"u-app/auth/v1/appVersion/get/list.do", "u-constant/constant/version/checkVersion"}, r -> {
            String appId = r.s("appId");
            String current = r.s("appVersion", "version", "versionNum");
            JsonObject v = appVersions.get(appId);
            JsonObject o = v == null ? new JsonObject() : v.deepCopy();
            if (v == null) {
                o.addProperty("appId", appId);
                o.addProperty("versionNum", current == null ? "" : current);
                o.addProperty("updateContent", "");
                o.addProperty("downloadUpdateUrl", "");
                o.addProperty("forceUpdate", 0);
            }
            boolean need = v != null && current != null && compareVersions(str(v.get("versionNum")), current) > 0;
            o.addProperty("need", need);
            o.addProperty("force", need && o.has("forceUpdate") && o.get("forceUpdate").getAsInt() == 1);
            o.addProperty("date", System.currentTimeMillis());
            return o;
        });
        on("u-app/auth/serviceResources/user/get/list.do", r -> {
            JsonArray list = new JsonArray();
            String[][] regions = {{"CN", "86", "中国", "China"}, {"US", "1", "美国", "United States"}, {"DE", "49", "德国", "Germany"}};
            for (String[] reg : regions) {
                JsonObject o = obj("srId", reg[1], "serviceRegionAbbreviations", reg[0], "serviceRegionCode", reg[1],
                        "serviceRegionName", "zh".equals(r.lang) ? reg[2] : reg[3], "serviceRegionEnglishName", reg[3], "httpAddress", r.base);
                list.add(o);
            }
            return obj("resourcesList", list);
        });
        on("u-app/auth/sy/v1/product/user/query/simpleProductList.do", r -> {
            return obj("dataList", productTree, "updateNum", productsByPid.size());
        });
        on("u-app/auth/sy/v1/product/user/query/productInfo.do", r -> {
            JsonObject p = productsByShowId.get(r.i("productShowId", "spuId", "id"));
            if (p == null && r.s("pid", "productId") != null) p = findProduct(r.s("pid", "productId"));
            if (p == null) throw new Fail(10105, "No such product");
            return p;
        });
        on("u-app-v2/auth/sy/v1/product/query/brand", r -> {
            return obj("brandList", brands);
        });

        // ---------- homes
        on("u-app/auth/sy/v1/home/user/get/homeList.do", r -> {
            User u = r.u();
            JsonArray list = new JsonArray();
            if (!homes.containsKey(u.currentHid) || !isMember(homes.get(u.currentHid), u)) u.currentHid = firstHome(u);
            for (Home h : homes.values()) if (isMember(h, u)) list.add(homeJson(h, u));
            return obj("homeInfoList", list);
        });
        on("u-app/auth/sy/v1/home/user/add/home.do", r -> {
            User u = r.u();
            Home h = newHome(u, r.need("name", "homeName"), r.s("homeLocation"), r.s("timezone", "timeZone"),
                    r.e("room", "roomList", "rooms"), r.s("homeWallpaper"));
            return homeJson(h, u);
        });
        on("u-app/auth/home/user/get/homeDetails", r -> {
            User u = r.u();
            return homeJson(r.home(u), u);
        });
        on("u-app/auth/sy/v1/home/user/update/home.do", r -> {
            User u = r.u();
            Home h = admin(r.home(u), u);
            if (r.has("name", "homeName")) h.homeName = r.s("name", "homeName");
            if (r.has("homeLocation")) h.homeLocation = r.s("homeLocation");
            if (r.has("homeWallpaper")) h.homeWallpaper = r.s("homeWallpaper");
            if (r.has("timezone")) h.timezone = r.s("timezone");
            homeLog(h, u, "Home updated", u.userName + " changed the home " + h.homeName);
            notify(h.hid, "home", 2, h.hid, u, null);
            return homeJson(h, u);
        });
        on("u-app/auth/home/user/update/homeWallpaper", r -> {
            User u = r.u();
            Home h = admin(r.home(u), u);
            h.homeWallpaper = r.s("homeWallpaper", "wallpaper");
            notify(h.hid, "home", 2, h.hid, u, null);
            return null;
        });
        on("u-app/auth/sy/v1/home/user/delete/home.do", r -> {
            User u = r.u();
            Home h = r.home(u);
            if (h.userId == u.userId) deleteHome(h, u);
            else {
                h.members.remove(u.userId);
                homeLog(h, u, "Member left", u.userName + " left the home");
            }
            u.currentHid = firstHome(u);
            return obj("id", u.currentHid);
        });
        on("u-app/auth/home/user/switch/home.do", r -> {
            User u = r.u();
            u.currentHid = r.home(u).hid;
            return null;
        });
        on("u-app/auth/sy/v1/home/user/get/mesh.do", r -> {
            User u = r.u();
            return meshJson(r.home(u));
        });
        on("/u-app-v3/auth/homeShare/get/qrCode".substring(1), r -> {
            User u = r.u();
            Home h = admin(r.home(u), u);
            String code = "home_qr_code_" + h.hid + "_" + UUID.randomUUID();  // ScanQRCodeActivity2 knows a home code by "home_qr_code_"
            homeQrCodes.put(code, h.hid);
            return obj("qrCode", code);
        });
        on("/u-app-v3/auth/homeShare/add/homeShareMember".substring(1), r -> {
            User u = r.u();
            Integer hid = homeQrCodes.get(r.need("qrCode", "code", "content"));
            Home h = hid == null ? null : homes.get(hid);
            if (h == null) throw new Fail(10105, "This home code is not valid");
            Member m = h.members.get(u.userId);
            if (m == null) m = member(h, u, u.userName, 9);
            m.hRelationStatus = 1;
            homeLog(h, u, "Member joined", u.userName + " joined the home");
            return homeJson(h, u);
        });

        // ---------- members
        on("u-app/auth/sy/v1/homeShare/user/addHomeShareMember.do", r -> {
            User u = r.u();
            Home h = admin(r.home(u), u);
            String acc = r.need("memberAccount", "account", "userAccount");
            User invitee = userByAccount(acc);
            if (invitee == null) throw new Fail(10101, "This account is not registered");
            if (h.members.containsKey(invitee.userId)) throw new Fail(10106, "This account is already a member of the home");
            int type = r.has("userType") ? r.i("userType") : 9;
            Member m = member(h, invitee, r.s("memberName") == null ? invitee.userName : r.s("memberName"), type == 0 ? 1 : type);
            m.hRelationStatus = 0;
            JsonObject msg = message(invitee.userId, 1, "Home invitation", u.userName + " invites you to join the home " + h.homeName);
            msg.addProperty("hId", h.hid);
            pushMessage(msg, 1);
            return memberJson(h, m);
        });
        on("u-app/auth/sy/v1/homeShare/user/acceptInvitations.do", r -> {
            User u = r.u();
            JsonObject msg = messages.get(r.i("messageId", "msgId"));
            int hid = r.i("hid", "homeId", "hId");
            if (hid == 0 && msg != null) hid = msg.get("hId").getAsInt();
            Home h = homes.get(hid);
            Member m = h == null ? null : h.members.get(u.userId);
            if (m == null) throw new Fail(10105, "There is no invitation to this home");
            int status = r.has("hRelationStatus", "status") ? r.i("hRelationStatus", "status") : 1;
            if (status == 1) {
                m.hRelationStatus = 1;
                homeLog(h, u, "Member joined", u.userName + " joined the home");
            } else {
                h.members.remove(u.userId);
            }
            for (JsonObject x : messages.values()) {
                if (x.get("uid").getAsInt() == u.userId && x.get("msgType").getAsInt() == 1 && x.get("hId").getAsInt() == hid
                        && x.get("dealStatus").getAsInt() == 0) x.addProperty("dealStatus", status == 1 ? 1 : 2);
            }
            return null;
        });
        on("u-app/auth/homeShare/user/get/homeMemberDetails", r -> {
            User u = r.u();
            Home h = r.home(u);
            Member m = h.members.get(r.i("userId", "uid") == 0 ? u.userId : r.i("userId", "uid"));
            if (m == null) throw new Fail(10105, "No such member");
            return memberJson(h, m);
        });
        on("u-app/auth/sy/v1/homeShare/user/update/homeMember.do", r -> {
            User u = r.u();
            Home h = r.home(u);
            int uid = r.i("userId", "uid");
            Member m = h.members.get(uid);
            if (m == null) throw new Fail(10105, "No such member");
            if (uid != u.userId) admin(h, u);
            if (r.has("memberName")) m.memberName = r.s("memberName");
            if (r.has("userType") && m.userType != 0 && uid != u.userId) m.userType = r.i("userType") == 0 ? 1 : r.i("userType");
            return memberJson(h, m);
        });
        on("u-app/auth/sy/v1/homeShare/user/delete/homeMember.do", r -> {
            User u = r.u();
            Home h = r.home(u);
            int uid = r.i("userId", "uid");
            if (uid != u.userId) admin(h, u);
            Member m = h.members.get(uid);
            if (m == null) throw new Fail(10105, "No such member");
            if (m.userType == 0) throw new Fail(10106, "The owner cannot be removed from the home");
            h.members.remove(uid);
            homeLog(h, u, "Member removed", m.memberName + " left the home");
            return null;
        });

        // ---------- rooms
        on("u-app/auth/room/user/get/list.do", r -> {
            User u = r.u();
            return roomList(r.homeFromId(u).hid);
        });
        on("u-app/auth/sy/v1/room/user/add.do", r -> {
            User u = r.u();
            Home h = admin(r.homeFromId(u), u);
            return newRoom(h, u, r.need("name", "roomName"), r.s("roomIcon", "icon"), 2).get("roomId").getAsInt();
        });
        on("u-app/auth/sy/v1/room/user/addRoomAndDevice.do", r -> {
            User u = r.u();
            Home h = admin(r.homeFromId(u), u);
            JsonObject room = newRoom(h, u, r.need("name", "roomName"), r.s("roomIcon", "icon"), 2);
            for (int did : r.ids("deviceIds", "dids", "devices")) moveToRoom(device(did, h), room);
            return room;
        });
        on("u-app/auth/sy/v1/room/user/update.do", r -> {
            User u = r.u();
            JsonObject room = room(r.i("id", "roomId"), u);
            if (r.has("name", "roomName")) room.addProperty("roomName", r.s("name", "roomName"));
            if (r.has("roomIcon", "icon")) room.addProperty("roomIcon", r.s("roomIcon", "icon"));
            notify(room.get("hid").getAsInt(), "room", 2, room.get("roomId").getAsInt(), u, room);
            return room;
        });
        on("u-app/auth/sy/v1/room/user/add/device.do", r -> {
            User u = r.u();
            JsonArray list = r.raw.isJsonArray() ? r.raw.getAsJsonArray() : new JsonArray();
            if (!r.raw.isJsonArray()) list.add(r.g);
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                JsonObject room = room(toInt(str(first(o, "id", "roomId"))), u);
                Home h = homes.get(room.get("hid").getAsInt());
                for (int did : intList(first(o, "deviceIds", "dids", "devices"))) moveToRoom(device(did, h), room);
            }
            return null;
        });
        on("u-app/auth/sy/v1/room/user/delete.do", r -> {
            User u = r.u();
            deleteRoom(room(r.i("id", "roomId"), u), u);
            return null;
        });
        on("u-app/auth/sy/v1/room/user/batchDelete.do", r -> {
            User u = r.u();
            for (int id : r.ids("roomIds", "ids", "list")) deleteRoom(room(id, u), u);
            return null;
        });
        on("u-app/auth/sy/v1/room/user/update/roomSort.do", r -> {
            User u = r.u();
            if (r.e("sortMap") != null) {
                for (Map.Entry<String, JsonElement> e : r.e("sortMap").getAsJsonObject().entrySet())
                    if (toInt(e.getKey()) != 0) room(toInt(e.getKey()), u).addProperty("sortNum", e.getValue().getAsInt());
            } else if (r.raw.isJsonArray() || r.e("sortList") != null) {
                JsonArray list = r.raw.isJsonArray() ? r.raw.getAsJsonArray() : r.e("sortList").getAsJsonArray();
                int n = 0;
                for (JsonElement e : list) {
                    JsonObject o = e.getAsJsonObject();
                    JsonObject room = room(toInt(str(first(o, "id", "roomId"))), u);
                    room.addProperty("sortNum", o.has("sortNum") ? o.get("sortNum").getAsInt() : n);
                    n++;
                    int order = 0;
                    for (int did : intList(o.get("deviceIds"))) {
                        Device d = device(did, homes.get(room.get("hid").getAsInt()));
                        moveToRoom(d, room);
                        d.sortNum = order++;
                    }
                }
            }
            return roomList(r.home(u).hid);
        });

        // ---------- devices
        on("u-app/auth/sy/v1/device/user/add/deviceList.do", r -> {
            User u = r.u();
            JsonArray list = r.e("addDeviceDTOList", "deviceList", "list") != null
                    ? r.e("addDeviceDTOList", "deviceList", "list").getAsJsonArray() : new JsonArray();
            JsonArray ok = new JsonArray(), bad = new JsonArray();
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                try {
                    ok.add(addDevice(u, o).did);
                } catch (Fail f) {
                    JsonObject err = obj("did", toInt(str(o.get("did"))), "code", f.code, "msg", f.getMessage());
                    bad.add(err);
                }
            }
            return obj("successAddList", ok, "errorAddList", bad);
        });
        on("u-app/auth/sy/v1/device/user/update.do", r -> {
            User u = r.u();
            Device d = device(r.i("id", "did", "deviceId"), u);
            if (r.has("remarkes", "remarks", "deviceName", "name")) d.name = r.s("remarkes", "remarks", "deviceName", "name");
            if (r.has("deviceIcon", "icon")) d.icon = r.s("deviceIcon", "icon");
            if (r.has("roomId")) moveToRoom(d, room(r.i("roomId"), u));
            notify(d.hid, "device", 2, d.did, u, deviceData(d, u));
            return deviceData(d, u);
        });
        on("u-app/auth/sy/v1/device/user/delete.do", r -> {
            User u = r.u();
            Device d = device(r.i("did", "deviceId", "id"), u);
            return removeDevices(Arrays.asList(d), u);
        });
        on("u-app/auth/sy/v1/device/user/deleteList.do", r -> {
            User u = r.u();
            List<Device> list = new ArrayList<>();
            for (int did : r.ids("didList", "devices", "dids", "deviceIds")) list.add(device(did, u));
            return removeDevices(list, u);
        });
        on("u-app/auth/sy/v1/device/user/update/deviceAttribuates.do", r -> {
            User u = r.u();
            Device d = device(r.i("did", "deviceId", "id"), u);
            for (Map.Entry<String, JsonElement> e : r.g.entrySet()) {
                if (!Arrays.asList("did", "deviceId", "id", "type", "token").contains(e.getKey())) d.props.add(e.getKey(), e.getValue());
            }
            return d.props;
        });
        on("u-app/auth/device/user/add/CommonlyUsedDevice.do", r -> {
            User u = r.u();
            if (r.has("didList", "devices", "dids", "deviceIds", "list")) {
                Home h = r.home(u);
                Set<Integer> wanted = new HashSet<>(r.ids("didList", "devices", "dids", "deviceIds", "list"));
                for (Device d : devices.values()) {
                    if (d.hid != h.hid && !sharedTo(d, u)) continue;
                    if (wanted.contains(d.did)) d.favouriteOf.add(u.userId);
                    else d.favouriteOf.remove(u.userId);
                }
            } else {
                Device d = device(r.i("did", "deviceId", "id"), u);
                int on = r.has("daily", "commonly", "status", "type") ? r.i("daily", "commonly", "status", "type") : 1;
                if (on == 1) d.favouriteOf.add(u.userId);
                else d.favouriteOf.remove(u.userId);
            }
            return null;
        });
        on("u-app/auth/sy/v1/home/user/deviceGroup/sort.do", r -> {
            User u = r.u();
            JsonElement list = r.raw.isJsonArray() ? r.raw : r.e("sortList", "list");
            if (list != null) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    int id = o.get("id").getAsInt(), sort = o.get("sortNum").getAsInt();
                    int type = o.has("type") ? o.get("type").getAsInt() : 0;
                    if (type == 1 || (!devices.containsKey(id) && groups.containsKey(id))) group(id, u).sortNum = sort;
                    else device(id, u).sortNum = sort;
                }
            }
            return null;
        });
        on("u-app/auth/device/user/device/getBluetoothDeviceForDevice.do", r -> {
            User u = r.u();
            Device gw = device(r.i("did", "deviceId", "id"), u);
            JsonArray list = new JsonArray();
            for (Device d : devices.values()) {
                if (d.mainDeviceId != gw.did) continue;
                JsonObject o = obj("deviceId", d.did, "deviceAddress", d.mac, "deviceName", d.name,
                        "deviceIcon", d.icon);
                list.add(o);
            }
            return obj("deviceInfoList", list);
        });
        on("u-app/auth/device/user/get/deviceLog/list.do", r -> {
            User u = r.u();
            Device d = device(r.i("deviceId", "did", "id"), u);
            int pageSize = r.i("pageSize", "size") > 0 ? r.i("pageSize", "size") : 20;
            JsonArray page = page(new ArrayList<>(reversed(d.logs)), r.i("pageNum", "page"), pageSize);
            return obj("size", d.logs.size(), "totalPageNum", (d.logs.size() + pageSize - 1) / pageSize,
                    "deviceLogList", page);
        });
        on("u-app/auth/device/user/device/getSwitchData.do", r -> {
            User u = r.u();
            Device d = device(r.i("did", "deviceId", "id"), u);
            int useNum = 0;
            long useTime = 0, onSince = -1;
            for (JsonObject log : d.logs) {
                JsonObject st = parse(log.get("statusInfo").getAsString()).getAsJsonObject();
                if (!st.has("onoff")) continue;
                boolean isOn = "1".equals(str(st.get("onoff")));
                long t = log.get("time").getAsLong();
                if (isOn && onSince < 0) {
                    useNum++;
                    onSince = t;
                } else if (!isOn && onSince >= 0) {
                    useTime += t - onSince;
                    onSince = -1;
                }
            }
            if (onSince >= 0) useTime += System.currentTimeMillis() - onSince;
            return obj("deviceId", d.did, "useNum", useNum, "useTime", useTime / 1000);
        });
        on("u-app/auth/sy/v1/device/user/update/deviceFirmware.do", r -> {
            User u = r.u();
            Device d = device(r.i("deviceId", "did", "id"), u);
            if (r.has("firmwareVersion")) d.version = r.s("firmwareVersion");
            if (r.has("bleMcuVersion")) d.bleMcuVersion = r.s("bleMcuVersion");
            if (r.i("bleAttribute") != 0) d.bleAttribute = r.i("bleAttribute");
            return deviceData(d, u);
        });
        on("u-app/auth/device/user/get/device/upgradeDetails", r -> {
            Device d = device(r.i("did", "deviceId", "id"), r.u());
            return upgradeInfo(d, isMesh(d) ? 3 : 1);
        });
        on("u-app/auth/sy/v1/device/user/get/device/versionUpgradeDetails", r ->
                obj("upgradeInfoList", upgradeInfoList(device(r.i("did", "deviceId", "id"), r.u()))));
        on("u-constant/constant/version/checkDeviceVersion", r -> {
            User u = r.u();
            JsonObject map = new JsonObject();
            List<Integer> ids = r.ids("didList", "deviceIdList", "devices", "dids");
            if (ids.isEmpty()) for (Device d : devices.values()) if (d.hid == r.home(u).hid) ids.add(d.did);
            for (int did : ids) map.add(String.valueOf(did), upgradeInfoList(device(did, u)));
            return obj("map", map);
        });
        // Wi-Fi and MCU firmware: the cloud tells the device to fetch the image; BLE mesh firmware: the app sends it
        on("u-app/auth/device/upgrade/device", r -> startUpgrade(device(r.i("did", "deviceId", "id"), r.u()), 1, true));
        on("u-app/auth/sy/v1/device/upgrade/mcu", r -> startUpgrade(device(r.i("did", "deviceId", "id"), r.u()), 2, true));
        on("u-device-v3/auth/sy/device/upgrade/ble", r -> startUpgrade(device(r.i("did", "deviceId", "id"), r.u()), 3, false));
        on("u-device-v3/auth/sy/device/user/bleUpgrade", r -> {
            // the app's report of an image it sends over BLE, bleType 1 an MCU image, 0 the BLE mesh firmware:
            // updateType 2 started, 1 done (firmwareVersion), 0 failed
            Device d = device(r.i("did", "deviceId", "id"), r.u());
            int status = r.i("updateType"), part = r.i("bleType") == 0 ? 3 : 2;
            if (status == 2) d.upgrading.add(part);
            else d.upgrading.remove(part);
            if (status == 1 && r.s("firmwareVersion") != null && !r.s("firmwareVersion").isEmpty()) {
                if (part == 2) d.bleMcuVersion = r.s("firmwareVersion");
                else d.version = r.s("firmwareVersion") + d.version.substring(d.version.split(",")[0].length());
            }
            return null;
        });
        on("u-app/auth/sy/v1/device/user/device/getAligenieTriple.do", r -> {
            // the factory records of the BLE mesh devices asked for (POST /stub/meshDevice), each with the unicast
            // address it is to take in the user's home; unknown addresses are left out
            User u = r.u();
            Home h = r.home(u);
            JsonArray list = new JsonArray();
            for (String a : r.need("deviceAddress").split(",")) {
                JsonObject f = meshFactory.get(a.trim().replace(":", "").toUpperCase());
                if (f == null) continue;
                JsonObject o = f.deepCopy();
                o.addProperty("locaDid", unicastAddress(h, str(f.get("deviceAddress"))));
                list.add(o);
            }
            return obj("deviceInfoList", list);
        });

        // ---------- groups
        on("u-group/auth/sy/v1/group/add/info.do", r -> addGroup(r, false));
        on("u-group/auth/sy/v1/group/get/bleGroupLocalId.do", r -> {
            User u = r.u();
            if (r.has("groupId")) return groupJson(group(r.i("groupId"), u));
            if (r.has("dids", "didList", "deviceIds")) return addGroup(r, true); // Group.addGroupViaMesh: a mesh group
            Home h = r.home(u);
            return obj("groupLocalId", nextGroupLocalId(h), "groupId", 0);
        });
        on("u-group/auth/sy/v1/group/update/info.do", r -> {
            User u = r.u();
            Group g = group(r.i("groupId", "id"), u);
            if (r.has("groupName", "name")) g.groupName = r.s("groupName", "name");
            if (r.has("groupIcon")) g.groupIcon = r.s("groupIcon");
            for (int did : r.ids("addDids")) g.devices.put(device(did, homes.get(g.hid)).did, 1);
            for (int did : r.ids("delDids")) g.devices.remove(did);
            if (r.has("dids")) {
                g.devices.clear();
                for (int did : r.ids("dids")) g.devices.put(did, 1);
            }
            g.editUserId = u.userId;
            notify(g.hid, "group", 2, g.groupId, u, groupJson(g));
            return groupJson(g);
        });
        on("u-group/auth/sy/v1/group/delete/info.do", r -> {
            User u = r.u();
            Group g = group(r.i("groupId", "id"), u);
            groups.remove(g.groupId);
            notify(g.hid, "group", 3, g.groupId, u, null);
            return null;
        });
        on("u-group/auth/sy/v1/group/delete/groupList.do", r -> {
            User u = r.u();
            for (int gid : r.ids("groupIdList", "groupIds", "list")) {
                Group g = group(gid, u);
                groups.remove(gid);
                notify(g.hid, "group", 3, gid, u, null);
            }
            return null;
        });
        on("u-group/auth/sy/v1/group/sync/groupDevice.do", r -> {
            User u = r.u();
            Group g = group(r.i("groupId", "id"), u);
            JsonElement list = r.e("syncGroupDeviceList", "list");
            if (list != null) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    int did = o.get("did").getAsInt(), st = o.get("groupDeviceStatus").getAsInt();
                    if (did != 0) g.devices.put(did, st);
                }
            }
            return groupJson(g);
        });
        on("u-group-v2/auth/sy/group/user/repair/group", r -> {
            User u = r.u();
            Group g = group(r.i("groupId", "id"), u);
            JsonArray fixed = new JsonArray();
            for (Map.Entry<Integer, Integer> e : g.devices.entrySet()) {
                if (e.getValue() != 1 && devices.containsKey(e.getKey())) {
                    e.setValue(1);
                    fixed.add(e.getKey());
                }
            }
            return obj("repairSucDids", fixed);
        });
        on("u-group-v3/auth/sy/group/update/groupAttribuates", r -> {
            User u = r.u();
            Group g = group(r.i("groupId", "id"), u);
            for (Map.Entry<String, JsonElement> e : r.g.entrySet()) {
                if (!Arrays.asList("groupId", "id", "type", "token").contains(e.getKey())) g.attrs.add(e.getKey(), e.getValue());
            }
            return groupJson(g);
        });
        on("u-group-v3/auth/sy/group/get/customModeList", r -> {
            User u = r.u();
            Group g = group(r.i("groupId", "id"), u);
            JsonArray list = new JsonArray();
            for (JsonObject scene : g.customModes) {
                JsonObject item = new JsonObject();
                item.add("customScene", scene);
                list.add(item);
            }
            return obj("customModeDataList", list);
        });
        on("u-group-v3/auth/sy/group/customMode", r -> {
            User u = r.u();
            Group g = group(r.i("groupId", "id"), u);
            JsonObject scene = r.e("customScene") != null && r.e("customScene").isJsonObject()
                    ? r.e("customScene").getAsJsonObject().deepCopy() : r.g.deepCopy();
            scene.remove("groupId");
            int no = scene.has("scene") ? scene.get("scene").getAsInt() : g.customModes.size() + 1;
            g.customModes.removeIf(s -> s.has("scene") && s.get("scene").getAsInt() == no);
            scene.addProperty("scene", no);
            g.customModes.add(scene);
            return obj("customScene", scene);
        });

        // ---------- device timers
        on("u-timing/auth/timing/user/query/list.do", r -> {
            User u = r.u();
            int target = r.i("id", "did", "deviceId", "groupId");
            int type = r.i("dtType", "type");
            JsonArray list = new JsonArray();
            for (JsonObject t : timings.values()) {
                if (t.get("deviceId").getAsInt() == target && t.get("dtType").getAsInt() == type && canSee(t, u)) list.add(t);
            }
            return list;
        });
        on("u-timing/auth/timing/user/add.do", r -> {
            User u = r.u();
            int target = r.i("id", "did", "deviceId", "groupId");
            int type = r.i("dtType", "type");
            if (type == 1) group(target, u);
            else device(target, u);
            JsonObject t = obj("dtid", id(), "deviceId", target, "dtType", type, "userId", u.userId,
                    "createTime", System.currentTimeMillis(), "dtStatus", 1);
            fillTiming(t, r);
            timings.put(t.get("dtid").getAsInt(), t);
            return t;
        });
        on("u-timing/auth/timing/user/update.do", r -> {
            User u = r.u();
            JsonObject t = timing(r.has("dtId", "dtid") ? r.i("dtId", "dtid") : r.i("id"), u);
            fillTiming(t, r);
            return t;
        });
        on("u-timing/auth/timing/user/delete.do", r -> {
            User u = r.u();
            List<Integer> ids = r.ids("dtIds", "ids");
            if (ids.isEmpty()) ids.add(r.i("dtId", "dtid", "id"));
            for (int id : ids) timings.remove(timing(id, u).get("dtid").getAsInt());
            return null;
        });
        on("u-timing/auth/timing/user/on/off.do", r -> {
            User u = r.u();
            JsonObject t = timing(r.i("dtId", "dtid", "id"), u);
            t.addProperty("dtStatus", r.i("status", "dtStatus"));
            return t;
        });

        // ---------- scenes and automations ("wisdom")
        on("u-wisdom-v2/auth/sy/wisdom/user/get/list.do", r -> {
            User u = r.u();
            Home h = r.home(u);
            long wid = r.l("wId", "wid");
            JsonArray list = new JsonArray();
            for (JsonObject w : wisdoms.values()) {
                JsonObject b = w.getAsJsonObject("wisdom");
                if (b.get("hid").getAsInt() != h.hid) continue;
                if (wid != 0 && b.get("wid").getAsLong() != wid) continue;
                if (r.has("wisdomType") && b.get("wisdomType").getAsInt() != r.i("wisdomType")) continue;
                if (r.has("supportHomePage") && r.i("supportHomePage") == 1 && intOf(b, "supportHomePage") != 1) continue;
                if (r.has("deviceId") && !GSON.toJson(w).matches("(?s).*\"(deviceId|did|gid)\":\"?" + r.i("deviceId") + "\\b.*")
                        && !GSON.toJson(w.get("wisdomConditions")).matches("(?s).*\"id\":\"?" + r.i("deviceId") + "\\b.*")) continue; // a condition keeps its device in "id"
                String relation = b.get("wisdomType").getAsInt() == 4 ? str(b.get("relationWids")) : null;
                JsonObject related = relation == null ? null : wisdoms.get(toLong(relation.split(",")[0]));
                if (related != null) { // a key bound to a scene (the app names the binding by the time) shows the scene's current name
                    w = w.deepCopy();
                    w.getAsJsonObject("wisdom").add("wisdomName", related.getAsJsonObject("wisdom").get("wisdomName"));
                }
                list.add(w);
            }
            return list;
        });
        on("u-wisdom-v2/auth/sy/wisdom/user/add.do", r -> {
            User u = r.u();
            Home h = r.home(u);
            JsonObject w = r.g.deepCopy();
            if (!w.has("wisdom") || !w.get("wisdom").isJsonObject()) w.add("wisdom", new JsonObject());
            JsonObject b = w.getAsJsonObject("wisdom");
            long wid = id();
            b.addProperty("wid", wid);
            b.addProperty("hid", h.hid);
            b.addProperty("userId", u.userId);
            b.addProperty("createTime", System.currentTimeMillis());
            if (intOf(b, "onoff") == 0) b.addProperty("onoff", 1); // a new scene starts enabled (the app's 0 is no choice)
            if (!b.has("wisdomStatus")) b.addProperty("wisdomStatus", 1);
            fillWisdomParts(w, wid);
            wisdoms.put(wid, w);
            homeLog(h, u, "Scene added", u.userName + " added " + str(b.get("wisdomName")));
            notify(h.hid, "wisdom", 1, wid, u, w);
            return w;
        });
        on("u-wisdom-v2/auth/sy/wisdom/user/update/info.do", r -> {
            User u = r.u();
            JsonObject in = r.g;
            JsonObject inner = in.has("wisdom") && in.get("wisdom").isJsonObject() ? in.getAsJsonObject("wisdom") : in;
            JsonObject w = wisdom(toLong(str(first(inner, "wid", "wId", "id"))), u);
            JsonObject b = w.getAsJsonObject("wisdom");
            for (Map.Entry<String, JsonElement> e : inner.entrySet()) {
                // on/off has its own call; the app's model carries 0 for the states it does not set
                if (!Arrays.asList("wid", "wId", "id", "hid", "userId", "createTime", "onoff", "wisdomStatus", "timingStatus").contains(e.getKey())) b.add(e.getKey(), e.getValue());
            }
            for (String part : new String[]{"wisdomConditions", "wisdomImplements"}) if (in.has(part)) w.add(part, in.get(part));
            fillWisdomParts(w, b.get("wid").getAsLong());
            notify(b.get("hid").getAsInt(), "wisdom", 2, b.get("wid").getAsLong(), u, w);
            return w;
        });
        on("u-wisdom-v2/auth/sy/wisdom/user/update/wisdomName.do", r -> {
            User u = r.u();
            JsonObject w = wisdom(r.l("wid", "wId", "id"), u);
            w.getAsJsonObject("wisdom").addProperty("wisdomName", r.need("wisdomName", "name"));
            if (r.has("supportHomePage")) w.getAsJsonObject("wisdom").addProperty("supportHomePage", r.i("supportHomePage"));
            return w;
        });
        on("u-wisdom-v2/auth/sy/wisdom/user/on/off.do", r -> {
            User u = r.u();
            JsonObject w = wisdom(r.l("id", "wid", "wId"), u);
            w.getAsJsonObject("wisdom").addProperty("onoff", r.i("status", "onoff"));
            return w;
        });
        on("u-wisdom-v2/auth/sy/wisdom/user/delete.do", r -> {
            User u = r.u();
            JsonObject w = wisdom(r.l("id", "wid", "wId"), u);
            long wid = w.getAsJsonObject("wisdom").get("wid").getAsLong();
            wisdoms.remove(wid);
            wisdomTimings.values().removeIf(t -> t.get("wid").getAsLong() == wid);
            notify(w.getAsJsonObject("wisdom").get("hid").getAsInt(), "wisdom", 3, wid, u, null);
            return null;
        });
        on("u-wisdom-v2/auth/sy/wisdom/user/group/list.do", r -> {
            User u = r.u();
            Home h = r.home(u);
            long wid = r.l("wid", "wId", "id");
            JsonArray list = new JsonArray();
            for (JsonObject w : wisdoms.values()) {
                JsonObject b = w.getAsJsonObject("wisdom");
                if (b.get("hid").getAsInt() != h.hid || (wid != 0 && b.get("wid").getAsLong() != wid)) continue;
                if (w.has("wisdomImplements")) for (JsonElement e : w.getAsJsonArray("wisdomImplements")) list.add(e);
            }
            return list;
        });
        on("u-wisdom-v3/auth/sy/wisdomTiming/user/query/wisdomTimingList", r -> {
            User u = r.u();
            long wid = wisdom(r.l("wid", "wId", "id"), u).getAsJsonObject("wisdom").get("wid").getAsLong();
            JsonArray list = new JsonArray();
            for (JsonObject t : wisdomTimings.values()) if (t.get("wid").getAsLong() == wid) list.add(t);
            return list;
        });
        on("u-wisdom-v3/auth/sy/wisdomTiming/user/add/wisdomTiming", r -> {
            User u = r.u();
            long wid = wisdom(r.l("wid", "wId"), u).getAsJsonObject("wisdom").get("wid").getAsLong();
            JsonObject t = obj("wtId", id(), "wid", wid, "status", 1,
                    "timeInfo", r.e("timeInfo") == null ? new JsonObject() : r.e("timeInfo"));
            wisdomTimings.put(t.get("wtId").getAsInt(), t);
            wisdomTimingChanged(wid, 1, u);
            return t;
        });
        on("u-wisdom-v3/auth/sy/wisdomTiming/user/update/wisdomTiming", r -> {
            JsonObject t = wisdomTiming(r.i("wtId", "id"), r.u());
            if (r.e("timeInfo") != null) t.add("timeInfo", r.e("timeInfo"));
            wisdomTimingChanged(t.get("wid").getAsLong(), 2, r.u());
            return t;
        });
        on("u-wisdom-v3/auth/sy/wisdomTiming/user/delete/wisdomTiming", r -> {
            JsonObject t = wisdomTiming(r.i("wtId", "id"), r.u());
            wisdomTimings.remove(t.get("wtId").getAsInt());
            wisdomTimingChanged(t.get("wid").getAsLong(), 3, r.u());
            return null;
        });
        on("u-wisdom-v3/auth/sy/wisdomTiming/user/change/wisdomTimingStatus", r -> {
            JsonObject t = wisdomTiming(r.i("wtId", "id"), r.u());
            t.addProperty("status", r.i("status"));
            wisdomTimingChanged(t.get("wid").getAsLong(), 2, r.u());
            return t;
        });

        // ---------- shares
        on("u-app/auth/deviceShare/add/userAddDeviceShare.do", r -> {
            User u = r.u();
            Device d = device(r.i("did", "deviceId", "id", "nudId"), u);
            User to = userByAccount(r.need("account", "memberAccount", "userAccountNumber", "userAccount", "nameList", "userInfo"));
            if (to == null) throw new Fail(10101, "This account is not registered");
            if (to.userId == u.userId || isMember(homes.get(d.hid), to)) throw new Fail(10106, "This account can already use the device");
            for (JsonObject s : shares.values()) {
                if (s.get("did").getAsInt() == d.did && s.get("toUid").getAsInt() == to.userId) throw new Fail(10106, "The device is already shared with this account");
            }
            JsonObject s = obj("nudId", id(), "did", d.did, "fromUid", u.userId, "toUid", to.userId,
                    "hid", to.currentHid, "createTime", System.currentTimeMillis());
            shares.put(s.get("nudId").getAsInt(), s);
            JsonObject msg = message(to.userId, 2, "Device shared", u.userName + " shared " + d.name + " with you");
            msg.addProperty("deviceId", d.did);
            msg.addProperty("deviceIcon", d.icon);
            pushMessage(msg, 3);
            return shareJson(s);
        });
        on("u-app/auth/deviceShare/delete/userDeleteDeviceShare.do", r -> {
            User u = r.u();
            JsonObject s = shares.get(r.i("nudId", "shareId", "shareInfoId", "id"));
            if (s == null && r.has("did", "deviceId")) {
                for (JsonObject x : shares.values()) {
                    if (x.get("did").getAsInt() == r.i("did", "deviceId") && (x.get("toUid").getAsInt() == u.userId
                            || x.get("toUid").getAsInt() == r.i("userId"))) s = x;
                }
            }
            if (s == null) throw new Fail(10105, "No such share");
            Device d = devices.get(s.get("did").getAsInt());
            if (s.get("toUid").getAsInt() != u.userId && (d == null || !isAdmin(homes.get(d.hid), u))) throw new Fail(10106, "Not allowed");
            shares.remove(s.get("nudId").getAsInt());
            return null;
        });
        on("u-app/auth/deviceShare/get/userShareList.do", r -> {
            User u = r.u();
            Device d = device(r.i("did", "deviceId", "id", "nudId"), u);
            JsonArray list = new JsonArray();
            for (JsonObject s : shares.values()) if (s.get("did").getAsInt() == d.did) list.add(shareJson(s));
            return obj("shareList", list);
        });
        on("u-app/auth/deviceShare/get/homeShareDeviceList.do", r -> {
            User u = r.u();
            Home h = r.home(u);
            JsonArray list = new JsonArray();
            for (Device d : devices.values()) {
                if (d.hid != h.hid) continue;
                int n = 0; // every device of the home is listed (a first share starts here), with its share count
                for (JsonObject s : shares.values()) if (s.get("did").getAsInt() == d.did) n++;
                JsonObject o = obj("deviceId", d.did, "deviceName", d.name, "deviceIcon", d.icon,
                        "deviceShareNumber", n);
                JsonObject room = rooms.get(d.roomId);
                o.addProperty("roomName", room == null ? "" : str(room.get("roomName")));
                list.add(o);
            }
            return obj("shareDeviceList", list);
        });

        // ---------- authorised third-party devices: music, camera, smart screen
        on("u-thirdPartyServices-v3/auth/backGroundMusic/user/scanCode/add/device.do", r -> {
            User u = r.u();
            JsonObject dto = new JsonObject();
            String pid = r.s("productKey", "pid", "productId");
            dto.addProperty("pid", pid == null ? vendor() + "070D000101" : pid);
            dto.addProperty("deviceName", r.s("deviceName", "serialNo", "sn"));
            dto.addProperty("deviceAddress", r.s("deviceAddress", "deviceName", "serialNo", "sn"));
            dto.addProperty("devicePasswd", r.s("devicePasswd", "deviceSecret", "validateCode"));
            dto.addProperty("deviceToken", r.s("deviceToken"));
            Device d = addDevice(u, dto);
            return obj("successAddDid", d.did, "respDeviceListDTO", deviceData(d, u));
        });
        on("u-device-v3/auth/sy/device/user/add/cameraDeviceList", r -> {
            User u = r.u();
            JsonArray in = r.e("cameraDeviceList", "deviceList", "list") != null ? r.e("cameraDeviceList", "deviceList", "list").getAsJsonArray() : new JsonArray();
            boolean one = in.size() == 0; // one camera (serialNo, validateCode): answered with its device record
            if (one) in.add(r.g);
            JsonArray ok = new JsonArray();
            Device d = null;
            for (JsonElement e : in) {
                JsonObject c = e.getAsJsonObject();
                String serial = str(first(c, "deviceSerial", "serialNo", "cameraCode", "sn", "sid"));
                if (serial == null) throw new Fail(10104, "Missing parameter deviceSerial");
                JsonObject dto = obj("pid", c.has("pid") ? str(c.get("pid")) : vendor() + "0107000101",
                        "deviceName", c.has("deviceName") ? str(c.get("deviceName")) : "Camera " + serial,
                        "deviceAddress", serial);
                if (c.has("roomId")) dto.add("roomId", c.get("roomId"));
                d = addDevice(u, dto);
                JsonObject cam = c.deepCopy();
                cam.addProperty("deviceSerial", serial);
                cam.addProperty("deviceId", d.did);
                cameras.put(serial, cam);
                ok.add(d.did);
            }
            return one ? deviceData(d, u) : obj("successAddList", ok, "errorAddList", new JsonArray());
        });
        on("u-device-v3/auth/sy/device/user/get/cameraInfo", r -> {
            User u = r.u();
            String serial = r.s("deviceSerial", "sid", "serialNo", "cameraCode");
            JsonObject cam = serial == null ? null : cameras.get(serial);
            if (cam == null && r.has("did", "deviceId")) {
                Device d = device(r.i("did", "deviceId"), u);
                cam = cameras.get(d.mac);
            }
            if (cam == null) throw new Fail(10105, "No such camera");
            device(cam.get("deviceId").getAsInt(), u);
            return cam;
        });
        on("u-thirdPartyServices-v3/auth/sy/smartScreen/user/get/list", r -> {
            Device d = device(r.i("did", "deviceId", "id"), r.u());
            JsonObject o = new JsonObject();
            JsonElement list = d.display.get(String.valueOf(r.i("dataType", "type")));
            for (JsonElement e : list == null ? new JsonArray() : list.getAsJsonArray()) { // shown with their current names
                JsonObject item = e.getAsJsonObject();
                Device dev = intOf(item, "type") == 2 ? devices.get(intOf(item, "id")) : null;
                Group g = intOf(item, "type") == 1 ? groups.get(intOf(item, "id")) : null;
                JsonObject scene = intOf(item, "type") == 3 ? wisdoms.get((long) intOf(item, "id")) : null;
                if (dev != null) item.addProperty("name", dev.name);
                if (dev != null && rooms.containsKey(dev.roomId)) item.add("roomName", rooms.get(dev.roomId).get("roomName"));
                if (g != null) item.addProperty("name", g.groupName);
                if (scene != null) item.add("name", scene.getAsJsonObject("wisdom").get("wisdomName"));
            }
            o.add("dataList", list == null ? new JsonArray() : list);
            return o;
        });
        on("u-thirdPartyServices-v3/auth/sy/smartScreen/user/operate/device", r -> {
            Device d = device(r.i("did", "deviceId", "id"), r.u());
            JsonElement list = r.e("dataList", "list");
            d.display.add(String.valueOf(r.i("dataType", "type")), list == null ? new JsonArray() : list);
            return null;
        });
        on("u-thirdPartyServices-v3/auth/sy/smartScreen/user/query/queryDeviceStatisticsInfo", r -> {
            Device d = device(r.i("did", "deviceId", "id"), r.u());
            JsonArray day = new JsonArray();
            for (JsonObject log : d.logs) {
                JsonObject st = parse(log.get("statusInfo").getAsString()).getAsJsonObject();
                if (!st.has("temperature") && !st.has("humidity") && !st.has("luminance")) continue;
                JsonObject h = new JsonObject();
                h.addProperty("time", log.get("createTime").getAsString());
                for (String k : new String[]{"temperature", "humidity", "luminance"}) h.addProperty(k, st.has(k) ? str(st.get(k)) : "");
                day.add(h);
            }
            JsonObject data = obj("dataForDay", day, "dataForWeek", day, "dataForMonth", day);
            return obj("did", String.valueOf(d.did), "data", data);
        });

        // ---------- messages and logs
        on("u-app/auth/message/get/userGetMessageList.do", r -> {
            User u = r.u();
            List<Integer> types = r.ids("msgType", "msgTypes");
            List<JsonObject> mine = new ArrayList<>();
            int unread = 0;
            for (JsonObject m : messages.values()) {
                if (m.get("uid").getAsInt() != u.userId) continue;
                if (m.get("readStatus").getAsInt() == 0) unread++;
                if (types.isEmpty() || types.contains(m.get("msgType").getAsInt())) mine.add(m);
            }
            mine = reversed(mine);
            int size = r.i("pageSize", "limit") > 0 ? r.i("pageSize", "limit") : 20;
            JsonArray page = page(mine, r.i("pageNum", "page"), size);
            for (JsonElement e : page) messages.get(e.getAsJsonObject().get("messageId").getAsInt()).addProperty("readStatus", 1);
            return obj("messageList", page, "totalNum", mine.size(), "totalPage", (mine.size() + size - 1) / size,
                    "unReadNum", unread);
        });
        on("u-app/auth/message/get/userGetMessageInfos.do", r -> {
            User u = r.u();
            int unread = 0;
            for (JsonObject m : messages.values()) if (m.get("uid").getAsInt() == u.userId && m.get("readStatus").getAsInt() == 0) unread++;
            return obj("unReadMessageNum", unread, "messageIgnoreStatus", u.messageIgnoreStatus);
        });
        on("u-app/auth/message/set/userSetIgnoreMessage.do", r -> {
            User u = r.u();
            u.messageIgnoreStatus = r.i("status", "messageIgnoreStatus", "ignoreStatus");
            return null;
        });
        on("u-app/auth/message/delete/userBatchDeleteMessage.do", r -> {
            User u = r.u();
            Set<Integer> ids = new HashSet<>(r.ids("msgIds", "messageIds", "ids"));
            boolean all = ids.isEmpty() && r.i("deleteType") != 0;
            messages.values().removeIf(m -> m.get("uid").getAsInt() == u.userId && (all || ids.contains(m.get("messageId").getAsInt())));
            return null;
        });
        on("u-common-v3/auth/sy/logger/query/userQueryLoggerList", r -> {
            User u = r.u();
            Home h = r.home(u);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject l : homeLogs) if (l.get("hid").getAsInt() == h.hid) mine.add(l);
            mine = reversed(mine);
            int size = r.i("pageSize", "size") > 0 ? r.i("pageSize", "size") : 20;
            return obj("dataList", page(mine, r.i("pageNum", "page"), size), "totalNum", mine.size(),
                    "totalPage", (mine.size() + size - 1) / size);
        });

        // ---------- feedback and help
        on("u-feedback-v3/auth/feedback/update/info", r -> {
            User u = r.u();
            JsonObject f = r.i("feedbackId") != 0 ? feedback(r.i("feedbackId"), u) : null;
            if (f == null) {
                f = new JsonObject();
                f.addProperty("feedbackId", id());
                f.addProperty("uid", u.userId);
                f.addProperty("createTime", System.currentTimeMillis());
                f.addProperty("feedbackTitle", r.s("feedbackTitle") == null ? "" : r.s("feedbackTitle"));
                f.addProperty("contactWay", r.s("contactWay") == null ? "" : r.s("contactWay"));
                f.addProperty("feedbackStatus", 0);
                f.addProperty("solveStatus", 0);
                f.add("feedbackDetailsList", new JsonArray());
                feedbacks.put(f.get("feedbackId").getAsInt(), f);
            }
            JsonObject detail = obj("createTime", System.currentTimeMillis(),
                    "fdContent", r.s("fdContent", "content") == null ? "" : r.s("fdContent", "content"),
                    "fdPicture", r.s("fdPicture") == null ? "" : ossUrls(r.s("fdPicture")), "fdType", 1); // 1: the user's question, as the app counts them
            f.getAsJsonArray("feedbackDetailsList").add(detail);
            f.addProperty("readStatus", 1);
            log("feedback " + f.get("feedbackId") + " from " + u.account + ": " + detail.get("fdContent"));
            return f;
        });
        on("u-feedback-v3/auth/feedback/list", r -> {
            User u = r.u();
            JsonArray list = new JsonArray();
            for (JsonObject f : reversed(new ArrayList<>(feedbacks.values()))) if (f.get("uid").getAsInt() == u.userId) list.add(f);
            return obj("feedbackDataList", list);
        });
        on("u-feedback-v3/auth/feedback/details", r -> feedback(r.i("feedbackId", "id"), r.u()));
        on("u-feedback-v3/auth/feedback/update/readStatus", r -> {
            User u = r.u();
            List<Integer> ids = r.ids("feedbackIds");
            if (ids.isEmpty()) ids.add(r.i("feedbackId", "id"));
            for (int id : ids) feedback(id, u).addProperty("readStatus", 1);
            return null;
        });
        on("u-feedback-v3/auth/feedback/update/solveStatus", r -> {
            JsonObject f = feedback(r.i("feedbackId", "id"), r.u());
            f.addProperty("solveStatus", r.i("solveStatus", "status"));
            return f;
        });
        // Help pages are content the back office publishes (POST /stub/question): those with "top" 1 make the top
        // questions, those with a "title" (a third-party service) the help list; the detail is found by id.
        on("u-feedback/auth/help/list/topQuestionList.do", r -> {
            JsonArray list = new JsonArray();
            int max = r.has("questionNum") ? r.i("questionNum") : 20;
            for (JsonObject q : questions) if (list.size() < max && q.has("top") && q.get("top").getAsInt() == 1) list.add(q);
            return obj("dataList", list);
        });
        on("u-feedback/auth/help/list/helpList.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject q : questions) if (q.has("title")) list.add(q);
            return obj("dataList", list);
        });
        on("u-feedback/auth/help/detail/questionDetail.do", r -> {
            for (JsonObject q : questions) if (q.get("questionId").getAsInt() == r.i("questionId", "id")) return q;
            throw new Fail(10105, "No such question");
        });
    }

    // ---------------------------------------------------------------- domain helpers
    JsonObject session(User u, Req r) {
        String clientId = r.s("clientId");
        revokeAll(u, null, clientId != null && clientId.equals(u.clientId) ? "10184" : "10100");
        u.clientId = clientId;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.userId);
        if (!homes.containsKey(u.currentHid) || !isMember(homes.get(u.currentHid), u)) u.currentHid = firstHome(u);
        JsonObject o = userJson(u);
        o.addProperty("loginToken", token);
        o.addProperty("mqttAddress", mqttHost);
        o.addProperty("mqttPort", mqttPort);
        o.addProperty("mqttUsername", "u/" + u.userId);
        o.addProperty("mqttPassword", token);
        JsonArray mq = new JsonArray();
        for (String type : new String[]{"1", "0"}) {
            JsonObject m = obj("addr", mqttHost, "port", mqttPort, "username", "u/" + u.userId, "password", token,
                    "type", type);
            mq.add(m);
        }
        o.add("mqtt", mq);
        o.addProperty("hasCreateHome", firstHome(u) != 0 ? 1 : 0);
        log("user " + u.userId + " (" + u.account + ") logged in, token " + token);
        return o;
    }

    void revokeAll(User u, String keep, String code) {
        for (Iterator<Map.Entry<String, Integer>> it = tokens.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Integer> e = it.next();
            if (e.getValue() == u.userId && !e.getKey().equals(keep)) {
                revoked.put(e.getKey(), code);
                it.remove();
            }
        }
    }

    void takeCode(String account, String code) throws Fail {
        String[] c = codes.get(lower(account));
        if (c == null || code == null || !c[0].equals(code.trim()) || System.currentTimeMillis() - Long.parseLong(c[1]) > 10 * 60_000L) {
            throw new Fail(10111, "The check code is wrong or has expired");
        }
        codes.remove(lower(account));
    }

    User userByAccount(String acc) {
        for (User u : users.values()) if (u.account.equalsIgnoreCase(acc == null ? "" : acc.trim())) return u;
        return null;
    }

    JsonObject userJson(User u) {
        JsonObject o = obj("userId", u.userId, "userName", u.userName, "iconUrl", u.iconUrl);
        o.addProperty(u.account.contains("@") ? "email" : "cellIphone", u.account);
        o.addProperty("createTime", u.createTime);
        return o;
    }

    Home newHome(User u, String name, String location, String timezone, JsonElement roomList, String wallpaper) {
        Home h = new Home();
        h.hid = id();
        h.userId = u.userId;
        h.homeName = name;
        h.homeLocation = location == null ? "" : location;
        h.timezone = timezone == null ? "" : timezone;
        h.homeWallpaper = wallpaper == null ? "" : wallpaper;
        h.createDate = System.currentTimeMillis();
        h.netKey = hex(16);
        h.appKey = hex(16);
        h.meshUuid = hex(16);
        homes.put(h.hid, h);
        member(h, u, u.userName, 0).hRelationStatus = 1;
        newRoom(h, u, "Default room", "", 1);
        if (roomList != null && roomList.isJsonArray()) {
            for (JsonElement e : roomList.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                newRoom(h, u, str(first(o, "roomName", "name")), str(first(o, "roomIcon", "icon")), 2);
            }
        }
        if (u.currentHid == 0 || !homes.containsKey(u.currentHid)) u.currentHid = h.hid;
        homeLog(h, u, "Home added", u.userName + " created the home " + name);
        return h;
    }

    void deleteHome(Home h, User by) {
        for (Device d : new ArrayList<>(devices.values())) if (d.hid == h.hid) removeDevice(d, by, true);
        rooms.values().removeIf(x -> x.get("hid").getAsInt() == h.hid);
        groups.values().removeIf(g -> g.hid == h.hid);
        wisdoms.values().removeIf(w -> w.getAsJsonObject("wisdom").get("hid").getAsInt() == h.hid);
        homes.remove(h.hid);
        notify(h.hid, "home", 3, h.hid, by, null);
        for (User u : users.values()) if (u.currentHid == h.hid) u.currentHid = firstHome(u);
    }

    int firstHome(User u) {
        for (Home h : homes.values()) if (isMember(h, u)) return h.hid;
        return 0;
    }

    Member member(Home h, User u, String name, int type) {
        Member m = new Member();
        m.userId = u.userId;
        m.userType = type;
        m.memberName = name;
        h.members.put(u.userId, m);
        return m;
    }

    boolean isMember(Home h, User u) {
        Member m = h == null ? null : h.members.get(u.userId);
        return m != null && m.hRelationStatus == 1;
    }

    boolean isAdmin(Home h, User u) {
        Member m = h == null ? null : h.members.get(u.userId);
        return m != null && m.hRelationStatus == 1 && (m.userType == 0 || m.userType == 1);
    }

    Home homeOf(User u, int hid) throws Fail {
        Home h = homes.get(hid);
        if (h == null) throw new Fail(10105, "No such home");
        if (!isMember(h, u)) throw new Fail(10106, "You are not a member of this home");
        return h;
    }

    Home admin(Home h, User u) throws Fail {
        if (!isAdmin(h, u)) throw new Fail(10106, "Only the home administrators can do this");
        return h;
    }

    JsonObject homeJson(Home h, User u) {
        JsonObject o = obj("hid", h.hid, "homeName", h.homeName, "homeLocation", h.homeLocation,
                "homeWallpaper", h.homeWallpaper, "createDate", h.createDate,
                "homeCurrent", u.currentHid == h.hid ? 1 : 0, "userId", h.userId);
        Member me = h.members.get(u.userId);
        o.addProperty("userType", me == null ? 9 : me.userType);
        o.addProperty("status", h.status);
        JsonArray rl = roomList(h.hid), dl = new JsonArray(), gl = new JsonArray(), ml = new JsonArray();
        for (Device d : devices.values()) if (d.hid == h.hid) dl.add(deviceData(d, u));
        for (JsonObject s : shares.values()) {
            Device d = devices.get(s.get("did").getAsInt());
            if (d != null && s.get("toUid").getAsInt() == u.userId && s.get("hid").getAsInt() == h.hid) dl.add(deviceData(d, u));
        }
        for (Group g : groups.values()) if (g.hid == h.hid) gl.add(groupJson(g));
        for (Member m : h.members.values()) ml.add(memberJson(h, m));
        o.addProperty("roomCount", rl.size());
        o.addProperty("deviceCount", dl.size());
        o.add("roomInfoList", rl);
        o.add("deviceInfoList", dl);
        o.add("groupList", gl);
        o.add("memberList", ml);
        return o;
    }

    JsonObject memberJson(Home h, Member m) {
        User mu = users.get(m.userId);
        return obj("userId", m.userId, "userType", m.userType, "hRelationStatus", m.hRelationStatus,
                "memberName", m.memberName, "memberAccount", mu == null ? "" : mu.account,
                "userIcon", mu == null ? "" : mu.iconUrl, "editable", m.userType != 0);
    }

    JsonObject meshJson(Home h) {
        JsonObject o = obj("$schema", "telink-semi.com", "version", "1.0", "meshUUID", h.meshUuid,
                "meshName", h.homeName, "timestamp", Long.toHexString(h.createDate).toUpperCase(),
                "ivIndex", "00000000");
        JsonObject nk = obj("name", "Default NetKey", "index", 0, "key", h.netKey, "phase", 0, "minSecurity", "secure");
        JsonArray nks = new JsonArray();
        nks.add(nk);
        o.add("netKeys", nks);
        JsonObject ak = obj("name", "Default AppKey", "index", 0, "boundNetKey", 0, "key", h.appKey);
        JsonArray aks = new JsonArray();
        aks.add(ak);
        o.add("appKeys", aks);
        JsonObject prov = obj("provisionerName", "app", "UUID", h.meshUuid);
        JsonArray provs = new JsonArray();
        provs.add(prov);
        o.add("provisioners", provs);
        JsonArray nodes = new JsonArray();
        for (Device d : devices.values()) {
            if (d.hid != h.hid || d.locaDid == 0) continue;
            JsonObject n = obj("UUID", d.mac.replace(":", ""), "macAddress", d.mac,
                    "unicastAddress", String.format("%04X", d.locaDid),
                    "deviceKey", d.deviceKey.isEmpty() ? "00000000000000000000000000000000" : d.deviceKey,
                    "name", d.name, "pid", d.pid, "configComplete", true);
            JsonObject f = meshFactory.get(d.mac.replace(":", "").toUpperCase()); // its composition data, from the factory
            if (f != null && f.has("cpsData")) n.addProperty("cps", str(f.get("cpsData")).replace(" ", ""));
            nodes.add(n);
        }
        o.add("nodes", nodes);
        JsonArray gs = new JsonArray();
        for (Group g : groups.values()) {
            if (g.hid != h.hid) continue;
            JsonObject x = obj("name", g.groupName, "address", String.format("%04X", g.groupLocalId),
                    "parentAddress", "0000");
            gs.add(x);
        }
        o.add("groups", gs);
        o.add("scenes", new JsonArray());
        return o;
    }

    JsonObject newRoom(Home h, User u, String name, String icon, int type) {
        JsonObject o = new JsonObject();
        int id = id();
        o.addProperty("roomId", id);
        o.addProperty("hid", h.hid);
        o.addProperty("roomName", name == null ? "" : name);
        o.addProperty("roomIcon", icon == null ? "" : icon);
        o.addProperty("roomType", type);
        o.addProperty("sortNum", roomList(h.hid).size());
        o.addProperty("userId", u.userId);
        o.addProperty("createTime", System.currentTimeMillis());
        rooms.put(id, o);
        if (type != 1) notify(h.hid, "room", 1, id, u, o);
        return o;
    }

    JsonArray roomList(int hid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : rooms.values()) if (o.get("hid").getAsInt() == hid) list.add(o);
        list.sort((a, b) -> a.get("sortNum").getAsInt() - b.get("sortNum").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }

    JsonObject room(int id, User u) throws Fail {
        JsonObject o = rooms.get(id);
        if (o == null) throw new Fail(10105, "No such room");
        homeOf(u, o.get("hid").getAsInt());
        return o;
    }

    int defaultRoom(int hid) {
        for (JsonObject o : rooms.values()) if (o.get("hid").getAsInt() == hid && o.get("roomType").getAsInt() == 1) return o.get("roomId").getAsInt();
        return 0;
    }

    void deleteRoom(JsonObject room, User u) throws Fail {
        Home h = admin(homes.get(room.get("hid").getAsInt()), u);
        if (room.get("roomType").getAsInt() == 1) throw new Fail(10106, "The default room cannot be deleted");
        int id = room.get("roomId").getAsInt();
        for (Device d : devices.values()) if (d.roomId == id) d.roomId = defaultRoom(h.hid);
        rooms.remove(id);
        notify(h.hid, "room", 3, id, u, null);
    }

    /**
     * The unicast address a mesh device takes in a home: the one it has there already, else the next one after every
     * address used or handed out in the home (the phone, as provisioner, is 1).
     */
    int unicastAddress(Home h, String mac) {
        for (Device d : devices.values()) {
            if (d.hid == h.hid && d.locaDid != 0 && d.mac.replace(":", "").equalsIgnoreCase(mac)) return d.locaDid;
        }
        Integer given = meshAddresses.get(h.hid + "/" + mac);
        if (given != null) return given;
        int last = 1;
        for (Device d : devices.values()) if (d.hid == h.hid) last = Math.max(last, d.locaDid);
        for (Map.Entry<String, Integer> e : meshAddresses.entrySet()) {
            if (e.getKey().startsWith(h.hid + "/")) last = Math.max(last, e.getValue());
        }
        meshAddresses.put(h.hid + "/" + mac, last + 1);
        return last + 1;
    }

    void moveToRoom(Device d, JsonObject room) throws Fail {
        if (room.get("hid").getAsInt() != d.hid) throw new Fail(10106, "The room is in another home");
        d.roomId = room.get("roomId").getAsInt();
    }

    Device addDevice(User u, JsonObject dto) throws Fail {
        int hid = toInt(str(first(dto, "hId", "hid", "homeId")));
        Home h = admin(homeOf(u, hid == 0 ? u.currentHid : hid), u);
        int did = toInt(str(dto.get("did")));
        String pid = str(first(dto, "pid", "productId"));
        if (pid == null || pid.isEmpty()) throw new Fail(10104, "Missing parameter pid");
        Device d = did == 0 ? null : devices.get(did);
        if (d != null && d.hid != h.hid) {
            log("device " + did + " moves from home " + d.hid + " to home " + h.hid);
            removeDevice(d, u, false);
            d = null;
        }
        if (d == null) {
            d = new Device();
            d.did = did == 0 ? id() : did;
            d.createTime = System.currentTimeMillis();
            d.sortNum = devices.size();
            devices.put(d.did, d);
        }
        d.hid = h.hid;
        d.uid = u.userId;
        d.pid = pid;
        JsonObject product = findProduct(pid);
        String name = str(first(dto, "deviceName", "name"));
        d.name = name != null && !name.isEmpty() ? name : product != null ? str(product.get("productShowName")) : "Device " + d.did;
        d.icon = product != null ? str(product.get("productIcon")) : "";
        int roomId = toInt(str(dto.get("roomId")));
        JsonObject room = rooms.get(roomId);
        d.roomId = room != null && room.get("hid").getAsInt() == h.hid ? roomId : defaultRoom(h.hid);
        d.mac = orEmpty(str(first(dto, "deviceAddress", "mac")));
        d.version = orEmpty(str(first(dto, "deviceVersion", "versionInfo")));
        d.ssid = orEmpty(str(dto.get("deviceWifiSSID")));
        d.token = orEmpty(str(dto.get("deviceToken")));
        d.pwd = orEmpty(str(dto.get("devicePasswd")));
        d.deviceKey = orEmpty(str(dto.get("deviceKey")));
        d.mqttUsername = orEmpty(str(dto.get("mqttUsername")));
        d.mqttPassword = orEmpty(str(dto.get("mqttPassword")));
        d.locaDid = toInt(str(dto.get("locaDid")));
        d.mainDeviceId = toInt(str(dto.get("mainDeviceId")));
        d.classification = toInt(str(dto.get("classification")));
        homeLog(h, u, "Device added", u.userName + " added " + d.name);
        notify(h.hid, "device", 1, d.did, u, deviceData(d, u));
        log("device " + d.did + " (" + d.pid + ") added to home " + h.hid);
        return d;
    }

    JsonArray removeDevices(List<Device> list, User u) throws Fail {
        JsonArray out = new JsonArray();
        for (Device d : list) {
            if (!isAdmin(homes.get(d.hid), u)) {
                boolean removedShare = shares.values().removeIf(s -> s.get("did").getAsInt() == d.did && s.get("toUid").getAsInt() == u.userId);
                if (!removedShare) throw new Fail(10106, "Only the home administrators can do this");
            } else {
                removeDevice(d, u, true);
            }
            out.add(d.did);
        }
        return out;
    }

    /** Drops the device and what hangs on it; resetDevice also tells the device itself to unbind. */
    void removeDevice(Device d, User by, boolean resetDevice) {
        devices.remove(d.did);
        shares.values().removeIf(s -> s.get("did").getAsInt() == d.did);
        for (Group g : groups.values()) g.devices.remove(d.did);
        timings.values().removeIf(t -> t.get("dtType").getAsInt() == 0 && t.get("deviceId").getAsInt() == d.did);
        Home h = homes.get(d.hid);
        if (h != null) homeLog(h, by, "Device removed", by.userName + " removed " + d.name);
        notify(d.hid, "device", 3, d.did, by, null);
        if (resetDevice) command(d.did, "reset", new JsonObject());
    }

    boolean sharedTo(Device d, User u) {
        for (JsonObject s : shares.values()) if (s.get("did").getAsInt() == d.did && s.get("toUid").getAsInt() == u.userId) return true;
        return false;
    }

    Device device(int did, User u) throws Fail {
        Device d = devices.get(did);
        if (d == null) throw new Fail(10105, "No such device");
        if (!isMember(homes.get(d.hid), u) && !sharedTo(d, u)) throw new Fail(10106, "You cannot use this device");
        return d;
    }

    Device device(int did, Home h) throws Fail {
        Device d = devices.get(did);
        if (d == null || d.hid != h.hid) throw new Fail(10105, "No such device in this home");
        return d;
    }

    JsonObject deviceData(Device d, User viewer) {
        JsonObject info = obj("deviceId", d.did, "deviceName", d.name, "productId", d.pid, "deviceAddress", d.mac,
                "deviceStatus", d.status);
        JsonObject st = new JsonObject();
        st.add("attrMaps", d.state);
        info.addProperty("statusInfo", GSON.toJson(st));
        info.addProperty("versionInfo", d.version);
        info.addProperty("deviceWifiSSID", d.ssid);
        info.addProperty("hid", d.hid);
        info.addProperty("locaDid", d.locaDid);
        info.addProperty("mainDeviceId", d.mainDeviceId);
        info.addProperty("classification", d.classification);
        info.addProperty("createTime", d.createTime);
        info.addProperty("latelyLoginTime", d.loginTime);
        info.addProperty("userId", d.uid);
        info.addProperty("attribute", d.attribute);
        info.addProperty("bleAttribute", d.bleAttribute);
        info.addProperty("bleMcuVersion", d.bleMcuVersion);
        info.addProperty("systemVer", d.systemVer);
        JsonObject o = obj("deviceInfo", info, "attrs", GSON.toJson(d.props), "binDingTime", d.createTime,
                "daily", d.favouriteOf.contains(viewer.userId) ? 1 : 0, "deviceIcon", d.icon, "remarks", d.name,
                "roomId", d.roomId, "sortNum", d.sortNum);
        boolean shared = !isMember(homes.get(d.hid), viewer) && sharedTo(d, viewer);
        o.addProperty("role", shared ? 2 : 1);
        o.addProperty("relationType", shared ? 2 : 1);
        o.addProperty("nudStatus", 1);
        int shareId = 0;
        for (JsonObject s : shares.values()) if (s.get("did").getAsInt() == d.did && s.get("toUid").getAsInt() == viewer.userId) shareId = s.get("nudId").getAsInt();
        o.addProperty("shareInfoId", shareId);
        return o;
    }

    /**
     * Offers a firmware image (header 5A A5 FE EF, the version at byte 10 with its length + 1 at byte 9, padded to 0x80
     * bytes, then the image) to the devices of a product, stored as a file the devices and the app download.
     */
    JsonObject publishFirmware(JsonObject v, String base) {
        String pid = str(v.get("pid")), version = str(v.get("version"));
        int type = v.has("updateType") ? v.get("updateType").getAsInt() : 1;
        byte[] ver = version.getBytes(StandardCharsets.UTF_8);
        byte[] image = new byte[0x80 + 4096];
        byte[] head = {0x5A, (byte) 0xA5, (byte) 0xFE, (byte) 0xEF};
        System.arraycopy(head, 0, image, 0, 4);
        image[9] = (byte) (ver.length + 1);
        System.arraycopy(ver, 0, image, 10, ver.length);
        for (int i = 0x80; i < image.length; i++) image[i] = (byte) (i * 31 + ver.length);
        image[0x80 + 9] = (byte) (ver.length + 1); // the image proper names its version the same way
        System.arraycopy(ver, 0, image, 0x80 + 10, ver.length);
        if (v.has("broken") && v.get("broken").getAsBoolean()) image[0] = 0;
        String path = "/oss/firmware/" + pid + "-" + type + "-" + version + ".bin";
        files.put(path, image);
        JsonObject f = obj("pid", pid, "updateType", type, "versionInfo", version, "updateContent",
                v.has("updateContent") ? str(v.get("updateContent")) : "", "downloadUrl", base + path.substring(1));
        firmwares.put(pid + "/" + type, f);
        log("firmware " + version + " (part " + type + ") offered to " + pid);
        return f;
    }

    static boolean isMesh(Device d) {
        return d.pid != null && d.pid.length() >= 6 && d.pid.substring(4, 6).equals("02");
    }

    /** The version of one part of a device: 1 Wi-Fi and 3 BLE firmware ("version"), 2 MCU ("bleMcuVersion" or after a comma). */
    static String partVersion(Device d, int type) {
        String[] v = d.version.split(",");
        if (type != 2) return v[0];
        return !d.bleMcuVersion.isEmpty() ? d.bleMcuVersion : v.length > 1 ? v[1] : "";
    }

    /** The parts the upgrade screens read, in their order: BLE mesh devices BLE (3) then MCU (2), others Wi-Fi (1) then MCU (2). */
    JsonArray upgradeInfoList(Device d) {
        JsonArray list = new JsonArray();
        list.add(upgradeInfo(d, isMesh(d) ? 3 : 1));
        list.add(upgradeInfo(d, 2));
        return list;
    }

    JsonObject upgradeInfo(Device d, int type) {
        JsonObject f = firmwares.get(d.pid + "/" + type);
        String now = partVersion(d, type);
        boolean newer = f != null && !str(f.get("versionInfo")).equals(now);
        return obj("deviceId", d.did, "deviceStatus", d.status, "updateType", type,
                "versionInfo", newer ? str(f.get("versionInfo")) : now, "isUpdate", newer ? "true" : "false",
                "updateContent", newer ? str(f.get("updateContent")) : "", "downloadUrl", newer ? str(f.get("downloadUrl")) : "",
                "forceUpdate", false, "upgradeStatus", d.upgrading.contains(type) ? 2 : 0);
    }

    /** Starts the upgrade of one part to the offered firmware; a device that fetches it itself is told to. */
    Object startUpgrade(Device d, int type, boolean deviceFetches) throws Fail {
        JsonObject f = firmwares.get(d.pid + "/" + type);
        if (f == null || str(f.get("versionInfo")).equals(partVersion(d, type)))
            throw new Fail(10170, "There is no firmware update for " + d.name + " (version " + partVersion(d, type) + ")");
        d.upgrading.add(type);
        if (deviceFetches) command(d.did, "upgrade", obj("upgradeType", type, "version", f.get("versionInfo"), "url", f.get("downloadUrl")));
        return null;
    }

    Group group(int gid, User u) throws Fail {
        Group g = groups.get(gid);
        if (g == null) throw new Fail(10105, "No such group");
        homeOf(u, g.hid);
        return g;
    }

    /**
     * A new group of the listed devices. A cloud group (add/info.do) has group type 0 and no mesh address; a mesh group
     * (bleGroupLocalId.do) has type 1 and the home's next group address, its members pending (2) until the app reports
     * their subscriptions (sync/groupDevice.do).
     */
    JsonObject addGroup(Req r, boolean mesh) throws Fail {
        User u = r.u();
        Home h = admin(r.home(u), u);
        Group g = new Group();
        g.groupId = id();
        g.hid = h.hid;
        g.groupName = r.s("groupName", "name") == null ? "Group" : r.s("groupName", "name");
        g.groupPid = r.s("groupPid", "pid") == null ? "" : r.s("groupPid", "pid");
        g.groupIcon = r.s("groupIcon", "icon") == null ? "" : r.s("groupIcon", "icon");
        g.groupType = mesh ? 1 : 0;
        g.groupLocalId = mesh ? nextGroupLocalId(h) : 0;
        g.editUserId = u.userId;
        g.createTime = System.currentTimeMillis();
        g.sortNum = groups.size();
        for (int did : r.ids("dids", "didList", "deviceIds")) g.devices.put(device(did, h).did, mesh ? 2 : 1);
        groups.put(g.groupId, g);
        homeLog(h, u, "Group added", u.userName + " added the group " + g.groupName);
        notify(h.hid, "group", 1, g.groupId, u, groupJson(g));
        return groupJson(g);
    }

    int nextGroupLocalId(Home h) {
        int max = 0xC000;
        for (Group g : groups.values()) if (g.hid == h.hid) max = Math.max(max, g.groupLocalId);
        return max + 1;
    }

    JsonObject groupJson(Group g) {
        JsonObject o = obj("groupId", g.groupId, "groupName", g.groupName, "groupIcon", g.groupIcon,
                "groupPid", g.groupPid, "groupType", g.groupType, "groupLocalId", g.groupLocalId,
                "groupInfoStatus", 1, "groupCmdStatus", GSON.toJson(g.cmdStatus), "attrs", GSON.toJson(g.attrs),
                "createTime", g.createTime, "sortNum", g.sortNum, "deviceNum", g.devices.size(),
                "editUserId", g.editUserId, "homeId", g.hid);
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> e : g.devices.entrySet()) {
            JsonObject x = obj("did", e.getKey(), "groupDeviceStatus", e.getValue());
            list.add(x);
        }
        o.add("groupDeviceList", list);
        return o;
    }

    void fillTiming(JsonObject t, Req r) {
        for (String k : new String[]{"dtName", "dtMode", "dtDays"}) if (r.has(k)) t.addProperty(k, r.s(k));
        for (String k : new String[]{"startInfo", "endInfo"}) {
            JsonElement v = r.e(k);
            if (v != null) t.addProperty(k, v.isJsonPrimitive() ? v.getAsString() : GSON.toJson(v));
        }
    }

    JsonObject timing(int id, User u) throws Fail {
        JsonObject t = timings.get(id);
        if (t == null || !canSee(t, u)) throw new Fail(10105, "No such timer");
        return t;
    }

    boolean canSee(JsonObject t, User u) {
        int target = t.get("deviceId").getAsInt();
        if (t.get("dtType").getAsInt() == 1) {
            Group g = groups.get(target);
            return g != null && isMember(homes.get(g.hid), u);
        }
        Device d = devices.get(target);
        return d != null && (isMember(homes.get(d.hid), u) || sharedTo(d, u));
    }

    void fillWisdomParts(JsonObject w, long wid) {
        for (String part : new String[]{"wisdomConditions", "wisdomImplements"}) {
            if (!w.has(part) || !w.get(part).isJsonArray()) {
                w.add(part, new JsonArray());
                continue;
            }
            for (JsonElement e : w.getAsJsonArray(part)) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("wid", wid);
                if (intOf(o, "id") == 0) o.addProperty("id", id());
                String own = part.equals("wisdomConditions") ? "wcid" : "wiid";
                if (intOf(o, own) == 0) o.addProperty(own, o.get("id").getAsInt());
                if (part.equals("wisdomConditions") && intOf(o, "conditionType") == 2 && devices.containsKey(intOf(o, "id"))) o.addProperty("pid", devices.get(intOf(o, "id")).pid); // the device's product, as the condition screens read it
            }
        }
    }

    JsonObject wisdom(long wid, User u) throws Fail {
        JsonObject w = wisdoms.get(wid);
        if (w == null) throw new Fail(10164, "This scene no longer exists");
        homeOf(u, w.getAsJsonObject("wisdom").get("hid").getAsInt());
        return w;
    }

    /** A scene's timers changed: its timingStatus (0 none, 1 one enabled, 2 all disabled) goes to the home as "wisdomTiming". */
    void wisdomTimingChanged(long wid, int cmdType, User u) {
        JsonObject b = wisdoms.get(wid).getAsJsonObject("wisdom");
        int status = 0;
        for (JsonObject t : wisdomTimings.values()) {
            if (t.get("wid").getAsLong() == wid) status = intOf(t, "status") == 1 ? 1 : status == 1 ? 1 : 2;
        }
        b.addProperty("timingStatus", status);
        notify(b.get("hid").getAsInt(), "wisdomTiming", cmdType, wid, u, obj("hid", b.get("hid").getAsInt(), "wid", wid, "timingStatus", status));
    }

    JsonObject wisdomTiming(int id, User u) throws Fail {
        JsonObject t = wisdomTimings.get(id);
        if (t == null) throw new Fail(10105, "No such scene timer");
        wisdom(t.get("wid").getAsLong(), u);
        return t;
    }

    JsonObject shareJson(JsonObject s) {
        User to = users.get(s.get("toUid").getAsInt());
        return obj("nudId", s.get("nudId").getAsInt(), "userId", s.get("toUid").getAsInt(),
                "userName", to == null ? "" : to.userName, "userAccountNumber", to == null ? "" : to.account,
                "iconUrl", to == null ? "" : to.iconUrl);
    }

    JsonObject message(int uid, int type, String title, String content) {
        JsonObject m = obj("messageId", id(), "uid", uid, "msgType", type, "title", title, "msgContent", content,
                "createTime", System.currentTimeMillis(), "readStatus", 0, "dealStatus", 0, "hId", 0, "deviceId", 0,
                "deviceIcon", "");
        messages.put(m.get("messageId").getAsInt(), m);
        return m;
    }

    /**
     * Pushes a new message to its user's topic "u/<uid>" as the "messageNotice" ParseManager reads (MessageNotice:
     * isCheck 1 for invitations that wait for an answer; sourceType 1 home, 3 device), unless the user set "do not
     * disturb" (messageIgnoreStatus 1).
     */
    void pushMessage(JsonObject m, int sourceType) {
        int uid = m.get("uid").getAsInt();
        User u = users.get(uid);
        if (u == null || u.messageIgnoreStatus == 1) return;
        JsonObject body = obj("isCheck", m.get("msgType").getAsInt() == 1 ? 1 : 0, "sourceType", sourceType, "messageData", m.deepCopy());
        publish("u/" + uid, packet("s/0", "u/" + uid, "messageNotice", body));
    }

    JsonObject feedback(int id, User u) throws Fail {
        JsonObject f = feedbacks.get(id);
        if (f == null || f.get("uid").getAsInt() != u.userId) throw new Fail(10105, "No such feedback");
        return f;
    }

    void homeLog(Home h, User u, String title, String content) {
        JsonObject l = obj("logId", id(), "hid", h.hid, "title", title, "logContent", content, "logType", 1,
                "createTime", System.currentTimeMillis());
        homeLogs.add(l);
    }

    // ---------------------------------------------------------------- product catalogue (App.initDeviceManifest)
    static final String[][] PRODUCTS = {
            {"0101000101", "Smart socket (GB)"}, {"0201000101", "Bluetooth socket (GB)"}, {"0401000202", "Gateway"},
            {"0101000202", "Wi-Fi socket"}, {"0401000401", "Metering gateway"}, {"0101000402", "Metering Wi-Fi socket"},
            {"0101000502", "Wi-Fi power strip"}, {"0103000102", "Wi-Fi switch"}, {"0103000901", "Wi-Fi circuit breaker"},
            {"0202000101", "Wireless switch, 1 key"}, {"0202000201", "Wireless switch, 2 keys"}, {"0202000301", "Wireless switch, 3 keys"},
            {"0203000101", "Switch, 1 key"}, {"0203000201", "Switch, 2 keys"}, {"0203000301", "Switch, 3 keys"},
            {"0104000101", "Wi-Fi ceiling light"}, {"0204000101", "Bluetooth ceiling light"}, {"0104000401", "Wi-Fi CW light"},
            {"0204000401", "Bluetooth CW bulb"}, {"0104000501", "Desk lamp"}, {"0104000A01", "Light strip"},
            {"0104000B01", "Swan lamp"}, {"0104000C01", "Flush-mount panel light"}, {"0104000D01", "Ceiling light T"},
            {"0104000E01", "Wi-Fi colour bulb"}, {"0204000E01", "Bluetooth colour bulb"}, {"0104000F01", "DLT light"},
            {"0104001001", "Ceiling light (Bluetooth assisted)"}, {"0204001101", "Colour spotlight"},
            {"0404001101", "Colour spotlight (gateway)"}, {"0204001201", "CW spotlight"}, {"0404001201", "CW spotlight (gateway)"},
            {"0204001301", "Magnetic track light"}, {"0104001401", "Colourful light strip"}, {"0104001501", "Ceiling light N"},
            {"0404001601", "Night light gateway"}, {"0105000101", "Wi-Fi curtain"}, {"0107000101", "Camera"},
            {"0109000101", "Fan light"}, {"0109000201", "Night and aroma light"}, {"0109000401", "Fan light 2"},
            {"0109000501", "Wall panel, 8 keys"}, {"0209000501", "Wall panel, 8 keys (Bluetooth)"},
            {"070D000101", "Background music"}, {"070E000101", "Smart screen"}, {"040E000101", "Smart screen (gateway)"},
            {"040F000101", "Mesh router"}, {"0206000101", "Door lock"}};
    static final Map<String, String> CATEGORIES = new LinkedHashMap<>();

    static {
        String[][] c = {{"04", "Lights"}, {"01", "Sockets"}, {"03", "Switches"}, {"02", "Wireless switches"}, {"05", "Curtains"},
                {"09", "Fans and panels"}, {"07", "Cameras"}, {"06", "Door locks"}, {"0D", "Background music"},
                {"0E", "Smart screens"}, {"0F", "Routers"}};
        for (String[] x : c) CATEGORIES.put(x[0], x[1]);
    }

    void buildCatalogue(String[] vendors) {
        int showId = 1;
        for (String v : vendors) {
            String code = v.split(":")[0], name = v.contains(":") ? v.split(":")[1] : code;
            JsonObject brandBean = obj("brandCode", code, "brandName", name);
            brands.add(brandBean);
            JsonObject brand = productItem(showId++, name, "", 1);
            JsonArray cats = new JsonArray();
            for (Map.Entry<String, String> cat : CATEGORIES.entrySet()) {
                JsonObject category = productItem(showId++, cat.getValue(), "", 2);
                JsonArray items = new JsonArray();
                for (String[] p : PRODUCTS) {
                    if (!p[0].substring(2, 4).equals(cat.getKey())) continue;
                    String pid = code + p[0];
                    JsonObject item = productItem(showId++, p[1], pid, 3);
                    String wireless = p[0].substring(0, 2);
                    String modes = p[0].startsWith("0107") ? "camera" : wireless.equals("07") ? "auth"
                            : wireless.equals("02") ? "ble" : p[0].startsWith("0404") ? "ble"
                            : p[1].contains("Bluetooth assisted") ? "ap,wifi,bluetooth" : "ap,wifi";
                    item.addProperty("connectionMode", modes.split(",")[modes.split(",").length - 1]);
                    item.addProperty("connectionModes", modes);
                    item.addProperty("apName", name + "_" + p[0].substring(2, 4) + "_" + p[0].substring(4, 8));
                    item.addProperty("configureUrls", "");
                    item.addProperty("apConfigureUrls", "");
                    item.addProperty("productConfigureContent", "Switch the device off and on three times: it blinks quickly when it is ready to be set up.");
                    item.addProperty("factoryResetContent", "Switch the device off and on five times to reset it: it then blinks slowly.");
                    items.add(item);
                    productsByPid.put(pid, item);
                    productsByShowId.put(item.get("productShowId").getAsInt(), item);
                }
                if (items.size() == 0) continue;
                category.add("subList", items);
                productsByShowId.put(category.get("productShowId").getAsInt(), category);
                cats.add(category);
            }
            brand.add("subList", cats);
            productsByShowId.put(brand.get("productShowId").getAsInt(), brand);
            productTree.add(brand);
        }
    }

    static JsonObject productItem(int showId, String name, String pid, int type) {
        return obj("productShowId", showId, "productShowName", name, "productShowType", type, "pid", pid,
                "pidList", pid, "productIcon", "", "showProduct", true, "updateNum", 1, "subList", new JsonArray());
    }

    JsonObject findProduct(String pid) {
        if (pid == null) return null;
        JsonObject p = productsByPid.get(pid.trim());
        if (p == null && pid.length() >= 12) {
            for (Map.Entry<String, JsonObject> e : productsByPid.entrySet()) {
                if (e.getKey().substring(4, 12).equals(pid.substring(4, 12))) return e.getValue();
            }
        }
        return p;
    }

    String vendor() {
        return str(brands.get(0).getAsJsonObject().get("brandCode"));
    }

    String ossBucket() {
        return "stub-bucket";
    }

    /**
     * The OSS endpoint the token hands out: a bucket host name (system property stub.ossHost, default
     * oss.iot.example). The served OSS SDK puts an object on such a (CNAME) host at "/<objectKey>" and needs a name,
     * not an IP; the tests send plain-HTTP traffic for it to this server (TestSupport.routeHttpHostsToCloud), which
     * keeps what is PUT there and serves it back.
     */
    String ossEndpoint() {
        return "http://" + System.getProperty("stub.ossHost", "oss.iot.example") + "/";
    }

    /** The URL of an uploaded object (an app sends the object key it uploaded to). */
    String ossUrl(String key) {
        return key.startsWith("http") ? key : ossEndpoint() + key.replaceAll("^/+", "");
    }

    String ossUrls(String keys) {
        List<String> urls = new ArrayList<>();
        for (String key : keys.split(",")) if (!key.trim().isEmpty()) urls.add(ossUrl(key.trim()));
        return String.join(",", urls);
    }

    // ---------------------------------------------------------------- MQTT link (device reports, notify pushes)
    void mqttLoop() {
        while (running) {
            try {
                if (mqtt == null || !mqtt.isConnected()) {
                    MqttClient c = new MqttClient(brokerUrl, "cloud-stub-" + Long.toHexString(rnd.nextLong()), new MemoryPersistence());
                    c.setTimeToWait(5000);
                    c.setCallback(new MqttCallback() {
                        public void connectionLost(Throwable cause) {
                            log("MQTT link lost: " + cause);
                        }

                        public void messageArrived(String topic, MqttMessage message) {
                            // off Paho's callback thread: a publish waiting under this server's lock needs that thread
                            String text = new String(message.getPayload(), StandardCharsets.UTF_8);
                            brokerWork.execute(() -> onBrokerMessage(topic, text));
                        }

                        public void deliveryComplete(IMqttDeliveryToken token) {
                        }
                    });
                    MqttConnectOptions opt = new MqttConnectOptions();
                    opt.setCleanSession(true);
                    c.connect(opt);
                    c.subscribe(homeTopic.replace("%d", "+"), 0);
                    c.subscribe("w/+", 0);
                    mqtt = c;
                    log("MQTT link up on " + brokerUrl + ", following " + homeTopic.replace("%d", "+"));
                }
            } catch (Exception e) {
                log("MQTT broker " + brokerUrl + " not reachable (" + e.getMessage() + "), retrying");
            }
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    synchronized void onBrokerMessage(String topic, String text) {
        try {
            JsonObject msg = parse(text).getAsJsonObject();
            JsonObject header = msg.getAsJsonObject("header");
            if (topic.startsWith("w/")) {
                JsonObject event = msg.has("body") && msg.get("body").isJsonObject() ? msg.getAsJsonObject("body") : new JsonObject();
                long wid = toLong(topic.substring(2));
                if ("arrive".equals(str(event.get("status")))) pool.execute(() -> runWisdom(wid, 0));
                return;
            }
            String source = str(header.get("sourceId"));
            if (source == null || !source.startsWith("d/")) return;
            Device d = devices.get(toInt(source.substring(2).split(",")[0]));
            if (d == null) return;
            String action = str(header.get("actionType"));
            JsonObject body = msg.has("body") && msg.get("body").isJsonObject() ? msg.getAsJsonObject("body") : new JsonObject();
            if ("disconn".equals(action)) {
                d.status = 9;
            } else if ("upgrade".equals(action) && body.has("status")) {
                // the device's upgrade progress ("4"), success ("1", with its new version) or failure ("0"), passed on
                // to the home as the "upgrade" notice app/parse/ParseManager reads
                int type = intOf(body, "upgradeType");
                String status = str(body.get("status"));
                if (!"4".equals(status)) d.upgrading.remove(type);
                if ("1".equals(status) && body.has("version")) {
                    if (type == 2) d.bleMcuVersion = str(body.get("version"));
                    else d.version = str(body.get("version"));
                }
                JsonObject n = obj("type", "upgrade", "value", status, "id", String.valueOf(d.did), "source", source,
                        "obj", obj("upgradeType", type, "progress", intOf(body, "progress")));
                JsonObject notice = packet("s/0", "h/" + d.hid, "notify", n);
                pool.execute(() -> publish(String.format(homeTopic, d.hid), notice)); // not on Paho's callback thread
            } else if ("login".equals(action)) {
                d.status = 1;
                d.loginTime = System.currentTimeMillis();
                if (body.has("swVer")) d.version = str(body.get("swVer"));
                if (body.has("attribute")) d.attribute = toInt(str(body.get("attribute")));
            } else if (body.has("attrMaps") && body.get("attrMaps").isJsonObject()) {
                d.status = 1;
                JsonObject attrs = body.getAsJsonObject("attrMaps"), before = d.state.deepCopy();
                for (Map.Entry<String, JsonElement> e : attrs.entrySet()) d.state.add(e.getKey(), e.getValue());
                for (JsonObject w : wisdoms.values()) { // automations whose device condition this report meets (e.g. a panel key's "click1")
                    if (intOf(w.getAsJsonObject("wisdom"), "onoff") != 1 || !w.has("wisdomConditions")) continue;
                    if (!inEffect(w.getAsJsonObject("wisdom"), java.util.Calendar.getInstance())) continue;
                    for (JsonElement c : w.getAsJsonArray("wisdomConditions")) {
                        JsonObject co = c.getAsJsonObject();
                        String name = str(co.get("conditionName"));
                        if (intOf(co, "id") == d.did && name != null && attrs.has(name) && meets(co, str(attrs.get(name)), str(before.get(name)))) {
                            long wid = w.getAsJsonObject("wisdom").get("wid").getAsLong();
                            pool.execute(() -> runWisdom(wid, 0));
                        }
                    }
                }
                JsonObject log = obj("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()),
                        "time", System.currentTimeMillis(), "statusInfo", GSON.toJson(attrs));
                d.logs.add(log);
                if (d.logs.size() > 500) d.logs.remove(0);
            }
        } catch (RuntimeException e) {
            log("ignored broker message on " + topic + ": " + e);
        }
    }

    /**
     * Runs a scene the app announced on "w/<wid>" (app/device/api/WisdomExecuteTask): each action goes to its device
     * (implementType 2, "d/<id>") or group (1, "g/<id>") as a "control" command with the triggers as parmMaps, after the
     * largest trigger delay (seconds, as AutoManager.getStringDelay shows it); a scene action (3) runs that scene.
     */
    void runWisdom(long wid, int depth) {
        JsonObject w;
        synchronized (this) {
            w = wisdoms.get(wid) == null ? null : wisdoms.get(wid).deepCopy();
        }
        if (w == null || depth > 4) return;
        log("running scene " + wid);
        for (JsonElement e : w.getAsJsonArray("wisdomImplements")) {
            JsonObject im = e.getAsJsonObject();
            int type = intOf(im, "implementType"), id = intOf(im, "id"), delay = 0;
            if (type == 3) {
                runWisdom(id, depth + 1);
                continue;
            }
            JsonObject maps = new JsonObject();
            if (im.has("triggers") && im.get("triggers").isJsonArray()) {
                for (JsonElement t : im.getAsJsonArray("triggers")) {
                    JsonObject tr = t.getAsJsonObject();
                    maps.add(str(tr.get("name")), tr.get("value"));
                    delay = Math.max(delay, intOf(tr, "delay"));
                }
            } else if (im.has("implementName")) {
                maps.add(str(im.get("implementName")), im.get("implementValue"));
            }
            String dest = (type == 1 ? "g/" : "d/") + id;
            JsonObject command = packet("s/0", dest, "control", obj("parmMaps", maps));
            if (delay == 0) {
                publish(dest, command);
            } else {
                delays.schedule(new java.util.TimerTask() {
                    public void run() {
                        publish(dest, command);
                    }
                }, delay * 1000L);
            }
        }
    }

    /**
     * Each minute, on the clock thread: runs the scenes with an enabled timer (WisdomClockSetActivity's "timeInfo") at
     * this minute and the enabled automations with a time condition (conditionType 3) at this minute within their
     * effective time, and carries out the enabled device and group schedules (ClockSetSYActivity): the app sends a
     * schedule only to the cloud (u-timing), never to the device, so the cloud sends the trigger of its "startInfo" (and
     * "endInfo") to the device ("d/<id>") or group (dtType 1, "g/<id>") as a "control" command at its minute.
     */
    void onMinute() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        try {
            List<Long> scenes = new ArrayList<>();
            List<JsonObject> commands = new ArrayList<>();
            synchronized (this) {
                for (JsonObject t : wisdomTimings.values()) {
                    if (intOf(t, "status") == 1 && at(t.get("timeInfo"), now)) scenes.add(t.get("wid").getAsLong());
                }
                for (JsonObject w : wisdoms.values()) {
                    JsonObject b = w.getAsJsonObject("wisdom");
                    if (intOf(b, "onoff") != 1 || !w.has("wisdomConditions") || !inEffect(b, now)) continue;
                    for (JsonElement c : w.getAsJsonArray("wisdomConditions")) {
                        JsonObject co = c.getAsJsonObject();
                        if (intOf(co, "conditionType") == 3 && at(co.get("timeInfo"), now)) {
                            scenes.add(b.get("wid").getAsLong());
                            break;
                        }
                    }
                }
                for (JsonObject t : timings.values()) {
                    if (intOf(t, "dtStatus") != 1) continue;
                    String dest = (intOf(t, "dtType") == 1 ? "g/" : "d/") + t.get("deviceId").getAsInt();
                    for (String part : new String[]{"startInfo", "endInfo"}) {
                        JsonElement info = t.has(part) ? parse(str(t.get(part))) : null;
                        if (info == null || !info.isJsonObject() || !info.getAsJsonObject().has("trigger")) continue;
                        JsonObject o = info.getAsJsonObject(), trigger = o.getAsJsonObject("trigger");
                        if (!trigger.entrySet().isEmpty() && at(obj("days", t.get("dtDays"), "time", o.get("time")), now)) {
                            commands.add(packet("s/0", dest, "control", obj("parmMaps", trigger)));
                        }
                    }
                }
            }
            for (long wid : scenes) pool.execute(() -> runWisdom(wid, 0));
            for (JsonObject c : commands) publish(str(c.getAsJsonObject("header").get("destId")), c);
        } catch (RuntimeException e) {
            log("clock: " + e);
        } finally {
            if (running) clock.schedule(this::onMinute, 60000 - System.currentTimeMillis() % 60000 + 500, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Whether a time {"days": seven weekday flags (see onDay), "time": {hour, min, and for one that runs once (no day
     * set) year, month, date}} falls on this minute.
     */
    static boolean at(JsonElement info, java.util.Calendar now) {
        if (info == null || !info.isJsonObject() || !info.getAsJsonObject().has("time")) return false;
        JsonObject time = info.getAsJsonObject().getAsJsonObject("time");
        if (intOf(time, "hour") != now.get(java.util.Calendar.HOUR_OF_DAY) || intOf(time, "min") != now.get(java.util.Calendar.MINUTE)) return false;
        int days = mask(info.getAsJsonObject().get("days"));
        if (days != 0) return onDay(days, now);
        return intOf(time, "year") == 0 || intOf(time, "year") == now.get(java.util.Calendar.YEAR)
                && intOf(time, "month") == now.get(java.util.Calendar.MONTH) + 1 && intOf(time, "date") == now.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Whether today is in a weekday mask: bit 0 Monday ... bit 5 Saturday, bit 6 Sunday (EffectTimeWeekAdapter). */
    static boolean onDay(int days, java.util.Calendar now) {
        return (days >> ((now.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7) & 1) == 1;
    }

    /** A weekday mask sent as its binary digits (TimeInfo.days, dtDays), 0 when none. */
    static int mask(JsonElement days) {
        try {
            return Integer.parseInt(String.valueOf(str(days)), 2);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether an automation's effective time (WisdomEffectiveTime) holds now: on its weekdays, all day (type 1) or from
     * startInfo to endInfo (past midnight when the end is not later); one without holds always.
     */
    static boolean inEffect(JsonObject b, java.util.Calendar now) {
        JsonElement e = b.get("effectiveTime");
        if (e == null || !e.isJsonObject()) return true;
        JsonObject t = e.getAsJsonObject();
        int days = mask(t.get("days"));
        if (days != 0 && !onDay(days, now)) return false;
        if (intOf(t, "type") == 1 || !t.has("startInfo") || !t.has("endInfo")) return true;
        int m = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE);
        int start = intOf(t.getAsJsonObject("startInfo"), "hour") * 60 + intOf(t.getAsJsonObject("startInfo"), "min");
        int end = intOf(t.getAsJsonObject("endInfo"), "hour") * 60 + intOf(t.getAsJsonObject("endInfo"), "min");
        return start < end ? m >= start && m < end : m >= start || m < end;
    }

    /**
     * Whether a device report meets a condition: "redge" (higher than; for a switch, turns on to "1") when the reading
     * reaches or passes the value from below, "fedge" (lower than; turns off to "0") from above, so a reading that
     * stays there does not run the scene again; any other (a panel key's "click1") when the reading is the value.
     */
    static boolean meets(JsonObject co, String reading, String before) {
        String value = str(co.get("conditionValue")), edge = lower(str(co.get("appointment")));
        if (!edge.equals("redge") && !edge.equals("fedge")) return String.valueOf(value).equals(reading);
        return passes(edge, reading, value) && (before == null || !passes(edge, before, value));
    }

    static boolean passes(String edge, String reading, String value) {
        try {
            int c = Double.compare(Double.parseDouble(reading), Double.parseDouble(value));
            return edge.equals("redge") ? c >= 0 : c <= 0;
        } catch (NumberFormatException | NullPointerException e) {
            return String.valueOf(value).equals(reading);
        }
    }

    /** Publishes the cloud push ParseManager.handleNotify reads, on the home topic. */
    void notify(int hid, String value, int cmdType, long id, User by, JsonElement obj) {
        JsonObject body = obj("type", "refresh", "value", value, "cmdType", cmdType, "id", String.valueOf(id),
                "source", "u/" + (by == null ? 0 : by.userId));
        if (obj != null) body.addProperty("obj", GSON.toJson(obj));
        publish(String.format(homeTopic, hid), packet("s/0", "h/" + hid, "notify", body));
    }

    /** Sends a command to a device on its own topic (used to reset a device the user deleted). */
    void command(int did, String action, JsonObject body) {
        publish("d/" + did, packet("s/0", "d/" + did, action, body));
    }

    JsonObject packet(String source, String dest, String action, JsonObject body) {
        JsonObject header = obj("sourceId", source, "destId", dest, "packetType", 0, "encryptType", 0,
                "transferType", 1, "msgSeqId", (int) (System.currentTimeMillis() / 1000 % 1000000),
                "actionType", action, "tokenId", rnd.nextInt(Integer.MAX_VALUE),
                "timestamp", String.valueOf(System.currentTimeMillis()), "version", "0.0.1");
        return obj("header", header, "body", body, "append", new JsonObject());
    }

    synchronized void publish(String topic, JsonObject o) {
        MqttClient c = mqtt;
        if (c == null || !c.isConnected()) return;
        try {
            c.publish(topic, GSON.toJson(o).getBytes(StandardCharsets.UTF_8), 0, false);
        } catch (Exception e) {
            log("publish to " + topic + " failed: " + e);
        }
    }

    // ---------------------------------------------------------------- small utilities
    int id() {
        return ++nextId;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x));
        return sb.toString();
    }

    /** A JSON object from key/value pairs (String, Number, Boolean, JsonElement or null values). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    static JsonElement parse(String s) {
        JsonReader reader = new JsonReader(new StringReader(s));
        reader.setLenient(true);
        return new JsonParser().parse(reader);
    }

    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : GSON.toJson(e);
    }

    static JsonElement first(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k);
        return null;
    }

    static int intOf(JsonObject o, String key) {
        return toInt(str(o.get(key)));
    }

    static int toInt(String s) {
        return (int) toLong(s);
    }

    static long toLong(String s) {
        if (s == null) return 0;
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<Integer> intList(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonPrimitive()) out.add(toInt(x.getAsString()));
                else if (x.isJsonObject()) out.add(toInt(str(first(x.getAsJsonObject(), "did", "id", "deviceId"))));
            }
        } else if (e.isJsonPrimitive()) {
            for (String p : e.getAsString().split(",")) if (!p.trim().isEmpty()) out.add(toInt(p));
        }
        return out;
    }

    static <T> List<T> reversed(List<T> list) {
        List<T> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        return out;
    }

    /** pageNum counts from 1; 0 is taken as the first page. */
    static JsonArray page(Collection<JsonObject> all, int pageNum, int size) {
        List<JsonObject> list = new ArrayList<>(all);
        int from = Math.max(0, (Math.max(pageNum, 1) - 1) * size);
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) out.add(list.get(i));
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase();
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    static void log(String s) {
        System.out.println(TAG + s);
    }
}
