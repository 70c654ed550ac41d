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
 * by hand. It keeps its own state, seeded from stubs/server/data/seed.json: users, confirmation codes, tokens.
 * A code "sent by SMS or e-mail" is printed to the log and served on GET /_stub/codes.
 * Paths it does not know yet answer 404 in the backend's error shape.
 */
public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A request as the handlers see it. */
    public record Call(String method, String path, Map<String, String> query, Map<String, String> form,
                       JsonObject body, String bearer, Matcher match) {
        String field(String name) {
            if (form.containsKey(name)) return form.get(name);
            JsonElement e = body == null ? null : body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** What a handler answers: a status and a JSON body. */
    public record Reply(int status, Object body) {}

    private final JsonObject seed;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, String> codes = new LinkedHashMap<>();        // recipient -> code
    private final Map<String, Integer> failedAttempts = new HashMap<>();     // recipient -> wrong codes in a row
    private final Map<String, Long> lockedUntil = new HashMap<>();           // recipient -> epoch millis
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<String, String> codeTokens = new HashMap<>();          // onboarding check token -> recipient
    private final List<Object[]> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    /** Seconds an access token lives; tests may shorten it. */
    public volatile int tokenLifetimeSeconds;

    record Session(Integer userId, long expiresAt) {}

    public StandInServer(Path seedFile) throws IOException {
        seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        for (JsonElement u : seed.getAsJsonArray("users")) users.add(u.getAsJsonObject().deepCopy());
        tokenLifetimeSeconds = seed.get("tokenLifetimeSeconds").getAsInt();
        routes();
    }

    // ---- routes -------------------------------------------------------------------------------------------------

    private void route(String method, String regex, BiFunction<StandInServer, Call, Reply> handler) {
        routes.add(new Object[]{method, Pattern.compile("/?" + regex), handler});
    }

    private void routes() {
        route("POST", "oauth/token", StandInServer::token);
        route("GET", "_stub/codes", (s, c) -> new Reply(200, s.codes));
        route("POST", "api/v1/onboarding/users/check", StandInServer::usersCheck);
        route("POST", "api/v1/onboarding/confirmation/send", StandInServer::sendCode);
        route("POST", "api/v1/onboarding/physical/confirmation/send", StandInServer::sendCode);
        route("POST", "api/v1/onboarding/(virtual|physical)/confirmation/check", StandInServer::checkCode);
        route("GET", "api/v1/users/current", StandInServer::currentUser);
        route("GET", "api/v1/settings", (s, c) -> new Reply(200, s.seed.get("settings")));
        route("GET", "api/v1/translations/get", (s, c) -> new Reply(200, s.seed.get("translations")));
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
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("agreesToAppTerms", user != null && user.get("agreesToAppTerms").getAsBoolean());
        out.put("agreesToCardTerms", user != null && user.get("agreesToCardTerms").getAsBoolean());
        return new Reply(200, out);
    }

    private Reply sendCode(Call c) {
        String to = first(c.field("selectorValue"), c.field("cardNo"));
        if (to == null) return error(400, "-1", "ValidationException", "recipient is required");
        Long until = lockedUntil.get(to);
        if (until != null && until > System.currentTimeMillis())
            return locked("SendConfirmationLockedException", until);
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(to, code);
        System.out.println("[stand-in] confirmation code for " + to + ": " + code);
        return new Reply(200, Map.of());
    }

    private Reply checkCode(Call c) {
        String to = first(c.field("selectorValue"), c.field("cardNo"));
        Reply refused = consumeCode(to, c.field("code"));
        if (refused != null) return refused;
        String token = newToken();
        codeTokens.put(token, to);
        return new Reply(200, Map.of("token", token));
    }

    private Reply currentUser(Call c) {
        Session s = session(c);
        if (s == null) return error(401, "100", "LoyaltyBackendException", "token not valid");
        if (s.userId() == null) return error(403, "-1", "LoyaltyBackendException", "not logged in");
        JsonObject u = users.stream().filter(x -> x.get("id").getAsInt() == s.userId()).findFirst().orElseThrow();
        JsonObject out = u.deepCopy();
        out.remove("pin");
        return new Reply(200, out);
    }

    // ---- state rules --------------------------------------------------------------------------------------------

    /** Checks a code sent to a recipient: a wrong code counts, and too many lock the recipient out for a while. */
    private Reply consumeCode(String to, String code) {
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

    private Reply locked(String type, long until) {
        Map<String, Object> body = errorBody(423, "103", type, "locked");
        body.put("time", (int) Math.max(1, (until - System.currentTimeMillis()) / 1000));
        return new Reply(423, body);
    }

    private Map<String, Object> issue(Integer userId) {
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

    private Session session(Call c) {
        Session s = c.bearer() == null ? null : accessTokens.get(c.bearer());
        return s == null || s.expiresAt() < System.currentTimeMillis() ? null : s;
    }

    private JsonObject findUser(String selector, String value) {
        if (value == null) return null;
        String key = selector == null ? "phone" : switch (selector) {
            case "Email" -> "email";
            case "CardNo" -> "cardNo";
            default -> "phone";
        };
        return users.stream().filter(u -> !u.get(key).isJsonNull() && u.get(key).getAsString().equals(value))
                .findFirst().orElse(null);
    }

    private String newToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String first(String... values) {
        for (String v : values) if (v != null) return v;
        return null;
    }

    private static Map<String, Object> errorBody(int status, String code, String type, String message) {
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
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        Map<String, String> query = decode(ex.getRequestURI().getRawQuery());
        System.out.println("[stand-in] " + method + " " + path);
        for (Object[] r : routes) {
            Matcher m = ((Pattern) r[1]).matcher(path.startsWith("/") ? path.substring(1) : path);
            if (r[0].equals(method) && m.matches()) {
                return ((BiFunction<StandInServer, Call, Reply>) r[2])
                        .apply(this, new Call(method, path, query, form, body, bearer, m));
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
            out.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Runs on its own: {@code java stub.StandInServer [port] [seed.json]}. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path seedFile = Path.of(args.length > 1 ? args[1] : "stubs/server/data/seed.json");
        StandInServer s = new StandInServer(seedFile).start(port);
        System.out.println("[stand-in] serving on " + s.baseUrl() + " (codes on " + s.baseUrl() + "_stub/codes)");
    }
}
