// Server replacement: stands in for the app's booking server and the outside services it reaches.
package stubserver;

/*
 * Stands in for the app's booking server and for the outside services the app's jobs reach:
 * the API under /tgservice/ (accounts, mobile OTP, stations, trips, seats, bookings, cancellations,
 * favourites, ratings, wallet, referrals, cabs, insurance), the motel service under
 * /MotelService/api/, the payment domain under /ecash/, the web pages the app loads
 * (/bookbustickets/..., hotel and taxi pages), and, at their own paths on the same server, the GPS
 * position feed, map directions (XML and JSON), weather and the user-info service.
 * It listens on 127.0.0.1 only. The app is pointed at it with Url.getFactory().setDomain(base()) and pointFixedAddressesAt(base()).
 * Stations and the timetable come from network.json beside this class; everything else is kept in
 * memory while it runs. OTPs are printed to stdout. Payments are billing: the gateway and the
 * wallet verifications answer unpaid unless test code calls setPaid(true).
 * Run: java -cp target/test-classes:<gson jar> stubserver.StubServer [port]
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class StubServer {

    /** Billing switch: unpaid unless test code sets it. */
    private static volatile boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    static boolean paid() {
        return paid;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    /** The wallet report's dates, as WalletServiceRowView parses them. */
    static final DateTimeFormatter WALLET_STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    final Trips trips;
    final Pages pages;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String[]> otps = new HashMap<>();            // mobile -> {otp, email, expiry}
    final List<Map<String, Object>> inbox = new ArrayList<>();     // feedback, bulk enquiries, referral events
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Req, Object>> exact = new HashMap<>();
    private final Map<String, Function<Req, Object>> prefix = new LinkedHashMap<>();

    private StubServer(int port) throws IOException {
        JsonObject data;
        try (InputStream in = StubServer.class.getResourceAsStream("network.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        trips = new Trips(this, data);
        pages = new Pages(this, data);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        routes();
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The OTP last sent to a mobile number (what the SMS would carry), or null. */
    public synchronized String otpFor(String mobile) {
        String[] o = otps.get(mobile);
        return o == null ? null : o[0];
    }

    /** What the server holds for an account (its profile fields), or null: for tests. */
    public synchronized Map<String, Object> accountOf(String email) {
        Account a = accounts.get(email);
        return a == null ? null : profile(a);
    }

    /** Test code registers the accounts the user-info service knows, by access token. */
    public void addGoogleAccount(String token, String email, String name) {
        pages.addGoogleAccount(token, email, name);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.base());
    }

    // ---------------------------------------------------------------- routing

    private void routes() {
        String api = "/tgservice/";
        api(api + "auth/app/profile/check", this::check);
        api(api + "auth/app/profile/get", r -> ok("profile", profile(user(r))));
        api(api + "auth/app/profile/details", r -> ok("profile", profile(user(r))));
        api(api + "auth/app/register", this::register);
        api(api + "auth/app/signin", this::signIn);
        api(api + "auth/app/profile/edit", this::editProfile);
        api(api + "auth/app/profile/picture/upload", this::uploadPicture);
        prefix.put(api + "auth/app/profile/picture/", r -> pages.stored(r.tail(api + "auth/app/profile/picture/")));
        api(api + "auth/app/checkPromo", this::checkPromo);
        api(api + "v1/mobile/register", this::sendOtp);
        api(api + "v1/mobile/generateAuthToken", this::verifyOtp);
        api(api + "v1/inventory/stationnotification", this::timeStamp);
        api(api + "v1/walletMobileTransactionReport", this::walletReport);
        api(api + "v1/transferAmount", this::transfer);
        api(api + "v1/refererEvent", r -> referral(r, "event"));
        api(api + "v1/refererOrder", r -> referral(r, "order"));
        api(api + "v1/saveRefererNavigation", r -> referral(r, "navigation"));
        api(api + "v1/savefeedback", r -> note(r, "feedback", "Thank you for writing to us, " + r.q("name") + ". We will reply to " + r.q("email") + "."));
        trips.routes(api);
        pages.routes();
        for (String p : new String[]{"/pn_register", "/pn_login", "/pn_deliver", "/pn_open", "/app_activity", "/app_activity_ngn",
                "/profilePush", "/pn_reply", "/inapp", "/sdk/analytics"}) {
            api(p, r -> obj("status", "success"));
        }
        pathApi("/inappactivity/", r -> obj());
        api("/getnotifications", r -> obj("pa_enable", 1, "pa_freq", 15, "notifications", new ArrayList<>(pushAlerts)));
    }

    /** Every request received, as "path query body" (the push servers' routes only record and accept). */
    public final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The waiting notifications the background push sync is given (test code adds them). */
    public final List<Map<String, Object>> pushAlerts = new java.util.concurrent.CopyOnWriteArrayList<>();

    void api(String path, Function<Req, Object> h) {
        exact.put(path, h);
    }

    void pathApi(String path, Function<Req, Object> h) {
        prefix.put(path, h);
    }

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        Req r = new Req(ex, base());
        log.add(r.path + " " + r.q + " " + new String(r.body, StandardCharsets.UTF_8));
        synchronized (this) {
            Function<Req, Object> h = exact.get(r.path);
            if (h == null) {
                for (Map.Entry<String, Function<Req, Object>> e : prefix.entrySet()) {
                    if (r.path.startsWith(e.getKey())) {
                        h = e.getValue();
                        break;
                    }
                }
            }
            try {
                out = h == null ? Resp.text(404, "text/plain", "Not found: " + r.path) : h.apply(r);
            } catch (Fail f) {
                out = f.json();
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = new Fail("500", "Server error: " + e).json();
            }
        }
        Resp resp = out instanceof Resp ? (Resp) out : Resp.text(200, "application/json; charset=utf-8", GSON.toJson(out));
        if (resp.location != null) {
            ex.getResponseHeaders().add("Location", resp.location);
        }
        ex.getResponseHeaders().add("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.bytes.length == 0 ? -1 : resp.bytes.length);
        if (resp.bytes.length > 0) {
            ex.getResponseBody().write(resp.bytes);
        }
        ex.close();
    }

    // ---------------------------------------------------------------- accounts

    static final class Account {
        String email, name = "", mobile = "", dob = "", provider, type = "", accessToken = "", pwd, imageUrl;
        String promoCode, promoUnit, verified = "00", referral;
        boolean promoValid;
        float promoValue;
        double permanent, promotional;
        final List<Map<String, Object>> wallet = new ArrayList<>();
        final Map<String, Map<String, Object>> favs = new LinkedHashMap<>();
    }

    Account user(Req r) {
        String id = r.q("userId");
        Account a = id == null ? null : accounts.get(id.trim().toLowerCase());
        if (a == null) {
            throw new Fail("1042", "User not registered");
        }
        if (r.q("pwd") == null || !r.q("pwd").equals(a.pwd)) {
            throw new Fail("1043", "Invalid credentials, please sign in again");
        }
        return a;
    }

    Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (mobile != null && mobile.equals(a.mobile) && "01".equals(a.verified)) {
                return a;
            }
        }
        return null;
    }

    Map<String, Object> profile(Account a) {
        return obj("emailId", a.email, "name", a.name, "mobile", a.mobile, "dob", a.dob, "socialType", a.provider,
                "type", a.type, "accessToken", a.accessToken, "imageUrl", a.imageUrl, "promoCode", a.promoCode,
                "verifiedFlag", a.verified);
    }

    private Account create(JsonObject b, String email) {
        Account a = new Account();
        a.email = email;
        a.pwd = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        a.referral = (email.replaceAll("[^a-zA-Z]", "") + "XXXX").substring(0, 4).toUpperCase() + (1000 + accounts.size());
        accounts.put(email, a);
        fill(a, b);
        return a;
    }

    private void fill(Account a, JsonObject b) {
        a.name = str(b, "name", a.name);
        a.dob = str(b, "dob", a.dob);
        a.provider = str(b, "socialType", a.provider);
        a.type = str(b, "type", a.type);
        a.accessToken = str(b, "accessToken", a.accessToken);
        String mobile = str(b, "mobile", "").trim();
        if (!mobile.isEmpty() && !mobile.equals(a.mobile)) {
            a.mobile = mobile;
            a.verified = "00";
        }
    }

    private static String email(JsonObject b, String key) {
        String e = str(b, key, "").trim().toLowerCase();
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail("1002", "Please enter valid email Id");
        }
        return e;
    }

    private Object check(Req r) {
        Account a = accounts.get(String.valueOf(r.q("userId")).trim().toLowerCase());
        if (a == null) {
            throw new Fail("1042", "User not registered");
        }
        return credentials(a);
    }

    /** What the profile check, registration and classic sign-in answer: the password and promo state. */
    private Object credentials(Account a) {
        return ok("pwd", a.pwd, "socialType", a.provider, "promoCode", a.promoCode, "promoValid", a.promoValid,
                "promoValue", a.promoValue, "promoUnit", a.promoUnit);
    }

    private Object register(Req r) {
        JsonObject b = r.json();
        String e = email(b, "emailId");
        Account a = accounts.get(e);
        if ("2".equals(str(b, "type", ""))) {       // type 2: classic sign-in with the account's e-mail and mobile
            if (a == null) {
                throw new Fail("1042", "User not registered");
            }
            if (!a.mobile.equals(str(b, "mobile", "").trim())) {
                throw new Fail("1046", "The mobile number does not match this account");
            }
            return credentials(a);
        }
        if (a != null) {
            throw new Fail("1001", "User already registered. Please Sign In");
        }
        a = create(b, e);
        String code = str(b, "promoCode", "");
        if (!code.isEmpty()) {
            applyPromo(a, code);
        }
        return credentials(a);
    }

    private Object signIn(Req r) {
        JsonObject b = r.json();
        String e = email(b, "emailId");
        Account a = accounts.get(e);
        if (a == null) {
            a = create(b, e);
        } else {
            a.provider = str(b, "socialType", a.provider);
            a.accessToken = str(b, "accessToken", a.accessToken);
        }
        Map<String, Object> m = ok();
        m.putAll(profile(a));
        m.putAll(obj("passWord", a.pwd, "pictureUrl", a.imageUrl, "promoValid", a.promoValid, "promoValue", a.promoValue,
                "promoUnit", a.promoUnit, "mobilePresentOrNot", !a.mobile.isEmpty()));
        return m;
    }

    private Object editProfile(Req r) {
        Account a = user(r);
        JsonObject b = r.json();
        String e = str(b, "emailId", a.email).trim().toLowerCase();
        if (!e.equals(a.email)) {
            throw new Fail("1044", "The e-mail id of an account cannot be changed");
        }
        fill(a, b);
        String code = str(b, "promoCode", "");
        if (!code.isEmpty() && !code.equalsIgnoreCase(a.promoCode)) {
            applyPromo(a, code);
        }
        return ok("statusMessage", "Your profile has been updated successfully.");
    }

    private Object uploadPicture(Req r) {
        Account a = user(r);
        byte[] img = r.part("file");
        if (img == null || img.length == 0) {
            throw new Fail("1045", "No picture received");
        }
        String name = a.email.replaceAll("[^a-zA-Z0-9]", "_") + ".jpg";
        pages.files.put(name, img);
        a.imageUrl = r.base + "/tgservice/auth/app/profile/picture/" + name;
        return ok("pictureUrl", a.imageUrl);
    }

    private JsonObject promo(String code) {
        for (JsonObject p : Trips.arr(trips.data, "promoCodes")) {
            if (p.get("code").getAsString().equalsIgnoreCase(code.trim())) {
                return p;
            }
        }
        return null;
    }

    private void applyPromo(Account a, String code) {
        JsonObject p = promo(code);
        if (p == null) {
            throw new Fail("1051", "invalid promo code");
        }
        a.promoCode = p.get("code").getAsString();
        a.promoValid = true;
        a.promoValue = p.get("value").getAsFloat();
        a.promoUnit = p.get("unit").getAsString();
        double credit = p.get("walletCredit").getAsDouble();
        if (credit > 0) {
            a.promotional += credit;
            walletEntry(a, "CREDIT", credit, "Promo code " + a.promoCode, null);
        }
    }

    private Object checkPromo(Req r) {   // asked before registering too, so without an account
        boolean valid = r.q("promoCode") != null && promo(r.q("promoCode")) != null;
        return obj("success", true, "message", valid ? "Success" : "invalid promo code", "data", valid);
    }

    // ---------------------------------------------------------------- mobile OTP

    private Object sendOtp(Req r) {
        Account a = user(r);
        String mobile = String.valueOf(r.q("mobile")).trim();
        if (!mobile.matches("[6-9][0-9]{9}")) {
            return otpReply(false, "Please enter valid mobile number", a);
        }
        Account other = byMobile(mobile);
        if (other != null && other != a) {
            return otpReply(false, "This mobile number is registered with another account", a);
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(mobile, new String[]{otp, a.email, String.valueOf(System.currentTimeMillis() + 10 * 60000L)});
        System.out.println("OTP for " + mobile + " (" + a.email + "): " + otp);
        return otpReply(true, "OTP sent to " + mobile, a);
    }

    private Object verifyOtp(Req r) {
        Account a = user(r);
        String mobile = String.valueOf(r.q("mobile")).trim();
        String[] o = otps.get(mobile);
        if (o == null || !o[1].equals(a.email)) {
            return otpReply(false, "No OTP was sent to this number", a);
        }
        if (System.currentTimeMillis() > Long.parseLong(o[2])) {
            return otpReply(false, "OTP expired, please request a new one", a);
        }
        if (!o[0].equals(String.valueOf(r.q("otp")).trim())) {
            return otpReply(false, "OTP not matched", a);
        }
        otps.remove(mobile);
        a.mobile = mobile;
        a.verified = "01";
        return otpReply(true, "Success", a);
    }

    private Map<String, Object> otpReply(boolean success, String message, Account a) {
        return obj("success", true, "message", "Success", "statusCode", "200", "statusMessage", "Success", "data",
                obj("success", success, "message", message, "data",
                        obj("verifiedFlag", a.verified, "mobile", a.mobile, "emailId", a.email, "authToken", a.pwd)));
    }

    // ---------------------------------------------------------------- session, wallet, referrals

    private Object timeStamp(Req r) {
        Map<String, Object> m = ok("currentTimeStamp", now().format(STAMP), "stationTimeStamp", trips.stationStamp,
                "showPopup", true, "showNiki", false, "userTrack", false);
        if (r.q("userId") == null) {
            return m;
        }
        Account a = user(r);
        m.putAll(obj("permanentBalance", money(a.permanent), "promotionalBalance", money(a.promotional),
                "pendingBalance", money(0), "referText", "Share code " + a.referral + " and earn wallet cash",
                "verifiedFlag", a.verified, "mobileNumber", a.mobile, "isMobileNumberPresent", !a.mobile.isEmpty(),
                "promoCode", a.promoCode, "promoValue", a.promoValue, "promoUnit", a.promoUnit,
                "promoValid", a.promoValid, "authToken", a.pwd));
        m.putAll(trips.ratingPrompt(a));
        return m;
    }

    void walletEntry(Account a, String kind, double amount, String what, String pnr) {
        a.wallet.add(0, obj("transactionId", "W" + (100000 + a.wallet.size()), "transactionDate", now().format(WALLET_STAMP),
                "transactionType", kind, "transactionAmount", amount, "transactionFor", what, "status", "SUCCESS",
                "travelDate", pnr == null ? null : trips.travelDateOf(pnr), "expiry", null,
                "permanentamount", a.permanent));
    }

    private Object walletReport(Req r) {
        Account a = user(r);
        Map<String, Object> inner = obj("success", true, "message", "Success",
                "data", obj("userReports", a.wallet, "permanentBalance", money(a.permanent),
                        "promotionalBalance", money(a.promotional)));
        return obj("success", "true", "message", "Success", "walletTransactionDataDTO", inner);
    }

    private Object transfer(Req r) {
        Account a = user(r);
        String toEmail = String.valueOf(r.q("toEmail")).trim().toLowerCase();
        Account to = accounts.get(toEmail);
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(r.q("amount")));
        } catch (NumberFormatException e) {
            amount = -1;
        }
        String error = null;
        if (!"01".equals(a.verified)) {
            error = "Verify your mobile number to use your wallet cash";
        } else if (to == null) {
            error = "No account found for " + toEmail;
        } else if (!String.valueOf(r.q("mobile")).trim().equals(to.mobile)) {
            error = "The mobile number does not belong to " + toEmail;
        } else if (to == a) {
            error = "You cannot transfer to your own wallet";
        } else if (amount <= 0) {
            error = "Pls enter some amt";
        } else if (amount > a.permanent + a.promotional + 1e-9) {
            error = "you are not having sufficient balance";
        }
        if (error != null) {
            return obj("success", true, "message", "Success", "data", obj("success", false, "message", error));
        }
        double fromPermanent = Math.min(amount, a.permanent);
        a.permanent -= fromPermanent;
        a.promotional -= amount - fromPermanent;
        to.permanent += amount;
        walletEntry(a, "DEBIT", amount, "Transfer to " + to.email, null);
        walletEntry(to, "CREDIT", amount, "Transfer from " + a.email, null);
        return obj("success", true, "message", "Success", "data", obj("success", true, "message", "Success",
                "balance", money(a.permanent + a.promotional), "toEmail", to.email, "amount", money(amount)));
    }

    private Object referral(Req r, String kind) {
        Account a = r.q("userId") == null ? null : user(r);
        JsonObject b = r.json();
        inbox.add(obj("kind", "referral-" + kind, "user", a == null ? null : a.email, "data", b.toString()));
        return obj("success", true, "statusCode", "200", "statusMessage", "Success",
                "data", obj("status", "success", "code", a == null ? null : a.referral, "kind", kind));
    }

    Object note(Req r, String kind, String reply) {
        Account a = user(r);
        inbox.add(obj("kind", kind, "user", a.email, "data", r.q));
        System.out.println(kind + " from " + a.email + ": " + r.q);
        return ok("statusMessage", reply);
    }

    // ---------------------------------------------------------------- helpers

    /** Test code may move the server's clock (e.g. to make a booking that is in the past by now); 0 is real time. */
    private static volatile long clockShiftMinutes;

    public static void shiftClock(long minutes) {
        clockShiftMinutes = minutes;
    }

    static LocalDateTime now() {
        return LocalDateTime.now().plusMinutes(clockShiftMinutes).withNano(0);
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    static String str(JsonObject b, String key, String def) {
        return b != null && b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsString() : def;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("statusCode", "200", "statusMessage", "Success");
        m.putAll(obj(kv));
        return m;
    }

    /** An error answer, in both status conventions the app's DTOs read. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        Map<String, Object> json() {
            return obj("statusCode", code, "statusMessage", getMessage(), "success", false, "message", getMessage());
        }
    }

    static final class Resp {
        final int status;
        final String type;
        final byte[] bytes;
        String location;

        Resp(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Resp text(int status, String type, String body) {
            return new Resp(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        static Resp redirect(String location) {
            Resp r = new Resp(302, "text/plain", new byte[0]);
            r.location = location;
            return r;
        }
    }

    static final class Req {
        final String method, path, base, contentType;
        final Map<String, String> q = new LinkedHashMap<>();
        final byte[] body;

        Req(HttpExchange ex, String base) throws IOException {
            this.base = base;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            InputStream in = ex.getRequestBody();
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            body = out.toByteArray();
            parse(ex.getRequestURI().getRawQuery());
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                q.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        String q(String key) {
            return q.get(key);
        }

        String tail(String prefix) {
            try {
                return URLDecoder.decode(path.substring(prefix.length()), "UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        JsonObject json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) {
                return new JsonObject();
            }
            try {
                return JsonParser.parseString(s).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail("1400", "Malformed request body");
            }
        }

        /** The bytes of one part of a multipart/form-data body. */
        byte[] part(String name) {
            int b = contentType.indexOf("boundary=");
            if (b < 0) {
                return null;
            }
            byte[] sep = ("--" + contentType.substring(b + 9).replace("\"", "").split(";")[0]).getBytes(StandardCharsets.ISO_8859_1);
            String all = new String(body, StandardCharsets.ISO_8859_1);
            String s = new String(sep, StandardCharsets.ISO_8859_1);
            for (String p : all.split(java.util.regex.Pattern.quote(s))) {
                int h = p.indexOf("\r\n\r\n");
                if (h > 0 && p.substring(0, h).contains("name=\"" + name + "\"")) {
                    String data = p.substring(h + 4);
                    if (data.endsWith("\r\n")) {
                        data = data.substring(0, data.length() - 2);
                    }
                    return data.getBytes(StandardCharsets.ISO_8859_1);
                }
            }
            return null;
        }
    }

    static List<String> csv(String s) {
        List<String> l = new ArrayList<>();
        for (String p : s == null ? new String[0] : s.split(",")) {
            if (!p.trim().isEmpty()) {
                l.add(p.trim());
            }
        }
        return l;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
