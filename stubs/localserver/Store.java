/*
 * Stands in for the database behind the app's REST API: users (sign-up, API key, credit form, KYC
 * documents, agreement and approval state), their orders and EMI schedules, bank accounts,
 * addresses, payment requests, smart card, reloads, reference calls and support tickets, plus
 * uploaded files. All in memory; one instance per LocalServer. Every access happens under the
 * store's lock.
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** Order states, as product_status. */
    static final String RECEIVED = "Request Received";
    static final String APPROVED = "Request Approved";
    static final String ACCEPTED = "Agreement Accepted";
    static final String ACTIVE = "Active";
    static final String COMPLETED = "Completed";
    static final String CANCELLED = "Cancelled";

    /** Document states. */
    static final String DOC_PENDING = "PENDING";
    static final String DOC_APPROVED = "APPROVED";
    static final String DOC_REJECTED = "REJECTED";

    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<Integer, Loan> loans = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    /** The last OTP sent to each mobile number, for any purpose. */
    final Map<String, String> lastOtp = new HashMap<>();
    /** Reference data (institutes, companies, gift cards, coupons, fees, rates). */
    final JsonObject catalog;
    /** Key for the S3-style upload policies and the payment gateway signatures. */
    final String secret;
    private int nextUser = 1001, nextLoan = 5001, nextId = 1;

    Store(JsonObject catalog) {
        this.catalog = catalog;
        this.secret = hex(16);
    }

    static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    int id() {
        return nextId++;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(random.nextInt(10));
        return s.toString();
    }

    String otp(String mobile) {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        lastOtp.put(mobile, otp);
        return otp;
    }

    /**
     * The 10-digit number of a mobile as the app sends it: the sign-in field as shown ("+91  " and
     * the number), pm.phoneNumber ("+91" and the number, the signed requests' mobile header) or the
     * 10 digits alone.
     */
    static String mobile(String sent) {
        return sent.replaceAll("\\s", "").replaceFirst("^\\+91", "");
    }

    User user(String mobile) {
        return mobile == null ? null : users.get(mobile(mobile));
    }

    User userOrNew(String mobile) {
        mobile = mobile(mobile);
        User u = users.get(mobile);
        if (u == null) {
            u = new User(nextUser++, mobile);
            users.put(mobile, u);
        }
        return u;
    }

    Loan newLoan(User u) {
        Loan l = new Loan(nextLoan++, u);
        loans.put(l.id, l);
        u.loans.add(l);
        return l;
    }

    double cfg(String key, double def) {
        JsonElement e = catalog.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsDouble() : def;
    }

    static final class User {
        final int id;
        final String mobile;
        final String createdAt = now();
        String apiKey, otp;
        int otpRequests;
        /** True once /add_new_user_data has been posted. */
        boolean registered;
        String name = "", email = "", gender = "", segment = "", dob = "", referralCode = "";
        /** The user whose referral code or mobile was given at sign-up (0 when none). */
        int referrerId;
        String referredBy = "", utmSource = "", utmMedium = "", utmCampaign = "";
        String gcmId = "", restoreId = "";
        /** The credit form as last posted (tag user_data): address, college or company fields. */
        final Map<String, String> form = new LinkedHashMap<>();
        boolean formSubmitted;
        boolean editable = true, esign, wetSign, wetSignRequest, form60;
        /** user_profile_status and user_marvin_approval_status. */
        boolean approved;
        String agreementDocId, agreementJobId, agreementUrl;
        String esignOtp;
        boolean ambassador;
        /** The linked accounts (facebook, google, truecaller) with the token each was linked by. */
        final Map<String, String> linkedAccounts = new LinkedHashMap<>();
        final List<Address> addresses = new ArrayList<>();
        final List<Account> accounts = new ArrayList<>();
        final List<Doc> docs = new ArrayList<>();
        final List<Loan> loans = new ArrayList<>();
        final List<Call> calls = new ArrayList<>();
        final List<Payment> payments = new ArrayList<>();
        final List<Reload> reloads = new ArrayList<>();
        final List<Ticket> tickets = new ArrayList<>();
        Card card;
        /** The card programme issued to this user (profile card_data.card_name); null for the catalog's card_name. */
        String cardName;
        /** Gift card codes may be shown until this time (set by a verified OTP). */
        long giftAccessUntil;
        String giftOtp, giftAccessKey;

        User(int id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }

        String f(String key) {
            String v = form.get(key);
            return v == null ? "" : v;
        }

        Doc doc(String name, int seq) {
            for (Doc d : docs) if (d.name.equals(name) && d.seq == seq) return d;
            return null;
        }

        boolean hasDoc(String... names) {
            for (Doc d : docs) for (String n : names) if (d.name.equals(n)) return true;
            return false;
        }

        Loan drawdown() {
            for (Loan l : loans) if (l.drawdown) return l;
            return null;
        }
    }

    static final class Address {
        int id;
        String type = "", building = "", locality = "", city = "", state = "", pincode = "", createdAt = now();
    }

    static final class Account {
        int id;
        String accountNo = "", holder = "", bank = "", ifsc = "", branch = "", createdAt = now();
    }

    static final class Doc {
        int id, seq = 1;
        String name = "", url = "", number, status = DOC_PENDING, rejectReason, createdAt = now(), updatedAt = now();
    }

    static final class Emi {
        int number;
        double due, paid;
        LocalDate dueDate;

        boolean open() {
            return paid + 0.005 < due;
        }
    }

    /** A gift card issued for a gift-card order. */
    static final class GiftCard {
        String number, pin, expiry;
        int price;
    }

    /** A card spend or reload on the smart-card credit line. */
    static final class Txn {
        String date, name, detail;
        double amount;
    }

    static final class Loan {
        final int id;
        final User user;
        String name = "", url = "", detail = "", emiPlan = "3 months", loanType = "tenure";
        int months = 3;
        double price, down, monthly, total, paid;
        String status = RECEIVED;
        boolean agreementAccepted;
        String agreementDate, orderDate = now(), updatedAt = now();
        Integer bankAccountId;
        String giftProductId;
        boolean giftAgreementAccepted;
        final List<GiftCard> giftCards = new ArrayList<>();
        final List<Emi> emis = new ArrayList<>();
        /** The smart card credit line: one per user, opened when the card is activated. */
        boolean drawdown;
        final List<Txn> txns = new ArrayList<>();
        double outstanding;

        Loan(int id, User user) {
            this.id = id;
            this.user = user;
        }

        boolean open() {
            return !CANCELLED.equals(status) && !COMPLETED.equals(status);
        }
    }

    static final class Call {
        String to, relation, name, status, createdAt = now();
    }

    static final class Payment {
        int id;
        String requestId, gatewayOrderId, type, status = "Pending", createdAt = now(), updatedAt = now();
        double amount;
        /** loan id to amount, for repayments. */
        final Map<Integer, Double> collections = new LinkedHashMap<>();
        Integer reloadId;
        String coupon;
    }

    static final class Reload {
        int id;
        double requested;
        Double approved;
        double fee;
        boolean feePaid;
        String status = "pending", createdAt = now(), updatedAt = now();
    }

    /** A support ticket the user filed. */
    static final class Ticket {
        String subject, description, type;
    }

    static final class Card {
        String kitNo, number, expiry, cvv, taskId, dispatchedAt, trackingId;
        boolean activated;
        double balance;
    }

    static final class Upload {
        final byte[] bytes;
        final String type;

        Upload(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }
}
