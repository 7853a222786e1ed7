// Stand-in for the game's remote config server and the real-name (anti-addiction identity)
// service, which can't be had here. One small HTTPS server on 127.0.0.1:443 answers for the
// hosts that the code names (config.example, auth.example: stubs/hosts points them here, and
// the JVM trusts stubs/standin.p12; both are set in surefire's argLine).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class StandinServer {
    private static final char[] PASSWORD = "standin".toCharArray();
    /** The file served as the remote config (api.json). */
    public static Path configFile = Paths.get("stubs/api.json");
    /** ai -> pi of every successful verification. */
    private static final Map<String, String> issued = new ConcurrentHashMap<>();
    private static HttpsServer server;

    private StandinServer() {
    }

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("stubs/standin.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/static/20260/game/api.json", exchange -> respond(exchange, Files.readAllBytes(configFile)));
        server.createContext("/cms/antiAddiction/user/realName", json(StandinServer::realName));
        server.createContext("/cms/antiAddiction/user/getRealNameResult", json(StandinServer::realNameResult));
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "standin-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** {appId, name, idNum}: fail unless there is a name and an 18-character ID number. */
    private static byte[] realName(JSONObject request) throws JSONException {
        String name = request.optString("name");
        String idNum = request.optString("idNum");
        if (name.trim().isEmpty() || !idNum.matches("\\d{17}[\\dX]")) {
            return new JSONObject().put("msg", "fail").toString().getBytes(StandardCharsets.UTF_8);
        }
        String pi = digest(name + "\n" + idNum);
        String ai = digest(request.optString("appId") + "\n" + pi).substring(0, 32);
        issued.put(ai, pi);
        return success(new JSONObject().put("ai", ai).put("pi", pi));
    }

    /** {ai, name, idNum}: the pi of an ai that realName gave out. */
    private static byte[] realNameResult(JSONObject request) throws JSONException {
        String pi = issued.get(request.optString("ai"));
        if (pi == null) {
            return new JSONObject().put("msg", "fail").toString().getBytes(StandardCharsets.UTF_8);
        }
        return success(new JSONObject().put("pi", pi));
    }

    private static byte[] success(JSONObject data) throws JSONException {
        return new JSONObject().put("msg", "success").put("data", data).toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private interface Answer {
        byte[] to(JSONObject request) throws JSONException;
    }

    private static HttpHandler json(Answer answer) {
        return exchange -> {
            try {
                respond(exchange, answer.to(read(exchange)));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        };
    }

    private static JSONObject read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void respond(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
