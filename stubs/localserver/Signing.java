/*
 * Stands in for the request-signature check of the app's REST API. It verifies what
 * util/EncryptionInterceptor sends: headers mobile, RC-Timestamp, resource_id, app_version and
 * RC-HashV2, where RC-HashV2 = getHmacSha256(data, getHmacSha256(timestamp, apiKey)) with
 * util/Crypto's getHmacSha256(data, key) (hex HMAC-SHA256 of data keyed by key), apiKey being the
 * key /user_mobile_verify issued to that mobile, and data the trimmed body of a request with a body,
 * or else the URL path and query as the interceptor canonicalises them. The paths the interceptor
 * leaves unsigned are answered unsigned.
 */
package localserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Signing {

    private Signing() {
    }

    /** What the interceptor matches (by substring, first match wins) to send a request unsigned. */
    private static final String[] UNSIGNED = {"/user_mobile_verify", "/app_number", "/agent_login", "/send_resource_otp",
            "/is_signup_or_login", "/create_resource_password", "/reset_agent_password", "/user_mobile_signup",
            "/api/v2/tickets", "master", "/create_new_agent_user"};

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** How far RC-Timestamp may be from this server's clock. */
    static final Duration SKEW = Duration.ofMinutes(10);

    static boolean unsigned(Http.Req r) {
        String url = r.path + (r.query != null ? "?" + r.query : "");
        for (String s : UNSIGNED) if (url.contains(s)) return true;
        return false;
    }

    /** Checks the signature headers; sets r.user and returns null when they hold, else the reason. */
    static String check(Http.Req r, Store store) {
        String mobile = r.header("mobile"), stamp = r.header("RC-Timestamp"), hash = r.header("RC-HashV2");
        if (mobile == null || stamp == null || hash == null || r.header("resource_id") == null || r.header("app_version") == null) {
            return "Missing signature headers";
        }
        Store.User u = store.user(mobile.trim());
        if (u == null || u.apiKey == null) return "Unknown user or no API key issued";
        try {
            LocalDateTime t = LocalDateTime.parse(stamp.trim(), STAMP);
            if (Duration.between(t, LocalDateTime.now(ZoneOffset.UTC)).abs().compareTo(SKEW) > 0) return "Request timestamp out of range";
        } catch (DateTimeParseException e) {
            return "Bad request timestamp";
        }
        String data = hasBody(r) ? r.body.trim() : canonicalPath(r.path, r.query);
        // A POST without fields (e.g. /cancel_card_reload_request) is signed over its empty body.
        if (data.isEmpty() && !hasBody(r)) return "Nothing to sign";
        String expected = hmac(data, hmac(stamp.trim(), u.apiKey).trim());
        if (!same(expected, hash.trim())) return "Signature mismatch";
        r.user = u;
        return null;
    }

    /** The interceptor signs the body of requests that have one (every POST through Retrofit) and the URL otherwise. */
    static boolean hasBody(Http.Req r) {
        return !("GET".equals(r.method) || "HEAD".equals(r.method));
    }

    /**
     * The signed form of a URL as EncryptionInterceptor builds it: '|' and ',' percent-encoded, the
     * path with query, whole "key=value" pairs sorted as strings when there is more than one, then
     * "%20" as '+' and ':' as "%3A".
     */
    static String canonicalPath(String rawPath, String rawQuery) {
        String path = (rawPath + (rawQuery != null ? "?" + rawQuery : "")).replace("|", "%7C").replace(",", "%2C");
        if (path.contains("?")) {
            String[] parts = path.split("\\?");
            if (parts.length >= 2) {
                String head = parts[0].trim(), query = parts[1].trim();
                if (query.contains("&")) {
                    String[] pairs = query.split("&");
                    Arrays.sort(pairs);
                    path = head + "?" + String.join("&", pairs);
                }
            }
            path = path.trim();
        }
        return path.replace("%20", "+").replace(":", "%3A").trim();
    }

    /** Hex HMAC-SHA256 of data keyed by key, as util/Crypto.getHmacSha256(data, key). */
    static String hmac(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder s = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) s.append(String.format("%02x", b));
            return s.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean same(String a, String b) {
        return MessageDigest.isEqual(a.getBytes(StandardCharsets.UTF_8), b.getBytes(StandardCharsets.UTF_8));
    }
}
