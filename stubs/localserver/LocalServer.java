/*
 * Stands in for the app's servers, which are not reachable on this machine: the REST API of
 * client/ProductClient and flavorClient/UserClient (HMAC-signed as util/EncryptionInterceptor does
 * it), the GraphQL CMS of NewLook/api/CmsClient, the S3-style bucket the KYC uploads go to, and
 * the media host. One JDK HttpServer on 127.0.0.1 answers all of them, keeping its state in memory.
 *
 * Started in-process by the app's start command and by tests:
 *   LocalServer server = LocalServer.start(0);          // 0 = any free port
 *   System.setProperty("alvatia.api.url", server.url()); // read by dagger/module/NetworkModule
 *   System.setProperty("alvatia.cms.url", server.cmsUrl());
 *   ... server.lastOtp("9876543210") ...
 *   server.stop();
 * The CMS content comes from stubs/localserver/cms.json and the reference data (institutes,
 * companies, gift cards, coupons, fees, rates) from stubs/localserver/catalog.json, read relative
 * to the working directory (the project root) unless the system properties alvatia.cms.data and
 * alvatia.catalog.data name other files.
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

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Files files;
    private final Cms cms;
    private final Api api;
    private final String base;

    private LocalServer(HttpServer http, JsonObject cmsData, JsonObject catalog) {
        this.http = http;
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
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LocalServer server = new LocalServer(http, cmsData, catalog);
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

    public int port() {
        return http.getAddress().getPort();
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
                    res = cms.handle(r);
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
