// Part of the stand-in for the app's backend: the HTTP core, tokens and confirmation codes.
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (the service behind https://service.example/), for tests and for trying the app
 * by hand. It keeps its own state, seeded from stubs/server/data/seed.json: users, confirmation codes, tokens, and
 * through the area classes (Accounts, Offers, Payments, Shops) everything else the app reads and changes.
 * A code "sent by SMS or e-mail" is printed to the log and served on GET /_stub/codes.
 * Paths it does not know answer 404 in the backend's error shape.
 */
public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A request as the handlers see it. */
    public record Call(String method, String path, Map<String, String> query, Map<String, String> form,
                       JsonObject body, String bearer, Matcher match, Map<String, String> headers, List<Part> parts) {
        String field(String name) {
            if (form.containsKey(name)) return form.get(name);
            JsonElement e = body == null ? null : body.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** A boolean field of the JSON body, or null when absent. */
        Boolean flag(String name) {
            JsonElement e = body == null ? null : body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsBoolean();
        }

        /** The n-th group of the path pattern. */
        String arg(int n) {
            return match.group(n);
        }

        String header(String name) {
            return headers.get(name.toLowerCase(java.util.Locale.ROOT));
        }
    }

    /** One part of a multipart body: a field when fileName is null, else an attachment. */
    public record Part(String name, String fileName, String contentType, byte[] data) {}

    /** What a handler answers: a status and a JSON body. */
    public record Reply(int status, Object body) {}

    final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>();
    private final Map<String, String> codes = new LinkedHashMap<>();        // recipient -> code
    private final Map<String, Integer> failedAttempts = new HashMap<>();     // recipient -> wrong codes in a row
    private final Map<String, Long> lockedUntil = new HashMap<>();           // recipient -> epoch millis
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    final Map<String, Ticket> codeTokens = new HashMap<>();                  // onboarding check token -> what it proves
    private final List<Object[]> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    /** Seconds an access token lives; tests may shorten it. */
    public volatile int tokenLifetimeSeconds;

    record Session(Integer userId, long expiresAt) {}

    /** What a checked onboarding code proves: who holds the phone or e-mail (and card) it went to. */
    record Ticket(String selector, String value, String cardNo) {}

    final java.time.ZoneId zone;
    final long startedAt = System.currentTimeMillis();
    final Accounts accounts;
    final Offers offers;
    final Payments payments;
    final Shops shops;

    public StandInServer(Path seedFile) throws IOException {
        seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        for (JsonElement u : seed.getAsJsonArray("users")) users.add(u.getAsJsonObject().deepCopy());
        tokenLifetimeSeconds = seed.get("tokenLifetimeSeconds").getAsInt();
        zone = java.time.ZoneId.of(seed.get("timeZone").getAsString());
        accounts = new Accounts(this);
        offers = new Offers(this);
        shops = new Shops(this);
        payments = new Payments(this);
        routes();
    }

    // ---- routes -------------------------------------------------------------------------------------------------

    private void route(String method, String regex, BiFunction<StandInServer, Call, Reply> handler) {
        routes.add(new Object[]{method, Pattern.compile("/?" + regex), handler});
    }

    /** A route open to any valid token, anonymous ones included. */
    void on(String method, String regex, java.util.function.Function<Call, Reply> handler) {
        route(method, regex, (s, c) -> handler.apply(c));
    }

    /** A route that needs a signed-in user's token: anonymous tokens get 403. */
    void onUser(String method, String regex, BiFunction<Call, JsonObject, Reply> handler) {
        route(method, regex, (s, c) -> {
            Session session = s.session(c);
            if (session == null || session.userId() == null)
                return error(403, "-1", "LoyaltyBackendException", "a signed-in user is required");
            JsonObject user = s.userById(session.userId());
            if (user == null) return error(401, "100", "LoyaltyBackendException", "token not valid");
            return handler.apply(c, user);
        });
    }

    private void routes() {
        route("POST", "oauth(/v2)?/token", StandInServer::token);
        route("GET", "_stub/codes", (s, c) -> new Reply(200, s.codes));
        route("POST", "_stub/expire-tokens", (s, c) -> {
            s.accessTokens.replaceAll((k, v) -> new Session(v.userId(), 0));
            return new Reply(200, Map.of());
        });
        route("GET", "_stub/forms", (s, c) -> new Reply(200, s.offers.forms));
        // a setting changed as the backend's admins change it (e.g. a new mandatory app version released)
        route("POST", "_stub/settings", (s, c) -> {
            for (JsonElement e : s.seed.getAsJsonArray("settings"))
                if (e.getAsJsonObject().get("name").getAsString().equals(c.field("name")))
                    e.getAsJsonObject().addProperty("value", c.field("value"));
            return new Reply(200, Map.of());
        });
        // a user's profile as GET api/v1/profile shows it, looked up by phone (tests check what the app saved)
        route("GET", "_stub/profile", (s, c) -> {
            JsonObject u = s.findUser("Phone", c.query().get("phone"));
            return u == null ? error(404, "404", "NotFound", "no such user") : new Reply(200, s.accounts.profile(u));
        });
        route("POST", "api/v1/onboarding/users/check", StandInServer::usersCheck);
        route("POST", "api/v1/onboarding/confirmation/send", StandInServer::sendCode);
        route("POST", "api/v1/onboarding/(virtual|physical)/confirmation/check", StandInServer::checkCode);
        route("GET", "api/v1/users/current", StandInServer::currentUser);
        route("GET", "api/v1/settings", (s, c) -> new Reply(200, s.offers.settings()));
        route("GET", "api/v1/translations/get", (s, c) -> new Reply(200, s.seed.get("translations")));
        route("POST", "api/v1/users/logout", StandInServer::logout);
        accounts.routes();
        offers.routes();
        payments.routes();
        shops.routes();
    }

    private Reply token(Call c) {
        String grant = c.field("grant_type");
        if (grant == null) return error(400, "-1", "ValidationException", "grant_type is required");
        switch (grant) {
            case "https://api/grants/anonymous":
                return new Reply(200, issue(null));
            case "refresh_token": {
                Session s = refreshTokens.remove(String.valueOf(c.field("refresh_token")));
                if (s == null) return error(401, "100", "LoyaltyBackendException", "refresh token not valid");
                return new Reply(200, issue(s.userId()));
            }
            case "https://api/grants/code": {
                String selector = first(c.field("selector"), c.field("selector_type"));
                String value = first(c.field("selector_value"), c.field("selectorValue"), c.field("value"));
                JsonObject user = findUser(selector, value);
                if (user == null) return error(400, "105", "EntityNotFoundException", "user not found");
                Reply refused = consumeCode(value, c.field("code"));
                if (refused != null) return refused;
                return new Reply(200, issue(user.get("id").getAsInt()));
            }
            default:
                return error(400, "-1", "ValidationException", "unsupported grant_type " + grant);
        }
    }

    private Reply usersCheck(Call c) {
        JsonObject user = findUser(c.field("selector"), c.field("selectorValue"));
        if (user == null) return error(404, "105", "EntityNotFoundException", "user not found");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("agreesToAppTerms", user != null && user.get("agreesToAppTerms").getAsBoolean());
        out.put("agreesToCardTerms", user != null && user.get("agreesToCardTerms").getAsBoolean());
        return new Reply(200, out);
    }

    private Reply sendCode(Call c) {
        String to = first(c.field("selectorValue"), c.field("cardNo"));
        if (to == null) return error(400, "-1", "ValidationException", "recipient is required");
        return send(to);
    }

    /** Sends a fresh code to a phone number or e-mail address, unless the recipient is locked out. */
    Reply send(String to) {
        Long until = lockedUntil.get(to);
        if (until != null && until > System.currentTimeMillis())
            return locked("SendConfirmationLockedException", until);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        System.out.println("[stand-in] confirmation code for " + to + ": " + code);
        return new Reply(200, Map.of());
    }

    private Reply checkCode(Call c) {
        String to = first(c.field("selectorValue"), c.field("cardNo"));
        Reply refused = consumeCode(to, c.field("code"));
        if (refused != null) return refused;
        String token = newToken();
        codeTokens.put(token, new Ticket(first(c.field("selector"), "PhoneNo"), to, c.field("cardNo")));
        return new Reply(200, Map.of("token", token));
    }

    private Reply currentUser(Call c) {
        Session s = session(c);
        if (s == null) return error(401, "100", "LoyaltyBackendException", "token not valid");
        if (s.userId() == null) return error(403, "-1", "LoyaltyBackendException", "not logged in");
        JsonObject u = userById(s.userId());
        if (u == null) return error(401, "100", "LoyaltyBackendException", "token not valid");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("hasPin", !u.get("pin").isJsonNull());
        out.put("registrationId", str(u, "registrationId"));
        out.put("loyaltyCardBarcode", str(u, "cardNo"));
        return new Reply(200, out);
    }

    /** Ends the session of this token: the access token and the user's refresh tokens stop working. */
    private Reply logout(Call c) {
        Session s = accessTokens.remove(c.bearer());
        if (s != null && s.userId() != null) refreshTokens.values().removeIf(r -> s.userId().equals(r.userId()));
        return new Reply(200, Map.of());
    }

    // ---- state rules --------------------------------------------------------------------------------------------

    /** Checks a code sent to a recipient: a wrong code counts, and too many lock the recipient out for a while. */
    Reply consumeCode(String to, String code) {
        long now = System.currentTimeMillis();
        Long until = lockedUntil.get(to);
        if (until != null && until > now) return locked("UsageLockedException", until);
        String expected = codes.get(to);
        if (expected == null || !expected.equals(code)) {
            int n = failedAttempts.merge(String.valueOf(to), 1, Integer::sum);
            if (n >= seed.get("codeLockAfterAttempts").getAsInt()) {
                failedAttempts.remove(to);
                long lockUntil = now + seed.get("codeLockSeconds").getAsLong() * 1000;
                lockedUntil.put(to, lockUntil);
                return locked("UsageLockedException", lockUntil);
            }
            return error(400, "108", "ValidationException", "bad confirmation code");
        }
        codes.remove(to);
        failedAttempts.remove(to);
        return null;
    }

    Reply locked(String type, long until) {
        Map<String, Object> body = errorBody(423, "103", type, "locked");
        body.put("time", (int) Math.max(1, (until - System.currentTimeMillis()) / 1000));
        return new Reply(423, body);
    }

    Map<String, Object> issue(Integer userId) {
        long expires = System.currentTimeMillis() + tokenLifetimeSeconds * 1000L;
        String access = newToken(), refresh = newToken();
        accessTokens.put(access, new Session(userId, expires));
        refreshTokens.put(refresh, new Session(userId, expires));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("access_token", access);
        out.put("refresh_token", refresh);
        out.put("expires_in", tokenLifetimeSeconds);
        out.put("token_type", "Bearer");
        return out;
    }

    Session session(Call c) {
        Session s = c.bearer() == null ? null : accessTokens.get(c.bearer());
        return s == null || s.expiresAt() < System.currentTimeMillis() ? null : s;
    }

    JsonObject findUser(String selector, String value) {
        if (value == null) return null;
        String key = selector == null ? "phone" : switch (selector) {
            case "Email" -> "email";
            case "CardNo" -> "cardNo";
            default -> "phone";
        };
        return users.stream().filter(u -> !u.get(key).isJsonNull() && u.get(key).getAsString().equals(value))
                .findFirst().orElse(null);
    }

    String newToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    static String first(String... values) {
        for (String v : values) if (v != null) return v;
        return null;
    }

    static Map<String, Object> errorBody(int status, String code, String type, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("ErrorCode", code);
        body.put("ErrorType", type);
        body.put("ErrorMessage", message);
        return body;
    }

    static Reply error(int status, String code, String type, String message) {
        return new Reply(status, errorBody(status, code, type, message));
    }

    /** A 400 whose "errors" names the fields that failed, as the backend's validation does. */
    static Reply invalid(String field, String message) {
        Map<String, Object> body = errorBody(400, "500", "ValidationException", message);
        body.put("errors", Map.of(field, List.of(message)));
        return new Reply(400, body);
    }

    static Reply ok() {
        return new Reply(200, Map.of());
    }

    // ---- shared helpers for the area classes -------------------------------------------------------------------

    JsonObject userById(int id) {
        return users.stream().filter(u -> u.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    /** Signs out every session of a user, e.g. once the user has left the loyalty programme. */
    void dropSessions(int userId) {
        accessTokens.values().removeIf(s -> s.userId() != null && s.userId() == userId);
        refreshTokens.values().removeIf(s -> s.userId() != null && s.userId() == userId);
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) out.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return out;
    }

    /** A setting's current value from the seed (settings use the app's wire names, e.g. "pinTtl"). */
    String setting(String name) {
        for (JsonElement e : seed.getAsJsonArray("settings"))
            if (e.getAsJsonObject().get("name").getAsString().equals(name))
                return e.getAsJsonObject().get("value").getAsString();
        return null;
    }

    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";

    /** A moment in the app's Gson date format, e.g. 2026-12-16T20:15:53+0200. */
    String iso(long millis) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx")
                .format(java.time.Instant.ofEpochMilli(millis).atZone(zone));
    }

    /** Parses what the app sends as a date: its Gson format, or a plain yyyy-MM-dd (start of that day). */
    java.time.LocalDate parseDay(String s) {
        if (s == null || s.isBlank()) return null;
        try {
            // an instant with its offset (the app's Gson "yyyy-MM-dd'T'HH:mm:ssZ") is the day it falls on here
            if (s.length() > 10) return java.time.OffsetDateTime.parse(s,
                    java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX]"))
                    .atZoneSameInstant(zone).toLocalDate();
            return java.time.LocalDate.parse(s);
        } catch (java.time.format.DateTimeParseException e) {
            try {
                return java.time.LocalDate.parse(s.substring(0, 10));
            } catch (java.time.format.DateTimeParseException e2) {
                return null;
            }
        }
    }

    /** Midnight of the day that is {@code days} from the server's start, as epoch millis. */
    long dayOffset(int days) {
        return java.time.Instant.ofEpochMilli(startedAt).atZone(zone).toLocalDate().plusDays(days)
                .atStartOfDay(zone).toInstant().toEpochMilli();
    }

    java.time.LocalDate today() {
        return java.time.LocalDate.now(zone);
    }

    static java.math.BigDecimal money(double v) {
        return java.math.BigDecimal.valueOf(v).setScale(2, java.math.RoundingMode.HALF_UP);
    }

    static java.math.BigDecimal money(java.math.BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP);
    }

    static int cents(java.math.BigDecimal v) {
        return v.movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).intValueExact();
    }

    String newId() {
        return java.util.UUID.randomUUID().toString();
    }

    // ---- HTTP ---------------------------------------------------------------------------------------------------

    /** Starts on the loopback address; port 0 picks a free one. */
    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, "999", "LoyaltyBackendException", String.valueOf(e));
        }
        byte[] out = GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    @SuppressWarnings("unchecked")
    private Reply dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String text = new String(raw, StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = type.startsWith("application/x-www-form-urlencoded") ? decode(text) : Map.of();
        JsonObject body = type.startsWith("application/json") && !text.isBlank()
                && JsonParser.parseString(text).isJsonObject() ? JsonParser.parseString(text).getAsJsonObject() : null;
        List<Part> parts = type.startsWith("multipart/form-data") ? Multipart.parse(type, raw) : List.of();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        Map<String, String> query = decode(ex.getRequestURI().getRawQuery());
        Map<String, String> headers = new HashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(java.util.Locale.ROOT), v.get(0)));
        System.out.println("[stand-in] " + method + " " + path);
        Call call = new Call(method, path, query, form, body, bearer, null, headers, parts);
        if (path.contains("/api/") && session(call) == null)
            return error(401, "100", "LoyaltyBackendException", "token not valid");
        for (Object[] r : routes) {
            Matcher m = ((Pattern) r[1]).matcher(path.startsWith("/") ? path.substring(1) : path);
            if (r[0].equals(method) && m.matches()) {
                return ((BiFunction<StandInServer, Call, Reply>) r[2])
                        .apply(this, new Call(method, path, query, form, body, bearer, m, headers, parts));
            }
        }
        return error(404, "-1", "EntityNotFoundException", "no such path: " + method + " " + path);
    }

    private static Map<String, String> decode(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            out.merge(k, v, (a, b) -> a + "\0" + b);   // repeated keys (categories[]=a&categories[]=b) kept
        }
        return out;
    }

    /** All values of a repeated query key, e.g. categories[]; empty when absent. */
    static List<String> all(Map<String, String> query, String key) {
        String v = query.get(key);
        return v == null ? List.of() : List.of(v.split("\0"));
    }

    /** Runs on its own: {@code java stub.StandInServer [port] [seed.json]}. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path seedFile = Path.of(args.length > 1 ? args[1] : "stubs/server/data/seed.json");
        StandInServer s = new StandInServer(seedFile).start(port);
        System.out.println("[stand-in] serving on " + s.baseUrl() + " (codes on " + s.baseUrl() + "_stub/codes)");
    }
}
