// Stand-in for the lock-service cloud (UrlHosts "api2", https://api2.lock-service.example:8845/VS2/):
// a small HTTPS server on loopback that keeps the apps, rooms, keys and lock bind keys the lock SDK
// posts and asks for, and answers in the service's JSON form {code, msg, data}.
package stub.lockcloud;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LockCloudServer {
    public static final int PORT = 8845;
    private static final char[] PASSWORD = "lockcloud".toCharArray();
    /** PKCS12 key store with the server key; its certificate names api2.lock-service.example. */
    private static final String KEY_STORE = ""
            + "MIIEZgIBAzCCBBAGCSqGSIb3DQEHAaCCBAEEggP9MIID+TCCATAGCSqGSIb3DQEHAaCCASEEggEdMIIBGTCCARUGCyqGSIb3"
            + "DQEMCgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBSVZnTF2q7jfWYeParf+1FonCf8gQICJxACASAw"
            + "DAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEEKbkny6cHTMivl5MSsfhjygEUGDLPcbCREBfWiDpwBo6zvMYNqZV06IcFGm/"
            + "SFeAMrZSm8crJ2ZPAm2uQM/NegvHD4OjeiBGkKWhDbh4+Pf4TKHY2C98Jn1D3zQxFyoorn6EMUYwIQYJKoZIhvcNAQkUMRQe"
            + "EgBsAG8AYwBrAGMAbABvAHUAZDAhBgkqhkiG9w0BCRUxFAQSVGltZSAxNzk3NDgwNTQyMDM4MIICwQYJKoZIhvcNAQcGoIIC"
            + "sjCCAq4CAQAwggKnBgkqhkiG9w0BBwEwZgYJKoZIhvcNAQUNMFkwOAYJKoZIhvcNAQUMMCsEFMNFAg6+y69PscRbRez8L6wU"
            + "otWqAgInEAIBIDAMBggqhkiG9w0CCQUAMB0GCWCGSAFlAwQBKgQQEzhvZQwUzZkKqh2fX3MzKoCCAjBt+/ausA+I+dMuxGtj"
            + "fBIpl6+4sKfHndSO4NaqfVAcBrYnieQjR+JLLJHsTjmZmFLe8Kn7ewzAyzrBOMYZ2ZmMESCiLfXEll3WOlH8JipDWkdpC/TC"
            + "HFiHQe8GIu1WP2mtzQOaXre1l90qSa7COxHUDVuapVuOIcE1b938ZgW+ZbWkF0XUx4MIbeLpMKcLgVN7Uml3AOW5ImzLNVWs"
            + "GmtNMfgaX0/FvRTombDPNGe78ciFl9zjofYZxsSWsXbHOIAjZzNqj+R/PZcNBjrzR7gomPC+ZCU2HKgd0n8QmTSTlqGrjtC2"
            + "yU808cx1C8dJ/ORXmZVDl2I+yLNUTNWixRvgDEtoTJXi+mPUTt5xWi9sagB7zx3UwMM6v4jqc8wbgyvKqxBIHpQpFTRkD0dY"
            + "UmljBYHgi8UJYzhyvk56PNgZhXSsj+9ExQNIQ8xV89J7UV0r9XRvr5St8c5WhJ/BZBYSa53AJ73f1/NlOrSAlqDpCQcJyAVM"
            + "FoPYV7QG4g1KbyNOGsRacxqGBAZc0x2iM/kyLBinqpxqCm6TJSDfN350QgBVpV+/mEYt28mjpRY1SsfKmGcCeP3MRyPMWQC7"
            + "G+DnkpbXco5gWXDuU/ybW23511amqkAhdLsgzqsp43FBFrd6l5pvIC+h7uHU3p7OP+u2LE2fuh3jRl43CgSBb37suXgTeuGj"
            + "4/l77SvFTV9oOAdN8dPw1BuOX1vrj/Xo2YMNm1oTn4pXuezc0W7NF7kbjzBNMDEwDQYJYIZIAWUDBAIBBQAEIBCBt2jU+/cx"
            + "EofCWSjkHhMOi7JPzrVK97GliV/OxL8xBBTP7/evjbFlCf1N+uqJM45QnCbLJQICJxA="
            ;

    /** A room: one bound lock, with the admin key and the room's own keys. */
    public static class Room {
        public String roomId;
        public String keyId;
        public String lockMac;
        public String lockName;
        public String aesKey;
        public String adminPassword;
        public String userPassword;
        public String universalKey;
        public String cardReaderKey;
        public String entranceUniqueId;
    }

    private final Map<String, String> apps = new HashMap<>();
    private final Map<String, String> bindKeys = new HashMap<>();
    public final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    private int nextId = 1000;
    private int nextCardId = 1;
    private HttpsServer server;
    private stub.Trust trust;
    /** The service serving on this machine, which the REST server asks for a bound lock's key. */
    private static LockCloudServer serving;

    /** An app the service knows, with its secret. */
    public void registerApp(String appKey, String appSecret) {
        apps.put(appKey, appSecret);
    }

    /** The factory's record of a business lock's bind key (hex). */
    public void registerBindKey(String lockMac, String bindKeyHex) {
        bindKeys.put(lockMac, bindKeyHex);
    }

    public Room roomOfLock(String lockMac) {
        for (Room room : rooms.values()) {
            if (room.lockMac.equals(lockMac)) {
                return room;
            }
        }
        return null;
    }

    /** The admin key (hex) of the serving service's room, or null for no such room. */
    public static String roomKey(String roomId) {
        LockCloudServer cloud = serving;
        if (cloud == null) {
            return null;
        }
        synchronized (cloud) {
            Room room = cloud.rooms.get(roomId);
            return room == null ? null : room.aesKey.replaceAll("[^0-9A-Fa-f]", "");
        }
    }

    /**
     * Starts serving on 127.0.0.1 and makes this JVM trust the server's certificate until stop.
     */
    public void start() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new ByteArrayInputStream(Base64.getDecoder().decode(KEY_STORE)), PASSWORD);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (java.net.BindException busy) {
                // another run still holds the port the code names: wait for it a little
                if (attempt == 100) {
                    throw busy;
                }
                Thread.sleep(100);
            }
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/VS2/", this::handle);
        server.start();
        trust = stub.Trust.add("lockcloud", keys.getCertificate("lockcloud"));
        serving = this;
    }

    public void stop() {
        serving = null;
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (trust != null) {
            trust.restore();
            trust = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        try {
            String path = exchange.getRequestURI().getPath().substring("/VS2/".length());
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                reply = answer(path, form);
            }
        } catch (RuntimeException e) {
            reply = fail(500, "server error");
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> answer(String path, Map<String, String> f) {
        String appKey = f.get("appKey");
        if (!apps.containsKey(appKey)) {
            return fail(1001, "unknown appKey");
        }
        if (path.equals("Token/authorizeFlag")) {
            TreeMap<String, String> signed = new TreeMap<>();
            signed.put("appKey", appKey);
            signed.put("openId", f.get("openId"));
            if (!sign(path, signed, apps.get(appKey)).equals(f.get("sign"))) {
                return fail(1002, "bad sign");
            }
            return ok("T" + (nextId++));
        }
        if (isEmpty(f.get("token"))) {
            return fail(1003, "token required");
        }
        switch (path) {
            case "Room/beRoomManager":
            case "Room/beRoomManager2": {
                if (roomOfLock(f.get("lockMac")) != null) {
                    return fail(2001, "lock already has an admin");
                }
                Room room = new Room();
                room.roomId = String.valueOf(nextId++);
                room.keyId = "K" + (nextId++);
                room.lockMac = f.get("lockMac");
                room.lockName = f.get("lockName");
                room.aesKey = f.get("aesKey");
                room.adminPassword = f.get("adminPassword");
                room.userPassword = f.get("userPassword");
                rooms.put(room.roomId, room);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("roomId", room.roomId);
                data.put("keyId", room.keyId);
                data.put("adminKeyboardPassword", room.userPassword);
                return ok(data);
            }
            case "Lock/getBindFactoryKey": {
                String key = bindKeys.get(f.get("lockMac"));
                return key == null ? fail(2002, "unknown lock") : ok(map("bindFactoryKey", key));
            }
            case "Lock/getUniversalKey": {
                Room room = rooms.get(f.get("roomId"));
                if (room == null) {
                    return fail(2003, "no such room");
                }
                if (room.universalKey == null) {
                    room.universalKey = randomHex(16);
                }
                return ok(map("universalKey", room.universalKey));
            }
            case "Room/getRoomByChiper": {
                Room room = byKeyId(f.get("chiperID"));
                return room == null ? fail(2003, "no such room") : ok(map("roomId", room.roomId, "keyId", room.keyId));
            }
            case "EntranceGuard/getCardReaderPublicKey": {
                Room room = byKeyId(f.get("roomId"));
                if (room == null) {
                    room = rooms.get(f.get("roomId"));
                }
                return room == null ? fail(2003, "no such room") : ok(map("aesKey", room.aesKey, "roomId", room.roomId));
            }
            case "EntranceGuard/getCardReaderModeKey": {
                Room room = rooms.get(f.get("roomId"));
                if (room == null) {
                    return fail(2003, "no such room");
                }
                if (room.cardReaderKey == null) {
                    room.cardReaderKey = randomHex(8);
                }
                return ok(map("cardReaderModeKey", room.cardReaderKey));
            }
            case "EntranceGuard/getEntranceGuardCardIDAsChiperID":
                return ok(map("cardID", nextCardId++));
            case "EntranceGuard/getManyEntranceUniqueId": {
                List<Object> list = new ArrayList<>();
                for (String id : (f.get("targetRooms") == null ? "" : f.get("targetRooms")).split(",")) {
                    Room room = rooms.get(id.trim());
                    if (room != null) {
                        if (room.entranceUniqueId == null) {
                            room.entranceUniqueId = randomHex(8);
                        }
                        list.add(map("entranceUniqueId", room.entranceUniqueId));
                    }
                }
                return ok(list);
            }
            default:
                return fail(404, "no such endpoint");
        }
    }

    private Room byKeyId(String keyId) {
        for (Room room : rooms.values()) {
            if (room.keyId.equals(keyId)) {
                return room;
            }
        }
        return null;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = map("code", 0, "msg", "success");
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        java.security.SecureRandom random = new java.security.SecureRandom();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02X", random.nextInt(256)));
        }
        return sb.toString();
    }

    /** HMAC-SHA1 over path, the sorted fields and the secret, keyed by the secret, in upper-case hex. */
    static String sign(String path, TreeMap<String, String> fields, String secret) {
        StringBuilder message = new StringBuilder(path);
        for (Map.Entry<String, String> e : fields.entrySet()) {
            message.append(e.getKey()).append(e.getValue());
        }
        message.append(secret);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
