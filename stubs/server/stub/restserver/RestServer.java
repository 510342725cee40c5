// Stand-in for the app's REST server (com.syvevan.common.NetworkPort.HOST, https://rest.service.example):
// an HTTPS server on 127.0.0.1:443 with a self-signed certificate made at start, which this JVM trusts
// until stop. It checks the X-Signature header the way CRequest.getSignature makes it, reads the
// "Authorization: token <t>" header, and answers every NetworkPort path from the state in RestState.
package stub.restserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class RestServer {
    public static final String HOST_NAME = "rest.service.example";
    public static final int PORT = 443;
    private static final String PASSWORD = "restserver";

    /** Everything the requests built; tests may read it or add to the catalogue. */
    public final RestState state = new RestState();

    private HttpsServer server;
    private File dir;
    private stub.Trust trust;

    public static void main(String[] args) throws Exception {
        RestServer rest = new RestServer();
        rest.start();
        System.out.println("REST stand-in on https://" + HOST_NAME + ":" + PORT + " (127.0.0.1); trust store "
                + System.getProperty("javax.net.ssl.trustStore"));
    }

    /** Makes a key pair and certificate, serves on 127.0.0.1:443 and trusts the certificate in this JVM. */
    public void start() throws Exception {
        dir = Files.createTempDirectory("restserver").toFile();
        File keyFile = new File(dir, "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                "-genkeypair", "-alias", "rest", "-keyalg", "RSA", "-keysize", "2048", "-validity", "7",
                "-dname", "CN=" + HOST_NAME, "-ext", "SAN=dns:" + HOST_NAME,
                "-keystore", keyFile.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        byte[] log = keytool.getInputStream().readAllBytes();
        if (!keytool.waitFor(60, TimeUnit.SECONDS) || keytool.exitValue() != 0) {
            throw new IOException("keytool failed: " + new String(log, StandardCharsets.UTF_8));
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        // Robolectric puts Conscrypt first among the providers, and the JDK's TLS engine can't set
        // itself up after that (its EC groups then come from Conscrypt): the server takes
        // Conscrypt's TLS when it is there, and else sets up the JDK's engine at once.
        SSLContext ssl = Security.getProvider("Conscrypt") != null
                ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        ssl.createSSLEngine();
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (java.net.BindException busy) {
                // another run still holds the port: wait for it a little
                if (attempt == 100) {
                    throw busy;
                }
                Thread.sleep(100);
            }
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
        stub.Accounts.open();
        stub.Accounts.sessions = token -> {
            synchronized (state) {
                RestState.Call c = new RestState.Call();
                c.token = token;
                RestState.Account a = state.userOrNull(c);
                return a == null ? null : a.phone;
            }
        };
        trust = stub.Trust.add("restserver", keys.getCertificate("rest"));
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            stub.Accounts.sessions = token -> null;
            stub.Accounts.close();
        }
        if (trust != null) {
            trust.restore();
            trust = null;
        }
        if (dir != null) {
            for (File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
            dir = null;
        }
    }


    private void handle(HttpExchange exchange) throws IOException {
        RestState.Reply reply;
        try {
            RestState.Call call = read(exchange);
            String problem = checkSignature(call);
            if (problem != null) {
                reply = RestState.Reply.error(400, 400, problem);
            } else {
                synchronized (state) {
                    reply = state.answer(call);
                }
            }
        } catch (RestState.Fail f) {
            reply = RestState.Reply.error(f.status, f.code, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = RestState.Reply.error(500, 500, "服务器错误");
        }
        byte[] body = reply.bytes != null ? reply.bytes : new Gson().toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.bytes != null ? reply.type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static RestState.Call read(HttpExchange exchange) throws IOException {
        RestState.Call call = new RestState.Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath();
        call.rawQuery = exchange.getRequestURI().getRawQuery();
        call.query = new LinkedHashMap<>();
        call.queryAll = new ArrayList<>();
        if (call.rawQuery != null) {
            for (String pair : call.rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                String k = URLDecoder.decode(kv[0], "UTF-8");
                String v = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
                call.query.put(k, v);
                call.queryAll.add(new String[]{k, v});
            }
        }
        call.raw = exchange.getRequestBody().readAllBytes();
        call.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        call.signature = exchange.getRequestHeaders().getFirst("X-Signature");
        call.corpId = exchange.getRequestHeaders().getFirst("X-CorpID");
        call.clientInfo = exchange.getRequestHeaders().getFirst("X-ClientInfo");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("token ")) {
            call.token = auth.substring("token ".length()).trim();
        }
        if (call.contentType != null && call.contentType.startsWith("application/json") && call.raw.length > 0) {
            JsonElement json = JsonParser.parseString(new String(call.raw, StandardCharsets.UTF_8));
            call.body = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } else {
            call.body = new JsonObject();
        }
        return call;
    }

    /**
     * "1|" + the first 16 hex digits of md5(METHOD + path + the query pairs with a value, sorted and
     * joined by "&" + the body unless it is a form or a JPEG), as CRequest.getSignature makes it.
     * Only the token refresh is sent without one (ZkApp posts it with a plain StringCallback).
     */
    private static String checkSignature(RestState.Call call) throws IOException {
        if (call.signature == null) {
            return call.path.equals("/1.1/account/refresh-token") || call.path.startsWith("/media/") ? null : "缺少签名";
        }
        StringBuilder whole = new StringBuilder(call.method).append(call.path);
        if (call.rawQuery != null) {
            List<String> pairs = new ArrayList<>();
            for (String pair : call.rawQuery.split("&")) {
                pairs.add(URLDecoder.decode(pair.replace("+", "%2B"), "UTF-8"));
            }
            Collections.sort(pairs);
            StringBuilder params = new StringBuilder();
            for (String pair : pairs) {
                String[] kv = pair.split("=", 2);
                if (kv.length > 1 && !kv[1].isEmpty()) {
                    params.append(pair).append('&');
                }
            }
            if (params.length() > 0) {
                params.setLength(params.length() - 1);
            }
            whole.append(params);
        }
        if (call.contentType != null && !call.contentType.equals("application/x-www-form-urlencoded")
                && !call.contentType.equals("image/jpeg")) {
            whole.append(new String(call.raw, StandardCharsets.UTF_8));
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(whole.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02x", b));
            }
            return call.signature.equals("1|" + hex.substring(0, 16)) ? null : "签名错误";
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
