/*
 * Stands in for the app's REST API (client/ProductClient and flavorClient/UserClient) and the
 * helpdesk's ticket API (flavorClient/FreshClient): one handler per endpoint that the app's jobs
 * call, answering with the JSON shapes the app's response classes read, from what the request
 * carries and what the Store holds. Requests are signature-checked (Signing) except where
 * EncryptionInterceptor sends them unsigned. Business rules a back office would apply (credit
 * limit from the credit form, approval once the agreement is signed and the documents are in, EMI
 * schedules, card dispatch) are kept small and are named in each handler.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static localserver.Http.err;
import static localserver.Http.money;
import static localserver.Http.o;
import static localserver.Http.ok;
import static localserver.Store.ACCEPTED;
import static localserver.Store.ACTIVE;
import static localserver.Store.APPROVED;
import static localserver.Store.CANCELLED;
import static localserver.Store.COMPLETED;
import static localserver.Store.RECEIVED;

final class Api {

    interface H {
        Object go(Http.Req r);
    }

    /** Numbers the app logs in with the fixed code 9999 (OTPProgressFragment.onStart). */
    private static final List<String> DEMO_NUMBERS = Arrays.asList("5555555555", "1111111111", "1122334455", "7777777777");
    private static final String DEMO_CODE = "9999";
    private static final List<String> GOVERNMENT_IDS = Arrays.asList("Aadhar", "Voter", "Driving", "Passport", "Government");
    /** Document types that carry the user's wet-signed agreement (Constants.AGREEMENT_FORM, SIGNED_DOCUMENTS). */
    private static final List<String> SIGNED_AGREEMENT = Arrays.asList("Loan agreement Signed", "Signed Documents");

    private final Map<String, H> routes = new HashMap<>();
    private final Store store;
    private final Files files;
    private final Cms cms;
    private final String base;

    Api(Store store, Files files, Cms cms, String base) {
        this.store = store;
        this.files = files;
        this.cms = cms;
        this.base = base;
        routes();
    }

    Http.Res handle(Http.Req r) {
        H h = routes.get(r.method + " " + r.path);
        int slash = r.path.lastIndexOf('/');
        if (h == null && slash > 0) {
            h = routes.get(r.method + " " + r.path.substring(0, slash + 1) + "*");
            if (h != null) r.tail = Http.decode(r.path.substring(slash + 1));
        }
        if (h == null) return Http.Res.json(404, err("No such endpoint: " + r.method + " " + r.path));
        synchronized (store) {
            if (!Signing.unsigned(r)) {
                String why = Signing.check(r, store);
                if (why != null) return Http.Res.json(401, err(why));
            }
            // Only sign-in and the helpdesk's tickets (which name their requester) work without a
            // user; the interceptor also leaves any URL containing "master" unsigned, and such a
            // request cannot say whose it is.
            if (r.user == null && !r.path.equals("/user_mobile_signup") && !r.path.equals("/user_mobile_verify")
                    && !r.path.equals("/api/v2/tickets")) {
                return Http.Res.json(401, err("Unsigned request"));
            }
            Object out = h.go(r);
            return out instanceof Http.Res ? (Http.Res) out : Http.Res.json(200, (JsonElement) out);
        }
    }

    private void on(String method, String path, H h) {
        routes.put(method + " " + path, h);
    }

    private void routes() {
        // sign-up and profile
        on("GET", "/user_mobile_signup", this::signup);
        on("GET", "/user_mobile_verify", this::verify);
        on("POST", "/validate_referral_code", this::validateReferral);
        on("POST", "/add_new_user_data", this::addUserData);
        on("POST", "/get_credit_score", this::taggedData);
        on("POST", "/apply_card_and_update_details", this::validateForm);
        on("POST", "/reset_user_segment", this::resetSegment);
        on("GET", "/get_new_user_profile", r -> profile(r.user));
        on("GET", "/get_all_institutes", r -> ok("data", catalog("institutes")));
        on("GET", "/get_all_companies", r -> ok("data", catalog("companies")));
        on("GET", "/get_app_config", r -> ok("config", abs(appConfig()), "message", ""));
        on("POST", "/set_gcmid", this::setGcmId);
        on("POST", "/facebook_login_data", r -> link(r, "facebook", "access_token"));
        on("POST", "/save_email_attachment", r -> link(r, "google", "auth_code"));
        on("POST", "/verify_truecaller_details", this::truecaller);
        on("GET", "/request_user_credit_score", this::creditScore);
        // KYC documents, agreement, e-sign and references
        on("GET", "/photoupload", r -> files.form(r.user, r.params.get("type")));
        on("POST", "/set_user_profile_ids", this::setProfileIds);
        on("POST", "/update_user_doc", this::updateUserDoc);
        on("GET", "/get_user_documents", r -> o("result", "success", "documents", docsJson(r.user)));
        on("GET", "/get_docs_with_status", this::docsWithStatus);
        on("POST", "/select_form_60", this::selectForm60);
        on("GET", "/get_onboarding_status", r -> ok("status", onboarding(r.user)));
        on("GET", "/accept_user_agreement_esign", this::acceptUserAgreement);
        on("GET", "/discard_user_agreement", this::discardAgreement);
        on("GET", "/send_agreement_to_user", this::offlineSign);
        on("POST", "/send_otp_for_esign", r -> esignOtp(r, false));
        on("POST", "/resend_esign_otp", r -> esignOtp(r, true));
        on("POST", "/verify_esign_otp", this::verifyEsignOtp);
        on("POST", "/send_pdf_to_leegality", this::leegality);
        on("POST", "/leegality_download", r -> r.user.esign ? ok("message", "Signed agreement saved") : err("The agreement has not been signed yet"));
        on("POST", "/make_call_to_user_contact", this::makeCall);
        on("GET", "/get_call_reference_number_status", this::callStatus);
        // addresses and bank accounts
        on("POST", "/add_update_address", this::address);
        on("GET", "/get_user_addresses", r -> ok("address", addressesJson(r.user)));
        on("POST", "/post_bank_details", this::bankAccount);
        on("GET", "/get_bank_accounts", r -> ok("accounts", accountsJson(r.user)));
        // EMI, orders and gift cards
        on("POST", "/send_emi_cal", this::emiCalc);
        on("POST", "/create_loan_request", this::createLoan);
        on("GET", "/get_orders", this::orders);
        on("GET", "/get_credit_orders", this::creditOrders);
        on("GET", "/get_config_data", this::config);
        on("POST", "/cancel_order", this::cancelOrder);
        on("GET", "/order_agreement/*", this::orderAgreement);
        on("POST", "/accept_agreement", this::acceptOrderAgreement);
        on("POST", "/get_product_info", this::productInfo);
        on("GET", "/get_products", r -> ok("products", giftProductsJson(), "message", ""));
        on("GET", "/get_qwikcilver_product_info", this::giftCardInfo);
        on("POST", "/app_place_giftcard", this::placeGiftCard);
        on("POST", "/accept_giftcard_agreement", this::acceptGiftCardAgreement);
        on("POST", "/send_user_otp", this::sendUserOtp);
        on("POST", "/get_giftcards_for_app", this::verifyGiftCardOtp);
        on("GET", "/get_giftcards_for_app", this::giftCardOrders);
        // payments
        on("POST", "/automate_payment_request", this::repaymentRequest);
        on("POST", "/create_payment_requests_without_collection_app", this::feePaymentRequest);
        on("GET", "/get_coupon_discount_amount", this::coupon);
        on("POST", "/capture_razorpay_payment", this::capture);
        // smart card
        on("GET", "/get_card_status", this::cardStatus);
        on("GET", "/get_tracking_details", this::tracking);
        on("POST", "/create_activity_for_app", this::activateCard);
        on("GET", "/get_user_card_details", this::cardDetails);
        on("GET", "/get_card_cvv", this::cvv);
        on("POST", "/create_reload_request", this::reloadRequest);
        on("POST", "/cancel_card_reload_request", this::cancelReload);
        on("GET", "/get_reload_card_status", this::reloadStatus);
        on("GET", "/get_statement/*", this::statement);
        // brand ambassador
        on("GET", "/get_users_by_referral_code", this::referredUsers);
        on("GET", "/get_ba_status", this::baStatus);
        // support tickets (FlavorsUtils.escalateTicket)
        on("POST", "/api/v2/tickets", this::ticket);
    }

    // ---------------------------------------------------------------- sign-up and profile

    /** The 10-digit mobile number the sign-in request carries (see Store.mobile). */
    private static String mobile(Http.Req r) {
        return Store.mobile(r.s("mobile", ""));
    }

    /** Sends an OTP to the number: a new 4-digit code each time, kept until it is verified. */
    private Object signup(Http.Req r) {
        String mobile = mobile(r);
        if (!mobile.matches("[6-9]\\d{9}")) return err("Please enter a valid 10 digit mobile number");
        Store.User u = store.userOrNew(mobile);
        if (++u.otpRequests > 10) return err("Too many OTP requests. Please try again later.");
        u.otp = store.otp(mobile);
        return ok("message", "OTP sent to ******" + mobile.substring(6));
    }

    /** Checks the OTP and issues the API key the app signs later requests with. */
    private Object verify(Http.Req r) {
        String mobile = mobile(r), code = r.s("code", "").trim();
        Store.User u = store.user(mobile);
        boolean demo = DEMO_NUMBERS.contains(mobile) && DEMO_CODE.equals(code);
        if (u == null && demo) u = store.userOrNew(mobile);
        if (u == null || u.otp == null && !demo) return err("Please request an OTP first");
        if (!demo && !code.equals(u.otp)) return err("Incorrect OTP. Please try again.");
        u.otp = null;
        u.otpRequests = 0;
        u.apiKey = store.hex(20);
        return ok("access_token", u.apiKey, "new_user", !u.registered, "segment", u.segment, "message", "Mobile number verified");
    }

    private Store.User byReferral(String code) {
        if (code == null || code.trim().isEmpty()) return null;
        for (Store.User x : store.users.values()) {
            if (x.registered && (code.trim().equalsIgnoreCase(x.referralCode) || code.trim().equals(x.mobile))) return x;
        }
        return null;
    }

    private Object validateReferral(Http.Req r) {
        Store.User ref = byReferral(r.s("referred_by"));
        boolean valid = ref != null && ref != r.user;
        return ok("is_referral_valid", valid, "message", valid ? "Referral code applied" : "Invalid referral code");
    }

    /** The sign-up details (SignUpRequestPojo). The referral code, when given, must belong to another user. */
    Object addUserData(Http.Req r) {
        Store.User u = r.user;
        String name = r.s("name", "").trim(), email = r.s("email", "").trim(), segment = r.s("segment", "").trim();
        if (name.length() < 2) return err("Please enter your full name");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err("Please enter a valid email address");
        if (!segment.equals("student") && !segment.equals("salaried")) return err("Please select whether you are a student or salaried");
        String code = r.s("referralcode", "").trim();
        Store.User ref = byReferral(code);
        if (!code.isEmpty() && (ref == null || ref == u)) return err("Invalid referral code");
        u.name = name;
        u.email = email;
        u.segment = segment;
        u.gender = r.s("gender", u.gender);
        u.referredBy = code;
        u.referrerId = ref == null ? 0 : ref.id;
        u.utmSource = r.s("utm_source", "");
        u.utmMedium = r.s("utm_medium", "");
        u.utmCampaign = r.s("utm_campaign", "");
        if (u.referralCode.isEmpty()) {
            String letters = name.toUpperCase().replaceAll("[^A-Z]", "");
            u.referralCode = (letters.length() > 4 ? letters.substring(0, 4) : letters) + u.id;
        }
        u.registered = true;
        return ok("message", "Welcome, " + name);
    }

    /**
     * POST /get_credit_score, by its TAG: user_data is the credit form (as uploaded during
     * registration), App carries the chat restore id; other bodies (the last-online ping) are taken.
     */
    private Object taggedData(Http.Req r) {
        Store.User u = r.user;
        String tag = r.params.get("TAG");
        if ("user_data".equals(tag)) {
            applyForm(u, r.obj());
        } else if ("App".equals(tag) && r.s("restore_id") != null) {
            u.restoreId = r.s("restore_id");
        }
        return ok("message", "Data received");
    }

    /** The credit form sent for checking (outside registration); it is stored only when it passes. */
    private Object validateForm(Http.Req r) {
        JsonObject body = r.obj();
        List<String> problems = formProblems(r, r.user);
        if (!problems.isEmpty()) return err(String.join("\n", problems));
        applyForm(r.user, body);
        return ok("message", "Details updated");
    }

    private List<String> formProblems(Http.Req r, Store.User u) {
        List<String> p = new ArrayList<>();
        if (r.s("name", u.name).trim().length() < 2) p.add("Please enter your full name");
        String email = r.s("email", "").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) p.add("Please enter a valid email address");
        LocalDate dob = date(r.s("date_of_birth", ""));
        if (dob == null) p.add("Please enter your date of birth");
        else if (dob.plusYears(18).isAfter(LocalDate.now())) p.add("You must be at least 18 years old");
        if (r.s("current_address", "").trim().isEmpty()) p.add("Please enter your current address");
        if (r.s("city", "").trim().isEmpty()) p.add("Please enter your city");
        if (!r.s("pincode", "").trim().matches("\\d{6}")) p.add("Please enter a valid 6 digit pincode");
        if ("student".equals(u.segment)) {
            if (r.s("college_name", "").trim().isEmpty()) p.add("Please enter your college name");
            double year = r.d("current_year");
            if (Double.isNaN(year) || year < 1 || year > 6) p.add("Please select your current year");
        } else {
            if (r.s("company", "").trim().isEmpty()) p.add("Please enter your company name");
            double salary = r.d("take_home_salary");
            if (Double.isNaN(salary) || salary <= 0) p.add("Please enter your monthly take-home salary");
            if (date(r.s("date_of_joining", "")) == null) p.add("Please enter your date of joining");
        }
        return p;
    }

    private void applyForm(Store.User u, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive()) u.form.put(e.getKey(), v.getAsString().trim());
        }
        if (!u.f("name").isEmpty()) u.name = u.f("name");
        if (!u.f("email").isEmpty()) u.email = u.f("email");
        if (!u.f("date_of_birth").isEmpty()) u.dob = u.f("date_of_birth");
        u.formSubmitted = true;
    }

    private Object resetSegment(Http.Req r) {
        String segment = r.s("segment", "").trim();
        if (!segment.equals("student") && !segment.equals("salaried")) return err("Unknown segment " + segment);
        Store.User u = r.user;
        if (!segment.equals(u.segment)) {
            u.segment = segment;
            List<String> other = segment.equals("student") ? Arrays.asList("company", "take_home_salary", "date_of_joining")
                    : Arrays.asList("college_name", "college_degree", "degree_type", "stream", "current_year", "college_city");
            for (String k : other) u.form.remove(k);
        }
        return ok("message", "Segment changed to " + segment);
    }

    private Object setGcmId(Http.Req r) {
        String id = r.s("gcm_id", "").trim();
        if (id.isEmpty()) return err("gcm_id is required");
        r.user.gcmId = id;
        return ok("message", "Registered for notifications");
    }

    /** Links a social account; the token is kept with the user (this stand-in cannot ask the provider about it). */
    private Object link(Http.Req r, String provider, String tokenKey) {
        String token = r.s(tokenKey, "").trim();
        if (token.isEmpty()) return err("Missing " + tokenKey);
        r.user.linkedAccounts.put(provider, token);
        return ok("message", "Your " + provider + " account is linked");
    }

    /** Truecaller: the payload is base64 JSON whose phoneNumber must be this user's number. */
    private Object truecaller(Http.Req r) {
        String payload = r.s("payload", "");
        if (payload.isEmpty() || r.s("signature", "").isEmpty()) return err("Missing Truecaller payload or signature");
        try {
            JsonObject p = new JsonParser().parse(new String(Base64.getDecoder().decode(payload.trim()), StandardCharsets.UTF_8)).getAsJsonObject();
            String phone = p.has("phoneNumber") ? p.get("phoneNumber").getAsString().replaceAll("\\D", "") : "";
            if (!phone.endsWith(r.user.mobile)) return err("The Truecaller number does not match your registered number");
        } catch (RuntimeException e) {
            return err("Invalid Truecaller payload");
        }
        r.user.linkedAccounts.put("truecaller", payload.trim());
        return ok("message", "Your Truecaller account is linked");
    }

    /**
     * A score from 300 to 900 from the profile, approval and repayment record, answered as the band
     * the app shows (CreditScore/CreditScoreImpl): Good from 750, Medium from 650, low from 550, else bad.
     */
    private Object creditScore(Http.Req r) {
        Store.User u = r.user;
        if (!u.formSubmitted) return err("Complete your credit form to see your credit score");
        int score = 600;
        if (u.approved) score += 60;
        int paid = 0, overdue = 0;
        for (Store.Loan l : u.loans) {
            for (Store.Emi e : l.emis) {
                if (!e.open()) paid++;
                else if (e.dueDate.isBefore(LocalDate.now())) overdue++;
            }
        }
        score += Math.min(150, paid * 5) - overdue * 40;
        if ("salaried".equals(u.segment) && num(u.f("take_home_salary")) >= 25000) score += 20;
        score = Math.max(300, Math.min(900, score));
        String band = score >= 750 ? "Good" : score >= 650 ? "Medium" : score >= 550 ? "low" : "bad";
        return ok("message", "", "data", o("credit_score", band));
    }

    private JsonObject profile(Store.User u) {
        int limit = limit(u), available = available(u);
        boolean student = "student".equals(u.segment);
        JsonObject viewTags = o("editable", u.editable, "esign", u.esign, "funnel_status", funnel(u), "is_new_user", u.loans.isEmpty(),
                "restore_id", u.restoreId, "wet_sign", u.wetSign, "wet_sign_request", u.wetSignRequest, "form_60_selected", u.form60,
                "ba_editable", false, "ba_esign", false, "ba_wet_sign", false, "ba_wet_sign_request", false,
                "application_referred_by", u.referredBy.isEmpty() ? null : u.referredBy);
        JsonObject userData = o("available_credit_limit", available, "became_ambassador_at", "", "credit_limit", limit,
                "date_of_birth", u.dob, "email", u.email, "first_name", u.name, "last_name", "", "gcm_id", u.gcmId, "gender", u.gender,
                "phone_number", u.mobile, "referral_code", u.referralCode, "total_overdue_payment", (int) Math.ceil(overdue(u)),
                "user_created_at", u.createdAt, "user_id", u.id, "user_marvin_approval_status", u.approved, "user_profile_status", u.approved,
                "user_segment", u.segment, "utm_campaign", u.utmCampaign, "utm_medium", u.utmMedium, "utm_source", u.utmSource,
                "view_tags", viewTags);
        JsonObject address = o("address_type", u.f("address_type"), "building", u.f("current_address"), "city", u.f("city"),
                "landmark", "", "locality", u.f("locality"), "pincode", intOrNull(u.f("pincode")), "state", u.f("state"));
        address.addProperty("state\t", u.f("state"));
        Store.Card c = u.card;
        JsonObject card = o("card_balance", c == null ? 0 : (int) Math.floor(c.balance), "card_digit", c == null ? "" : c.number.substring(12),
                "card_name", u.cardName != null ? u.cardName : store.catalog.get("card_name").getAsString(), "is_card_avail", c != null && c.activated, "paid_processing_fee", c != null);
        JsonObject user = o("user_data", userData,
                "approved_limits", o("card_approve_limit", limit, "gift_card_approve_limit", limit, "loan_approve_limit", limit,
                        // the smallest cash loan to a bank account (CashLoanActivity refuses amounts below it)
                        "neft_loan_approve_limit", (int) store.cfg("min_cash_loan_amount", 1000)),
                "address_data", address, "card_data", card,
                "company_details", o("company_name", student ? "" : u.f("company"), "date_of_joining", student ? "" : u.f("date_of_joining"),
                        "take_home_salary", student ? "" : u.f("take_home_salary")),
                "institute_details", o("city", u.f("college_city"), "college_name", u.f("college_name"), "current_year", intOrNull(u.f("current_year")),
                        "degree", u.f("college_degree"), "pincode", 0, "state", "", "stream", u.f("stream")),
                "source_segment", o("segment", u.segment, "data", null, "card_vol_limit", limit, "cust_vol_limit", limit, "overall_vol_limit", limit,
                        "underwriting_policy_base", student ? "college" : "salary", "current_risk_status", u.approved ? "approved" : "in_review"),
                "is_ambassador", u.ambassador, "drawdown_available", c != null && c.activated, "order_exist", hasOrders(u),
                "payment_exists", !payments(u, "Paid").isEmpty(), "have_giftcards", !giftLoans(u).isEmpty(),
                "is_contact_ref_complete", completedReferences(u) >= refCount());
        return ok("user", user);
    }

    private String funnel(Store.User u) {
        if (u.card != null) return u.card.activated ? "card_load" : "card_dispatch";
        if (u.approved) return "approved";
        if (u.esign || u.wetSign) return "esign";
        if (u.formSubmitted && missingDocs(u).isEmpty()) return "documents";
        if (u.formSubmitted) return "profile";
        return u.registered ? "registered" : "signup";
    }

    /**
     * The credit limit a submitted form earns: students 5,000 plus 2,500 per year of study (at most
     * 20,000); salaried 1.5 times the monthly take-home pay in thousands (at most 1,00,000), none below
     * 8,000 a month.
     */
    int limit(Store.User u) {
        if (!u.formSubmitted) return 0;
        if ("student".equals(u.segment)) {
            double year = num(u.f("current_year"));
            int y = Double.isNaN(year) ? 1 : (int) Math.max(1, Math.min(6, year));
            return Math.min(5000 + 2500 * y, 20000);
        }
        double salary = num(u.f("take_home_salary"));
        if (Double.isNaN(salary) || salary < 8000) return 0;
        return (int) Math.min(Math.floor(salary * 1.5 / 1000) * 1000, 100000);
    }

    /** Credit in use: the unpaid principal of open orders, the card balance owed and pending reloads. */
    private double used(Store.User u) {
        double t = 0;
        for (Store.Loan l : u.loans) {
            if (!l.open()) continue;
            if (l.drawdown) {
                t += l.outstanding;
            } else {
                double financed = l.price - l.down;
                if (ACTIVE.equals(l.status) && !l.emis.isEmpty()) {
                    int open = 0;
                    for (Store.Emi e : l.emis) if (e.open()) open++;
                    financed = financed * open / l.emis.size();
                }
                t += financed;
            }
        }
        for (Store.Reload x : u.reloads) if ("pending".equals(x.status)) t += x.requested;
        return t;
    }

    int available(Store.User u) {
        return (int) Math.max(0, Math.floor(limit(u) - used(u)));
    }

    private double overdue(Store.User u) {
        double t = 0;
        for (Store.Loan l : u.loans) {
            if (!ACTIVE.equals(l.status)) continue;
            for (Store.Emi e : l.emis) if (e.open() && e.dueDate.isBefore(LocalDate.now())) t += e.due - e.paid;
        }
        return money(t);
    }

    private boolean hasOrders(Store.User u) {
        for (Store.Loan l : u.loans) if (!l.drawdown) return true;
        return false;
    }

    private List<Store.Loan> giftLoans(Store.User u) {
        List<Store.Loan> g = new ArrayList<>();
        for (Store.Loan l : u.loans) if (l.giftProductId != null && !l.giftCards.isEmpty()) g.add(l);
        return g;
    }

    // ---------------------------------------------------------------- documents and KYC

    /** The documents still missing before review: a selfie, a government ID, and the student ID or PAN (or Form 60). */
    private List<String> missingDocs(Store.User u) {
        List<String> m = new ArrayList<>();
        if (!u.hasDoc("Selfie")) m.add("Selfie");
        if (!u.hasDoc(GOVERNMENT_IDS.toArray(new String[0]))) m.add("Government ID");
        if ("student".equals(u.segment) && !u.hasDoc("Student ID")) m.add("Student ID");
        if ("salaried".equals(u.segment) && !u.hasDoc("PAN") && !u.form60) m.add("PAN");
        return m;
    }

    /** set_user_profile_ids: a list of {type, url, document_nbr, document_seq, ...} for files uploaded to this server. */
    private Object setProfileIds(Http.Req r) {
        JsonElement j = r.json();
        if (j == null || !j.isJsonArray()) return err("Expected a list of documents");
        for (JsonElement e : j.getAsJsonArray()) {
            if (!e.isJsonObject()) return err("Expected a list of documents");
            String problem = addDoc(r.user, e.getAsJsonObject());
            if (problem != null) return err(problem);
        }
        return ok("message", "Documents saved");
    }

    /** update_user_doc: one document for the user named by user_mobile (the caller or a user they referred). */
    private Object updateUserDoc(Http.Req r) {
        String mobile = r.s("user_mobile", "").trim();
        Store.User target = mobile.isEmpty() ? r.user : store.user(mobile);
        if (target == null) return err("No user with mobile " + mobile);
        if (target != r.user && target.referrerId != r.user.id) return err("You can upload documents only for users you referred");
        String problem = addDoc(target, r.obj());
        return problem == null ? ok("message", "Document saved") : err(problem);
    }

    /** Files one uploaded document: "X Front"/"X Back" become document X with sequence 1/2. */
    private String addDoc(Store.User u, JsonObject d) {
        String type = str(d, "type").trim(), url = str(d, "url").trim();
        if (type.isEmpty()) return "Document type is missing";
        if (files.keyOf(url) == null) return "The document image was not uploaded";
        String name = type;
        int seq = 1;
        if (type.endsWith(" Front")) {
            name = type.substring(0, type.length() - 6);
        } else if (type.endsWith(" Back")) {
            name = type.substring(0, type.length() - 5);
            seq = 2;
        } else if (!str(d, "document_seq").isEmpty()) {
            seq = (int) num(str(d, "document_seq"));
        }
        Store.Doc doc = u.doc(name, seq);
        if (doc == null) {
            doc = new Store.Doc();
            doc.id = store.id();
            doc.name = name;
            doc.seq = seq;
            u.docs.add(doc);
        }
        doc.url = url;
        doc.status = Store.DOC_PENDING;
        doc.rejectReason = null;
        doc.updatedAt = Store.now();
        if (!str(d, "document_nbr").isEmpty()) doc.number = str(d, "document_nbr");
        if (SIGNED_AGREEMENT.contains(type)) {
            u.wetSign = true;
            review(u);
        }
        return null;
    }

    private List<JsonObject> docsJson(Store.User u) {
        List<JsonObject> l = new ArrayList<>();
        for (Store.Doc d : u.docs) {
            l.add(o("id", d.id, "user_id", String.valueOf(u.id), "user_document_name", d.name, "user_document_image_url", d.url,
                    "user_document_nbr", d.number, "user_document_sequence", d.seq, "user_document_verification_status", d.status,
                    "user_document_reject_reason", d.rejectReason, "created_at", d.createdAt, "updated_at", d.updatedAt));
        }
        return l;
    }

    /** get_docs_with_status: a referred user's documents (BA screen), with the missing ones as "not uploaded". */
    private Object docsWithStatus(Http.Req r) {
        String mobile = r.s("referred_user_mobile", "").trim();
        Store.User target = store.user(mobile);
        if (target == null || target != r.user && target.referrerId != r.user.id) return err("No referred user with mobile " + mobile);
        List<JsonObject> l = new ArrayList<>();
        for (Store.Doc d : target.docs) {
            l.add(o("document_name", d.seq == 2 ? d.name + " Back" : d.name, "status", d.status, "reject_reason", d.rejectReason));
        }
        for (String m : missingDocs(target)) l.add(o("document_name", m, "status", "not uploaded", "reject_reason", null));
        return o("result", l);
    }

    private Object selectForm60(Http.Req r) {
        r.user.form60 = r.b("form_60");
        return ok("message", r.user.form60 ? "Form 60 selected; it will be mailed to you" : "Form 60 deselected");
    }

    /**
     * The four onboarding stages UserVerificationStatusActivity and EcomHome read, computed from the
     * user's state. A stage not completed carries the detail type "other", or "Application
     * Rejected" when a document was rejected, as the app tells them apart.
     */
    private List<JsonObject> onboarding(Store.User u) {
        List<JsonObject> l = new ArrayList<>();
        List<String> missing = missingDocs(u);
        l.add(stage("Upload Documents", missing.isEmpty(), missing.isEmpty() ? "info" : "warning",
                missing.isEmpty() ? "Completed" : "Pending", missing.isEmpty() ? "Documents uploaded" : "other",
                missing.isEmpty() ? "All documents are uploaded" : "Please upload: " + String.join(", ", missing)));
        List<String> rejected = new ArrayList<>();
        boolean allApproved = !u.docs.isEmpty() && missing.isEmpty();
        for (Store.Doc d : u.docs) {
            if (Store.DOC_REJECTED.equals(d.status)) rejected.add(d.name + (d.rejectReason == null ? "" : ": " + d.rejectReason));
            if (!Store.DOC_APPROVED.equals(d.status)) allApproved = false;
        }
        if (!rejected.isEmpty()) {
            l.add(stage("Document Verification", false, "error", "Rejected", "Application Rejected", String.join("\n", rejected)));
        } else {
            l.add(stage("Document Verification", allApproved, "info", allApproved ? "Completed" : "Pending",
                    allApproved ? "Documents verified" : "other", allApproved ? "Your documents are verified" : "Your documents will be verified after upload"));
        }
        boolean signed = u.esign || u.wetSign;
        l.add(stage("Identity Verification", signed, signed ? "info" : "warning", signed ? "Completed" : "Pending",
                signed ? "Agreement signed" : "other", signed ? "Your agreement is signed" : "Please sign your loan agreement"));
        l.add(stage("Credit Limit Approval", u.approved, "info", u.approved ? "Approved" : "Pending",
                u.approved ? "Approved" : "other", u.approved ? "Your credit limit is Rs " + limit(u) : "Your credit limit will be set after verification"));
        return l;
    }

    private static JsonObject stage(String stage, boolean done, String messageType, String stageStatus, String type, String description) {
        return o("stage", stage, "is_completed", done, "message_type", messageType, "stage_status", stageStatus,
                "details", Collections.singletonList(o("type", type, "description", description)));
    }

    /**
     * The back office's review, run when the agreement is signed: with the credit form in, no
     * document missing or rejected, the documents are approved and so is the user (credit limit
     * from limit()); orders waiting for approval within the limit are approved.
     */
    void review(Store.User u) {
        if (!u.formSubmitted || !(u.esign || u.wetSign) || !missingDocs(u).isEmpty()) return;
        for (Store.Doc d : u.docs) if (Store.DOC_REJECTED.equals(d.status)) return;
        approve(u);
    }

    void approve(Store.User u) {
        for (Store.Doc d : u.docs) {
            if (!Store.DOC_REJECTED.equals(d.status)) {
                d.status = Store.DOC_APPROVED;
                d.updatedAt = Store.now();
            }
        }
        u.approved = true;
        u.editable = false;
        double room = limit(u) - used(u);
        for (Store.Loan l : u.loans) if (RECEIVED.equals(l.status)) room += l.price - l.down;
        for (Store.Loan l : u.loans) {
            if (RECEIVED.equals(l.status) && l.price - l.down <= room) {
                room -= l.price - l.down;
                setStatus(l, APPROVED);
            }
        }
    }

    private Object acceptUserAgreement(Http.Req r) {
        Store.User u = r.user;
        if (!u.formSubmitted) return err("Please complete your credit form first");
        agreement(u);
        u.editable = false;
        return ok("message", "Agreement ready", "data", o("url", u.agreementUrl, "job_id", u.agreementJobId, "doc_id", u.agreementDocId));
    }

    /** Makes the user's loan agreement PDF (once per agreement) from the profile. */
    private void agreement(Store.User u) {
        if (u.agreementDocId != null) return;
        u.agreementDocId = String.valueOf(100000 + store.random.nextInt(900000));
        u.agreementJobId = "JOB" + store.digits(8);
        List<String> lines = new ArrayList<>(Arrays.asList("LOAN AGREEMENT", "", "Agreement no. " + u.agreementDocId + "   Date " + Store.today(), "",
                "Borrower: " + u.name, "Mobile: " + u.mobile, "Email: " + u.email, "Date of birth: " + u.dob,
                "Address: " + u.f("current_address") + ", " + u.f("locality") + ", " + u.f("city") + " " + u.f("pincode"),
                "Segment: " + u.segment, "Credit limit: Rs " + limit(u), ""));
        for (JsonElement t : store.catalog.getAsJsonArray("agreement_terms")) lines.add(t.getAsString());
        u.agreementUrl = files.put("agreements/" + u.id + "/" + u.agreementDocId + ".pdf", Files.pdf(lines), "application/pdf");
    }

    private Object discardAgreement(Http.Req r) {
        setAgreementAside(r.user);
        r.user.editable = true;
        return ok("message", "Agreement discarded; you can edit your details");
    }

    /** Sets the agreement, its signs and the approval aside; the profile stays as editable as it was. */
    void setAgreementAside(Store.User u) {
        u.agreementDocId = null;
        u.agreementJobId = null;
        u.agreementUrl = null;
        u.esignOtp = null;
        u.esign = false;
        u.wetSign = false;
        u.wetSignRequest = false;
        u.approved = false;
    }

    /** The user asks for the agreement to sign on paper (wet sign); the signed pages come back as documents. */
    private Object offlineSign(Http.Req r) {
        Store.User u = r.user;
        if (!u.formSubmitted) return err("Please complete your credit form first");
        agreement(u);
        u.wetSignRequest = true;
        return ok("message", "The agreement has been sent to " + (u.email.isEmpty() ? "you" : u.email), "data", u.agreementUrl);
    }

    /** Aadhaar e-sign of the user's agreement: the agreement is made (once) if the user has not opened it yet. */
    private Object esignOtp(Http.Req r, boolean resend) {
        Store.User u = r.user;
        if (!u.formSubmitted) return err("Please complete your credit form first");
        agreement(u);
        String uid = r.s("uid", "").replaceAll("\\s", "");
        if (!uid.matches("[2-9]\\d{11}")) return err("Please enter a valid 12 digit Aadhaar number", "is_wet_sign", false);
        u.esignOtp = store.otp(u.mobile);
        String details = "OTP sent to the mobile number linked with Aadhaar XXXXXXXX" + uid.substring(8);
        return resend ? ok("message", details, "data", o("Details", details, "Status", "1"))
                : ok("message", details, "is_wet_sign", false, "data", o("DocRepoId", Integer.parseInt(u.agreementDocId), "Details", details, "Status", "1"));
    }

    private Object verifyEsignOtp(Http.Req r) {
        Store.User u = r.user;
        if (u.agreementDocId == null || u.esignOtp == null) return err("Please request an OTP first");
        if (!u.agreementDocId.equals(r.s("doc_id", "").trim())) return err("This OTP is for another document");
        if (!u.esignOtp.equals(r.s("otp", "").trim())) return err("Incorrect OTP. Please try again.");
        u.esignOtp = null;
        u.esign = true;
        review(u);
        return ok("message", "Agreement signed", "data", o("Details", "Document signed", "Status", "1"));
    }

    /** The Leegality signing page for the user's agreement, made (once) if the user has not opened it yet. */
    private Object leegality(Http.Req r) {
        Store.User u = r.user;
        if (!u.formSubmitted) return err("Please complete your credit form first");
        agreement(u);
        return ok("message", "", "sign_url", base + "leegality/sign/" + u.agreementDocId);
    }

    /** The e-sign page the app opens in its WebView; signing reports back through the MobileSDK bridge. */
    Http.Res leegalityPage(Http.Req r) {
        String docId = r.path.substring(r.path.lastIndexOf('/') + 1);
        synchronized (store) {
            Store.User u = null;
            for (Store.User x : store.users.values()) if (docId.equals(x.agreementDocId)) u = x;
            if (u == null) return page(404, "Document not found", "<p>No agreement " + docId + ".</p>", "error:Document not found");
            if ("GET".equals(r.method)) {
                return page(200, "Sign your agreement", "<p>Agreement " + docId + " for " + escape(u.name) + ".</p><p><a href=\""
                        + u.agreementUrl + "\">Read the agreement</a></p><form method=\"post\"><button type=\"submit\">Sign</button></form>", null);
            }
            u.esign = true;
            review(u);
            return page(200, "Agreement signed", "<p>Your agreement is signed.</p>", "success:Agreement signed");
        }
    }

    private static Http.Res page(int code, String title, String body, String sdkResponse) {
        String script = sdkResponse == null ? "" : "<script>if (window.MobileSDK) MobileSDK.response('" + sdkResponse + "');</script>";
        return Http.Res.text(code, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + script + "</body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The reference-check call: this stand-in's IVR rings the contact, who answers (see callStatus). */
    private Object makeCall(Http.Req r) {
        Store.User u = r.user;
        String to = r.s("to_mobile", "").replaceAll("\\D", "");
        if (to.length() > 10) to = to.substring(to.length() - 10);
        if (!to.matches("[6-9]\\d{9}")) return err("Please choose a valid 10 digit mobile number");
        if (to.equals(u.mobile)) return err("Your own number cannot be a reference");
        if (r.s("contact_relation", "").trim().isEmpty()) return err("Please choose your relation with the contact");
        Store.Call call = null;
        for (Store.Call c : u.calls) if (c.to.equals(to)) call = c;
        if (call == null) u.calls.add(call = new Store.Call());
        call.to = to;
        call.relation = r.s("contact_relation", "").trim();
        call.name = r.s("contact_name", "").trim();
        call.status = "ringing";
        return ok("message", "Calling " + (call.name.isEmpty() ? to : call.name));
    }

    /** The calls' states; a call moves on as it is followed: seen ringing once, it is answered and completes. */
    private Object callStatus(Http.Req r) {
        String to = r.s("to_mobile", "").replaceAll("\\D", "");
        if (to.length() > 10) to = to.substring(to.length() - 10);
        List<JsonObject> l = new ArrayList<>();
        for (Store.Call c : r.user.calls) {
            if (to.isEmpty() || c.to.equals(to)) {
                l.add(o("contact_name", c.name, "contact_relation", c.relation, "from_mobile", r.user.mobile, "call_status", c.status, "to_mobile", c.to));
                if ("ringing".equals(c.status)) c.status = "completed";
            }
        }
        return ok("data", l);
    }

    private int completedReferences(Store.User u) {
        int n = 0;
        for (Store.Call c : u.calls) if ("completed".equals(c.status)) n++;
        return n;
    }

    // ---------------------------------------------------------------- addresses and bank accounts

    private Object address(Http.Req r) {
        Store.User u = r.user;
        if ("remove".equals(r.s("type"))) {
            for (Iterator<Store.Address> it = u.addresses.iterator(); it.hasNext(); ) {
                if (String.valueOf(it.next().id).equals(r.s("address_id"))) {
                    it.remove();
                    return ok("message", "Address removed");
                }
            }
            return err("No such address");
        }
        Store.Address a = new Store.Address();
        a.type = r.s("address_type", "").trim();
        a.building = r.s("building", "").trim();
        a.locality = r.s("locality", "").trim();
        a.city = r.s("city", "").trim();
        a.state = r.s("state", "").trim();
        a.pincode = r.s("pincode", "").trim();
        if (a.building.isEmpty() || a.city.isEmpty()) return err("Please enter the house or building and the city");
        if (!a.pincode.matches("\\d{6}")) return err("Please enter a valid 6 digit pincode");
        a.id = store.id();
        u.addresses.add(a);
        return ok("message", "Address added", "address_id", a.id);
    }

    private List<JsonObject> addressesJson(Store.User u) {
        List<JsonObject> l = new ArrayList<>();
        for (Store.Address a : u.addresses) {
            Integer pin = intOrNull(a.pincode);
            l.add(o("id", a.id, "user_id", u.id, "address_type", a.type, "building", a.building, "locality", a.locality, "city", a.city,
                    "state", a.state, "pin", pin, "pincode", pin, "comments", "", "lat", null, "lng", null, "row_status", "active",
                    "source", "app", "created_at", a.createdAt, "updated_at", a.createdAt));
        }
        return l;
    }

    private Object bankAccount(Http.Req r) {
        Store.User u = r.user;
        if ("remove".equals(r.s("type"))) {
            for (Iterator<Store.Account> it = u.accounts.iterator(); it.hasNext(); ) {
                Store.Account a = it.next();
                if (String.valueOf(a.id).equals(r.s("account_id"))) {
                    for (Store.Loan l : u.loans) {
                        if (l.open() && Integer.valueOf(a.id).equals(l.bankAccountId)) return err("This account is used by an open loan");
                    }
                    it.remove();
                    return ok("message", "Bank account removed");
                }
            }
            return err("No such bank account");
        }
        String number = r.s("acc_no", "").replaceAll("\\s", ""), ifsc = r.s("ifsc", "").trim().toUpperCase();
        if (!number.matches("\\d{9,18}")) return err("Please enter a valid account number");
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) return err("Please enter a valid IFSC code");
        if (r.s("username", "").trim().isEmpty()) return err("Please enter the account holder's name");
        for (Store.Account a : u.accounts) if (a.accountNo.equals(number)) return err("This account is already added");
        Store.Account a = new Store.Account();
        a.id = store.id();
        a.accountNo = number;
        a.ifsc = ifsc;
        a.holder = r.s("username", "").trim();
        a.branch = r.s("bank_branch", "").trim();
        a.bank = r.s("bank_name", "").trim();
        if (a.bank.isEmpty()) {
            JsonElement b = store.catalog.getAsJsonObject("ifsc_banks").get(ifsc.substring(0, 4));
            a.bank = b == null ? ifsc.substring(0, 4) : b.getAsString();
        }
        u.accounts.add(a);
        return ok("message", "Bank account added", "account_id", a.id);
    }

    private List<JsonObject> accountsJson(Store.User u) {
        List<JsonObject> l = new ArrayList<>();
        for (Store.Account a : u.accounts) {
            l.add(o("id", a.id, "user_id", u.id, "account_no", a.accountNo, "account_holder_name", a.holder, "bank_name", a.bank,
                    "bank_ifsc", a.ifsc, "row_status", "active", "verified", true, "created_at", a.createdAt, "updated_at", a.createdAt));
        }
        return l;
    }

    // ---------------------------------------------------------------- EMI and orders

    private double rate() {
        return store.cfg("emi_annual_rate", 24);
    }

    private List<Integer> tenures() {
        List<Integer> t = new ArrayList<>();
        for (JsonElement e : store.catalog.getAsJsonArray("emi_tenures")) t.add(e.getAsInt());
        return t;
    }

    /**
     * One EMI plan: what the available credit does not cover is the down payment (nothing when the
     * user has no credit form yet, for the calculator), the rest is repaid in equal monthly
     * instalments at the annual rate (reducing balance).
     */
    private double[] plan(Store.User u, double price, int months) {
        double down = u.formSubmitted ? Math.ceil(Math.max(0, price - available(u))) : 0;
        double p = price - down, r = rate() / 1200;
        double emi = p <= 0 ? 0 : r == 0 ? p / months : p * r * Math.pow(1 + r, months) / (Math.pow(1 + r, months) - 1);
        emi = money(emi);
        return new double[]{down, emi, money(down + emi * months)};
    }

    /** A new order of the user for the price over the months with its plan, approved when the user is. */
    private Store.Loan order(Store.User u, double price, int months, double[] p, String name, String url, String detail) {
        Store.Loan l = store.newLoan(u);
        l.name = name;
        l.url = url;
        l.detail = detail;
        l.emiPlan = months + " months";
        l.months = months;
        l.price = price;
        l.down = p[0];
        l.monthly = p[1];
        l.total = p[2];
        l.status = u.approved ? APPROVED : RECEIVED;
        return l;
    }

    private Object emiCalc(Http.Req r) {
        Store.User u = r.user;
        double price = r.d("product_price");
        // type: 1 a wrong amount, 2 a link that is not a shop's product page, 3 no credit left
        // (the app shows its low-credit screen); on success 4 when the credit covers the price, 5
        // when a down payment is needed.
        if (Double.isNaN(price) || price <= 0) return err("Please enter a valid amount", "type", 1);
        if (price < store.cfg("min_order_amount", 0)) return err("The amount must be at least Rs " + (int) store.cfg("min_order_amount", 0), "type", 1);
        if (!productLink(r.s("product_url", ""))) return err("Please paste the link of a product page", "type", 2);
        String available = String.valueOf(available(u));
        if (u.formSubmitted && available(u) <= 0) return err("You have no credit available", "type", 3, "available_credit_limit", available);
        JsonObject emi = new JsonObject();
        boolean down = false;
        for (int months : tenures()) {
            double[] p = plan(u, price, months);
            down |= p[0] > 0;
            emi.add(months + "_months", o("down_payment", p[0], "monthly_emi", p[1], "total_plan_payment", p[2]));
        }
        return ok("message", "", "type", down ? 5 : 4, "available_credit_limit", available,
                "emi_details", o("product_url", r.s("product_url", ""), "product_price", (int) Math.round(price), "emi", emi,
                        "product_name", r.s("product_name", ""), "product_image", r.s("product_image", ""), "available_credit_limit", available));
    }

    /**
     * Whether product_url can stand for what is bought: no link ("" or the EMI calculator's "non"),
     * a web address, and for a shop the CMS lists products of, a page of it beyond its front page.
     * Free text pasted in place of a link is not.
     */
    private boolean productLink(String url) {
        String u = url.trim();
        if (u.isEmpty() || u.equals("non")) return true;
        if (!u.matches("(?i)(https?://)?([a-z0-9-]+\\.)+[a-z]{2,}(:\\d+)?(/\\S*)?")) return false;
        String host = strip(u).split("[/:]")[0], page = strip(u).substring(host.length());
        for (JsonElement e : cms.collection("collectionses")) {
            JsonElement shop = e.getAsJsonObject().get("url");
            if (shop != null && strip(shop.getAsString()).split("/")[0].equalsIgnoreCase(host)) return !page.isEmpty();
        }
        return true;
    }

    private int months(String plan) {
        String digits = plan == null ? "" : plan.replaceAll("^\\D*(\\d+).*$", "$1");
        return digits.matches("\\d+") ? Integer.parseInt(digits) : -1;
    }

    /** An order on EMI (shop product, travel, fees, cash loan to a bank account). */
    private Object createLoan(Http.Req r) {
        Store.User u = r.user;
        if (!u.registered || !u.formSubmitted) return err("Please complete your profile before placing an order");
        double price = r.d("product_price");
        String name = r.s("product_name", "").trim();
        int months = months(r.s("emi_plan", ""));
        if (Double.isNaN(price) || price <= 0) return err("Invalid product price");
        if (name.isEmpty()) return err("Product name is missing");
        if (!tenures().contains(months)) return err("Please choose an EMI plan of " + tenures() + " months");
        Integer account = null;
        if (r.s("bank_account_id") != null) {
            for (Store.Account a : u.accounts) if (String.valueOf(a.id).equals(r.s("bank_account_id").trim())) account = a.id;
            if (account == null) return err("Please choose one of your bank accounts");
            if (price > limit(u) / 2.0 || price > available(u)) return err("The amount is more than your available cash limit");
        }
        double[] p = plan(u, price, months);
        if (p[0] >= price) return err("You have no credit available for this order");
        Store.Loan l = order(u, price, months, p, name, r.s("product_url", ""), r.s("product_detail", ""));
        l.loanType = r.s("loan_type", account != null ? "cash_loan" : "tenure");
        l.bankAccountId = account;
        return ok("message", u.approved ? "Order approved; please accept the agreement" : "Order received; it will be approved after verification",
                "order_id", l.id);
    }

    private Store.Loan loanOf(Store.User u, String id) {
        for (Store.Loan l : u.loans) if (String.valueOf(l.id).equals(id == null ? "" : id.trim())) return l;
        return null;
    }

    /** Moves an order to a new state; becoming Active schedules its EMIs from today. */
    void setStatus(Store.Loan l, String status) {
        l.status = status;
        l.updatedAt = Store.now();
        if (ACTIVE.equals(status) && l.emis.isEmpty() && !l.drawdown) {
            if (l.agreementDate == null) l.agreementDate = Store.now();
            LocalDate start = LocalDate.now();
            for (int i = 1; i <= l.months; i++) {
                Store.Emi e = new Store.Emi();
                e.number = i;
                e.due = l.monthly;
                e.dueDate = start.plusMonths(i);
                l.emis.add(e);
            }
        }
    }

    private Object orders(Http.Req r) {
        String c = r.params.get("case");
        List<JsonObject> all = new ArrayList<>();
        List<Store.Loan> loans = new ArrayList<>(r.user.loans);
        Collections.reverse(loans);
        for (Store.Loan l : loans) if (inCase(l, c)) all.add(loanJson(l));
        return ok("message", "", "loans", page(all, r));
    }

    /** What is left of the down payment of an order whose agreement is accepted (paid before its EMIs start). */
    private static double downDue(Store.Loan l) {
        return ACCEPTED.equals(l.status) && !l.drawdown ? money(Math.max(0, l.down - l.paid)) : 0;
    }

    /**
     * The app's tabs: awaiting action holds orders waiting for approval, for the agreement or for
     * the down payment; pending holds accepted orders with nothing left to pay until the back
     * office confirms them (Active).
     */
    private static boolean inCase(Store.Loan l, String c) {
        if (c == null) return true;
        switch (c) {
            case "pending_confirmation":
                return ACCEPTED.equals(l.status) && downDue(l) <= 0;
            case "awaiting_action":
                return RECEIVED.equals(l.status) || APPROVED.equals(l.status) || downDue(l) > 0;
            case "active_with_drawdown":
                return ACTIVE.equals(l.status);
            case "active":
                return ACTIVE.equals(l.status) && !l.drawdown;
            case "drawdown":
                return l.drawdown;
            case "completed":
                return COMPLETED.equals(l.status);
            case "user_cancelled":
                return CANCELLED.equals(l.status);
            default:
                return true;
        }
    }

    private static <T> List<T> page(List<T> all, Http.Req r) {
        double page = r.d("page"), size = r.d("results");
        int p = Double.isNaN(page) || page < 1 ? 1 : (int) page, n = Double.isNaN(size) || size < 1 ? 10 : (int) size;
        int from = Math.min(all.size(), (p - 1) * n);
        return all.subList(from, Math.min(all.size(), from + n));
    }

    private JsonObject loanJson(Store.Loan l) {
        Store.Emi next = null;
        double remaining = 0, dueNow = 0;
        for (Store.Emi e : l.emis) {
            if (!e.open()) continue;
            remaining += e.due - e.paid;
            if (next == null) next = e;
            if (!e.dueDate.isAfter(LocalDate.now())) dueNow += e.due - e.paid;
        }
        // Days from the next due date (the oldest unpaid EMI's, the card bill's) to today:
        // negative before it, 0 on it, the days overdue after it.
        LocalDate due = l.drawdown ? billDueDate() : next == null ? null : next.dueDate;
        int dpd = due == null ? 0 : (int) ChronoUnit.DAYS.between(due, LocalDate.now());
        if (dueNow == 0 && next != null) dueNow = next.due - next.paid;
        Object min = null, closing = null;
        if (l.drawdown) {
            min = minDue(l);
            closing = money(l.outstanding);
        } else if (ACTIVE.equals(l.status)) {
            min = money(dueNow);
            closing = money(remaining);
        } else if (ACCEPTED.equals(l.status)) {
            min = downDue(l);
            closing = downDue(l);
        }
        List<JsonObject> emis = new ArrayList<>();
        for (Store.Emi e : l.emis) {
            String status = !e.open() ? "Paid" : e.dueDate.isBefore(LocalDate.now()) ? "Overdue" : e.paid > 0 ? "Partially Paid" : "Pending";
            emis.add(o("loan_id", l.id, "emi_number", e.number, "due_amount", e.due, "payment_amount", money(e.paid), "payment_status", status,
                    "due_date", e.dueDate.format(Store.DAY)));
        }
        return o("loan_id", l.id, "lender_id", 1, "agreement_accepted", l.agreementAccepted, "agreement_date", l.agreementDate,
                "emi_plan", l.emiPlan, "total_plan_payment", l.total, "down_payment", (int) Math.round(l.down), "total_payment_made", money(l.paid),
                "unpaid_pending_amount", l.drawdown ? money(l.outstanding) : money(remaining),
                "next_payment_date", next == null ? null : next.dueDate.format(Store.DAY),
                "last_emi_date", l.emis.isEmpty() ? null : l.emis.get(l.emis.size() - 1).dueDate.format(Store.DAY),
                "product_name", l.name, "product_price", l.price, "product_order_date", l.orderDate, "product_status", l.status,
                "product_url", l.url, "product_detail", l.detail, "emis", emis, "dpd", dpd, "base_loan_type", l.drawdown ? "drawdown" : "tenure",
                "loan_type", l.loanType, "min_amount_for_drawdown", min, "closing_amount_for_drawdown", closing,
                "giftcard_product_id", l.giftProductId, "giftcard_agreement_accepted", l.giftAgreementAccepted);
    }

    /** The smart card's minimum due: 5% of the balance owed, at least 100 (or all of it when less). */
    private static double minDue(Store.Loan l) {
        if (l.outstanding <= 0) return 0;
        return Math.min(money(l.outstanding), Math.max(100, Math.ceil(l.outstanding * 0.05)));
    }

    /**
     * The older order list (OrderModel), filtered by rc_order_status as the payments list sends it:
     * "Emi In Progress" (orders whose EMIs run), "DUE_IN_7_DAYS" (an unpaid EMI due within a week,
     * or overdue), "ALL", or an order status.
     */
    private Object creditOrders(Http.Req r) {
        Store.User u = r.user;
        String tag = r.s("rc_order_status", "");
        List<JsonObject> all = new ArrayList<>();
        for (Store.Loan l : u.loans) {
            if (l.drawdown || !inFilter(l, tag)) continue;
            double remaining = 0;
            for (Store.Emi e : l.emis) if (e.open()) remaining += e.due - e.paid;
            all.add(o("id", l.id, "order_id", String.valueOf(l.id), "name", u.name, "email", u.email, "mobile", u.mobile,
                    "total_overdue_payment", (int) Math.ceil(overdue(u)), "total_credit_used", (int) Math.round(l.price - l.down),
                    "total_plan_payment", (int) Math.round(l.total), "unpaid_pending_amount", (int) Math.round(remaining),
                    "address", u.f("current_address"), "pincode", intOrNull(u.f("pincode")), "product_name", l.name,
                    "product_price", (int) Math.round(l.price), "product_status", l.status, "loan_type", l.loanType, "lender_id", "1",
                    "college_name", u.f("college_name"), "agreement_date", l.agreementDate, "emi_plan", l.emiPlan,
                    "product_order_date", l.orderDate, "monthly_emi", l.monthly, "down_payment", (int) Math.round(l.down),
                    "product_url", l.url, "product_detail", l.detail, "created_at", l.orderDate, "updated_at", l.updatedAt));
        }
        int size = Double.isNaN(r.d("results")) || r.d("results") < 1 ? 10 : (int) r.d("results");
        return o("pages", (all.size() + size - 1) / size, "orders", page(all, r));
    }

    private static boolean inFilter(Store.Loan l, String tag) {
        switch (tag) {
            case "Emi In Progress":
                return ACTIVE.equals(l.status);
            case "DUE_IN_7_DAYS":
                for (Store.Emi e : l.emis) if (e.open() && !e.dueDate.isAfter(LocalDate.now().plusDays(7))) return true;
                return false;
            default:
                return !statusKnown(tag) || tag.equalsIgnoreCase(l.status);
        }
    }

    private static boolean statusKnown(String s) {
        for (String x : new String[]{RECEIVED, APPROVED, ACCEPTED, ACTIVE, COMPLETED, CANCELLED}) if (x.equalsIgnoreCase(s)) return true;
        return false;
    }

    private Object config(Http.Req r) {
        if (!"loan".equals(r.params.get("type")) || !"cancel_reason".equals(r.params.get("name"))) {
            return err("No configuration " + r.params.get("type") + "/" + r.params.get("name"));
        }
        List<JsonObject> l = new ArrayList<>();
        int id = 1;
        for (JsonElement e : store.catalog.getAsJsonArray("cancel_reasons")) {
            l.add(o("id", id++, "type", "loan", "config_name", "cancel_reason", "config_value", e.getAsString(), "performed_by", null,
                    "created_at", Store.today() + " 00:00:00", "updated_at", Store.today() + " 00:00:00"));
        }
        return ok("data", l, "message", "");
    }

    /** An order can be cancelled until it is active (its EMIs have started). */
    private Object cancelOrder(Http.Req r) {
        Store.Loan l = loanOf(r.user, r.s("loan_id"));
        if (l == null || l.drawdown) return err("No such order");
        if (!RECEIVED.equals(l.status) && !APPROVED.equals(l.status) && !ACCEPTED.equals(l.status)) {
            return err("This order can no longer be cancelled");
        }
        if (r.s("reason", "").trim().isEmpty()) return err("Please choose a reason");
        setStatus(l, CANCELLED);
        return ok("message", "Your order is cancelled");
    }

    private Object orderAgreement(Http.Req r) {
        Store.User u = r.user;
        Store.Loan l = loanOf(u, r.tail);
        if (l == null || l.drawdown) return err("No such order");
        if (RECEIVED.equals(l.status)) return err("This order is not approved yet");
        String message = "I, " + u.name + ", agree to repay Rs " + (int) Math.round(l.price - l.down) + " for " + l.name + " in " + l.months
                + " monthly instalments of Rs " + l.monthly + ", after a down payment of Rs " + (int) Math.round(l.down) + ".";
        String details = "<p>Loan agreement for order " + l.id + " between the lender and " + escape(u.name) + " (" + u.mobile + ").</p><p>"
                + escape(message) + "</p><p>Interest: " + rate() + "% a year on the reducing balance.</p>";
        return ok("message", "", "agreement_data", o("agreement_details", details, "extra_data", o("order_id", l.id, "product_name", l.name,
                "product_price", (int) Math.round(l.price), "product_url", l.url, "emi_tenure", l.emiPlan, "down_payment", (int) Math.round(l.down),
                "monthly_emi", (int) Math.round(l.monthly), "total_plan_payment", (int) Math.round(l.total), "aggrement_message", message,
                "lender_url", base + "lender")));
    }

    private Object acceptOrderAgreement(Http.Req r) {
        Store.Loan l = loanOf(r.user, r.s("order_id"));
        if (l == null || l.drawdown) return err("No such order");
        if (ACCEPTED.equals(l.status) || l.agreementAccepted) return ok("message", "Agreement already accepted");
        if (!APPROVED.equals(l.status)) return err("This order is not waiting for your agreement");
        l.agreementAccepted = true;
        l.agreementDate = Store.now();
        setStatus(l, ACCEPTED);
        return ok("message", "Agreement accepted");
    }

    /** Product details for a pasted shop link, from the CMS catalogue (this stand-in cannot read shop pages). */
    private Object productInfo(Http.Req r) {
        String url = strip(r.s("url", ""));
        if (url.isEmpty()) return err("Please paste a product link");
        for (JsonElement e : cms.collection("collectionses")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("url") && strip(p.get("url").getAsString()).equals(url)) {
                JsonArray images = p.getAsJsonArray("mobileImages");
                String image = images != null && images.size() > 0 ? base + "media/" + images.get(0).getAsJsonObject().get("handle").getAsString() : "";
                return ok("price", String.valueOf(p.get("price").getAsInt()), "productName", p.get("title").getAsString(), "imageUrl", image);
            }
        }
        return err("Could not read the product details from this link");
    }

    private static String strip(String url) {
        String u = url.trim();
        int q = u.indexOf('?');
        if (q >= 0) u = u.substring(0, q);
        while (u.endsWith("/")) u = u.substring(0, u.length() - 1);
        return u.replaceFirst("^https?://(www\\.)?", "");
    }

    // ---------------------------------------------------------------- gift cards

    private JsonObject giftProduct(String id) {
        for (JsonElement e : store.catalog.getAsJsonArray("gift_cards")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id == null ? "" : id.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> giftProductsJson() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : store.catalog.getAsJsonArray("gift_cards")) {
            JsonObject g = e.getAsJsonObject();
            String image = base + g.get("image").getAsString();
            l.add(o("id", g.get("id"), "name", g.get("name"), "description", g.get("description"), "minPrice", g.get("min_price").getAsString(),
                    "maxPrice", g.get("max_price").getAsString(), "matcher", g.get("matcher"),
                    "images", o("image", image, "thumbnail", image, "baseImage", image, "smallImage", image, "mobile", image)));
        }
        return l;
    }

    private Object giftCardInfo(Http.Req r) {
        JsonObject g = giftProduct(r.s("product_id"));
        if (g == null) return err("No such gift card");
        return ok("message", "", "response", o("id", g.get("id"), "sku", g.get("sku"), "name", g.get("name"), "description", g.get("description"),
                "short_description", g.get("short_description"), "images", base + g.get("image").getAsString(),
                "min_custom_price", g.get("min_price").getAsString(), "max_custom_price", g.get("max_price").getAsString(),
                "price_type", "RANGE", "product_type", "DIGITAL", "custom_denominations", null, "paywithamazon_disable", false, "success", true,
                "order_handling_charge", 0, "tnc_mobile", g.get("tnc"), "tnc_web", g.get("tnc"), "tnc_mail", g.get("tnc"),
                "_links", o("self", o("href", base + "get_qwikcilver_product_info?product_id=" + g.get("id").getAsString()))));
    }

    /** A gift card bought on EMI; it has no down payment, so the price must fit the available credit. */
    private Object placeGiftCard(Http.Req r) {
        Store.User u = r.user;
        if (!u.registered || !u.formSubmitted) return err("Please complete your profile before placing an order");
        JsonObject g = giftProduct(r.s("product_id"));
        if (g == null) return err("No gift card is available for this shop");
        double price = r.d("product_price");
        int months = months(r.s("emi_plan", ""));
        if (Double.isNaN(price) || price < g.get("min_price").getAsDouble() || price > g.get("max_price").getAsDouble()) {
            return err("Gift cards of " + g.get("name").getAsString() + " are from Rs " + g.get("min_price").getAsString() + " to Rs " + g.get("max_price").getAsString());
        }
        if (!tenures().contains(months)) months = tenures().get(0);
        if (price > available(u)) return err("The amount is more than your available credit of Rs " + available(u));
        Store.Loan l = order(u, price, months, plan(u, price, months), r.s("product_name", g.get("name").getAsString()),
                r.s("product_url", ""), "GIFTCARD");
        l.loanType = r.s("loan_type", "Tenure Loan");
        l.giftProductId = g.get("id").getAsString();
        return ok("message", "Gift card order placed", "order_id", l.id);
    }

    /** Accepting the gift card agreement issues the card and starts the EMIs. */
    private Object acceptGiftCardAgreement(Http.Req r) {
        Store.User u = r.user;
        Store.Loan l = loanOf(u, r.s("order_id"));
        if (l == null || l.giftProductId == null) return err("No such gift card order");
        if (!"accept".equals(r.s("decision"))) {
            setStatus(l, CANCELLED);
            return ok("message", "Gift card order cancelled");
        }
        if (!l.giftCards.isEmpty()) return ok("message", "Agreement already accepted");
        if (!APPROVED.equals(l.status)) return err("This order is not approved yet");
        JsonObject g = giftProduct(l.giftProductId);
        Store.GiftCard card = new Store.GiftCard();
        card.number = store.digits(16);
        card.pin = store.digits(6);
        card.expiry = LocalDate.now().plusYears(1).format(Store.DAY);
        card.price = (int) Math.round(l.price);
        l.giftCards.add(card);
        l.agreementAccepted = true;
        l.giftAgreementAccepted = true;
        l.agreementDate = Store.now();
        setStatus(l, ACTIVE);
        return ok("message", "Your " + (g == null ? "gift" : g.get("name").getAsString()) + " card is ready");
    }

    private Object sendUserOtp(Http.Req r) {
        String mobile = Store.mobile(r.s("mobile", "").trim());
        if (!mobile.equals(r.user.mobile)) return err("OTPs can only be sent to your registered number");
        r.user.giftOtp = store.otp(mobile);
        return ok("message", "OTP sent to ******" + mobile.substring(6));
    }

    /** POST: checks the OTP; it unlocks the gift card codes for ten minutes. */
    private Object verifyGiftCardOtp(Http.Req r) {
        Store.User u = r.user;
        if (u.giftOtp == null || !u.giftOtp.equals(r.s("otp", "").trim())) return err("Incorrect OTP");
        u.giftOtp = null;
        u.giftAccessKey = store.hex(12);
        u.giftAccessUntil = System.currentTimeMillis() + 10 * 60 * 1000L;
        return ok("message", "", "access_key", u.giftAccessKey, "data", giftOrdersJson(u));
    }

    private Object giftCardOrders(Http.Req r) {
        Store.User u = r.user;
        if (System.currentTimeMillis() > u.giftAccessUntil) return err("Please verify the OTP sent to your mobile to see your gift cards");
        return ok("message", "", "access_key", u.giftAccessKey, "data", giftOrdersJson(u));
    }

    private List<JsonObject> giftOrdersJson(Store.User u) {
        List<JsonObject> l = new ArrayList<>();
        for (Store.Loan loan : giftLoans(u)) {
            JsonObject g = giftProduct(loan.giftProductId);
            List<JsonObject> cards = new ArrayList<>();
            for (Store.GiftCard c : loan.giftCards) {
                cards.add(o("card_number", c.number, "pin", c.pin, "expiry_date", c.expiry, "card_price", c.price, "card_balance", c.price,
                        "redeem_url", g == null ? "" : g.get("redeem_url").getAsString()));
            }
            l.add(o("order_id", String.valueOf(loan.id), "product_name", g == null ? loan.name : g.get("name").getAsString(),
                    "order_price", (int) Math.round(loan.price), "emi_plan", loan.emiPlan, "from_date", loan.agreementDate,
                    "to_date", loan.emis.isEmpty() ? null : loan.emis.get(loan.emis.size() - 1).dueDate.format(Store.DAY), "cards", cards));
        }
        return l;
    }

    // ---------------------------------------------------------------- payments

    private List<Store.Payment> payments(Store.User u, String status) {
        List<Store.Payment> l = new ArrayList<>();
        for (Store.Payment p : u.payments) if (status.equals(p.status)) l.add(p);
        return l;
    }

    private Store.Payment newPayment(Store.User u, String type, double amount) {
        Store.Payment p = new Store.Payment();
        p.id = store.id();
        p.requestId = "PR" + (100000 + p.id);
        p.gatewayOrderId = "order_" + store.hex(7);
        p.type = type;
        p.amount = money(amount);
        u.payments.add(p);
        return p;
    }

    private JsonObject paymentJson(Store.User u, Store.Payment p) {
        JsonObject options = o("key", store.catalog.get("payment_gateway_key").getAsString(), "amount", Math.round(p.amount * 100), "currency", "INR",
                "name", store.catalog.get("merchant_name").getAsString(), "description", p.type.replace('_', ' '), "order_id", p.gatewayOrderId,
                "prefill", o("contact", u.mobile, "email", u.email, "name", u.name), "notes", o("payment_request_id", p.requestId));
        return o("id", p.id, "api_key", store.catalog.get("payment_gateway_key").getAsString(), "payment_request_id", p.requestId,
                "collection_request_id", p.collections.isEmpty() ? "" : "CR" + p.id, "payment_request_amount", p.amount, "type", p.type,
                "payment_reference_id", p.gatewayOrderId, "payment_link", "", "payment_request_status", p.status, "row_status", "active",
                "created_at", p.createdAt, "updated_at", p.updatedAt, "payment_gateway_options", Http.GSON.toJson(options), "user_id", u.id);
    }

    /** Repayment of one or more loans: {"collections": {loan id: amount}, "payments": [{"payment_amount", "payment_mode"}]}. */
    private Object repaymentRequest(Http.Req r) {
        Store.User u = r.user;
        JsonObject body = r.obj();
        if (!body.has("collections") || !body.get("collections").isJsonObject()) return err("Nothing to pay");
        Store.Payment p = newPayment(u, "loan_repayment", 0);
        double sum = 0;
        for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("collections").entrySet()) {
            Store.Loan l = loanOf(u, e.getKey());
            double amount = num(e.getValue().getAsString());
            if (l == null || !ACTIVE.equals(l.status) && downDue(l) <= 0) return undo(u, p, "Order " + e.getKey() + " has nothing to pay");
            double owed = l.drawdown ? l.outstanding : downDue(l);
            for (Store.Emi x : l.emis) if (x.open()) owed += x.due - x.paid;
            if (Double.isNaN(amount) || amount <= 0) return undo(u, p, "Please enter an amount above zero");
            if (amount > owed + 0.01) return undo(u, p, "Rs " + amount + " is more than the Rs " + money(owed) + " due on order " + l.id);
            p.collections.put(l.id, money(amount));
            sum += amount;
        }
        JsonElement payments = body.get("payments");
        double declared = payments != null && payments.isJsonArray() && payments.getAsJsonArray().size() > 0
                ? num(payments.getAsJsonArray().get(0).getAsJsonObject().get("payment_amount").getAsString()) : sum;
        if (Math.abs(declared - sum) > 0.01) return undo(u, p, "The payment amount does not match the orders chosen");
        p.amount = money(sum);
        return ok("message", "Payment request created", "payment_request", Collections.singletonList(paymentJson(u, p)));
    }

    private static JsonObject undo(Store.User u, Store.Payment p, String message) {
        u.payments.remove(p);
        return err(message);
    }

    private JsonObject appConfig() {
        return store.catalog.getAsJsonObject("app_config");
    }

    private double cardFee() {
        return appConfig().get("card_processing_fee").getAsDouble();
    }

    private double reloadFeePercent() {
        return appConfig().get("card_reload_fee_perc").getAsDouble();
    }

    private int refCount() {
        return appConfig().get("contact_ref_count").getAsInt();
    }

    private double discount(String code, String type, double amount) {
        if (code == null || code.trim().isEmpty()) return 0;
        for (JsonElement e : store.catalog.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("code").getAsString().equalsIgnoreCase(code.trim())) continue;
            boolean applies = false;
            for (JsonElement t : c.getAsJsonArray("types")) applies |= t.getAsString().equals(type);
            if (!applies) return -1;
            double d = c.has("percent") ? amount * c.get("percent").getAsDouble() / 100 : c.get("amount").getAsDouble();
            return money(Math.min(amount, d));
        }
        return -1;
    }

    private Object coupon(Http.Req r) {
        double amount = r.d("payment_request_amount");
        double d = discount(r.s("coupon_code"), r.s("payment_request_type", ""), Double.isNaN(amount) ? 0 : amount);
        if (d < 0 || r.s("coupon_code", "").trim().isEmpty()) return err("This coupon code is not valid");
        return ok("message", "Coupon applied", "discount_amount", d);
    }

    /** The card fee (card_activation_fees) or a reload fee (card_reload_fees); a fee of nothing is paid at once. */
    private Object feePaymentRequest(Http.Req r) {
        Store.User u = r.user;
        String type = r.s("payment_request_type", "");
        double fee;
        Store.Reload reload = null;
        if ("card_activation_fees".equals(type)) {
            if (!u.approved) return err("Your profile is not approved yet");
            if (u.card != null) return err("The card fee is already paid");
            fee = cardFee();
        } else if ("card_reload_fees".equals(type)) {
            for (Store.Reload x : u.reloads) if ("pending".equals(x.status) && !x.feePaid) reload = x;
            if (reload == null) return err("There is no reload waiting for its fee");
            fee = reload.fee;
        } else {
            return err("Unknown payment type " + type);
        }
        double d = discount(r.s("coupon_code"), type, fee);
        if (d < 0) return err("This coupon code is not valid");
        Store.Payment p = newPayment(u, type, fee - d);
        p.coupon = r.s("coupon_code");
        p.reloadId = reload == null ? null : reload.id;
        if (p.amount <= 0) paid(u, p);
        return ok("message", "Payment request created", "payment_request", Collections.singletonList(paymentJson(u, p)));
    }

    /** Capture after checkout: the gateway's signature is hex HMAC-SHA256 of "order_id|payment_id" with the server's gateway secret. */
    private Object capture(Http.Req r) {
        Store.User u = r.user;
        Store.Payment p = null;
        for (Store.Payment x : u.payments) if (x.requestId.equals(r.s("payment_request_id", ""))) p = x;
        if (p == null) return o("status", "failed", "amount", 0, "message", "No such payment request");
        if ("Paid".equals(p.status)) return o("status", "Payment successful", "amount", p.amount);
        String order = r.s("razorpay_order_id", ""), payment = r.s("razorpay_payment_id", "");
        if (!p.gatewayOrderId.equals(order) || payment.isEmpty()
                || !Signing.same(gatewaySignature(order, payment), r.s("razorpay_signature", ""))) {
            p.status = "Failed";
            p.updatedAt = Store.now();
            return o("status", "failed", "amount", p.amount, "message", "Payment could not be verified");
        }
        paid(u, p);
        return o("status", "Payment successful", "amount", p.amount);
    }

    String gatewaySignature(String order, String payment) {
        return Signing.hmac(order + "|" + payment, store.secret);
    }

    /** What a paid request does: repays loans, dispatches the card, or releases a reload. */
    private void paid(Store.User u, Store.Payment p) {
        p.status = "Paid";
        p.updatedAt = Store.now();
        switch (p.type) {
            case "loan_repayment":
                for (Map.Entry<Integer, Double> e : p.collections.entrySet()) repay(store.loans.get(e.getKey()), e.getValue());
                break;
            case "card_activation_fees":
                dispatchCard(u);
                break;
            case "card_reload_fees":
                for (Store.Reload x : u.reloads) {
                    if (x.id == p.reloadId) {
                        x.feePaid = true;
                        disburse(u, x);
                    }
                }
                break;
            default:
        }
    }

    private void repay(Store.Loan l, double amount) {
        l.paid = money(l.paid + amount);
        // a down payment: the EMIs start once the order is Active
        if (!ACTIVE.equals(l.status) && !l.drawdown) return;
        if (l.drawdown) {
            l.outstanding = money(Math.max(0, l.outstanding - amount));
            Store.Txn t = new Store.Txn();
            t.date = Store.now();
            t.name = "Payment received";
            t.detail = "Repayment";
            t.amount = -money(amount);
            l.txns.add(t);
            return;
        }
        double left = amount;
        for (Store.Emi e : l.emis) {
            if (left <= 0) break;
            double take = Math.min(left, e.due - e.paid);
            e.paid = money(e.paid + take);
            left -= take;
        }
        boolean open = false;
        for (Store.Emi e : l.emis) open |= e.open();
        if (!open) setStatus(l, COMPLETED);
    }

    // ---------------------------------------------------------------- smart card

    private void dispatchCard(Store.User u) {
        Store.Card c = new Store.Card();
        c.kitNo = "KIT" + store.digits(9);
        c.number = "4" + store.digits(15);
        c.expiry = LocalDate.now().plusYears(5).format(DateTimeFormatter.ofPattern("MMyy"));
        c.cvv = store.digits(3);
        c.taskId = "TASK" + store.digits(8);
        c.trackingId = "TRK" + store.digits(10);
        c.dispatchedAt = Store.now();
        u.card = c;
    }

    private Object cardStatus(Http.Req r) {
        Store.User u = r.user;
        Store.Card c = u.card;
        if (c == null) return err(u.approved ? "Pay the card fee to get your card" : "You can apply for the card once your profile is approved");
        String[] names = u.name.split(" ", 2);
        JsonObject activation = o("card_number", c.number, "task_id", c.taskId, "document_type", "PAN", "user_email", u.email,
                "expiry_date", c.expiry, "id_number", panNumber(u), "mobile_number", u.mobile, "verification_number", c.cvv,
                "first_name", names[0], "last_name", names.length > 1 ? names[1] : "", "pin", Integer.parseInt(c.cvv) + 1000);
        boolean loaded = false;
        for (Store.Reload x : u.reloads) loaded |= "disbursed".equals(x.status);
        List<JsonObject> steps = new ArrayList<>();
        steps.add(o("type", "card_fee", "title", "Card fee paid", "summary", "Paid on " + c.dispatchedAt.substring(0, 10), "status", "completed",
                "data", o("activate_button", false, "activation_data", null)));
        steps.add(o("type", "card_dispatch", "title", "Card dispatched", "summary", "Tracking number " + c.trackingId, "status",
                delivered(c) || c.activated ? "completed" : "progress", "data", o("activate_button", false, "activation_data", null)));
        steps.add(o("type", "card_activate", "title", "Activate your card", "summary", c.activated ? "Card activated" : "Activate the card once you receive it",
                "status", c.activated ? "completed" : "progress", "data", o("activate_button", !c.activated, "activation_data", c.activated ? null : activation)));
        steps.add(o("type", "card_load", "title", "Load your card", "summary", "Move money from your credit limit to the card",
                "status", !c.activated ? "pending" : loaded ? "completed" : "progress", "data", o("activate_button", false, "activation_data", null)));
        return ok("status", steps);
    }

    private static String panNumber(Store.User u) {
        Store.Doc pan = u.doc("PAN", 1);
        return pan == null || pan.number == null ? "" : pan.number;
    }

    private static LocalDateTime dispatched(Store.Card c) {
        return LocalDateTime.parse(c.dispatchedAt, Store.STAMP);
    }

    private static boolean delivered(Store.Card c) {
        return !dispatched(c).plusDays(3).isAfter(LocalDateTime.now());
    }

    /** The courier's checkpoints: picked up at dispatch, in transit after a day, out for delivery after two, delivered after three. */
    private Object tracking(Http.Req r) {
        Store.Card c = r.user.card;
        String courier = store.catalog.get("card_courier").getAsString();
        if (c == null) return o("result", "error", "message", "Your card has not been dispatched yet", "courier_type", courier, "tracking_id", "", "data", new JsonArray());
        String city = r.user.f("city").isEmpty() ? "Your city" : r.user.f("city");
        String[][] points = {{"0", "Shipment picked up", "Dispatch centre", "PickedUp"}, {"1", "In transit", "Sorting hub", "InTransit"},
                {"2", "Out for delivery", city, "OutForDelivery"}, {"3", "Delivered", city, "Delivered"}};
        List<JsonObject> l = new ArrayList<>();
        for (String[] p : points) {
            LocalDateTime at = dispatched(c).plusDays(Integer.parseInt(p[0]));
            if (at.isAfter(LocalDateTime.now())) break;
            l.add(o("Date", at.format(Store.STAMP), "Details", p[1] + " - " + p[2], "ItemNode", p[2], "StatusDescription", p[1], "checkpoint_status", p[3]));
        }
        Collections.reverse(l);
        return o("result", "success", "message", "", "courier_type", courier, "tracking_id", c.trackingId, "data", l);
    }

    /** Activation (ZetaActivationRequest): the task id issued with the card; opens the card's credit line. */
    private Object activateCard(Http.Req r) {
        Store.User u = r.user;
        Store.Card c = u.card;
        if (c == null) return err("No card has been issued to you");
        if (c.activated) return ok("message", "Your card is already active");
        if (!c.taskId.equals(r.s("task_id", "").trim())) return err("This activation request is not for your card");
        // Only a "Completed" disposition activates; any other (e.g. "Failed" when the user declines) is noted.
        if (!"Completed".equals(r.s("current_disposition_code", ""))) return ok("message", "Activation not completed: " + r.s("comments", ""));
        c.activated = true;
        Store.Loan line = store.newLoan(u);
        line.drawdown = true;
        line.name = "Smart Card";
        line.loanType = "drawdown";
        line.emiPlan = "";
        line.months = 0;
        line.agreementAccepted = true;
        line.agreementDate = Store.now();
        setStatus(line, ACTIVE);
        return ok("message", "Your card is active");
    }

    private Object cardDetails(Http.Req r) {
        Store.Card c = r.user.card;
        if (c == null || !c.activated) return err("You have no active card");
        return ok("cards", Collections.singletonList(o("kit_no", c.kitNo, "card_number", c.number, "expiry_date", c.expiry, "card_balance", money(c.balance))));
    }

    /** The CVV, for the card's kit number, the expiry as YYMM and the holder's date of birth. */
    private Object cvv(Http.Req r) {
        Store.User u = r.user;
        Store.Card c = u.card;
        if (c == null || !c.activated) return err("You have no active card");
        String expiry = r.s("expiry_date", "").replaceAll("\\D", "");
        boolean expiryOk = expiry.equals(c.expiry.substring(2) + c.expiry.substring(0, 2));
        LocalDate dob = date(r.s("dob", "")), mine = date(u.dob);
        if (!c.kitNo.equals(r.s("kit_no", "").trim()) || !expiryOk || dob == null || !dob.equals(mine)) return err("The card details do not match");
        return ok("cvv", c.cvv);
    }

    /** A reload moves credit to the card; a reload fee (percentage from the app config) must be paid first. */
    private Object reloadRequest(Http.Req r) {
        Store.User u = r.user;
        if (u.card == null || !u.card.activated) return err("Activate your card first");
        for (Store.Reload x : u.reloads) if ("pending".equals(x.status)) return err("You already have a reload request in progress");
        double amount = r.d("load_requested");
        if (Double.isNaN(amount) || amount <= 0) return err("Please enter an amount above zero");
        if (amount > available(u)) return err("The amount is more than your available limit of Rs " + available(u));
        Store.Reload x = new Store.Reload();
        x.id = store.id();
        x.requested = money(amount);
        // within the available limit, the whole amount is approved; it is loaded once the fee is paid
        x.approved = x.requested;
        x.fee = money(amount * reloadFeePercent() / 100);
        u.reloads.add(x);
        if (x.fee <= 0) disburse(u, x);
        return ok("message", x.fee > 0 ? "Reload requested; please pay the reload fee of Rs " + x.fee : "Rs " + x.requested + " is loaded on your card");
    }

    private void disburse(Store.User u, Store.Reload x) {
        x.status = "disbursed";
        x.updatedAt = Store.now();
        u.card.balance = money(u.card.balance + x.requested);
        Store.Loan line = u.drawdown();
        line.outstanding = money(line.outstanding + x.requested);
        Store.Txn t = new Store.Txn();
        t.date = Store.now();
        t.name = "Card reload";
        t.detail = "Reload request " + x.id;
        t.amount = x.requested;
        line.txns.add(t);
    }

    private Object cancelReload(Http.Req r) {
        for (Store.Reload x : r.user.reloads) {
            if ("pending".equals(x.status)) {
                x.status = "cancelled";
                x.updatedAt = Store.now();
                return ok("message", "Reload request cancelled");
            }
        }
        return err("You have no reload request in progress");
    }

    /**
     * The reload in progress (the card screens offer a new reload when there is none): a cancelled
     * or loaded reload is over, so the card screens show the reload button again.
     */
    private Object reloadStatus(Http.Req r) {
        Store.Reload x = null;
        for (Store.Reload y : r.user.reloads) if ("pending".equals(y.status)) x = y;
        if (x == null) return err("You have no reload in progress");
        List<JsonObject> steps = new ArrayList<>();
        steps.add(o("type", "reload_request", "title", "Reload requested", "summary", "Rs " + x.requested, "status", "completed"));
        if (x.fee > 0) steps.add(o("type", "re_pay_fee", "title", "Reload fee", "summary", "Rs " + x.fee, "status", x.feePaid ? "completed" : "progress"));
        // only a pending reload is reported, and its approved amount is paid out (the reload
        // disbursed) once the fee is paid, so this step is still pending and the reload can be cancelled
        steps.add(o("type", "disburse_amount", "title", "Amount approved", "summary", x.approved == null ? "Waiting" : "Rs " + x.approved,
                "status", "pending"));
        steps.add(o("type", "disbursed", "title", "Loaded on your card", "summary", "Waiting", "status", "pending"));
        return ok("data", o("id", x.id, "user_id", r.user.id, "load_requested", x.requested, "load_approved", x.approved, "status", x.status,
                "created_at", x.createdAt, "updated_at", x.updatedAt), "status", steps);
    }

    /**
     * The card statement of the credit line: one statement (a "Bill", as the app names it) per past
     * calendar month, this month's entries unbilled; the minimum due is 5% of the balance (at least 100), due on the 5th of next month.
     */
    private Object statement(Http.Req r) {
        Store.Loan line = loanOf(r.user, r.tail);
        if (line == null || !line.drawdown) return err("No card statement for " + r.tail);
        Map<String, List<Store.Txn>> months = new LinkedHashMap<>();
        List<JsonObject> unbilled = new ArrayList<>();
        double unbilledAmount = 0;
        String current = Store.today().substring(0, 7);
        for (Store.Txn t : line.txns) {
            String m = t.date.substring(0, 7);
            if (m.equals(current)) {
                unbilled.add(txnJson(line, t, "Unbilled"));
                unbilledAmount += t.amount;
            } else {
                if (!months.containsKey(m)) months.put(m, new ArrayList<Store.Txn>());
                months.get(m).add(t);
            }
        }
        List<JsonObject> statements = new ArrayList<>();
        double balance = 0;
        for (Map.Entry<String, List<Store.Txn>> e : months.entrySet()) {
            double amount = 0;
            List<JsonObject> txns = new ArrayList<>();
            for (Store.Txn t : e.getValue()) {
                amount += t.amount;
                txns.add(txnJson(line, t, "Billed"));
            }
            balance += amount;
            LocalDate end = LocalDate.parse(e.getKey() + "-01").plusMonths(1).minusDays(1);
            statements.add(o("id", Integer.parseInt(e.getKey().replace("-", "")), "date", end.format(Store.DAY), "amount", money(amount),
                    "balance", money(balance), "description", "Bill", "transactions", txns));
        }
        Collections.reverse(statements);
        double min = minDue(line);
        return ok("message", "", "statement", statements,
                "min_max_values", o("min_amount_to_pay", (int) Math.ceil(min), "max_amount_to_pay", (int) Math.ceil(line.outstanding),
                        "due_date", billDueDate().format(Store.DAY)),
                "unbilled_card_txns_data", o("unbilled_amount", money(unbilledAmount), "unbilled_card_txns", unbilled));
    }

    /** The card bill's due date: the 5th of next month. */
    private static LocalDate billDueDate() {
        return LocalDate.now().withDayOfMonth(1).plusMonths(1).plusDays(4);
    }

    private static JsonObject txnJson(Store.Loan line, Store.Txn t, String status) {
        return o("loan_id", line.id, "agreement_date", t.date, "product_name", t.name, "product_price", t.amount, "product_detail", t.detail,
                "product_status", status);
    }

    // ---------------------------------------------------------------- brand ambassador

    /** Users who signed up with this user's referral code, grouped by how far they got, within from_date..to_date. */
    private Object referredUsers(Http.Req r) {
        Store.User me = r.user;
        LocalDate from = date(r.s("from_date", "")), to = date(r.s("to_date", ""));
        String[] titles = {"No Registration", "No Documents", "No Transactions", "Transactions"};
        List<List<JsonObject>> groups = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) groups.add(new ArrayList<JsonObject>());
        int referred = 0, registered = 0, valuable = 0;
        for (Store.User x : store.users.values()) {
            if (x.referrerId != me.id) continue;
            LocalDate joined = LocalDate.parse(x.createdAt.substring(0, 10));
            if (from != null && joined.isBefore(from) || to != null && joined.isAfter(to)) continue;
            referred++;
            int g = !x.formSubmitted ? 0 : !missingDocs(x).isEmpty() ? 1 : !hasOrders(x) ? 2 : 3;
            if (x.formSubmitted) registered++;
            if (g == 3) valuable++;
            groups.get(g).add(o("name", x.name, "college_name", x.f("college_name"), "phone_number", x.mobile,
                    "days_since_signup", (int) ChronoUnit.DAYS.between(joined, LocalDate.now())));
        }
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) out.add(o("title", titles[i], "summary", groups.get(i).size() + " users", "data", groups.get(i)));
        return ok("groups", out, "group1", Arrays.asList(o("title", "Referred", "value", String.valueOf(referred)),
                o("title", "Registered", "value", String.valueOf(registered)), o("title", "Valuable customers", "value", String.valueOf(valuable))),
                "referred", referred, "registered", registered, "valuable_customer", valuable);
    }

    /** Ambassador status; nobody applies through this app version (/apply_for_ba has no caller). */
    private Object baStatus(Http.Req r) {
        Store.User u = r.user;
        JsonObject message = o("id", u.id, "user_id", u.id, "referral_code", u.referralCode, "row_status", u.ambassador ? "active" : "inactive",
                "created_at", u.createdAt, "updated_at", u.createdAt);
        return o("result", u.ambassador ? "success" : "error", "status", u.ambassador ? "Approved" : "Not applied", "message", message);
    }

    // ---------------------------------------------------------------- support tickets

    /**
     * The helpdesk's ticket API: sent unsigned with the helpdesk's key, the ticket names its
     * requester by phone and is filed with that user; a blank subject or description is refused.
     */
    private Object ticket(Http.Req r) {
        String key = r.header("APIKEY");
        if (key == null || key.trim().isEmpty()) return Http.Res.json(401, err("Missing API key"));
        Store.User u = store.user(r.s("phone", ""));
        if (u == null || !u.registered) return err("No customer with this phone number");
        Store.Ticket t = new Store.Ticket();
        t.subject = r.s("subject", "").trim();
        t.description = r.s("description", "").trim();
        t.type = r.s("type", "").trim();
        if (t.subject.isEmpty()) return err("Please enter a subject");
        if (t.description.isEmpty()) return err("Please enter a description");
        u.tickets.add(t);
        return ok("message", "Ticket created");
    }

    // ---------------------------------------------------------------- helpers

    private JsonArray catalog(String key) {
        return store.catalog.getAsJsonArray(key);
    }

    /** A copy with "media/..." and "s3/..." strings made into URLs of this server. */
    private JsonElement abs(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) out.add(x.getKey(), abs(x.getValue()));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(abs(x));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && (e.getAsString().startsWith("media/") || e.getAsString().startsWith("s3/"))) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim().replace(",", ""));
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static Integer intOrNull(String s) {
        double d = num(s);
        return Double.isNaN(d) ? null : (int) d;
    }

    private static final String[] DATE_FORMATS = {"yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy", "dd MMM yyyy", "MMM dd,yyyy", "ddMMyyyy", "yyyyMMdd"};

    /** A date in any of the forms the app writes (date pickers, card screens), or null. */
    static LocalDate date(String s) {
        String t = s == null ? "" : s.trim();
        if (t.length() >= 19 && t.charAt(10) == ' ') t = t.substring(0, 10);
        for (String f : DATE_FORMATS) {
            try {
                return LocalDate.parse(t, DateTimeFormatter.ofPattern(f, java.util.Locale.ENGLISH));
            } catch (DateTimeParseException e) {
                // next format
            }
        }
        return null;
    }
}
