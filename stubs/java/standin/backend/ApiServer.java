// Stand-in for the app's backend API server (the real one can't be had): speaks ApiClient's protocol on 127.0.0.1.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Requests: POST to http://127.0.0.1:PORT/api/&lt;route&gt;, form field "r" (or, as LogClient sends it,
 * the whole body) = Base64 of AES/CBC/NoPadding (zero padded, key = IV = decryptKey) of the JSON
 * params; with no "r" the form fields are the params. The params carry "__sign" =
 * md5hex("k1=v1&...&kn=vn" + signKey) over the other non-null params sorted by key (a string as
 * is, anything else as JSON). Answers: the JSON {status, msg, data} encrypted the same way; status 1
 * is success, a wrong sign gets status 0 "sign error". Handlers run one at a time on the server
 * thread, so the data they keep in memory needs no locking. Routes registered with onUpload take
 * instead a multipart form (ApiClient.postFiles), neither signed nor encrypted: its file parts
 * reach the handler in Call.files.
 */
public class ApiServer {
    public interface Endpoint {
        /** Returns the answer's data; throw Fail for a status != 1 answer. */
        Object handle(Call call);
    }

    public static class Call {
        public final String route;
        public final JsonObject params;
        /** An upload's files: form field name -> bytes. */
        public final Map<String, byte[]> files = new HashMap<>();
        private final HttpExchange exchange;

        Call(String route, JsonObject params, HttpExchange exchange) {
            this.route = route;
            this.params = params;
            this.exchange = exchange;
        }

        public String param(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }
    }

    public static class Fail extends RuntimeException {
        public final int status;

        public Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> uploads = new ConcurrentHashMap<>();
    private final String decryptKey;
    private final String signKey;
    private HttpServer server;

    public ApiServer(String decryptKey, String signKey) {
        this.decryptKey = decryptKey;
        this.signKey = signKey;
    }

    /** route is the URL path after "/api/", e.g. "ptu-api/family/create". */
    public ApiServer on(String route, Endpoint endpoint) {
        routes.put(route, endpoint);
        return this;
    }

    /** route takes a multipart upload (ApiClient.postFiles). */
    public ApiServer onUpload(String route, Endpoint endpoint) {
        uploads.put(route, endpoint);
        return this;
    }

    /** Serves GET &lt;path&gt;&lt;name&gt; with the bytes files holds under name (after start); returns the link of path. */
    public String serveFiles(String path, Map<String, byte[]> files) {
        server.createContext(path, ex -> {
            byte[] data = files.get(ex.getRequestURI().getPath().substring(path.length()));
            ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (data != null) os.write(data);
            }
        });
        return baseUrl() + path;
    }

    public ApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::serve);
        server.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject answer = new JsonObject();
        try {
            String route = ex.getRequestURI().getPath().substring("/api/".length());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Object data;
            if (uploads.containsKey(route) && type != null && type.startsWith("multipart/form-data")) {
                Call call = new Call(route, new JsonObject(), ex);
                readParts(ex.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9), call);
                data = uploads.get(route).handle(call);
            } else {
                JsonObject params = readParams(ex);
                JsonElement sign = params.remove("__sign");
                Endpoint endpoint = routes.get(route);
                if (sign == null || !sign.getAsString().equals(sign(params))) {
                    throw new Fail(0, "sign error");
                }
                if (endpoint == null) {
                    code = 404;
                    throw new Fail(0, "no such api: " + route);
                }
                data = endpoint.handle(new Call(route, params, ex));
            }
            answer.add("data", gson.toJsonTree(data));
            answer.addProperty("status", 1);
            answer.addProperty("msg", "");
        } catch (Fail f) {
            answer.addProperty("status", f.status);
            answer.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            answer.addProperty("status", 0);
            answer.addProperty("msg", String.valueOf(e));
        }
        byte[] out = encrypt(answer.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject readParams(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("application/x-www-form-urlencoded")) {
            return JsonParser.parseString(decrypt(body)).getAsJsonObject();
        }
        JsonObject form = new JsonObject();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form.has("r") ? JsonParser.parseString(decrypt(form.get("r").getAsString())).getAsJsonObject() : form;
    }

    /** Splits a multipart/form-data body: parts with a filename into call.files, the others into call.params. */
    private static void readParts(byte[] body, String boundary, Call call) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headStart = at + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = headerValue(head, "name");
            if (head.contains("filename=")) {
                call.files.put(name, content);
            } else {
                call.params.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    /** The quoted value of key in a Content-Disposition header, e.g. name="file". */
    private static String headerValue(String head, String key) {
        int start = head.indexOf("; " + key + "=\"") + key.length() + 4;
        return head.substring(start, head.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) j++;
            if (j == part.length) return i;
        }
        return -1;
    }

    String sign(JsonObject params) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) {
                sorted.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : gson.toJson(v));
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest((text + signKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Cipher cipher(int mode) throws Exception {
        byte[] key = decryptKey.getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return c;
    }

    private String decrypt(String base64) {
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(base64.trim()));
            int n = plain.length;
            while (n > 0 && plain[n - 1] == 0) n--;
            return new String(plain, 0, n, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(0, "bad request data");
        }
    }

    private String encrypt(String json) {
        try {
            byte[] data = json.getBytes(StandardCharsets.UTF_8);
            byte[] padded = Arrays.copyOf(data, (data.length + 15) / 16 * 16);
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(padded));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
