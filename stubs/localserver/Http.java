/*
 * Stands in for the HTTP side of the app's servers (REST API, GraphQL CMS, S3-style bucket): the
 * request and response objects the local server passes around, and small JSON builders.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

final class Http {

    private Http() {
    }

    static final Gson GSON = new Gson();

    /** One request as received: raw path and query (as sent on the wire), headers, body. */
    static final class Req {
        final String method;
        final String path;
        final String query;
        final Headers headers;
        final byte[] raw;
        final String body;
        final Map<String, String> params = new LinkedHashMap<>();
        /** The signed-in user, set once the request signature has been checked. */
        Store.User user;
        /** The last path segment of a route declared with a trailing "*". */
        String tail;
        private JsonElement json;
        private boolean parsed;

        Req(String method, String path, String query, Headers headers, byte[] raw) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.raw = raw;
            this.body = new String(raw, StandardCharsets.UTF_8);
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        static Req read(HttpExchange ex) throws IOException {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), out.toByteArray());
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        /** The body as JSON, or null when it is not JSON. */
        JsonElement json() {
            if (!parsed) {
                parsed = true;
                try {
                    String t = body.trim();
                    if (t.startsWith("{") || t.startsWith("[")) json = new JsonParser().parse(t);
                } catch (RuntimeException e) {
                    json = null;
                }
            }
            return json;
        }

        JsonObject obj() {
            JsonElement j = json();
            return j != null && j.isJsonObject() ? j.getAsJsonObject() : new JsonObject();
        }

        /** A value from the JSON body, else from the query string; null when absent. */
        String s(String key) {
            JsonElement e = obj().get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return params.get(key);
        }

        String s(String key, String def) {
            String v = s(key);
            return v == null ? def : v;
        }

        /** A number from the body or query; NaN when absent or not a number. */
        double d(String key) {
            String v = s(key);
            if (v == null) return Double.NaN;
            try {
                return Double.parseDouble(v.trim().replace(",", ""));
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }

        boolean b(String key) {
            return "true".equalsIgnoreCase(s(key));
        }
    }

    /** A response: status, content type and bytes. */
    static final class Res {
        final int code;
        final String type;
        final byte[] bytes;

        Res(int code, String type, byte[] bytes) {
            this.code = code;
            this.type = type;
            this.bytes = bytes;
        }

        static Res json(int code, JsonElement body) {
            return new Res(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Res text(int code, String type, String text) {
            return new Res(code, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Builds a JSON object from key/value pairs; values may be JSON, strings, numbers, booleans, maps or collections. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(j(x));
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), j(e.getValue()));
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** {"result": "success", ...pairs}. */
    static JsonObject ok(Object... kv) {
        JsonObject o = o(kv);
        JsonObject r = o("result", "success");
        for (Map.Entry<String, JsonElement> e : o.entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    /** {"result": "error", "message": message, "error": message, ...pairs}. */
    static JsonObject err(String message, Object... kv) {
        JsonObject r = o("result", "error", "message", message, "error", message);
        for (Map.Entry<String, JsonElement> e : o(kv).entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    /** Money to two decimals. */
    static double money(double v) {
        return Math.round(v * 100.0) / 100.0;
    }
}
