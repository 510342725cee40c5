// Stand-in for the IoT cloud of the device SDK (app.*, com.dradafen.sdk): the HTTP API on
// port 9003 with its envelope (request hA..hJ, payload in hG, token in hC; reply hRA = "1" or an
// error code, data in hRC, message in hRD), the resource server's region list, and an MQTT
// broker (moquette) on port 1883 through which it tells the app of changes. It keeps real state
// in memory: accounts and verification codes, sessions, homes, members, rooms, devices, groups,
// scenes and their timings, device timers, the product catalogue, firmware versions, help and
// feedback, and the mesh devices made with their auth data. It runs a scene's device actions when an
// app publishes the scene's arrive event, and keeps the state each device last reported. Everything
// listens on 127.0.0.1 only.
package stub.iotcloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.Executors;

public class IotCloud {

    /** The ports the app's SDK is given; tests take free ones, see IotCloud(int, int). */
    public static final int HTTP_PORT = 9003;
    public static final int MQTT_PORT = 1883;
    /** The host the SDK is given, pointed at 127.0.0.1 by src/test/hosts. */
    public static final String HOST = "iot-server.example";

    /** A cloud error: code goes to hRA, message to hRD. */
    public static class CloudError extends RuntimeException {
        public final String code;

        public CloudError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Route {
        JsonElement handle(JsonObject hG, Account user);
    }

    public static class Account {
        public int userId;
        public String account;
        public String password;
        public String region;
        public String name;
        public int currentHome;
        public String iconUrl;
    }

    final Gson gson = new Gson();
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Route> openRoutes = new HashMap<>();
    final Random random = new Random();
    int nextId = 100;

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The verification code last sent to each account, as a mail or SMS would carry it. */
    public final Map<String, String> codes = new HashMap<>();
    /** token -> account; a token dropped by a newer login of the same account is in replaced. */
    final Map<String, Account> sessions = new HashMap<>();
    final Map<String, Account> replaced = new HashMap<>();
    /** Phone changes the account store told of (old phone, new phone), for the records to follow at the next request. */
    final java.util.Queue<String[]> moves = new java.util.concurrent.ConcurrentLinkedQueue<>();
    public final List<JsonObject> homes = new ArrayList<>();
    public final List<JsonObject> members = new ArrayList<>();
    public final List<JsonObject> rooms = new ArrayList<>();
    public final List<JsonObject> devices = new ArrayList<>();
    public final List<JsonObject> groups = new ArrayList<>();
    public final List<JsonObject> wisdoms = new ArrayList<>();
    public final List<JsonObject> wisdomTimings = new ArrayList<>();
    public final List<JsonObject> timings = new ArrayList<>();
    public final List<JsonObject> products = new ArrayList<>();
    /** Mesh devices as the factory made them, by MAC without colons: device id, product, auth value. */
    public final Map<String, JsonObject> meshDevices = new HashMap<>();
    /** pid -> newest firmware version. */
    public final Map<String, String> firmware = new HashMap<>();
    /** pid -> newest MCU firmware version, for the products with an MCU (versionInfo: "wifi,mcu"). */
    public final Map<String, String> mcuFirmware = new HashMap<>();
    public final List<JsonObject> questions = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    /** The users' messages (msgType 1: a home invitation, dealt with by accepting or declining it). */
    public final List<JsonObject> messages = new ArrayList<>();
    /** userId -> 1 while the user mutes messages. */
    public final Map<Integer, Integer> messageIgnore = new HashMap<>();
    /** What happened in each home, newest last (hid, logType, title, logContent). */
    public final List<JsonObject> logs = new ArrayList<>();
    /** The app releases, newest last: versionNum, updateContent, downloadUpdateUrl, forceUpdate. */
    public final List<JsonObject> appVersions = new ArrayList<>();
    /**
     * The object store (OSS, an outside storage service) that aliOssToken sends the app to: a bucket
     * served path-style under /avatars/ on the HTTP port; object key -> bytes. PUT needs a key id that
     * aliOssToken gave out, with its security token.
     */
    public static final String BUCKET = "avatars";
    public final Map<String, byte[]> objects = new java.util.concurrent.ConcurrentHashMap<>();
    final Map<String, String> ossKeys = new java.util.concurrent.ConcurrentHashMap<>();
    public final List<JsonObject> regions = new ArrayList<>();
    /** The Host header of each request, in order: which region's address the app used. */
    public final List<String> hosts = new java.util.concurrent.CopyOnWriteArrayList<>();

    HttpServer http;
    Server broker;

    public final int httpPort;
    public final int mqttPort;

    public IotCloud() {
        this(HTTP_PORT, MQTT_PORT);
    }

    /** Port 0 takes a free port. */
    public IotCloud(int httpPort, int mqttPort) {
        this.httpPort = httpPort == 0 ? freePort() : httpPort;
        this.mqttPort = mqttPort == 0 ? freePort() : mqttPort;
        catalogue();
        routes();
    }

    static int freePort() {
        try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String httpUrl() {
        return "http://" + HOST + ":" + httpPort;
    }

    public String mqttUrl() {
        return "tcp://" + HOST + ":" + mqttPort;
    }

    // ---------------------------------------------------------------- start and stop

    public IotCloud start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", exchange -> {
            byte[] reply;
            try (InputStream in = exchange.getRequestBody()) {
                String path = exchange.getRequestURI().getPath();
                hosts.add(exchange.getRequestHeaders().getFirst("Host"));
                reply = serve(path, new String(readAll(in), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        http.createContext("/" + BUCKET + "/", this::objectStore);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        stub.Accounts.open();
        stub.Accounts.moved = (from, to) -> moves.add(new String[] {from, to});
        try {
            startBroker();
        } catch (IOException | RuntimeException e) {
            http.stop(0);
            throw e;
        }
        return this;
    }

    void startBroker() throws IOException {
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(mqttPort));
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("netty.mqtt.message_size", "65536");
        props.setProperty("data_path", Files.createTempDirectory("iotcloud-mqtt").toString());
        broker = new Server();
        broker.startServer(new MemoryConfig(props));
        broker.addInterceptHandler(new SceneRunner());
    }

    /** Runs the stand-in cloud on its usual ports (9003, 1883) until the process ends. */
    public static void main(String[] args) throws IOException {
        IotCloud cloud = new IotCloud().start();
        System.out.println("IoT cloud stand-in on " + cloud.httpUrl() + " and " + cloud.mqttUrl());
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            stub.Accounts.moved = (from, to) -> { };
            stub.Accounts.close();
        }
        if (broker != null) {
            broker.stopServer();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The bucket: PUT keeps the object (signed with a key id given out, and its token), GET gives it back. */
    void objectStore(com.sun.net.httpserver.HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(BUCKET.length() + 2);
        byte[] body = readAll(exchange.getRequestBody());
        int status = 200;
        byte[] reply = new byte[0];
        if (exchange.getRequestMethod().equals("PUT")) {
            String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            // Only the key id between "OSS " and the colon is used; the signature after the colon
            // is never checked. Real OSS verifies that signature against the request. A PUT with
            // the right key id and security token is therefore stored whatever signature it
            // carries.
            String keyId = auth.startsWith("OSS ") && auth.contains(":") ? auth.substring(4, auth.indexOf(':')) : "";
            // The key id and its security token stay valid for the life of the process. The
            // "overtime" expiry that aliOssToken hands out is never enforced here, whereas real
            // OSS rejects a temporary token once it has expired. A key id that was never given out
            // looks up null, and String.valueOf turns that into "null", which a real token header
            // will not match.
            if (!String.valueOf(ossKeys.get(keyId)).equals(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
                status = 403;
            } else {
                objects.put(key, body);
                // The ETag is the hex of Arrays.hashCode over the body, in lower case and with no
                // fixed width. Real OSS gives the content's MD5 as the ETag of a simple PUT. A
                // client that compares the ETag with its own MD5 of the upload will see a mismatch
                // here.
                exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            }
        } else if (objects.containsKey(key)) {
            reply = objects.get(key);
            // Every object is served as image/jpeg, whatever type it was uploaded with. Real OSS
            // returns the Content-Type stored with the object. The catalogue's guide.png, for
            // example, comes back labelled as JPEG although its bytes are PNG.
            exchange.getResponseHeaders().add("Content-Type", "image/jpeg");
        } else {
            status = 404;
        }
        exchange.getResponseHeaders().add("x-oss-request-id", Long.toHexString(random.nextLong()));
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** Publishes a packet on a topic of the broker, as the cloud or a device would. */
    public void publish(String topic, String payload) {
        broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false)
                .qos(MqttQoS.AT_MOST_ONCE).payload(Unpooled.copiedBuffer(payload.getBytes(StandardCharsets.UTF_8))).build(), "iotcloud");
    }

    // ---------------------------------------------------------------- the envelope

    /** Answers one request: checks the envelope and the session, then runs the route. */
    public synchronized String serve(String path, String body) {
        String key = path.startsWith("/") ? path.substring(1) : path;
        JsonObject reply = new JsonObject();
        for (String[] move; (move = moves.poll()) != null; ) {
            Account a = accounts.remove(move[0]);
            if (a != null) {
                a.account = move[1];
                accounts.put(a.account, a);
                where(members, "userId", a.userId).forEach(m -> m.addProperty("memberAccount", a.account));
            }
        }
        try {
            JsonObject request;
            try {
                request = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new CloudError("10001", "not an envelope");
            }
            if (!request.has("hA") || !request.has("hB") || !request.has("hG")) {
                throw new CloudError("10001", "envelope lacks hA, hB or hG");
            }
            JsonObject hG = request.get("hG").isJsonObject() ? request.getAsJsonObject("hG") : new JsonObject();
            if (request.get("hG").isJsonArray()) {
                // a payload sent as an array reaches the route as "list"
                hG.add("list", request.get("hG"));
            }
            Route open = openRoutes.get(key);
            JsonElement data;
            if (open != null) {
                data = open.handle(hG, null);
            } else {
                Route route = routes.get(key);
                if (route == null) {
                    throw new CloudError("10404", "no such interface: " + key);
                }
                data = route.handle(hG, session(request));
            }
            reply.addProperty("hRA", "1");
            reply.add("hRC", data == null ? JsonNull.INSTANCE : data);
            reply.addProperty("hRD", "ok");
        } catch (CloudError e) {
            reply.addProperty("hRA", e.code);
            reply.add("hRC", JsonNull.INSTANCE);
            reply.addProperty("hRD", e.getMessage());
        }
        return reply.toString();
    }

    Account session(JsonObject request) {
        String token = request.has("hC") ? request.get("hC").getAsString() : null;
        if (token == null) {
            throw new CloudError("10184", "not signed in");
        }
        if (replaced.containsKey(token)) {
            throw new CloudError("10100", "signed in elsewhere");
        }
        Account account = sessions.get(token);
        if (account == null) {
            throw new CloudError("10184", "session expired");
        }
        return account;
    }

    /** Ends a session as if its time ran out; the next request with it gets 10184. */
    public synchronized void expire(String token) {
        sessions.remove(token);
    }

    // ---------------------------------------------------------------- helpers

    int id() {
        return nextId++;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static JsonObject find(List<JsonObject> list, String key, long value) {
        for (JsonObject o : list) {
            if (o.has(key) && o.get(key).getAsLong() == value) {
                return o;
            }
        }
        throw new CloudError("10002", key + " " + value + " not found");
    }

    static List<JsonObject> where(List<JsonObject> list, String key, long value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (o.has(key) && o.get(key).getAsLong() == value) {
                out.add(o);
            }
        }
        return out;
    }

    JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o.deepCopy());
        }
        return a;
    }

    static JsonPrimitive text(String s) {
        return new JsonPrimitive(s);
    }

    /**
     * Tells the apps of the home's members to refresh something of the kind ("home", "room",
     * "member", "device", "group", "wisdom"...): cmdType 1 added, 2 removed, 3 changed.
     */
    public void notifyHome(int hid, String kind, int cmdType, long id, String name) {
        JsonObject header = new JsonObject();
        header.addProperty("transferType", 0);
        header.addProperty("packetType", 0);
        header.addProperty("tokenId", random.nextInt(Integer.MAX_VALUE));
        header.addProperty("sourceId", "c/0");
        header.addProperty("destId", "h/" + hid);
        header.addProperty("msgSeqId", 0);
        header.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        header.addProperty("version", "0.0.1");
        header.addProperty("actionType", "notify");
        JsonObject body = new JsonObject();
        body.addProperty("type", "refresh");
        body.addProperty("value", kind);
        body.addProperty("cmdType", cmdType);
        body.addProperty("id", String.valueOf(id));
        body.addProperty("obj", name);
        JsonObject packet = new JsonObject();
        packet.add("header", header);
        packet.add("body", body);
        if (broker != null) {
            publish("h/" + hid, packet.toString());
        }
    }

    /**
     * The device takes the firmware and reports its new version (of its Wi-Fi module, part 0, or
     * MCU, 1): the cloud records it and tells the home's apps (notice "upgrade", or "mcuUpgrade" for
     * the MCU, value 1: done), as the device's report comes in.
     */
    void upgraded(JsonObject d, int part, String version) {
        String[] versions = String.valueOf(str(d, "versionInfo")).split(",");
        versions[part] = version;
        d.addProperty("versionInfo", String.join(",", versions));
        d.addProperty("upgradeStatus", 0);
        JsonObject header = new JsonObject();
        header.addProperty("tokenId", random.nextInt(Integer.MAX_VALUE));
        header.addProperty("sourceId", "d/" + num(d, "deviceId"));
        header.addProperty("destId", "h/" + num(d, "hid"));
        header.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        header.addProperty("version", "0.0.1");
        header.addProperty("actionType", "notify");
        JsonObject body = new JsonObject();
        body.addProperty("type", part == 0 ? "upgrade" : "mcuUpgrade");
        body.addProperty("value", "1");
        body.addProperty("id", String.valueOf(num(d, "deviceId")));
        body.addProperty("source", "d/" + num(d, "deviceId"));
        JsonObject packet = new JsonObject();
        packet.add("header", header);
        packet.add("body", body);
        if (broker != null) {
            publish("h/" + num(d, "hid"), packet.toString());
        }
    }

    Account requireHomeOwner(Account user, int hid) {
        JsonObject home = find(homes, "hid", hid);
        if (num(home, "userId") != user.userId) {
            throw new CloudError("10403", "not the owner of home " + hid);
        }
        return user;
    }

    int homeOf(Account user, JsonObject hG, String key) {
        int hid = num(hG, key);
        return hid != 0 ? hid : user.currentHome;
    }

    // ---------------------------------------------------------------- the catalogue

    void catalogue() {
        // pid: brand 0001, Wi-Fi (01), socket type 01, subtype 0001, class 01
        // connectionMode in the app's words: wifi, ble, router, camera, auth
        product(1, "0001010100010" + "1", "Smart socket", "wifi");
        product(2, "00010104000101", "Ceiling light", "wifi");
        product(3, "00010204000401", "Mesh bulb", "ble");
        product(4, "00010401000202", "Gateway", "wifi");
        product(5, "00020101000101", "Other brand socket", "wifi");
        product(6, "0001070D000101", "Music panel", "auth");
        product(7, "00010107000101", "Camera", "camera");
        objects.put("guide.png", placeholder());
        firmware.put("00010101000101", "1.2.0");
        firmware.put("00010104000101", "2.0.1");
        mcuFirmware.put("00010105000101", "1.0.1");
        mcuFirmware.put("00010109000101", "1.0.0");
        mcuFirmware.put("00010109000201", "1.0.0");
        mcuFirmware.put("00010109000401", "1.0.0");
        region("CN", "86", "China", HOST);
        region("US", "1", "United States", "iot-us.example");
        region("DE", "49", "Germany", "iot-eu.example");
        appVersion("9.0.0", "Faster pairing and new scenes");
        question(1, "How do I add a device?", "Open Add Device and follow the steps for its light.");
        question(2, "Why is my device offline?", "Check that the router is on and in range.");
    }

    void product(int showId, String pid, String name, String mode) {
        JsonObject p = new JsonObject();
        p.addProperty("productShowId", showId);
        p.addProperty("productShowType", 1);
        p.addProperty("productShowName", name);
        p.addProperty("pid", pid);
        p.addProperty("connectionMode", mode);
        p.addProperty("updateNum", 1);
        p.addProperty("showProduct", true);
        p.addProperty("brandId", pid.substring(0, 4));
        // the pairing guide: how to ready it (with a picture), the help page, and how to open its hotspot
        p.addProperty("productConfigureContent", "Power on the " + name + " and hold its button for 5 seconds, until its light blinks fast.");
        p.addProperty("configureUrls", httpUrl() + "/" + BUCKET + "/guide.png");
        p.addProperty("configureHelpContent", "<p>No fast blinking? Power the " + name + " off and on, then hold its button again.</p>");
        p.addProperty("factoryResetContent", "Hold the button of the " + name + " for 10 seconds, until its light blinks slowly.");
        p.addProperty("apConfigureUrls", httpUrl() + "/" + BUCKET + "/guide.png");
        products.add(p);
    }

    /** The guide picture: a plain placeholder, one solid shape, as PNG. */
    static byte[] placeholder() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[240 * 160];
        java.util.Arrays.fill(pixels, 0x4A90D9);
        image.setRGB(0, 0, 240, 160, pixels, 0, 240);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    void region(String abbr, String code, String name, String host) {
        JsonObject r = new JsonObject();
        r.addProperty("srId", String.valueOf(regions.size() + 1));
        r.addProperty("serviceRegionAbbreviations", abbr);
        r.addProperty("serviceRegionCode", code);
        r.addProperty("serviceRegionName", name);
        r.addProperty("serviceRegionEnglishName", name);
        r.addProperty("httpAddress", "http://" + host + ":" + httpPort);
        regions.add(r);
    }

    /** Publishes an app release, newest last. */
    public void appVersion(String versionNum, String content) {
        JsonObject v = new JsonObject();
        v.addProperty("versionNum", versionNum);
        v.addProperty("updateContent", content);
        v.addProperty("downloadUpdateUrl", httpUrl() + "/app/" + versionNum + ".apk");
        v.addProperty("forceUpdate", 0);
        v.addProperty("createTime", System.currentTimeMillis());
        appVersions.add(v);
    }

    void question(int id, String name, String detail) {
        JsonObject q = new JsonObject();
        q.addProperty("questionId", id);
        q.addProperty("questionName", name);
        q.addProperty("question", name);
        q.addProperty("questionDetail", detail);
        q.addProperty("top", 1);
        q.addProperty("sortNum", id);
        q.addProperty("createTime", System.currentTimeMillis());
        questions.add(q);
    }

    /** Puts a device into a home as if it had been activated there; returns its device id. */
    public synchronized int addDevice(int userId, int hid, String pid, String name, String mac) {
        JsonObject d = new JsonObject();
        int did = id();
        d.addProperty("deviceId", did);
        d.addProperty("productId", pid);
        d.addProperty("deviceName", name);
        d.addProperty("remarks", name);
        d.addProperty("deviceAddress", mac);
        d.addProperty("userId", userId);
        d.addProperty("hid", hid);
        d.addProperty("roomId", 0);
        d.addProperty("deviceStatus", 1);
        d.addProperty("role", 1);
        d.addProperty("relationType", 1);
        d.addProperty("versionInfo", mcuFirmware.containsKey(pid) ? "1.0.0,1.0.0" : "1.0.0");
        d.addProperty("createTime", System.currentTimeMillis());
        devices.add(d);
        return did;
    }

    /** Records a mesh device as made, with a new auth value; returns its record. */
    public synchronized JsonObject meshDevice(String mac, int did, String pid) {
        StringBuilder auth = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            auth.append(i == 0 ? "" : " ").append(String.format("%02x", random.nextInt(256)));
        }
        JsonObject d = new JsonObject();
        d.addProperty("deviceAddress", mac.replace(":", "").toUpperCase());
        d.addProperty("did", did);
        d.addProperty("pid", pid);
        d.addProperty("aligenieAuthValue", auth.toString());
        meshDevices.put(str(d, "deviceAddress"), d);
        return d;
    }

    // ---------------------------------------------------------------- routes

    void routes() {
        String app = "u-app/auth/";
        String sy = "u-app/auth/sy/v1/";

        // account
        openRoutes.put(app + "user/get/checkCode.do", (hG, u) -> {
            String account = str(hG, "account");
            if (account == null || account.isEmpty()) {
                throw new CloudError("10003", "no account");
            }
            String type = str(hG, "codeType");
            boolean known = known(account) != null;
            if ("1".equals(type) && known) {
                throw new CloudError("10010", "account already registered");
            }
            if ("2".equals(type) && !known) {
                throw new CloudError("10011", "account not registered");
            }
            codes.put(account, String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        openRoutes.put(sy + "user/register.do", (hG, u) -> {
            String account = str(hG, "account");
            checkCode(account, str(hG, "checkCode"));
            if (known(account) != null) {
                throw new CloudError("10010", "account already registered");
            }
            stub.Accounts.put(account, str(hG, "password"));
            newAccount(account, str(hG, "password"), str(hG, "serviceRegionCode"));
            return null;
        });
        openRoutes.put(app + "user/update/resetPasswd.do", (hG, u) -> {
            String account = str(hG, "account");
            checkCode(account, str(hG, "checkCode"));
            Account a = known(account);
            if (a == null) {
                throw new CloudError("10011", "account not registered");
            }
            a.password = str(hG, "password");
            stub.Accounts.put(account, a.password);
            return null;
        });
        openRoutes.put(sy + "user/encryption/userLogin.do", (hG, u) -> login(hG));
        // the app's account server (the third party) vouches for the account: "password" is its session token
        openRoutes.put(sy + "user/encryption/thirdpartyuserLogin.do", (hG, u) -> {
            Account a = known(str(hG, "account"));
            if (a == null || !a.account.equals(stub.Accounts.sessions.apply(str(hG, "password")))) {
                throw new CloudError("10013", "wrong account or session");
            }
            return login(a);
        });
        routes.put(app + "user/login/out.do", (hG, u) -> {
            sessions.values().removeIf(a -> a == u);
            return null;
        });
        routes.put(app + "user/update/passwd.do", (hG, u) -> {
            if (!known(u.account).password.equals(str(hG, "oldPassword"))) {
                throw new CloudError("10012", "wrong password");
            }
            u.password = str(hG, "newPassword");
            stub.Accounts.put(u.account, u.password);
            return null;
        });
        routes.put(app + "user/get/aliOssToken", (hG, u) -> {
            JsonObject oss = new JsonObject();
            String keyId = hex(8);
            ossKeys.put(keyId, hex(16));
            oss.addProperty("accessKeyId", keyId);
            oss.addProperty("secretKeyId", hex(16));
            oss.addProperty("securityToken", ossKeys.get(keyId));
            oss.addProperty("bucketName", BUCKET);
            oss.addProperty("endPoint", "http://127.0.0.1:" + httpPort);
            oss.addProperty("overtime", System.currentTimeMillis() + 3600_000L);
            return oss;
        });
        routes.put(app + "user/upload/head/image.do", (hG, u) -> {
            if (!objects.containsKey(String.valueOf(str(hG, "objectKey")))) {
                throw new CloudError("10002", "no object " + str(hG, "objectKey"));
            }
            u.iconUrl = "http://127.0.0.1:" + httpPort + "/" + BUCKET + "/" + str(hG, "objectKey");
            JsonObject reply = new JsonObject();
            reply.addProperty("iconUrl", u.iconUrl);
            return reply;
        });
        routes.put(app + "user/update/info.do", (hG, u) -> {
            u.name = str(hG, "name");
            return null;
        });
        routes.put(sy + "user/disableAccount.do", (hG, u) -> {
            accounts.remove(u.account);
            sessions.values().removeIf(a -> a == u);
            return null;
        });

        // homes, members, rooms
        routes.put(sy + "home/user/get/homeList.do", (hG, u) -> {
            JsonObject result = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject home : homes) {
                // an invited member has the home once the invitation is accepted (status 1)
                if (isMember(u, home.get("hid").getAsInt()) && num(member(home.get("hid").getAsInt(), u.userId), "hRelationStatus") == 1) {
                    list.add(homeInfo(u, home));
                }
            }
            result.add("homeInfoList", list);
            return result;
        });
        routes.put(app + "home/user/get/homeDetails", (hG, u) -> homeInfo(u, find(homes, "hid", num(hG, "hid"))));
        routes.put(sy + "home/user/add/home.do", (hG, u) -> {
            JsonObject home = newHome(u, str(hG, "name"), str(hG, "homeLocation"));
            if (hG.has("room") && hG.get("room").isJsonArray()) {
                for (JsonElement r : hG.getAsJsonArray("room")) {
                    JsonObject room = r.getAsJsonObject();
                    newRoom(u, home.get("hid").getAsInt(), str(room, "roomName"), str(room, "roomIcon"), 0);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("hid", home.get("hid").getAsInt());
            return reply;
        });
        routes.put(sy + "home/user/update/home.do", (hG, u) -> {
            JsonObject home = find(homes, "hid", num(hG, "hid"));
            requireHomeOwner(u, num(hG, "hid"));
            home.addProperty("homeName", str(hG, "name"));
            home.addProperty("homeLocation", str(hG, "homeLocation"));
            notifyHome(num(hG, "hid"), "home", 3, num(hG, "hid"), str(hG, "name"));
            return null;
        });
        routes.put(sy + "home/user/delete/home.do", (hG, u) -> {
            int hid = num(hG, "hid");
            requireHomeOwner(u, hid);
            homes.remove(find(homes, "hid", hid));
            rooms.removeIf(r -> num(r, "hid") == hid);
            devices.removeIf(d -> num(d, "hid") == hid);
            members.removeIf(m -> num(m, "hid") == hid);
            JsonObject next = null;
            for (JsonObject home : homes) {
                if (isMember(u, home.get("hid").getAsInt())) {
                    next = home;
                    break;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("id", next == null ? 0 : next.get("hid").getAsInt());
            if (next != null) {
                switchTo(u, next.get("hid").getAsInt());
            }
            return reply;
        });
        routes.put(app + "home/user/switch/home.do", (hG, u) -> {
            int hid = num(hG, "hid");
            if (!isMember(u, hid)) {
                throw new CloudError("10403", "not a member of home " + hid);
            }
            switchTo(u, hid);
            return null;
        });
        routes.put(sy + "home/user/get/mesh.do", (hG, u) -> {
            JsonObject home = find(homes, "hid", u.currentHome);
            JsonObject mesh = new JsonObject();
            mesh.addProperty("netKey", str(home, "netKey"));
            mesh.addProperty("appKey", str(home, "appKey"));
            mesh.addProperty("ivIndex", "00000000");
            mesh.add("nodes", new JsonArray());
            return mesh;
        });
        routes.put("u-app-v3/auth/homeShare/get/qrCode", (hG, u) -> {
            int hid = num(hG, "hid");
            requireHomeOwner(u, hid);
            JsonObject reply = new JsonObject();
            reply.addProperty("qrCode", "home_qr_code_" + hid + "_" + str(find(homes, "hid", hid), "appKey"));
            return reply;
        });
        routes.put("u-app-v3/auth/homeShare/add/homeShareMember", (hG, u) -> {
            if (hG.has("memberAccount")) {
                return routes.get(sy + "homeShare/user/addHomeShareMember.do").handle(hG, u);
            }
            String code = String.valueOf(str(hG, "qrCode"));
            String[] qr = code.replace("home_qr_code_", "").split("_");
            if (!code.startsWith("home_qr_code_") || qr.length != 2 || !qr[1].equals(str(find(homes, "hid", Integer.parseInt(qr[0])), "appKey"))) {
                throw new CloudError("10050", "invalid home code");
            }
            addMember(Integer.parseInt(qr[0]), u, 9, 1);
            return null;
        });
        routes.put(sy + "homeShare/user/addHomeShareMember.do", (hG, u) -> {
            int hid = num(hG, "hid");
            requireHomeOwner(u, hid);
            Account other = accounts.get(str(hG, "memberAccount"));
            if (other == null) {
                throw new CloudError("10011", "account not registered");
            }
            JsonObject m = addMember(hid, other, num(hG, "userType"), 0);
            m.addProperty("memberName", str(hG, "memberName"));
            message(other.userId, hid, 1, "Home invitation", u.name + " invites you to " + str(find(homes, "hid", hid), "homeName"));
            notifyHome(hid, "member", 1, other.userId, str(hG, "memberName"));
            return null;
        });
        routes.put(sy + "homeShare/user/acceptInvitations.do", (hG, u) -> {
            JsonObject m = member(num(hG, "hid"), u.userId);
            m.addProperty("hRelationStatus", num(hG, "hRelationStatus"));
            dealt(u, num(hG, "messageId"), num(hG, "hid"), num(hG, "hRelationStatus"));
            return null;
        });
        routes.put(sy + "homeShare/user/update/homeMember.do", (hG, u) -> {
            int hid = num(hG, "hid");
            requireHomeOwner(u, hid);
            JsonObject m = member(hid, num(hG, "userId"));
            m.addProperty("memberName", str(hG, "memberName"));
            m.addProperty("userType", num(hG, "userType"));
            return null;
        });
        routes.put(sy + "homeShare/user/delete/homeMember.do", (hG, u) -> {
            int hid = num(hG, "hid");
            requireHomeOwner(u, hid);
            members.remove(member(hid, num(hG, "userId")));
            return null;
        });
        routes.put(app + "homeShare/user/get/homeMemberDetails", (hG, u) -> member(num(hG, "hid"), num(hG, "userId")).deepCopy());
        routes.put(app + "room/user/get/list.do", (hG, u) -> array(where(rooms, "hid", homeOf(u, hG, "id"))));
        routes.put(sy + "room/user/add.do", (hG, u) -> {
            JsonObject room = newRoom(u, homeOf(u, hG, "id"), str(hG, "name"), str(hG, "roomIcon"), 0);
            notifyHome(num(room, "hid"), "room", 1, num(room, "roomId"), str(room, "roomName"));
            return text(String.valueOf(room.get("roomId").getAsInt()));
        });
        routes.put(sy + "room/user/update.do", (hG, u) -> {
            JsonObject room = find(rooms, "roomId", num(hG, "id"));
            room.addProperty("roomName", str(hG, "name"));
            room.addProperty("roomIcon", str(hG, "roomIcon"));
            return null;
        });
        routes.put(sy + "room/user/delete.do", (hG, u) -> {
            JsonObject room = find(rooms, "roomId", num(hG, "id"));
            rooms.remove(room);
            for (JsonObject d : where(devices, "roomId", num(hG, "id"))) {
                d.addProperty("roomId", 0);
            }
            return null;
        });
        routes.put(sy + "room/user/batchDelete.do", (hG, u) -> {
            for (JsonElement id : hG.getAsJsonArray("roomIds")) {
                rooms.removeIf(r -> num(r, "roomId") == id.getAsInt());
            }
            return null;
        });
        routes.put(sy + "room/user/update/roomSort.do", (hG, u) -> {
            JsonObject sort = hG.getAsJsonObject("sortMap");
            for (Map.Entry<String, JsonElement> e : sort.entrySet()) {
                find(rooms, "roomId", Integer.parseInt(e.getKey())).addProperty("sortNum", e.getValue().getAsInt());
            }
            return null;
        });
        routes.put(sy + "room/user/add/device.do", (hG, u) -> {
            // as the app sends it: [{id: room, deviceIds: "4,5,6"}]
            if (hG.has("list")) {
                for (JsonElement e : hG.getAsJsonArray("list")) {
                    JsonObject room = e.getAsJsonObject();
                    for (String did : str(room, "deviceIds").split(",")) {
                        if (!did.isEmpty()) {
                            find(devices, "deviceId", Integer.parseInt(did.trim())).addProperty("roomId", num(room, "id"));
                        }
                    }
                }
            }
            JsonObject map = hG.getAsJsonObject("deviceIds");
            if (map != null) {
                for (Map.Entry<String, JsonElement> e : map.entrySet()) {
                    for (JsonElement did : e.getValue().getAsJsonArray()) {
                        find(devices, "deviceId", did.getAsInt()).addProperty("roomId", Integer.parseInt(e.getKey()));
                    }
                }
            }
            return null;
        });
        routes.put(sy + "room/user/addRoomAndDevice.do", (hG, u) -> {
            JsonObject room = newRoom(u, homeOf(u, hG, "id"), str(hG, "name"), str(hG, "roomIcon"), 0);
            for (JsonElement did : hG.getAsJsonArray("deviceIds")) {
                find(devices, "deviceId", did.getAsInt()).addProperty("roomId", room.get("roomId").getAsInt());
            }
            return text(String.valueOf(room.get("roomId").getAsInt()));
        });

        // devices
        routes.put(sy + "device/user/add/deviceList.do", (hG, u) -> {
            JsonArray added = new JsonArray();
            JsonArray refused = new JsonArray();
            for (JsonElement e : hG.getAsJsonArray("addDeviceDTOList")) {
                JsonObject dto = e.getAsJsonObject();
                String pid = str(dto, "pid");
                JsonObject product = productByPid(pid);
                int did = dto.has("did") && num(dto, "did") != 0 ? num(dto, "did") : id();
                if (product == null) {
                    JsonObject no = new JsonObject();
                    no.addProperty("did", did);
                    no.addProperty("reason", "unknown product " + pid);
                    refused.add(no);
                    continue;
                }
                devices.removeIf(d -> num(d, "deviceId") == did);
                JsonObject d = new JsonObject();
                d.addProperty("deviceId", did);
                d.addProperty("productId", pid);
                d.addProperty("deviceName", str(dto, "deviceName") != null ? str(dto, "deviceName") : str(product, "productShowName"));
                d.addProperty("remarks", str(d, "deviceName"));
                d.addProperty("deviceAddress", str(dto, "deviceAddress"));
                d.addProperty("locaDid", num(dto, "locaDid"));
                d.addProperty("mainDeviceId", num(dto, "mainDeviceId"));
                d.addProperty("versionInfo", str(dto, "deviceVersion"));
                d.addProperty("userId", u.userId);
                d.addProperty("hid", num(dto, "hId") != 0 ? num(dto, "hId") : u.currentHome);
                d.addProperty("roomId", num(dto, "roomId"));
                d.addProperty("deviceStatus", 1);
                d.addProperty("role", 1);
                d.addProperty("relationType", 1);
                d.addProperty("createTime", System.currentTimeMillis());
                devices.add(d);
                added.add(did);
                notifyHome(num(d, "hid"), "device", 1, did, str(d, "deviceName"));
            }
            JsonObject result = new JsonObject();
            result.add("successAddList", added);
            result.add("errorAddList", refused);
            return result;
        });
        routes.put(sy + "device/user/update.do", (hG, u) -> {
            JsonObject d = find(devices, "deviceId", num(hG, "id"));
            d.addProperty("remarks", str(hG, "remarkes"));
            d.addProperty("deviceName", str(hG, "remarkes"));
            d.addProperty("deviceIcon", str(hG, "deviceIcon"));
            return null;
        });
        routes.put(sy + "device/user/delete.do", (hG, u) -> {
            // the device, and a gateway's devices added through it; the app removes the ids answered
            JsonObject main = find(devices, "deviceId", num(hG, "id"));
            JsonArray gone = new JsonArray();
            for (JsonObject d : new ArrayList<>(devices)) {
                if (d == main || num(d, "mainDeviceId") == num(main, "deviceId")) {
                    devices.remove(d);
                    gone.add(num(d, "deviceId"));
                    notifyHome(num(d, "hid"), "device", 3, num(d, "deviceId"), str(d, "deviceName"));
                }
            }
            return gone;
        });
        routes.put(sy + "device/user/deleteList.do", (hG, u) -> {
            JsonArray gone = new JsonArray();
            for (JsonElement id : hG.getAsJsonArray("devices")) {
                JsonObject d = devices.stream().filter(x -> num(x, "deviceId") == id.getAsInt()).findFirst().orElse(null);
                if (devices.removeIf(x -> num(x, "deviceId") == id.getAsInt())) {
                    gone.add(id.getAsInt());
                    // for a device the app reads cmdType 3 as removed
                    notifyHome(num(d, "hid"), "device", 3, id.getAsInt(), str(d, "deviceName"));
                }
            }
            return gone;
        });
        routes.put(app + "device/user/add/CommonlyUsedDevice.do", (hG, u) -> {
            List<Integer> daily = new ArrayList<>();
            for (JsonElement id : hG.getAsJsonArray("didList")) {
                daily.add(id.getAsInt());
            }
            for (JsonObject d : devices) {
                if (num(d, "hid") == u.currentHome) {
                    d.addProperty("daily", daily.contains(num(d, "deviceId")) ? 1 : 0);
                }
            }
            return null;
        });
        routes.put(sy + "device/user/update/deviceFirmware.do", (hG, u) -> {
            find(devices, "deviceId", num(hG, "deviceId")).addProperty("versionInfo", str(hG, "firmwareVersion"));
            return null;
        });
        routes.put(sy + "device/user/update/deviceAttribuates.do",
                (hG, u) -> putAttrs(find(devices, "deviceId", num(hG, "did")), hG, "did"));
        routes.put(sy + "device/user/get/device/versionUpgradeDetails", (hG, u) -> upgradeInfo(num(hG, "did")));
        routes.put(app + "device/user/get/device/upgradeDetails", (hG, u) -> upgradeInfo(num(hG, "did")).getAsJsonArray("upgradeInfoList").get(0));
        Route upgrade = (hG, u) -> upgrade(num(hG, "did"), 0);
        routes.put(app + "device/upgrade/device", upgrade);
        routes.put(sy + "device/upgrade/mcu", (hG, u) -> upgrade(num(hG, "did"), 1));
        routes.put("u-device-v3/auth/sy/device/upgrade/ble", upgrade);

        routes.put("u-thirdPartyServices-v3/auth/backGroundMusic/user/scanCode/add/device.do", (hG, u) -> {
            String pid = str(hG, "pid");
            if (productByPid(pid) == null) {
                throw new CloudError("10020", "unknown product " + pid);
            }
            for (JsonObject d : devices) {
                if (str(hG, "deviceAddress").equals(str(d, "deviceAddress"))) {
                    throw new CloudError("10021", "device already bound");
                }
            }
            int did = addDevice(u.userId, u.currentHome, pid, str(productByPid(pid), "productShowName"), str(hG, "deviceAddress"));
            notifyHome(u.currentHome, "device", 1, did, str(productByPid(pid), "productShowName"));
            JsonObject reply = new JsonObject();
            reply.addProperty("successAddDid", did);
            JsonObject d = find(devices, "deviceId", did).deepCopy();
            d.add("deviceInfo", d.deepCopy());
            reply.addProperty("respDeviceListDTO", d.toString());
            return reply;
        });

        // an EZVIZ camera by its serial number: the catalogue's camera product, in the user's home
        routes.put("u-device-v3/auth/sy/device/user/add/cameraDeviceList", (hG, u) -> {
            JsonObject product = null;
            for (JsonObject p : products) {
                if (product == null && "camera".equals(str(p, "connectionMode"))) {
                    product = p;
                }
            }
            for (JsonObject d : devices) {
                if (str(hG, "serialNo").equals(str(d, "deviceAddress"))) {
                    throw new CloudError("10021", "device already bound");
                }
            }
            int did = addDevice(u.userId, u.currentHome, str(product, "pid"), str(product, "productShowName"), str(hG, "serialNo"));
            notifyHome(u.currentHome, "device", 1, did, str(product, "productShowName"));
            JsonObject d = find(devices, "deviceId", did).deepCopy();
            d.add("deviceInfo", d.deepCopy());
            return d;
        });

        // the auth data of mesh devices about to be provisioned, each with a unicast address
        // (locaDid) free in the user's home; unknown addresses are left out
        routes.put(sy + "device/user/device/getAligenieTriple.do", (hG, u) -> {
            JsonArray list = new JsonArray();
            for (String mac : str(hG, "deviceAddress").split(",")) {
                JsonObject d = meshDevices.get(mac.toUpperCase());
                if (d == null) {
                    continue;
                }
                if (num(d, "hid") != u.currentHome) {
                    int last = 1;
                    for (JsonObject o : where(devices, "hid", u.currentHome)) {
                        last = Math.max(last, num(o, "locaDid"));
                    }
                    for (JsonObject o : where(new ArrayList<>(meshDevices.values()), "hid", u.currentHome)) {
                        last = Math.max(last, num(o, "locaDid"));
                    }
                    d.addProperty("hid", u.currentHome);
                    d.addProperty("locaDid", last + 1);
                }
                list.add(d.deepCopy());
            }
            JsonObject reply = new JsonObject();
            reply.add("deviceInfoList", list);
            return reply;
        });

        // products
        routes.put(sy + "product/user/query/simpleProductList.do", (hG, u) -> {
            // a tree: all products, then one branch per radio, then the products of the brand
            JsonObject result = new JsonObject();
            JsonObject all = new JsonObject();
            all.addProperty("productShowName", "All products");
            all.add("subList", new JsonArray());
            Map<String, JsonObject> byRadio = new LinkedHashMap<>();
            String brand = str(hG, "brand_id");
            for (JsonObject p : products) {
                if (brand == null || brand.equals(str(p, "brandId"))) {
                    String radio = str(p, "pid").substring(4, 6);
                    JsonObject branch = byRadio.get(radio);
                    if (branch == null) {
                        branch = new JsonObject();
                        branch.addProperty("productShowName", "Radio " + radio);
                        branch.add("subList", new JsonArray());
                        byRadio.put(radio, branch);
                        all.getAsJsonArray("subList").add(branch);
                    }
                    JsonObject leaf = p.deepCopy();
                    leaf.add("subList", new JsonArray());
                    branch.getAsJsonArray("subList").add(leaf);
                }
            }
            JsonArray list = new JsonArray();
            list.add(all);
            result.add("dataList", list);
            result.addProperty("updateNum", 1);
            return result;
        });
        routes.put(sy + "product/user/query/productInfo.do", (hG, u) -> find(products, "productShowId", num(hG, "productShowId")).deepCopy());

        // groups
        routes.put("u-group/auth/sy/v1/group/add/info.do", (hG, u) -> {
            JsonObject g = newGroup(u, hG);
            JsonObject reply = new JsonObject();
            reply.addProperty("groupId", num(g, "groupId"));
            return reply;
        });
        routes.put("u-group/auth/sy/v1/group/get/bleGroupLocalId.do", (hG, u) -> {
            JsonObject g = newGroup(u, hG);
            JsonObject reply = new JsonObject();
            reply.addProperty("groupId", num(g, "groupId"));
            reply.addProperty("groupLocalId", num(g, "groupLocalId"));
            return reply;
        });
        routes.put("u-group/auth/sy/v1/group/update/info.do", (hG, u) -> {
            JsonObject g = find(groups, "groupId", num(hG, "groupId"));
            int type = num(hG, "updateType");
            if (type != 2 && str(hG, "groupName") != null) {
                g.addProperty("groupName", str(hG, "groupName"));
            }
            if (type != 1) {
                JsonArray members = new JsonArray();
                for (JsonElement gd : g.getAsJsonArray("groupDeviceList")) {
                    members.add(gd.getAsJsonObject().get("did"));
                }
                for (JsonElement did : hG.getAsJsonArray("addDids")) {
                    if (!members.contains(did)) {
                        members.add(did);
                    }
                }
                for (JsonElement did : hG.getAsJsonArray("delDids")) {
                    members.remove(did);
                }
                g.add("groupDeviceList", groupDevices(members));
            }
            return g.deepCopy();
        });
        routes.put("u-group-v3/auth/sy/group/update/groupAttribuates",
                (hG, u) -> putAttrs(find(groups, "groupId", num(hG, "groupId")), hG, "groupId"));
        routes.put("u-group/auth/sy/v1/group/delete/info.do", (hG, u) -> {
            groups.remove(find(groups, "groupId", num(hG, "groupId")));
            return null;
        });
        routes.put("u-group/auth/sy/v1/group/delete/groupList.do", (hG, u) -> {
            JsonArray gone = new JsonArray();
            for (JsonElement id : hG.getAsJsonArray("groupIdList")) {
                if (groups.removeIf(g -> num(g, "groupId") == id.getAsInt())) {
                    gone.add(id.getAsInt());
                }
            }
            return gone;
        });
        // each device's outcome on the mesh: 1 done, 2 or 5 still to subscribe, 4 still to
        // unsubscribe; a device stays in the group with it, and leaves once its unsubscribing is done
        routes.put("u-group/auth/sy/v1/group/sync/groupDevice.do", (hG, u) -> {
            JsonArray list = find(groups, "groupId", num(hG, "groupId")).getAsJsonArray("groupDeviceList");
            if (hG.has("syncGroupDeviceList")) {
                for (JsonElement e : hG.getAsJsonArray("syncGroupDeviceList")) {
                    JsonObject sub = e.getAsJsonObject();
                    int status = num(sub, "groupDeviceStatus");
                    JsonObject gd = null;
                    for (JsonElement m : list) {
                        gd = num(m.getAsJsonObject(), "did") == num(sub, "did") ? m.getAsJsonObject() : gd;
                    }
                    if (gd == null && status != 1) {
                        JsonArray did = new JsonArray();
                        did.add(num(sub, "did"));
                        gd = groupDevices(did).get(0).getAsJsonObject();
                        list.add(gd);
                    }
                    if (gd != null && status == 1 && num(gd, "groupDeviceStatus") == 4) {
                        list.remove(gd);
                    } else if (gd != null) {
                        gd.addProperty("groupDeviceStatus", status);
                    }
                }
            }
            return null;
        });

        // scenes (wisdom) and their timings
        routes.put("u-wisdom-v2/auth/sy/wisdom/user/add.do", (hG, u) -> {
            JsonObject w = hG.deepCopy();
            JsonObject bean = w.has("wisdom") ? w.getAsJsonObject("wisdom") : new JsonObject();
            long wid = id();
            bean.addProperty("wid", wid);
            bean.addProperty("hid", u.currentHome);
            bean.addProperty("userId", u.userId);
            bean.addProperty("onoff", 1);
            w.add("wisdom", bean);
            wisdoms.add(w);
            return w.deepCopy();
        });
        routes.put("u-wisdom-v2/auth/sy/wisdom/user/get/list.do", (hG, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject w : wisdoms) {
                JsonObject bean = w.getAsJsonObject("wisdom");
                if (num(bean, "hid") == u.currentHome && (!hG.has("wisdomType") || num(bean, "wisdomType") == num(hG, "wisdomType"))
                        && (!hG.has("wId") || num(bean, "wid") == num(hG, "wId"))
                        && (!hG.has("supportHomePage") || num(bean, "supportHomePage") == num(hG, "supportHomePage"))) {
                    list.add(w.deepCopy());
                }
            }
            return list;
        });
        routes.put("u-wisdom-v2/auth/sy/wisdom/user/update/info.do", (hG, u) -> {
            JsonObject w = wisdom(num(hG.getAsJsonObject("wisdom"), "wid"));
            wisdoms.set(wisdoms.indexOf(w), hG.deepCopy());
            return null;
        });
        routes.put("u-wisdom-v2/auth/sy/wisdom/user/delete.do", (hG, u) -> {
            wisdoms.remove(wisdom(num(hG, "id")));
            wisdomTimings.removeIf(t -> num(t, "wid") == num(hG, "id"));
            return null;
        });
        routes.put("u-wisdom-v2/auth/sy/wisdom/user/on/off.do", (hG, u) -> {
            wisdom(num(hG, "id")).getAsJsonObject("wisdom").addProperty("onoff", num(hG, "status"));
            return null;
        });
        routes.put("u-wisdom-v2/auth/sy/wisdom/user/update/wisdomName.do", (hG, u) -> {
            JsonObject bean = wisdom(num(hG, "wid")).getAsJsonObject("wisdom");
            bean.addProperty("wisdomName", str(hG, "wisdomName"));
            if (hG.has("supportHomePage")) {
                bean.addProperty("supportHomePage", num(hG, "supportHomePage"));
            }
            return null;
        });
        routes.put("u-wisdom-v3/auth/sy/wisdomTiming/user/add/wisdomTiming", (hG, u) -> {
            wisdom(num(hG, "wid"));
            JsonObject t = new JsonObject();
            int wtId = id();
            t.addProperty("wtId", wtId);
            t.addProperty("wid", num(hG, "wid"));
            t.addProperty("status", 1);
            t.add("timeInfo", hG.get("timeInfo"));
            wisdomTimings.add(t);
            return text(String.valueOf(wtId));
        });
        routes.put("u-wisdom-v3/auth/sy/wisdomTiming/user/update/wisdomTiming", (hG, u) -> {
            find(wisdomTimings, "wtId", num(hG, "wtId")).add("timeInfo", hG.get("timeInfo"));
            return new JsonPrimitive(true);
        });
        routes.put("u-wisdom-v3/auth/sy/wisdomTiming/user/delete/wisdomTiming", (hG, u) -> {
            wisdomTimings.remove(find(wisdomTimings, "wtId", num(hG, "wtId")));
            return new JsonPrimitive(true);
        });
        routes.put("u-wisdom-v3/auth/sy/wisdomTiming/user/query/wisdomTimingList", (hG, u) -> array(where(wisdomTimings, "wid", num(hG, "wid"))));
        routes.put("u-wisdom-v3/auth/sy/wisdomTiming/user/change/wisdomTimingStatus", (hG, u) -> {
            find(wisdomTimings, "wtId", num(hG, "wtId")).addProperty("status", num(hG, "status"));
            return new JsonPrimitive(true);
        });

        // device timers
        routes.put("u-timing/auth/timing/user/add.do", (hG, u) -> {
            JsonObject t = new JsonObject();
            t.addProperty("dtid", id());
            t.addProperty("deviceId", num(hG, "id"));
            t.addProperty("dtType", num(hG, "dtType"));
            copyTiming(hG, t);
            t.addProperty("dtStatus", 1);
            t.addProperty("userId", u.userId);
            timings.add(t);
            return null;
        });
        routes.put("u-timing/auth/timing/user/update.do", (hG, u) -> {
            copyTiming(hG, find(timings, "dtid", num(hG, "id")));
            return null;
        });
        routes.put("u-timing/auth/timing/user/delete.do", (hG, u) -> {
            timings.remove(find(timings, "dtid", num(hG, "id")));
            return null;
        });
        routes.put("u-timing/auth/timing/user/on/off.do", (hG, u) -> {
            find(timings, "dtid", num(hG, "id")).addProperty("dtStatus", num(hG, "status"));
            return null;
        });
        routes.put("u-timing/auth/timing/user/query/list.do", (hG, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : where(timings, "deviceId", num(hG, "id"))) {
                if (!hG.has("dtType") || num(t, "dtType") == num(hG, "dtType")) {
                    list.add(t.deepCopy());
                }
            }
            return list;
        });

        // help, feedback, app
        routes.put("u-feedback/auth/help/list/topQuestionList.do", (hG, u) -> {
            JsonObject result = new JsonObject();
            result.add("dataList", array(questions));
            return result;
        });
        routes.put("u-feedback/auth/help/detail/questionDetail.do", (hG, u) -> find(questions, "questionId", num(hG, "questionId")).deepCopy());
        routes.put("u-feedback-v3/auth/feedback/update/info", (hG, u) -> {
            if (str(hG, "fdContent") == null || str(hG, "fdContent").isEmpty()) {
                throw new CloudError("10040", "empty feedback");
            }
            JsonObject f = feedback.stream().filter(x -> num(x, "feedbackId") == num(hG, "feedbackId") && num(hG, "feedbackId") != 0)
                    .findFirst().orElse(null);
            if (f == null) {
                f = new JsonObject();
                f.addProperty("feedbackId", id());
                f.addProperty("userId", u.userId);
                f.addProperty("feedbackTitle", str(hG, "feedbackTitle"));
                f.addProperty("contactWay", str(hG, "contactWay"));
                f.addProperty("createTime", System.currentTimeMillis());
                f.add("feedbackDetailsList", new JsonArray());
                feedback.add(f);
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("fdContent", str(hG, "fdContent"));
            detail.addProperty("fdPicture", str(hG, "fdPicture"));
            detail.addProperty("createTime", System.currentTimeMillis());
            f.getAsJsonArray("feedbackDetailsList").add(detail);
            f.addProperty("readStatus", 1);
            return null;
        });
        routes.put("u-feedback-v3/auth/feedback/list", (hG, u) -> {
            JsonObject result = new JsonObject();
            result.add("feedbackDataList", array(where(feedback, "userId", u.userId)));
            return result;
        });
        routes.put("u-feedback-v3/auth/feedback/details", (hG, u) -> find(feedback, "feedbackId", num(hG, "feedbackId")).deepCopy());
        routes.put("u-feedback-v3/auth/feedback/update/readStatus", (hG, u) -> {
            for (JsonElement id : hG.getAsJsonArray("feedbackIds")) {
                find(feedback, "feedbackId", id.getAsInt()).addProperty("readStatus", 0);
            }
            return null;
        });
        routes.put("u-feedback-v3/auth/feedback/update/solveStatus", (hG, u) -> {
            find(feedback, "feedbackId", num(hG, "feedbackId")).addProperty("solveStatus", num(hG, "solveStatus"));
            return null;
        });
        // messages, the home log, app releases
        routes.put(app + "message/get/userGetMessageList.do", (hG, u) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : where(messages, "userId", u.userId)) {
                JsonArray types = hG.getAsJsonArray("msgType");
                if (types == null || types.size() == 0 || types.contains(m.get("msgType"))) {
                    mine.add(0, m);
                }
            }
            JsonObject result = page(mine, hG, "messageList");
            result.addProperty("unReadNum", unread(u));
            for (JsonObject m : mine) {
                m.addProperty("readStatus", 1);
            }
            return result;
        });
        routes.put(app + "message/get/userGetMessageInfos.do", (hG, u) -> {
            JsonObject result = new JsonObject();
            result.addProperty("messageIgnoreStatus", messageIgnore.getOrDefault(u.userId, 0));
            result.addProperty("unReadMessageNum", unread(u));
            return result;
        });
        routes.put(app + "message/set/userSetIgnoreMessage.do", (hG, u) -> {
            messageIgnore.put(u.userId, num(hG, "status"));
            return null;
        });
        routes.put(app + "message/delete/userBatchDeleteMessage.do", (hG, u) -> {
            // deleteType 1: the listed messages; else all of the user's
            JsonArray ids = hG.getAsJsonArray("msgIds");
            messages.removeIf(m -> num(m, "userId") == u.userId
                    && (num(hG, "deleteType") != 1 || ids != null && ids.contains(m.get("messageId"))));
            return null;
        });
        routes.put("u-common-v3/auth/sy/logger/query/userQueryLoggerList", (hG, u) -> {
            List<JsonObject> home = new ArrayList<>();
            for (JsonObject log : where(logs, "hid", u.currentHome)) {
                home.add(0, log);
            }
            return page(home, hG, "dataList");
        });
        routes.put(app + "v1/appVersion/get/list.do", (hG, u) -> appVersions.isEmpty() ? null : appVersions.get(appVersions.size() - 1).deepCopy());
        openRoutes.put(app + "serviceResources/user/get/list.do", (hG, u) -> {
            JsonObject result = new JsonObject();
            result.add("resourcesList", array(regions));
            return result;
        });
    }

    JsonElement login(JsonObject hG) {
        Account a = known(str(hG, "account"));
        if (a == null || !a.password.equals(str(hG, "password"))) {
            throw new CloudError("10013", "wrong account or password");
        }
        return login(a);
    }

    JsonElement login(Account a) {
        for (Map.Entry<String, Account> e : new ArrayList<>(sessions.entrySet())) {
            if (e.getValue() == a) {
                sessions.remove(e.getKey());
                replaced.put(e.getKey(), a);
            }
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, a);
        JsonObject user = new JsonObject();
        user.addProperty("id", a.userId);
        user.addProperty("userId", a.userId);
        user.addProperty("loginToken", token);
        user.addProperty("userName", a.name);
        user.addProperty("iconUrl", a.iconUrl);
        user.addProperty("cellIphone", a.account);
        user.addProperty("email", a.account);
        JsonArray mqtt = new JsonArray();
        JsonObject broker = new JsonObject();
        broker.addProperty("addr", HOST);
        broker.addProperty("port", String.valueOf(mqttPort));
        broker.addProperty("username", "u/" + a.userId);
        broker.addProperty("password", token);
        broker.addProperty("type", "0");
        mqtt.add(broker);
        // the broker for devices that ask for the secure one (type 1): the same plain broker here
        JsonObject secure = broker.deepCopy();
        secure.addProperty("type", "1");
        mqtt.add(secure);
        user.add("mqtt", mqtt);
        return user;
    }

    /**
     * The account by its phone or mail. A phone that the account store shared with the REST server
     * knows gets its record here on first use, with a home as at sign-up; the store's password holds.
     */
    Account known(String account) {
        String shared = stub.Accounts.password(account);
        Account a = accounts.get(account);
        if (a == null && shared != null) {
            a = newAccount(account, shared, "86");
        }
        if (a != null && shared != null) {
            a.password = shared;
        }
        return a;
    }

    Account newAccount(String account, String password, String region) {
        Account a = new Account();
        a.userId = id();
        a.account = account;
        a.password = password;
        a.region = region;
        a.name = account;
        accounts.put(account, a);
        JsonObject home = newHome(a, "My home", "");
        a.currentHome = home.get("hid").getAsInt();
        home.addProperty("homeCurrent", 1);
        return a;
    }

    /** Leaves a message for the user; returns it. */
    public synchronized JsonObject message(int userId, int hid, int type, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("messageId", id());
        m.addProperty("userId", userId);
        m.addProperty("hId", hid);
        m.addProperty("msgType", type);
        m.addProperty("title", title);
        m.addProperty("msgContent", content);
        m.addProperty("readStatus", 0);
        m.addProperty("dealStatus", 0);
        m.addProperty("createTime", System.currentTimeMillis());
        messages.add(m);
        return m;
    }

    /** An invitation answered (1 accepted, 2 declined): its message is dealt with and the home's log tells. */
    void dealt(Account u, int messageId, int hid, int status) {
        for (JsonObject m : where(messages, "messageId", messageId)) {
            m.addProperty("dealStatus", status);
        }
        JsonObject log = new JsonObject();
        log.addProperty("logId", id());
        log.addProperty("hid", hid);
        log.addProperty("logType", 1);
        log.addProperty("title", "Members");
        log.addProperty("logContent", u.name + (status == 1 ? " joined the home" : " declined to join the home"));
        log.addProperty("createTime", System.currentTimeMillis());
        logs.add(log);
    }

    int unread(Account u) {
        return (int) where(messages, "userId", u.userId).stream().filter(m -> num(m, "readStatus") == 0).count();
    }

    /** One page (pageNum from 1, pageSize) of the list under the key, with totalNum and totalPage. */
    JsonObject page(List<JsonObject> list, JsonObject hG, String key) {
        int size = Math.max(1, num(hG, "pageSize"));
        int from = Math.max(0, num(hG, "pageNum") - 1) * size;
        JsonObject result = new JsonObject();
        result.add(key, array(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
        result.addProperty("totalNum", list.size());
        result.addProperty("totalPage", (list.size() + size - 1) / size);
        return result;
    }

    void checkCode(String account, String code) {
        String sent = codes.get(account);
        if (sent == null || !sent.equals(code)) {
            throw new CloudError("10014", "wrong verification code");
        }
        codes.remove(account);
    }

    JsonObject newHome(Account owner, String name, String location) {
        JsonObject home = new JsonObject();
        int hid = id();
        home.addProperty("hid", hid);
        home.addProperty("homeName", name);
        home.addProperty("homeLocation", location);
        home.addProperty("userId", owner.userId);
        home.addProperty("createDate", System.currentTimeMillis());
        home.addProperty("status", 1);
        home.addProperty("netKey", hex(16));
        home.addProperty("appKey", hex(16));
        homes.add(home);
        addMember(hid, owner, 0, 1);
        newRoom(owner, hid, "Default room", "", 1);
        return home;
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02X", random.nextInt(256)));
        }
        return sb.toString();
    }

    JsonObject newRoom(Account user, int hid, String name, String icon, int type) {
        find(homes, "hid", hid);
        JsonObject room = new JsonObject();
        room.addProperty("roomId", id());
        room.addProperty("hid", hid);
        room.addProperty("roomName", name);
        room.addProperty("roomIcon", icon);
        room.addProperty("roomType", type);
        room.addProperty("userId", user.userId);
        room.addProperty("sortNum", where(rooms, "hid", hid).size());
        room.addProperty("createTime", System.currentTimeMillis());
        rooms.add(room);
        return room;
    }

    JsonObject addMember(int hid, Account a, int userType, int status) {
        members.removeIf(m -> num(m, "hid") == hid && num(m, "userId") == a.userId);
        JsonObject m = new JsonObject();
        m.addProperty("hid", hid);
        m.addProperty("userId", a.userId);
        m.addProperty("memberAccount", a.account);
        m.addProperty("memberName", a.name);
        m.addProperty("userType", userType);
        m.addProperty("hRelationStatus", status);
        members.add(m);
        return m;
    }

    JsonObject member(int hid, int userId) {
        for (JsonObject m : members) {
            if (num(m, "hid") == hid && num(m, "userId") == userId) {
                return m;
            }
        }
        throw new CloudError("10002", "no member " + userId + " in home " + hid);
    }

    boolean isMember(Account u, int hid) {
        for (JsonObject m : members) {
            if (num(m, "hid") == hid && num(m, "userId") == u.userId) {
                return true;
            }
        }
        return false;
    }

    void switchTo(Account u, int hid) {
        u.currentHome = hid;
    }

    JsonObject homeInfo(Account u, JsonObject home) {
        int hid = home.get("hid").getAsInt();
        JsonObject info = home.deepCopy();
        info.addProperty("homeCurrent", hid == u.currentHome ? 1 : 0);
        JsonObject me = member(hid, u.userId);
        info.addProperty("userType", num(me, "userType"));
        info.add("roomInfoList", array(where(rooms, "hid", hid)));
        JsonArray deviceList = new JsonArray();
        for (JsonObject d : where(devices, "hid", hid)) {
            // a user's relation to the device at the top, the device itself under deviceInfo
            JsonObject data = d.deepCopy();
            data.add("deviceInfo", d.deepCopy());
            deviceList.add(data);
        }
        info.add("deviceInfoList", deviceList);
        info.add("memberList", array(where(members, "hid", hid)));
        info.add("groupList", array(where(groups, "homeId", hid)));
        info.addProperty("roomCount", where(rooms, "hid", hid).size());
        info.addProperty("deviceCount", where(devices, "hid", hid).size());
        return info;
    }

    JsonObject productByPid(String pid) {
        for (JsonObject p : products) {
            if (p.get("pid").getAsString().equals(pid)) {
                return p;
            }
        }
        return null;
    }

    /** Upgrades the Wi-Fi module (part 0) or the MCU (1) to the newer firmware its entry offers. */
    JsonElement upgrade(int did, int part) {
        JsonObject d = find(devices, "deviceId", did);
        JsonObject entry = upgradeInfo(did).getAsJsonArray("upgradeInfoList").get(part).getAsJsonObject();
        if (!"true".equals(str(entry, "isUpdate"))) {
            throw new CloudError("10030", "no newer firmware");
        }
        d.addProperty("upgradeStatus", 1);
        upgraded(d, part, str(entry, "versionInfo"));
        return null;
    }

    /** The Wi-Fi module's entry (updateType 1), then the MCU's (2), from versionInfo "wifi,mcu". */
    JsonObject upgradeInfo(int did) {
        JsonObject d = find(devices, "deviceId", did);
        String[] current = String.valueOf(str(d, "versionInfo")).split(",");
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(upgradeEntry(d, 1, current[0], firmware.get(str(d, "productId"))));
        list.add(upgradeEntry(d, 2, current[current.length - 1], mcuFirmware.get(str(d, "productId"))));
        result.add("upgradeInfoList", list);
        return result;
    }

    JsonObject upgradeEntry(JsonObject d, int type, String current, String newest) {
        JsonObject bean = new JsonObject();
        boolean newer = newest != null && !newest.equals(current);
        bean.addProperty("isUpdate", newer ? "true" : "false");
        bean.addProperty("versionInfo", newer ? newest : current);
        bean.addProperty("updateContent", newer ? "Firmware " + newest : "");
        bean.addProperty("downloadUrl", newer ? httpUrl() + "/firmware/" + newest + ".bin" : "");
        bean.addProperty("upgradeStatus", num(d, "upgradeStatus"));
        bean.addProperty("deviceStatus", num(d, "deviceStatus"));
        bean.addProperty("updateType", type);
        return bean;
    }

    /**
     * Merges the request's values (all but the id and "type") into the device's or group's
     * properties, kept as a JSON string under "attrs", and returns them all.
     */
    static JsonObject putAttrs(JsonObject target, JsonObject hG, String idKey) {
        JsonObject attrs = str(target, "attrs") == null ? new JsonObject() : JsonParser.parseString(str(target, "attrs")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : hG.entrySet()) {
            if (!e.getKey().equals(idKey) && !e.getKey().equals("type")) {
                attrs.add(e.getKey(), e.getValue());
            }
        }
        target.addProperty("attrs", attrs.toString());
        return attrs;
    }

    JsonObject newGroup(Account u, JsonObject hG) {
        JsonObject g = new JsonObject();
        int groupId = id();
        g.addProperty("groupId", groupId);
        g.addProperty("groupLocalId", 0xC000 + groups.size() + 1);
        g.addProperty("homeId", u.currentHome);
        g.addProperty("groupName", str(hG, "groupName"));
        g.addProperty("groupPid", str(hG, "groupPid"));
        g.addProperty("createTime", System.currentTimeMillis());
        g.add("groupDeviceList", groupDevices(hG.getAsJsonArray("dids")));
        groups.add(g);
        return g;
    }

    JsonArray groupDevices(JsonArray dids) {
        JsonArray list = new JsonArray();
        if (dids != null) {
            for (JsonElement did : dids) {
                find(devices, "deviceId", did.getAsInt());
                JsonObject gd = new JsonObject();
                gd.addProperty("did", did.getAsInt());
                list.add(gd);
            }
        }
        return list;
    }

    JsonObject wisdom(long wid) {
        for (JsonObject w : wisdoms) {
            if (w.getAsJsonObject("wisdom").get("wid").getAsLong() == wid) {
                return w;
            }
        }
        throw new CloudError("10002", "no scene " + wid);
    }

    synchronized void keepState(int did, String statusInfo) {
        for (JsonObject d : devices) {
            if (num(d, "deviceId") == did) {
                d.addProperty("statusInfo", statusInfo);
            }
        }
    }

    /**
     * Runs a scene when an app publishes its arrive event on w/<wid>, and keeps what a device last
     * reported (its inform): the device lists give it as statusInfo.
     */
    class SceneRunner extends io.moquette.interception.AbstractInterceptHandler {
        @Override
        public String getID() {
            return "scenes";
        }

        @Override
        public void onPublish(io.moquette.interception.messages.InterceptPublishMessage message) {
            String topic = message.getTopicName();
            String payload = message.getPayload().toString(StandardCharsets.UTF_8);
            super.onPublish(message);
            if (topic.startsWith("w/")) {
                try {
                    JsonObject body = JsonParser.parseString(payload).getAsJsonObject().getAsJsonObject("body");
                    if ("arrive".equals(str(body, "status"))) {
                        runScene(Long.parseLong(topic.substring(2)));
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JsonObject packet = JsonParser.parseString(payload).getAsJsonObject();
                    String source = str(packet.getAsJsonObject("header"), "sourceId");
                    if ("inform".equals(str(packet.getAsJsonObject("header"), "actionType")) && source != null && source.startsWith("d/")) {
                        keepState(Integer.parseInt(source.substring(2)), packet.getAsJsonObject("body").toString());
                    }
                } catch (RuntimeException e) {
                    // not a device packet
                }
            }
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Carries out the scene's device and group actions: each device gets its set command on d/<did>
     * as from the scene's owner, applies it and reports its state to the owner's topic.
     */
    public synchronized void runScene(long wid) {
        JsonObject w = wisdom(wid);
        JsonObject bean = w.getAsJsonObject("wisdom");
        if (!w.has("wisdomImplements") || !w.get("wisdomImplements").isJsonArray()) {
            return;
        }
        for (JsonElement e : w.getAsJsonArray("wisdomImplements")) {
            JsonObject action = e.getAsJsonObject();
            JsonObject parms = new JsonObject();
            if (action.has("triggers") && action.get("triggers").isJsonArray()) {
                for (JsonElement t : action.getAsJsonArray("triggers")) {
                    parms.addProperty(str(t.getAsJsonObject(), "name"), str(t.getAsJsonObject(), "value"));
                }
            }
            if (num(action, "bindWisdomType") != 0 || parms.size() == 0) {
                continue;
            }
            List<Integer> dids = new ArrayList<>();
            if (num(action, "implementType") == 1) {
                for (JsonElement gd : find(groups, "groupId", num(action, "gid")).getAsJsonArray("groupDeviceList")) {
                    dids.add(num(gd.getAsJsonObject(), "did"));
                }
            } else {
                dids.add(num(action, "deviceId"));
            }
            for (int did : dids) {
                JsonObject header = new JsonObject();
                header.addProperty("transferType", 0);
                header.addProperty("packetType", 0);
                header.addProperty("tokenId", random.nextInt(Integer.MAX_VALUE));
                header.addProperty("sourceId", "u/" + num(bean, "userId"));
                header.addProperty("destId", "d/" + did);
                header.addProperty("msgSeqId", 0);
                header.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
                header.addProperty("version", "0.0.1");
                header.addProperty("actionType", "set");
                JsonObject body = new JsonObject();
                body.add("parmMaps", parms);
                JsonObject packet = new JsonObject();
                packet.add("header", header);
                packet.add("body", body);
                publish("d/" + did, packet.toString());
            }
        }
    }

    static void copyTiming(JsonObject hG, JsonObject t) {
        for (String key : new String[]{"dtDays", "dtMode", "dtName"}) {
            if (hG.has(key)) {
                t.add(key, hG.get(key));
            }
        }
        if (hG.has("startInfo")) {
            t.addProperty("startInfo", hG.get("startInfo").toString());
        }
        if (hG.has("endInfo")) {
            t.addProperty("endInfo", hG.get("endInfo").toString());
        }
    }
}
