/*
 * Stands in for the app's servers, which are not reachable on this machine: the REST API of
 * client/ProductClient and flavorClient/UserClient (HMAC-signed as util/EncryptionInterceptor does
 * it), the helpdesk's ticket API of flavorClient/FreshClient, the GraphQL CMS of
 * NewLook/api/CmsClient, the S3-style bucket the KYC uploads go to, and the media host. One JDK
 * HttpServer on 127.0.0.1 answers all of them, keeping its state in memory.
 *
 * Started in-process by the app's start command and by tests:
 *   LocalServer server = LocalServer.start(0);          // 0 = any free port
 *   System.setProperty("alvatia.api.url", server.url()); // read by dagger/module/NetworkModule
 *   System.setProperty("alvatia.cms.url", server.cmsUrl());
 *   System.setProperty("alvatia.remoteconfig.url", server.remoteConfigUrl()); // FirebaseRemoteConfig stand-in
 *   ... server.lastOtp("9876543210") ...
 *   server.stop();
 * The CMS content comes from stubs/localserver/cms.json and the reference data (institutes,
 * companies, gift cards, coupons, fees, rates) from stubs/localserver/catalog.json, read relative
 * to the working directory (the project root) unless the system properties alvatia.cms.data and
 * alvatia.catalog.data name other files. It also stands in for the Firebase Remote Config backend:
 * GET /remoteconfig answers the key/value pairs of stubs/localserver/remoteconfig.json (or the file
 * alvatia.remoteconfig.data names), each object value as its JSON text, as the console keeps them.
 */
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalServer {

    /** System property naming the CMS content file. */
    public static final String CMS_DATA = "alvatia.cms.data";
    /** System property naming the reference data file. */
    public static final String CATALOG_DATA = "alvatia.catalog.data";
    /** System property naming the Remote Config values file. */
    public static final String REMOTE_CONFIG_DATA = "alvatia.remoteconfig.data";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Files files;
    private final Cms cms;
    private final Api api;
    private final String base;
    private final JsonObject remoteConfig = new JsonObject();
    private volatile boolean cmsOnline = true;

    private LocalServer(HttpServer http, JsonObject cmsData, JsonObject catalog, JsonObject remoteConfigData) {
        this.http = http;
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : remoteConfigData.entrySet()) {
            com.google.gson.JsonElement v = e.getValue();
            remoteConfig.addProperty(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        this.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.store = new Store(catalog);
        this.files = new Files(store, base);
        this.cms = new Cms(cmsData, base);
        this.api = new Api(store, files, cms, base);
        List<String> terms = new ArrayList<>();
        terms.add("TERMS OF USE");
        terms.add("");
        for (com.google.gson.JsonElement t : catalog.getAsJsonArray("agreement_terms")) terms.add(t.getAsString());
        files.put("agreements/terms.pdf", Files.pdf(terms), "application/pdf");
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1 at the given port (0 picks a free one). */
    public static LocalServer start(int port) throws IOException {
        JsonObject cmsData = read(System.getProperty(CMS_DATA, "stubs/localserver/cms.json"));
        JsonObject catalog = read(System.getProperty(CATALOG_DATA, "stubs/localserver/catalog.json"));
        JsonObject remoteConfigData = read(System.getProperty(REMOTE_CONFIG_DATA, "stubs/localserver/remoteconfig.json"));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LocalServer server = new LocalServer(http, cmsData, catalog, remoteConfigData);
        // The dispatcher thread takes its daemon flag from the thread that starts it; a daemon one
        // lets the JVM end even when a caller never stops the server.
        Thread starter = new Thread(http::start, "localserver-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while starting the local server", e);
        }
        return server;
    }

    /** The REST API base URL, "http://127.0.0.1:PORT/". */
    public String url() {
        return base;
    }

    /** The CMS base URL (the app posts to its "master" path). */
    public String cmsUrl() {
        return base + "cms/";
    }

    /** The Remote Config backend URL (read by the FirebaseRemoteConfig stand-in's fetch). */
    public String remoteConfigUrl() {
        return base + "remoteconfig";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last OTP this server sent to the mobile number (sign-in, e-sign or gift cards), or null. */
    public String lastOtp(String mobile) {
        synchronized (store) {
            return store.lastOtp.get(mobile);
        }
    }

    /** Back office: approves the user and their documents now, as a signed agreement would. */
    public void approveUser(String mobile) {
        synchronized (store) {
            api.approve(required(mobile));
        }
    }

    /**
     * Back office: sends the user's signed application back to be verified again: the agreement,
     * e-sign, wet sign, wet-sign request and approval are set aside, and the profile stays not
     * editable (unlike the user's own discard, which opens it for editing).
     */
    public void sendBack(String mobile) {
        synchronized (store) {
            api.setAgreementAside(required(mobile));
        }
    }

    /**
     * Back office: sets the verification status (PENDING, APPROVED, REJECTED) of the user's documents
     * of that name (e.g. "Selfie", "Student ID"); returns false when the user has none.
     */
    public boolean setDocumentStatus(String mobile, String documentName, String status, String rejectReason) {
        synchronized (store) {
            boolean found = false;
            for (Store.Doc d : required(mobile).docs) {
                if (d.name.equals(documentName)) {
                    d.status = status;
                    d.rejectReason = Store.DOC_REJECTED.equals(status) ? rejectReason : null;
                    d.updatedAt = Store.now();
                    found = true;
                }
            }
            return found;
        }
    }

    /**
     * Back office: moves an order on (e.g. "Request Approved", "Active" once the shop order is
     * delivered, which starts its EMIs, "Completed", "Cancelled").
     */
    public void setOrderStatus(int loanId, String productStatus) {
        synchronized (store) {
            Store.Loan l = store.loans.get(loanId);
            if (l == null) throw new IllegalArgumentException("No order " + loanId);
            if (Store.ACCEPTED.equals(productStatus) || Store.ACTIVE.equals(productStatus)) {
                l.agreementAccepted = true;
                if (l.agreementDate == null) l.agreementDate = Store.now();
            }
            api.setStatus(l, productStatus);
        }
    }

    /**
     * Back office: sets a value of the app config GET /get_app_config serves (e.g.
     * "force_update_version" to "3100,3101", "minimum_stable_version" to 3100); null clears it.
     */
    public void setAppConfig(String name, Object value) {
        synchronized (store) {
            store.catalog.getAsJsonObject("app_config").add(name, new com.google.gson.Gson().toJsonTree(value));
        }
    }

    /**
     * Back office: issues the user's card under another card programme (profile card_data.card_name),
     * e.g. "zeta" for a card activated on the issuer's page rather than in the app as "ruby" is.
     */
    public void setCardName(String mobile, String cardName) {
        synchronized (store) {
            required(mobile).cardName = cardName;
        }
    }

    /**
     * Back office: lets the user's card history age by the given days, as if the card had been
     * dispatched and used that long ago (the courier's checkpoints, and the card transactions that
     * fall into past monthly bills).
     */
    public void backdateCard(String mobile, int days) {
        synchronized (store) {
            Store.User u = required(mobile);
            if (u.card == null) throw new IllegalArgumentException("No card issued to " + mobile);
            u.card.dispatchedAt = earlier(u.card.dispatchedAt, days);
            Store.Loan line = u.drawdown();
            if (line != null) for (Store.Txn t : line.txns) t.date = earlier(t.date, days);
        }
    }

    /**
     * Back office: lets an active order age by the given days, as if it had been running that long
     * (its agreement and its EMIs' due dates move earlier).
     */
    public void backdateOrder(int loanId, int days) {
        synchronized (store) {
            Store.Loan l = store.loans.get(loanId);
            if (l == null || l.emis.isEmpty()) throw new IllegalArgumentException("No active order " + loanId);
            l.agreementDate = earlier(l.agreementDate, days);
            for (Store.Emi e : l.emis) e.dueDate = e.dueDate.minusDays(days);
        }
    }

    private static String earlier(String stamp, int days) {
        return java.time.LocalDateTime.parse(stamp, Store.STAMP).minusDays(days).format(Store.STAMP);
    }

    /**
     * Back office: a user who signed up with the app on another phone: the mobile number verified,
     * then the sign-up details posted as the app posts them (referralCode: another user's referral
     * code or mobile number, or ""). Returns the user's own referral code.
     */
    public String signUpElsewhere(String mobile, String name, String segment, String referralCode) {
        synchronized (store) {
            Store.User u = store.userOrNew(mobile);
            u.apiKey = store.hex(20);
            JsonObject details = new JsonObject();
            details.addProperty("name", name);
            details.addProperty("email", "");
            details.addProperty("segment", segment);
            details.addProperty("referralcode", referralCode);
            details.addProperty("gender", "");
            Http.Req r = new Http.Req("POST", "/add_new_user_data", null, new com.sun.net.httpserver.Headers(),
                    details.toString().getBytes(StandardCharsets.UTF_8));
            r.user = u;
            JsonObject out = (JsonObject) api.addUserData(r);
            if (!"success".equals(out.get("result").getAsString())) {
                throw new IllegalArgumentException(out.get("message").getAsString());
            }
            return u.referralCode;
        }
    }

    /** Back office: takes the CMS down (it answers 503, as during maintenance) or brings it back up. */
    public void setCmsOnline(boolean online) {
        cmsOnline = online;
    }

    /** Back office: makes the user a brand ambassador (or takes it back); the app has no way to apply. */
    public void setAmbassador(String mobile, boolean ambassador) {
        synchronized (store) {
            required(mobile).ambassador = ambassador;
        }
    }

    /** Back office: the accounts (facebook, google, truecaller) the user has linked, with the token each was linked by. */
    public java.util.Map<String, String> linkedAccounts(String mobile) {
        synchronized (store) {
            return new java.util.LinkedHashMap<>(required(mobile).linkedAccounts);
        }
    }

    /** Back office: the support tickets the user filed, each as "type: subject - description". */
    public List<String> tickets(String mobile) {
        synchronized (store) {
            List<String> l = new ArrayList<>();
            for (Store.Ticket t : required(mobile).tickets) l.add(t.type + ": " + t.subject + " - " + t.description);
            return l;
        }
    }

    /** Back office: the names of the documents the user has uploaded (e.g. "Selfie", "PAN"), in upload order. */
    public List<String> documents(String mobile) {
        synchronized (store) {
            List<String> names = new ArrayList<>();
            for (Store.Doc d : required(mobile).docs) names.add(d.name);
            return names;
        }
    }

    /** Back office: the user's card reloads, each as "requested amount status" (pending, disbursed or cancelled), oldest first. */
    public List<String> reloads(String mobile) {
        synchronized (store) {
            List<String> l = new ArrayList<>();
            for (Store.Reload x : required(mobile).reloads) l.add(x.requested + " " + x.status);
            return l;
        }
    }

    /** Back office: the value of a field of the user's credit form as last posted (e.g. "apply_for"), "" when none. */
    public String formValue(String mobile, String field) {
        synchronized (store) {
            return required(mobile).f(field);
        }
    }

    /** Back office: the push token the app registered for the user (POST /set_gcmid), "" when none. */
    public String gcmId(String mobile) {
        synchronized (store) {
            return required(mobile).gcmId;
        }
    }

    /** Back office: the chat restore id the app sent for the user (POST /get_credit_score, tag App), "" when none. */
    public String restoreId(String mobile) {
        synchronized (store) {
            return required(mobile).restoreId;
        }
    }

    /** The payment gateway's signature for a checkout result (what Razorpay hands the app in PaymentData). */
    public String gatewaySignature(String gatewayOrderId, String gatewayPaymentId) {
        return api.gatewaySignature(gatewayOrderId, gatewayPaymentId);
    }

    private Store.User required(String mobile) {
        Store.User u = store.user(mobile);
        if (u == null) throw new IllegalArgumentException("No user with mobile " + mobile);
        return u;
    }

    private void handle(HttpExchange ex) {
        try {
            Http.Res res;
            try {
                Http.Req r = Http.Req.read(ex);
                String p = r.path;
                if (p.startsWith("/cms/")) {
                    res = cmsOnline ? cms.handle(r) : Http.Res.json(503, Http.err("The CMS is down for maintenance"));
                } else if (p.equals("/remoteconfig")) {
                    res = Http.Res.json(200, remoteConfig);
                } else if (p.startsWith("/s3/") || p.startsWith("/media/") || p.startsWith("/resize=")) {
                    res = files.handle(r);
                } else if (p.startsWith("/leegality/sign/")) {
                    res = api.leegalityPage(r);
                } else {
                    res = api.handle(r);
                }
            } catch (RuntimeException e) {
                res = Http.Res.json(500, Http.err("Server error: " + e));
            }
            ex.getResponseHeaders().set("Content-Type", res.type);
            boolean empty = res.code == 204 || "HEAD".equals(ex.getRequestMethod()) || res.bytes.length == 0;
            ex.sendResponseHeaders(res.code, empty ? -1 : res.bytes.length);
            if (!empty) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(res.bytes);
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private static JsonObject read(String path) throws IOException {
        File f = new File(path);
        if (!f.isFile()) throw new IOException("Local server data file not found: " + f.getAbsolutePath());
        try (Reader in = new InputStreamReader(new java.io.FileInputStream(f), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }
}
