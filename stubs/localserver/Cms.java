/*
 * Stands in for the GraphQL CMS behind NewLook/api/CmsClient (POST <cms base>/master with
 * {"query": "..."}). It runs the subset of GraphQL the app's queries use (CMSConstants, ApiCaller):
 * top-level collection fields and their "...Connection" form (edges/node), where-filters of field
 * equality, orderBy: field_ASC/_DESC, nested selections and references between collections, over
 * the content of stubs/localserver/cms.json. Asset objects carry a "handle"; their "url" is served
 * by this server.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Cms {

    private final JsonObject data;
    private final String base;

    Cms(JsonObject data, String base) {
        this.data = data;
        this.base = base;
    }

    Http.Res handle(Http.Req r) {
        if (!"POST".equals(r.method) || !r.path.endsWith("/master")) {
            return Http.Res.json(404, errors("No CMS endpoint at " + r.path));
        }
        String query = r.s("query");
        if (query == null) return Http.Res.json(400, errors("Must provide a query string"));
        try {
            JsonObject out = new JsonObject();
            for (Field f : new Parser(query).document()) out.add(f.name, top(f));
            return Http.Res.json(200, Http.o("data", out));
        } catch (GqlError e) {
            return Http.Res.json(400, errors(e.getMessage()));
        }
    }

    /** The collection named by the field, as a list or as a connection. */
    JsonArray collection(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject errors(String message) {
        return Http.o("errors", Collections.singletonList(Http.o("message", message)), "data", null);
    }

    private JsonElement top(Field f) {
        String key = f.name;
        boolean connection = false;
        if (!data.has(key) && key.endsWith("Connection")) {
            key = key.substring(0, key.length() - "Connection".length());
            connection = true;
        }
        JsonElement v = data.get(key);
        if (v == null || !v.isJsonArray()) throw new GqlError("Cannot query field \"" + f.name + "\" on type \"Query\"");
        JsonArray list = select(v.getAsJsonArray(), f.args, key);
        if (connection) {
            JsonArray edges = new JsonArray();
            for (JsonElement x : list) edges.add(Http.o("node", x));
            JsonObject c = Http.o("edges", edges);
            return f.sel == null ? c : project(c, f.sel);
        }
        return resolveList(list, f);
    }

    private JsonElement resolve(JsonElement raw, Field f) {
        if (raw == null || raw.isJsonNull()) return JsonNull.INSTANCE;
        if (raw.isJsonArray()) return resolveList(select(raw.getAsJsonArray(), f.args, f.name), f);
        if (raw.isJsonObject()) return f.sel == null ? raw : project(raw.getAsJsonObject(), f.sel);
        String s = raw.getAsJsonPrimitive().isString() ? raw.getAsString() : null;
        if (s != null && (s.startsWith("media/") || s.startsWith("s3/"))) return new JsonPrimitive(base + s);
        return raw;
    }

    private JsonArray resolveList(JsonArray list, Field f) {
        JsonArray out = new JsonArray();
        for (JsonElement x : list) out.add(f.sel == null ? x : resolve(x, f));
        return out;
    }

    private JsonObject project(JsonObject obj, List<Field> sel) {
        JsonObject out = new JsonObject();
        for (Field s : sel) {
            JsonElement v = obj.get(s.name);
            if (v == null && "url".equals(s.name) && obj.has("handle")) v = new JsonPrimitive("media/" + obj.get("handle").getAsString());
            out.add(s.name, resolve(v, s));
        }
        return out;
    }

    /** References (ids of another collection) resolved, then where and orderBy applied. */
    private JsonArray select(JsonArray items, Map<String, JsonElement> args, String collection) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement x : items) list.add(deref(x, collection));
        JsonElement where = args.get("where");
        if (where != null && where.isJsonObject()) {
            List<JsonElement> kept = new ArrayList<>();
            for (JsonElement x : list) if (x.isJsonObject() && matches(x.getAsJsonObject(), where.getAsJsonObject())) kept.add(x);
            list = kept;
        }
        JsonElement orderBy = args.get("orderBy");
        if (orderBy != null && orderBy.isJsonPrimitive()) {
            String o = orderBy.getAsString();
            final boolean desc = o.endsWith("_DESC");
            final String field = o.replaceAll("_(ASC|DESC)$", "");
            Comparator<JsonElement> c = new Comparator<JsonElement>() {
                @Override
                public int compare(JsonElement a, JsonElement b) {
                    return compareValues(field(a, field), field(b, field));
                }
            };
            Collections.sort(list, desc ? Collections.reverseOrder(c) : c);
        }
        JsonArray out = new JsonArray();
        for (JsonElement x : list) out.add(x);
        return out;
    }

    private JsonElement deref(JsonElement x, String collection) {
        if (x.isJsonPrimitive() && x.getAsJsonPrimitive().isString() && data.has(collection) && data.get(collection).isJsonArray()) {
            for (JsonElement y : data.get(collection).getAsJsonArray()) {
                if (y.isJsonObject() && x.getAsString().equals(scalar(y.getAsJsonObject().get("id")))) return y;
            }
        }
        return x;
    }

    private static JsonElement field(JsonElement x, String name) {
        return x.isJsonObject() ? x.getAsJsonObject().get(name) : null;
    }

    private static int compareValues(JsonElement a, JsonElement b) {
        boolean na = a == null || a.isJsonNull(), nb = b == null || b.isJsonNull();
        if (na || nb) return na == nb ? 0 : na ? 1 : -1;
        if (a.isJsonPrimitive() && b.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return scalar(a).compareTo(scalar(b));
    }

    private static String scalar(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) return e.toString();
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return p.getAsString();
    }

    /** Where-filters: each field equals its value (null: the field is absent or null). */
    private static boolean matches(JsonObject item, JsonObject where) {
        for (Map.Entry<String, JsonElement> e : where.entrySet()) {
            String have = scalar(item.get(e.getKey()));
            JsonElement want = e.getValue();
            if (want.isJsonNull() ? have != null : have == null || !have.equals(scalar(want))) return false;
        }
        return true;
    }

    static final class GqlError extends RuntimeException {
        private static final long serialVersionUID = 1L;

        GqlError(String message) {
            super(message);
        }
    }

    /** One field of a selection set. */
    static final class Field {
        String name;
        final Map<String, JsonElement> args = new LinkedHashMap<>();
        List<Field> sel;
    }

    /** Reads a query document: one selection set. */
    static final class Parser {
        private final String s;
        private int i;

        Parser(String s) {
            this.s = s;
        }

        List<Field> document() {
            List<Field> fields = selectionSet();
            skip();
            if (i < s.length()) throw new GqlError("Syntax Error: Unexpected \"" + s.charAt(i) + "\" at " + i);
            return fields;
        }

        private List<Field> selectionSet() {
            expect('{');
            List<Field> fields = new ArrayList<>();
            while (!peek('}')) fields.add(field());
            expect('}');
            return fields;
        }

        private Field field() {
            Field f = new Field();
            f.name = name();
            if (peek('(')) {
                expect('(');
                while (!peek(')')) {
                    String n = name();
                    expect(':');
                    f.args.put(n, value());
                }
                expect(')');
            }
            if (peek('{')) f.sel = selectionSet();
            return f;
        }

        private JsonElement value() {
            skip();
            if (i >= s.length()) throw new GqlError("Syntax Error: Unexpected <EOF>");
            char c = s.charAt(i);
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; i < s.length() && s.charAt(i) != '"'; i++) {
                    char d = s.charAt(i);
                    if (d == '\\' && i + 1 < s.length()) d = s.charAt(++i);
                    b.append(d);
                }
                expect('"');
                return new JsonPrimitive(b.toString());
            }
            if (c == '{') {
                expect('{');
                JsonObject o = new JsonObject();
                while (!peek('}')) {
                    String n = name();
                    expect(':');
                    o.add(n, value());
                }
                expect('}');
                return o;
            }
            if (c == '[') {
                expect('[');
                JsonArray a = new JsonArray();
                while (!peek(']')) a.add(value());
                expect(']');
                return a;
            }
            if (c == '-' || Character.isDigit(c)) {
                int start = i++;
                while (i < s.length() && (Character.isDigit(s.charAt(i)) || ".eE+-".indexOf(s.charAt(i)) >= 0)) i++;
                String n = s.substring(start, i);
                return new JsonPrimitive(n.matches("-?\\d+") ? (Number) Long.valueOf(n) : Double.valueOf(n));
            }
            String n = name();
            if ("true".equals(n) || "false".equals(n)) return new JsonPrimitive(Boolean.valueOf(n));
            if ("null".equals(n)) return JsonNull.INSTANCE;
            return new JsonPrimitive(n);
        }

        private String name() {
            skip();
            int start = i;
            while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_')) i++;
            if (start == i) {
                throw new GqlError(i < s.length() ? "Syntax Error: Expected Name, found \"" + s.charAt(i) + "\" at " + i : "Syntax Error: Expected Name, found <EOF>");
            }
            return s.substring(start, i);
        }

        private boolean peek(char c) {
            skip();
            if (i >= s.length()) throw new GqlError("Syntax Error: Expected \"" + c + "\", found <EOF>");
            return s.charAt(i) == c;
        }

        private void expect(char c) {
            if (!peek(c)) throw new GqlError("Syntax Error: Expected \"" + c + "\", found \"" + s.charAt(i) + "\" at " + i);
            i++;
        }

        /** Whitespace, commas and # comments are insignificant. */
        private void skip() {
            while (i < s.length()) {
                char c = s.charAt(i);
                if (Character.isWhitespace(c) || c == ',') {
                    i++;
                } else if (c == '#') {
                    while (i < s.length() && s.charAt(i) != '\n') i++;
                } else {
                    break;
                }
            }
        }
    }
}
