// The app's backend stand-in: an in-memory HTTP server on 127.0.0.1 speaking the app's protocol, seeded from stubs/server/seed.json.
package stubserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {
    /** A route's work: read c's params, change the state, answer with c.ok(...) or c.fail(...). */
    public interface Handler {
        void handle(Call c) throws Exception;
    }

    /** A signed-in session: its account, the AES key the app sent, and the token's expiry (unix seconds). */
    public static class Session {
        public final String token;
        public final JSONObject user;
        public final String key;
        public long expires;

        Session(String token, JSONObject user, String key, long expires) {
            this.token = token;
            this.user = user;
            this.key = key;
            this.expires = expires;
        }
    }

    static final long TOKEN_SECONDS = 30L * 24 * 3600;

    /** The seed data, changed in place as requests arrive. */
    public final JSONObject data;
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final PrivateKey privateKey;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> rsaRoutes = new HashSet<>();
    private HttpServer http;

    StubServer(JSONObject data) throws Exception {
        this.data = data;
        this.privateKey = Crypto.privateKey(data.getString("rsa_private_key"));
        UserRoutes.register(this);
        AccountRoutes.register(this);
        AppRoutes.register(this);
        OrderRoutes.register(this);
        CertificationRoutes.register(this);
        WalletRoutes.register(this);
    }

    public static StubServer start(int port) throws Exception {
        String seed = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
        // Each part of the app keeps its sections in a seed-<part>.json beside the main seed file.
        try (DirectoryStream<Path> parts = Files.newDirectoryStream(Paths.get(seed).toAbsolutePath().getParent(), "seed-*.json")) {
            for (Path part : parts) data.putAll(JSON.parseObject(new String(Files.readAllBytes(part), StandardCharsets.UTF_8)));
        }
        StubServer s = new StubServer(data);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::dispatch);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** A route whose encrypt_data is AES with the session key (or plain form / query params). */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** A route whose encrypt_data is RSA with the server key, holding the new dynamic_key (sign-in, sign-up, reset). */
    public void rsaRoute(String path, Handler h) {
        routes.put(path, h);
        rsaRoutes.add(path);
    }

    /** Starts a session for the account, ending its earlier ones. */
    public Session signIn(JSONObject user, String key) {
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next().user == user) it.remove();
        }
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), user, key, System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        sessions.put(s.token, s);
        return s;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
        String path = ex.getRequestURI().getPath();
        Call c = new Call(this, ex);
        try {
            c.readParams();
            Handler h = routes.get(path);
            if (h == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            String token = c.params.getString("access_token");
            if (token != null) {
                c.session = sessions.get(token);
                if (c.session == null || c.session.expires < System.currentTimeMillis() / 1000) {
                    sessions.remove(token);
                    c.session = null;
                    c.fail("登录已失效，请重新登录", 9003);
                    return;
                }
                c.key = c.session.key;
            }
            String encrypted = c.params.getString("encrypt_data");
            if (encrypted != null && !encrypted.isEmpty()) {
                c.params.remove("encrypt_data");
                if (rsaRoutes.contains(path)) {
                    c.params.putAll(JSON.parseObject(Crypto.rsaDecrypt(privateKey, encrypted)));
                    c.key = c.params.getString("dynamic_key");
                } else if (c.key != null) {
                    c.params.putAll(JSON.parseObject(Crypto.aesDecrypt(c.key, encrypted)));
                } else {
                    c.fail("登录已失效，请重新登录", 9003);
                    return;
                }
            }
            h.handle(c);
        } catch (Call.NotSignedIn e) {
            c.fail("登录已失效，请重新登录", 9003);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            c.fail("服务器错误: " + e, 500);
        } finally {
            ex.close();
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stub server at " + s.url());
    }
}
