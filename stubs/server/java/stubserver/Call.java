// The app's backend stand-in: one request, its merged params and its session, and the replies in the app's envelope.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

public class Call {
    /** Thrown by user() when the request has no session; answered with code 9003. */
    static class NotSignedIn extends RuntimeException {
    }

    public final StubServer server;
    public final HttpExchange exchange;
    /** Query params, plain form fields and the decrypted encrypt_data JSON, merged. */
    public final JSONObject params = new JSONObject();
    /** The session of the access_token query param, or null. */
    public StubServer.Session session;
    /** The AES key of the reply; null answers with flag 0. */
    String key;

    Call(StubServer server, HttpExchange exchange) {
        this.server = server;
        this.exchange = exchange;
    }

    void readParams() throws IOException {
        parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            parse(new String(body(), StandardCharsets.UTF_8));
        }
    }

    /** The request body, as sent. */
    public byte[] body() throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        return body.toByteArray();
    }

    private void parse(String form) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) params.put(URLDecoder.decode(pair, "UTF-8"), "");
            else params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    public String get(String name) {
        return params.getString(name);
    }

    /** The signed-in account; without a session the request is answered with code 9003. */
    public JSONObject user() {
        if (session == null) throw new NotSignedIn();
        return session.user;
    }

    public void ok(Object data) throws IOException {
        ok("success", data);
    }

    public void ok(String message, Object data) throws IOException {
        reply(200, message, 0, data);
    }

    public void fail(String message, int code) throws IOException {
        reply(500, message, code, null);
    }

    private void reply(int status, String message, int code, Object data) throws IOException {
        JSONObject inner = new JSONObject();
        inner.put("status", status);
        inner.put("message", message);
        inner.put("code", code);
        inner.put("data", data);
        reply(inner);
    }

    /** Answers with the inner JSON in the envelope; a reply may carry fields beside status, message, code and data. */
    public void reply(JSONObject inner) throws IOException {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("flag", key == null ? 0 : 1);
            envelope.put("result", key == null ? inner : Crypto.aesEncrypt(key, inner.toJSONString()));
        } catch (Exception e) {
            throw new IOException(e);
        }
        send("application/json;charset=utf-8", envelope.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Answers 200 with the bytes as they are. */
    public void send(String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
