/*
 * STAND-IN, NOT THE REAL SERVICE. A small working replacement of the carrier's REST backend
 * ("mars"), which can't be had here. It is an in-process HTTP server (JDK com.sun.net.httpserver)
 * on 127.0.0.1 with a free port. It keeps customers, contracts, balances, consumption, options,
 * data passes, bills, postbox, contact data, payment data, permissions, SIM cards, LegiPIN and
 * message board items in memory, seeded from backend-data.json (next to this file), and applies
 * what the app sends (a top-up raises the balance, a booked option or pass appears, a changed
 * password is needed at the next login). Its OAuth part is a plain stand-in: the data file's
 * users log in with their password and get access and refresh tokens.
 *
 * It serves the current API's paths (obfuscated.MarsApi, obfuscated.PublicMarsApi,
 * ContactDataApi, DataPassesApi, MessageBoardApi, ProductChangeApi) and the older ones under
 * "v12/" (de.talvovio.meincongstar.shared.network.MarsAPI, features.oauth.AuthAPI), both below
 * the base path "/rest-service/app/".
 *
 * Start: StandInBackend.start() (or startForApp(), which also sets the system property
 * "talvovio.backend.url" that obfuscated.AppEnvironment reads as the app's base URL), or run
 * main() to serve until killed. The data file is found on the class path
 * (/de/talvovio/backend/backend-data.json), at the path in the system property
 * "talvovio.backend.data", or at stubs/de/talvovio/backend/backend-data.json below the working
 * directory or one of its parents.
 */
package de.talvovio.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInBackend implements AutoCloseable {

    /** System property that holds the base URL of a running stand-in (read by AppEnvironment). */
    public static final String URL_PROPERTY = "talvovio.backend.url";
    /** System property naming another data file. */
    public static final String DATA_PROPERTY = "talvovio.backend.data";
    /** All resources live below this path, like on the real backend. */
    public static final String BASE_PATH = "/rest-service/app/";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The answer while the password is asked for again (see demandReauthentication). */
    private static final Reply REAUTHENTICATE = oauthError(401, "invalid_token", "reauthenticate");

    private final HttpServer server;
    private final Object lock = new Object();
    private final JsonObject data;
    private final Map<String, Session> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Session> refreshTokens = new ConcurrentHashMap<>();
    /** One-time authorizations (confirmation codes) by code. */
    private final Map<String, OneTimeAuthorization> oneTimeAuthorizations = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    /** The contract each customer's older app changed to, by customer id. */
    private final Map<String, String> v12Contracts = new ConcurrentHashMap<>();
    /** The older app reads option ids as numbers: a stable number per option id, and back. */
    private final Map<String, String> v12OptionIds = new ConcurrentHashMap<>();
    private final Map<String, String> v12OptionIdsBack = new ConcurrentHashMap<>();
    private volatile String lastConfirmationCode;
    private volatile boolean reauthenticationDemanded;
    private int sequence = 1;

    private static final class Session {
        final String customerId;
        final String username;
        final String accessToken;
        final String refreshToken;
        final long expiresAtMillis;

        Session(String customerId, String username, String accessToken, String refreshToken, long expiresAtMillis) {
            this.customerId = customerId;
            this.username = username;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.expiresAtMillis = expiresAtMillis;
        }
    }

    private static final class OneTimeAuthorization {
        final String customerId;
        final String type;

        OneTimeAuthorization(String customerId, String type) {
            this.customerId = customerId;
            this.type = type;
        }
    }

    /** An answer: status, content type and body. */
    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final class Request {
        final String method;
        final String path;
        final Map<String, List<String>> query;
        final Map<String, String> form;
        final JsonElement json;
        final HttpExchange exchange;
        Matcher match;
        Session session;

        Request(String method, String path, Map<String, List<String>> query, Map<String, String> form, JsonElement json, HttpExchange exchange) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.json = json;
            this.exchange = exchange;
        }

        String group(int i) {
            return match.group(i);
        }

        JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        String queryValue(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    private interface Handler {
        Reply handle(Request request) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean needsAuth;
        final Handler handler;

        Route(String method, String regex, boolean needsAuth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.needsAuth = needsAuth;
            this.handler = handler;
        }
    }

    private StandInBackend(JsonObject data) throws IOException {
        this.data = data;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        }));
        this.server.createContext("/", this::dispatch);
        registerRoutes();
    }

    /** Starts a stand-in seeded from the shipped data file, on a free port of 127.0.0.1. */
    public static StandInBackend start() throws IOException {
        return start(loadData());
    }

    /** Starts a stand-in seeded from the given data. */
    public static StandInBackend start(JsonObject seed) throws IOException {
        StandInBackend backend = new StandInBackend(seed.deepCopy());
        backend.server.start();
        return backend;
    }

    /** Starts a stand-in and points the app at it (system property {@link #URL_PROPERTY}). */
    public static StandInBackend startForApp() throws IOException {
        StandInBackend backend = start();
        System.setProperty(URL_PROPERTY, backend.baseUrl());
        return backend;
    }

    /** Serves until the process is killed; prints the base URL. */
    public static void main(String[] args) throws Exception {
        StandInBackend backend = startForApp();
        System.out.println("Stand-in backend: " + backend.baseUrl());
        Thread.currentThread().join();
    }

    /** The base URL the app's Retrofit clients use, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The code sent by the last one-time authorization (the stand-in sends no SMS or mail). */
    public String lastConfirmationCode() {
        return lastConfirmationCode;
    }

    /** Lets the given access token run out now, so the next call answers 401 invalid_token. */
    public void expireAccessToken(String accessToken) {
        Session s = accessTokens.remove(accessToken);
        if (s != null) {
            accessTokens.put(accessToken, new Session(s.customerId, s.username, s.accessToken, s.refreshToken, 0L));
        }
    }

    /**
     * Asks for the password again: calls with a token answer 401 with a "reauthenticate"
     * challenge until a revalidation with the right password.
     */
    public void demandReauthentication() {
        reauthenticationDemanded = true;
    }

    /** A copy of the current state, for checks. */
    public JsonObject snapshot() {
        synchronized (lock) {
            return data.deepCopy();
        }
    }

    @Override
    public void close() {
        server.stop(0);
        if (baseUrl().equals(System.getProperty(URL_PROPERTY))) {
            System.clearProperty(URL_PROPERTY);
        }
    }

    // ---------------------------------------------------------------- data file

    public static JsonObject loadData() throws IOException {
        InputStream in = StandInBackend.class.getResourceAsStream("/de/talvovio/backend/backend-data.json");
        if (in == null) {
            File file = findDataFile();
            if (file == null) {
                throw new IOException("backend-data.json not found (class path, -D" + DATA_PROPERTY + ", stubs/de/talvovio/backend/)");
            }
            in = Files.newInputStream(file.toPath());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static File findDataFile() {
        String property = System.getProperty(DATA_PROPERTY);
        if (property != null && new File(property).isFile()) {
            return new File(property);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, "stubs/de/talvovio/backend/backend-data.json");
            if (candidate.isFile()) {
                return candidate;
            }
            dir = dir.getParentFile();
        }
        return null;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange);
        } catch (RuntimeException e) {
            reply = marsError(500, "500", "Interner Fehler", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.getResponseHeaders().set("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneId.of("GMT"))));
        exchange.getResponseHeaders().set("X-Response-Time", OffsetDateTime.now().toString());
        // The protocol versions this backend accepts ("min max"); the app checks its own against it.
        if (data.has("marsProtocol")) {
            exchange.getResponseHeaders().set("X-Mars-Protocol", data.get("marsProtocol").getAsString());
        }
        // A 401 carries the challenge the app's authenticator reads: "refresh" makes it exchange
        // its refresh token and repeat the request.
        if (reply.status == 401) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"mars\", error=\"invalid_token\", "
                    + (reply == REAUTHENTICATE ? "reauthenticate" : "refresh"));
        }
        byte[] body = reply.body;
        boolean noBody = reply.status == 204 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, noBody ? -1 : body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getRawPath();
        if (!rawPath.startsWith(BASE_PATH)) {
            return marsError(404, "404", "Nicht gefunden", "Unknown path " + rawPath);
        }
        String path = decode(rawPath.substring(BASE_PATH.length()));
        // The older API names the same resources below "v12/".
        if (path.startsWith("v12/")) {
            path = "v12:" + path.substring(4);
        }
        while (path.endsWith("/") && path.length() > 1) {
            path = path.substring(0, path.length() - 1);
        }
        String method = exchange.getRequestMethod();
        byte[] raw = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = new HashMap<>();
        JsonElement json = null;
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, List<String>> e : parseQuery(new String(raw, StandardCharsets.UTF_8)).entrySet()) {
                form.put(e.getKey(), e.getValue().get(0));
            }
        } else if (raw.length > 0) {
            try {
                json = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                return marsError(400, "400", "Ungültige Anfrage", e.getMessage());
            }
        }
        Request request = new Request(method, path, parseQuery(exchange.getRequestURI().getRawQuery()), form, json, exchange);

        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method)) {
                continue;
            }
            request.match = m;
            if (route.needsAuth) {
                Reply denied = authenticate(request);
                if (denied != null) {
                    return denied;
                }
            }
            synchronized (lock) {
                return route.handler.handle(request);
            }
        }
        if (pathKnown) {
            return marsError(405, "405", "Methode nicht erlaubt", method + " " + path);
        }
        return marsError(404, "404", "Nicht gefunden", "Unknown path " + path);
    }

    private Reply authenticate(Request request) {
        String header = request.exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return oauthError(401, "invalid_request", "missing_token");
        }
        Session session = accessTokens.get(header.substring("Bearer ".length()).trim());
        if (session == null || session.expiresAtMillis < System.currentTimeMillis()) {
            return oauthError(401, "invalid_token", "invalid_token");
        }
        if (reauthenticationDemanded) {
            return REAUTHENTICATE;
        }
        request.session = session;
        // A path that names another customer is not this token's to read.
        Matcher m = Pattern.compile("(?:v12:)?customers/([^/]+).*").matcher(request.path);
        if (m.matches() && !m.group(1).equals(session.customerId)) {
            return marsError(403, "403", "Kein Zugriff", "Customer " + m.group(1) + " does not belong to this login");
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> result = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return result;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            result.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return result;
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(JsonElement body) {
        return json(200, body);
    }

    private static Reply noContent() {
        return new Reply(204, "application/json", new byte[0]);
    }

    private static Reply pdf(byte[] bytes) {
        return new Reply(200, "application/pdf", bytes);
    }

    /** The error body the app reads as StandardErrorResponse. */
    private static Reply marsError(int status, String code, String text, String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorText", text);
        o.addProperty("errorReason", reason);
        return json(status, o);
    }

    /** The error body the app reads as OauthErrorResponse. */
    private static Reply oauthError(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return json(status, o);
    }

    // ---------------------------------------------------------------- state helpers

    private JsonObject customers() {
        return data.getAsJsonObject("customers");
    }

    private JsonObject customerRecord(String customerId) {
        JsonElement e = customers().get(customerId);
        return e == null || !e.isJsonObject() ? null : e.getAsJsonObject();
    }

    private JsonObject contractRecord(String customerId, String contractId) {
        JsonObject c = customerRecord(customerId);
        if (c == null) {
            return null;
        }
        JsonElement e = c.getAsJsonObject("contracts").get(contractId);
        return e == null || !e.isJsonObject() ? null : e.getAsJsonObject();
    }

    /** The contract a v12 call without contract id means: the prepaid one first, else the first. */
    private JsonObject defaultContract(String customerId) {
        JsonObject contracts = customerRecord(customerId).getAsJsonObject("contracts");
        // the contract the older app changed to (POST v12/load) is the older calls' contract
        String chosen = v12Contracts.get(customerId);
        if (chosen != null && contracts.has(chosen)) {
            return contracts.getAsJsonObject(chosen);
        }
        JsonObject first = null;
        for (Map.Entry<String, JsonElement> e : contracts.entrySet()) {
            JsonObject contract = e.getValue().getAsJsonObject();
            if (first == null) {
                first = contract;
            }
            if ("PREPAID".equals(string(contract.getAsJsonObject("summary"), "type"))) {
                return contract;
            }
        }
        return first;
    }

    private JsonObject user(String username) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("username").getAsString().equalsIgnoreCase(username == null ? "" : username.trim())) {
                return u;
            }
        }
        return null;
    }

    private JsonObject userOfNumber(String number) {
        for (String customerId : customers().keySet()) {
            if (contractOfNumber(customerId, number == null ? null : number.trim()) != null) {
                return userOfCustomer(customerId);
            }
        }
        return null;
    }

    /** The customer's contract with this number, as the older app writes it (area code and number joined). */
    private String contractOfNumber(String customerId, String number) {
        for (Map.Entry<String, JsonElement> e : customerRecord(customerId).getAsJsonObject("contracts").entrySet()) {
            JsonObject msisdn = e.getValue().getAsJsonObject().getAsJsonObject("summary").getAsJsonObject("msisdn");
            if (number != null && msisdn != null && number.equals(string(msisdn, "areaCode") + string(msisdn, "cli"))) {
                return e.getKey();
            }
        }
        return null;
    }

    private JsonObject userOfCustomer(String customerId) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("customerId").getAsString().equals(customerId)) {
                return u;
            }
        }
        return null;
    }

    private static String string(JsonObject o, String name) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    private static JsonObject findById(JsonArray items, String field, String id) {
        for (JsonElement e : items) {
            if (e.isJsonObject() && id.equals(string(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void merge(JsonObject target, JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (e.getValue().isJsonNull()) {
                continue;
            }
            if (e.getValue().isJsonObject() && target.get(e.getKey()) != null && target.get(e.getKey()).isJsonObject()) {
                merge(target.getAsJsonObject(e.getKey()), e.getValue().getAsJsonObject());
            } else {
                target.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    private String nextId(String prefix) {
        return prefix + "-" + (sequence++) + "-" + Long.toString(System.nanoTime() % 100000, 36);
    }

    private static String token(String prefix) {
        return prefix + new BigInteger(130, RANDOM).toString(32);
    }

    private static String now() {
        return OffsetDateTime.now().withNano(0).toString();
    }

    // ---------------------------------------------------------------- OAuth stand-in

    private Reply login(Request r) {
        String grantType = r.form.get("grant_type");
        if ("password".equals(grantType)) {
            // the older app logs in with the contract's number after a password reset
            JsonObject u = user(r.form.get("username")) != null ? user(r.form.get("username")) : userOfNumber(r.form.get("username"));
            if (u == null || !u.get("password").getAsString().equals(r.form.get("password"))) {
                return oauthError(400, "invalid_grant", "wrong_credentials");
            }
            JsonObject customer = customerRecord(u.get("customerId").getAsString());
            if (customer == null || customer.getAsJsonObject("contracts").size() == 0) {
                return oauthError(400, "invalid_grant", "no_active_contract");
            }
            return issueTokens(u.get("customerId").getAsString(), u.get("username").getAsString());
        }
        if ("refresh_token".equals(grantType)) {
            String refresh = r.form.get("refresh_token");
            Session old = refresh == null ? null : refreshTokens.remove(refresh);
            if (old == null) {
                return oauthError(400, "invalid_grant", "invalid_token");
            }
            accessTokens.remove(old.accessToken);
            return issueTokens(old.customerId, old.username);
        }
        return oauthError(400, "unsupported_grant_type", "unexpected");
    }

    private Reply issueTokens(String customerId, String username) {
        long lifetime = data.has("accessTokenLifetimeSeconds") ? data.get("accessTokenLifetimeSeconds").getAsLong() : 1800L;
        Session s = new Session(customerId, username, token("at-"), token("rt-"), System.currentTimeMillis() + lifetime * 1000L);
        accessTokens.put(s.accessToken, s);
        refreshTokens.put(s.refreshToken, s);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", s.accessToken);
        o.addProperty("refresh_token", s.refreshToken);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", lifetime);
        o.addProperty("scope", "app permanent");
        o.addProperty("customer_id", customerId);
        return ok(o);
    }

    private Reply logout(Request r) {
        Session s = r.form.get("access_token") == null ? null : accessTokens.remove(r.form.get("access_token"));
        if (s != null) {
            refreshTokens.remove(s.refreshToken);
        }
        Session s2 = r.form.get("refresh_token") == null ? null : refreshTokens.remove(r.form.get("refresh_token"));
        if (s2 != null) {
            accessTokens.remove(s2.accessToken);
        }
        return ok(new JsonObject());
    }

    private Reply revalidate(Request r) {
        Session s = r.form.get("access_token") == null ? null : accessTokens.get(r.form.get("access_token"));
        if (s == null || s.expiresAtMillis < System.currentTimeMillis()) {
            return oauthError(400, "invalid_grant", "invalid_token");
        }
        JsonObject u = user(s.username);
        if (u == null || !u.get("password").getAsString().equals(r.form.get("password"))) {
            return oauthError(400, "invalid_grant", "wrong_credentials");
        }
        reauthenticationDemanded = false;
        return ok(new JsonObject());
    }

    // ---------------------------------------------------------------- one-time authorizations

    private Reply createOneTimeAuthorization(String customerId, JsonObject body) {
        if (customerId == null) {
            // Not logged in: the customer is found by user name or phone number.
            String userName = string(body, "userName") != null ? string(body, "userName") : string(body, "username");
            String msisdn = string(body, "msisdn");
            for (JsonElement e : data.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                String cid = u.get("customerId").getAsString();
                if ((userName != null && userName.equalsIgnoreCase(u.get("username").getAsString()))
                        || (msisdn != null && customerHasMsisdn(cid, msisdn))) {
                    customerId = cid;
                }
            }
            if (customerId == null) {
                return marsError(400, "404", "Kunde nicht gefunden", "No customer for the given data");
            }
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        oneTimeAuthorizations.put(code, new OneTimeAuthorization(customerId, string(body, "type")));
        lastConfirmationCode = code;
        System.out.println("Stand-in backend: confirmation code for customer " + customerId + ": " + code);
        return noContent();
    }

    private boolean customerHasMsisdn(String customerId, String msisdn) {
        String digits = msisdn.replaceAll("[^0-9]", "");
        JsonObject c = customerRecord(customerId);
        for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("contracts").entrySet()) {
            JsonObject m = e.getValue().getAsJsonObject().getAsJsonObject("summary").getAsJsonObject("msisdn");
            if (m != null) {
                String full = (string(m, "areaCode") + string(m, "cli")).replaceAll("[^0-9]", "");
                if (digits.endsWith(full.replaceFirst("^0", "")) || digits.equals(full)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Reply verifyOneTimeAuthorization(String customerId, String token) {
        OneTimeAuthorization a = oneTimeAuthorizations.get(token);
        if (a == null || (customerId != null && !customerId.equals(a.customerId))) {
            // ConfirmationCodeVerificationResponse: "valid" is false for a wrong or expired code
            JsonObject invalid = new JsonObject();
            invalid.addProperty("valid", false);
            return ok(invalid);
        }
        JsonObject o = new JsonObject();
        o.addProperty("valid", true);
        o.addProperty("token", token);
        o.addProperty("customerId", a.customerId);
        JsonObject u = userOfCustomer(a.customerId);
        o.addProperty("userName", u == null ? null : u.get("username").getAsString());
        return ok(o);
    }

    private Reply setPassword(JsonObject body) {
        String token = firstString(body, "token", "confirmationCode");
        OneTimeAuthorization a = token == null ? null : oneTimeAuthorizations.remove(token);
        if (a == null) {
            return marsError(400, "1100", "Ungültiger Bestätigungscode", "The code is unknown or has expired");
        }
        String password = string(body, "password");
        if (!acceptablePassword(password)) {
            return marsError(400, "1201", "Das Passwort erfüllt die Regeln nicht", "At least 8 characters with letters and digits");
        }
        JsonObject u = userOfCustomer(a.customerId);
        u.addProperty("password", password);
        revokeSessions(a.customerId);
        JsonObject o = new JsonObject();
        o.addProperty("message", "Password set");
        o.addProperty("userName", u.get("username").getAsString());
        return ok(o);
    }

    private static boolean acceptablePassword(String password) {
        return password != null && password.length() >= 8 && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*");
    }

    private void revokeSessions(String customerId) {
        accessTokens.values().removeIf(s -> s.customerId.equals(customerId));
        refreshTokens.values().removeIf(s -> s.customerId.equals(customerId));
    }

    private Reply changePassword(String customerId, JsonObject body, boolean keepSession, Session session) {
        JsonObject u = userOfCustomer(customerId);
        String old = firstString(body, "oldPassword", "currentPassword", "password");
        String neu = firstString(body, "newPassword", "password1", "newPassword1");
        // error codes as the app's ChangePasswordError names them (CURRENT_PWD_INVALID, PWD_NOT_STRONG_ENOUGH)
        if (u == null || old == null || !u.get("password").getAsString().equals(old)) {
            return marsError(400, "5158", "Das aktuelle Passwort ist nicht korrekt.", "The current password is not correct");
        }
        if (!acceptablePassword(neu)) {
            return marsError(400, "4002", "Das Passwort ist zu schwach.", "At least 8 characters with letters and digits");
        }
        u.addProperty("password", neu);
        return keepSession ? noContent() : noContent();
    }

    private static String firstString(JsonObject body, String... names) {
        for (String n : names) {
            String v = string(body, n);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- writes on contracts

    private static BigDecimal amountOf(String amount) {
        if (amount == null) {
            return null;
        }
        String digits = amount.replaceAll("[^0-9.,]", "").replace(',', '.');
        return digits.isEmpty() ? null : new BigDecimal(digits);
    }

    private static JsonObject prepaid(JsonObject contract) {
        JsonObject balance = contract.getAsJsonObject("balance");
        JsonElement p = balance == null ? null : balance.get("prepaid");
        return p == null || !p.isJsonObject() ? null : p.getAsJsonObject();
    }

    private static BigDecimal addToBalance(JsonObject prepaid, BigDecimal amount) {
        BigDecimal value = prepaid.get("balance").getAsBigDecimal().add(amount).setScale(2, RoundingMode.HALF_UP);
        prepaid.addProperty("balance", value);
        prepaid.addProperty("lowBalance", value.compareTo(new BigDecimal("5")) < 0);
        prepaid.addProperty("lastUpdated", now());
        return value;
    }

    /** The top-up status as the app reads it: BANK_ACCOUNT_MISSING until the customer has an account, then the contract's own. */
    private Reply topUpStatus(String customerId, JsonObject contract) {
        if (string(customerRecord(customerId).getAsJsonObject("paymentInformation"), "bankAccount") != null) {
            return field(contract, "topUpStatus");
        }
        JsonObject o = new JsonObject();
        o.addProperty("oneTimeTopUpAllowed", false);
        o.addProperty("status", "BANK_ACCOUNT_MISSING");
        return ok(o);
    }

    private Reply topUp(String customerId, JsonObject contract, JsonObject body) {
        JsonObject prepaid = prepaid(contract);
        if (prepaid == null) {
            return marsError(400, "1300", "Aufladen nicht möglich", "The contract has no prepaid balance");
        }
        // an initial top-up names the account to debit (the older one at the top level): it is stored, the initial top-up done
        JsonObject account = body.get("bankAccount") instanceof JsonObject a ? a : string(body, "iban") != null ? body : null;
        if (account != null) {
            JsonObject stored = new JsonObject();
            stored.add("iban", account.get("iban"));
            stored.add("bic", account.get("bic"));
            stored.addProperty("mandate", nextId("M"));
            customerRecord(customerId).getAsJsonObject("paymentInformation").add("bankAccount", stored);
            JsonObject status = new JsonObject();
            status.addProperty("oneTimeTopUpAllowed", true);
            status.addProperty("status", "INITIAL_TOP_UP_SUCCESSFUL");
            contract.add("topUpStatus", status);
        }
        String type = string(body, "type");
        BigDecimal amount;
        if ("CASHCODE_TOPUP".equals(type) || (type == null && string(body, "cashCode") != null)) {
            String code = string(body, "cashCode") == null ? "" : string(body, "cashCode").replaceAll("\\s", "");
            JsonObject codes = data.getAsJsonObject("cashCodes");
            if (!codes.has(code)) {
                return marsError(400, "1301", "Ungültiger Cash-Code", "The cash code is unknown or was already used");
            }
            amount = codes.get(code).getAsBigDecimal();
            codes.remove(code);
        } else {
            amount = amountOf(string(body, "amount"));
            if (amount == null) {
                return marsError(400, "1302", "Ungültiger Betrag", "No amount given");
            }
        }
        BigDecimal value = addToBalance(prepaid, amount);
        JsonObject o = new JsonObject();
        o.addProperty("balance", value.toPlainString());
        return ok(o);
    }

    private Reply orderOption(JsonObject contract, String productId, String predecessorId) {
        JsonArray groups = array(contract, "optionGroups");
        for (JsonElement g : groups) {
            JsonObject group = g.getAsJsonObject();
            JsonObject option = findById(array(group, "availableOptions"), "optionId", productId == null ? "" : productId);
            if (option == null) {
                continue;
            }
            if (option.has("disabled") && option.get("disabled").getAsBoolean()) {
                return marsError(400, "1400", "Option nicht buchbar", productId);
            }
            if (predecessorId != null) {
                cancelOption(contract, predecessorId);
            }
            JsonObject booked = option.deepCopy();
            booked.addProperty("instanceId", nextId("OI"));
            // the current BookedOptionDto reads the booking's id, its start and whether it can be cancelled
            booked.add("id", booked.get("instanceId"));
            booked.addProperty("startDate", java.time.LocalDate.now().toString());
            booked.addProperty("allowCancel", true);
            JsonObject status = new JsonObject();
            status.addProperty("code", 1);
            booked.add("status", status);
            booked.addProperty("bookedAt", now());
            array(group, "bookedOptions").add(booked);
            array(group, "availableOptions").remove(option);
            return noContent();
        }
        return marsError(400, "1401", "Unbekannte Option", String.valueOf(productId));
    }

    private boolean cancelOption(JsonObject contract, String instanceId) {
        for (JsonElement g : array(contract, "optionGroups")) {
            JsonObject group = g.getAsJsonObject();
            JsonArray booked = array(group, "bookedOptions");
            JsonObject option = findById(booked, "instanceId", instanceId);
            if (option == null) {
                option = findById(booked, "optionId", instanceId);
            }
            if (option != null) {
                booked.remove(option);
                JsonObject available = option.deepCopy();
                available.remove("instanceId");
                available.remove("status");
                available.remove("bookedAt");
                available.remove("id");
                available.remove("startDate");
                available.remove("allowCancel");
                available.addProperty("status", "CAN_BOOK_NEW_OPTION");
                array(group, "availableOptions").add(available);
                return true;
            }
        }
        return false;
    }

    private Reply bookDataPass(JsonObject contract, String passId) {
        JsonObject pass = findById(array(contract, "dataPasses"), "id", passId == null ? "" : passId);
        if (pass == null) {
            return marsError(400, "726", "Datenpass nicht buchbar", String.valueOf(passId));
        }
        JsonObject consumption = contract.getAsJsonObject("dataConsumption");
        for (JsonElement e : array(consumption, "passes")) {
            if (passId.equals(string(e.getAsJsonObject(), "passId"))) {
                return marsError(400, "727", "Es ist bereits ein Datenpass aktiv", passId);
            }
        }
        BigDecimal price = pass.getAsJsonObject("price").get("amount").getAsBigDecimal();
        JsonObject prepaid = prepaid(contract);
        if (prepaid != null) {
            if (prepaid.get("balance").getAsBigDecimal().compareTo(price) < 0) {
                return marsError(400, "728", "Guthaben reicht nicht aus", "The balance does not cover the data pass");
            }
            addToBalance(prepaid, price.negate());
        }
        long now = System.currentTimeMillis();
        long volume = pass.get("volumeBytes").getAsLong();
        JsonObject active = new JsonObject();
        active.addProperty("passId", passId);
        active.addProperty("passName", string(pass, "title"));
        active.addProperty("usedVolume", "0 GB");
        active.addProperty("initialVolume", formatBytes(volume));
        active.addProperty("percentageConsumption", 0);
        active.addProperty("usedBytes", 0L);
        active.addProperty("initialVolumeBytes", volume);
        active.addProperty("expiryTimestamp", now + pass.getAsJsonObject("duration").get("millis").getAsLong());
        active.addProperty("lastUpdateTimestamp", now);
        active.addProperty("messagingOption", false);
        active.addProperty("speedStepDown", false);
        active.add("steps", new JsonArray());
        active.addProperty("type", "DATA_PASS");
        active.addProperty("lowDataWarning", false);
        array(consumption, "passes").add(active);
        return ok(new JsonObject());
    }

    private static String formatBytes(long bytes) {
        return new BigDecimal(bytes).divide(new BigDecimal(1_000_000_000L), 1, RoundingMode.HALF_UP).toPlainString().replace('.', ',') + " GB";
    }

    private static boolean validIban(String iban) {
        if (iban == null) {
            return false;
        }
        String s = iban.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
        // Only the general form (14 to 34 characters) and the mod-97 check digits are tested here,
        // not each country's fixed IBAN length (22 characters for DE), so a well-formed number of
        // another length with matching check digits is accepted.
        if (!s.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{10,30}")) {
            return false;
        }
        String rearranged = s.substring(4) + s.substring(0, 4);
        StringBuilder digits = new StringBuilder();
        for (char c : rearranged.toCharArray()) {
            digits.append(Character.isDigit(c) ? String.valueOf(c) : String.valueOf(c - 'A' + 10));
        }
        return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
    }

    // ---------------------------------------------------------------- contact data

    /**
     * The addresses of the data file's directory nearest to the given one: the one whose street,
     * zip and city all match (quality 1), else those that match in two of the three, with 2/3 as
     * quality; each with the given house number.
     */
    private JsonObject checkAddress(JsonObject address) {
        JsonArray matches = new JsonArray();
        for (JsonElement e : array(data, "addressDirectory")) {
            JsonObject known = e.getAsJsonObject();
            int same = 0;
            for (String part : new String[]{"street", "zip", "city"}) {
                same += normalized(string(known, part)).equals(normalized(string(address, part))) ? 1 : 0;
            }
            if (same >= 2) {
                JsonObject proposal = known.deepCopy();
                proposal.addProperty("houseNumber", string(address, "houseNumber"));
                proposal.addProperty("matchingQuality", same / 3f);
                if (same == 3) {
                    matches = new JsonArray();
                    matches.add(proposal);
                    break;
                }
                matches.add(proposal);
            }
        }
        JsonObject o = new JsonObject();
        o.add("matchingAddresses", matches);
        return o;
    }

    private static String normalized(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    /** Applies a contact data change that carries a one-time authorization of the customer. */
    private Reply changeContact(String customerId, JsonObject customer, JsonObject body) {
        String token = string(body, "token");
        OneTimeAuthorization a = token == null ? null : oneTimeAuthorizations.remove(token);
        if (a == null || !a.customerId.equals(customerId)) {
            return marsError(400, "1100", "Ungültiger Bestätigungscode", "The code is unknown or has expired");
        }
        return ok(applyContactChange(customer, body));
    }

    /** The request's address, phone numbers and e-mail address as the customer record holds them. */
    private static JsonObject applyContactChange(JsonObject customer, JsonObject body) {
        if (body.get("address") instanceof JsonObject) {
            JsonObject address = body.getAsJsonObject("address").deepCopy();
            address.remove("validated");
            customer.add("postalAddress", address);
        }
        String[][] phones = {{"landlineNumber", "landlinePhoneNumber"}, {"mobileNumber", "mobilePhoneNumber"}};
        for (String[] phone : phones) {
            if (body.has(phone[0])) {
                JsonObject number = body.get(phone[0]) instanceof JsonObject ? body.getAsJsonObject(phone[0]) : null;
                customer.remove(phone[1]);
                if (number != null) {
                    JsonObject stored = new JsonObject();
                    stored.addProperty("areaCode", string(number, "areaCode"));
                    stored.addProperty("lineNumber", string(number, "cli"));
                    customer.add(phone[1], stored);
                }
            }
        }
        if (string(body, "email") != null) {
            customer.addProperty("emailAddress", string(body, "email"));
        }
        return customer.deepCopy();
    }

    private Reply validateIban(JsonObject body) {
        String iban = string(body, "iban");
        if (!validIban(iban)) {
            return marsError(400, "1500", "Ungültige IBAN", "The IBAN check digits do not match");
        }
        String s = iban.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
        JsonObject o = new JsonObject();
        o.addProperty("iban", s);
        o.addProperty("bic", bic(s));
        return ok(o);
    }

    /** The BIC of a valid IBAN (spaces removed, upper case): a German one's from its bank code. */
    private static String bic(String iban) {
        return iban.startsWith("DE") ? "BANK" + iban.substring(4, 8) + "XXX" : "UNKNOWNXXX";
    }

    // ---------------------------------------------------------------- SIM activation

    /** A phone number as digits with the national leading 0 ("+49 151/123" -> "0151123"). */
    private static String nationalMsisdn(String msisdn) {
        if (msisdn == null) {
            return null;
        }
        String digits = msisdn.replaceAll("[^0-9+]", "");
        if (digits.startsWith("+49")) {
            digits = "0" + digits.substring(3);
        } else if (digits.startsWith("0049")) {
            digits = "0" + digits.substring(4);
        }
        return digits.replace("+", "");
    }

    /** The not yet activated SIM card of the data file's "activationCards" with this number and PUK. */
    private JsonObject activationCard(String msisdn, String puk) {
        String number = nationalMsisdn(msisdn);
        if (number == null || puk == null || !data.has("activationCards")) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray("activationCards")) {
            JsonObject card = e.getAsJsonObject();
            if (number.equals(nationalMsisdn(string(card, "msisdn"))) && puk.trim().equals(string(card, "puk"))) {
                return card;
            }
        }
        return null;
    }

    /** Mars codes the app handles: 620 number and PUK don't match a card, 622 the card is already active. */
    private Reply activationCardError(JsonObject card) {
        if (card == null) {
            return marsError(400, "620", "Rufnummer und PUK passen nicht zusammen", "msisdn_puk_mismatch");
        }
        return marsError(400, "622", "Diese SIM-Karte ist bereits aktiviert", "sim_already_active");
    }

    /** A logged in customer's ([customerId]) card that is no point-of-sale card becomes their contract, whose id it answers. */
    private Reply validateSim(String customerId, JsonObject body) {
        JsonObject card = activationCard(string(body, "msisdn"), string(body, "puk"));
        if (card == null || card.has("contractId")) {
            return activationCardError(card);
        }
        JsonObject o = new JsonObject();
        for (String name : new String[]{"productId", "productName", "pos", "forwardToWebUrl", "forwardToWebWithMnpUrl",
                "totalCharge", "recurringPrice", "productInformationSheetUrl", "checkout", "footnotes"}) {
            if (card.has(name)) {
                o.add(name, card.get(name).deepCopy());
            }
        }
        if (customerId != null && !"true".equals(string(card, "pos"))) {
            activate(card, customerId);
            o.add("contractId", card.get("contractId"));
        }
        return ok(o);
    }

    /** Validation of a new login (user name and password) as the SIM activation sends it. */
    private Reply validateNewCredentials(JsonObject body) {
        String username = firstString(body, "username", "userName");
        String password = string(body, "password");
        if (username == null || username.trim().isEmpty()) {
            return marsError(400, "638", "Bitte gib einen Benutzernamen ein", "username_empty");
        }
        username = username.trim();
        if (user(username) != null) {
            return marsError(400, "632", "Dieser Benutzername ist bereits vergeben", "username_already_in_use");
        }
        if (username.matches("[0-9]+")) {
            return marsError(400, "633", "Der Benutzername darf nicht nur aus Ziffern bestehen", "username_only_numbers");
        }
        if (username.startsWith("01")) {
            return marsError(400, "637", "Der Benutzername darf nicht mit 01 beginnen", "username_starts_with_01");
        }
        if (username.length() < 6) {
            return marsError(400, "634", "Der Benutzername ist zu kurz", "username_too_short");
        }
        if (username.length() > 50) {
            return marsError(400, "635", "Der Benutzername ist zu lang", "username_too_long");
        }
        if (!username.matches("[A-Za-z0-9._@-]+")) {
            return marsError(400, "636", "Der Benutzername enthält nicht erlaubte Zeichen", "username_illegal_characters");
        }
        if (username.equalsIgnoreCase(password)) {
            return marsError(400, "639", "Benutzername und Passwort dürfen nicht gleich sein", "username_equals_password");
        }
        if (!acceptablePassword(password)) {
            return marsError(400, "644", "Das Passwort ist nicht sicher genug", "password_not_strong_enough");
        }
        return ok(new JsonObject());
    }

    /** Makes the activation card a contract of the customer; answers what the app reads as OrderAndLegitimationInfo. */
    private JsonObject activate(JsonObject card, String customerId) {
        JsonObject customer = customerRecord(customerId);
        String contractId = nextId("C");
        String number = nationalMsisdn(string(card, "msisdn"));
        JsonObject msisdn = new JsonObject();
        msisdn.addProperty("areaCode", number.substring(0, 4));
        msisdn.addProperty("cli", number.substring(4));
        JsonObject product = new JsonObject();
        product.addProperty("id", string(card, "productId"));
        product.addProperty("title", string(card, "productName"));
        product.addProperty("cluster", "MOBILE");
        product.addProperty("type", "PREPAID");
        JsonObject state = new JsonObject();
        state.addProperty("code", 0);
        state.addProperty("usable", false);
        String today = java.time.LocalDate.now().toString();

        JsonObject summary = new JsonObject();
        summary.addProperty("id", contractId);
        summary.addProperty("type", "PREPAID");
        summary.add("msisdn", msisdn);
        summary.addProperty("canActivateSim", false);
        summary.add("product", product);
        summary.addProperty("simType", "SIM");
        summary.add("state", state);
        summary.addProperty("contractNumber", nextId("V"));
        summary.addProperty("startDate", today);
        summary.addProperty("offerNewContract", false);
        JsonObject details = summary.deepCopy();
        details.remove("canActivateSim");
        details.remove("offerNewContract");
        details.addProperty("tariffName", string(card, "productName"));
        details.add("services", new JsonArray());
        details.add("links", new JsonObject());
        details.add("contingents", new JsonArray());
        details.addProperty("addSimCardAllowed", false);
        details.addProperty("partnerCard", false);

        JsonObject prepaid = new JsonObject();
        prepaid.addProperty("balance", card.has("totalCharge") ? card.get("totalCharge").getAsDouble() : 0.0);
        prepaid.addProperty("lowBalance", false);
        prepaid.addProperty("lastUpdated", now());
        JsonObject balance = new JsonObject();
        balance.add("prepaid", prepaid);
        JsonObject topUpStatus = new JsonObject();
        topUpStatus.addProperty("oneTimeTopUpAllowed", true);
        topUpStatus.addProperty("status", "INITIAL_TOP_UP_PENDING");

        JsonObject sim = new JsonObject();
        sim.addProperty("id", nextId("SIM"));
        sim.addProperty("label", "SIM-Karte");
        sim.addProperty("pin", String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10_000)));
        sim.addProperty("puk", string(card, "puk"));
        // Thirteen random digits follow the fixed prefix, giving 19 digits whose last one is
        // random; the ICCID of a real card ends in a Luhn check digit, so a Luhn test on this
        // value will usually fail.
        sim.addProperty("iccid", "894902" + String.format(Locale.ROOT, "%013d", Math.abs(RANDOM.nextLong()) % 10_000_000_000_000L));
        JsonObject validity = new JsonObject();
        JsonObject simState = state.deepCopy();
        simState.addProperty("name", "ORDERED");
        validity.add("state", simState);
        validity.addProperty("startDate", today);
        sim.add("validity", validity);
        sim.addProperty("simRole", "MAIN");
        sim.addProperty("simType", "SIM");
        sim.add("phoneNumber", msisdn.deepCopy());
        sim.add("barrings", new JsonArray());
        sim.addProperty("terminateSimCardAllowed", false);
        sim.addProperty("simExchangeAllowed", false);
        JsonArray sims = new JsonArray();
        sims.add(sim);

        JsonObject contract = new JsonObject();
        contract.add("summary", summary);
        contract.add("details", details);
        contract.add("balance", balance);
        contract.add("topUpStatus", topUpStatus);
        contract.add("simCards", sims);
        contract.add("bookableSimCards", new JsonArray());
        JsonObject esim = new JsonObject();
        esim.addProperty("status", "NOT_AVAILABLE");
        contract.add("esim", esim);
        customer.getAsJsonObject("contracts").add(contractId, contract);
        card.addProperty("contractId", contractId);
        card.addProperty("customerId", customerId);

        // The customer still has to prove their identity (Postident); the legitimation status says so.
        JsonObject order = new JsonObject();
        order.addProperty("orderNumber", nextId("ORD"));
        order.addProperty("identificationCode", String.format(Locale.ROOT, "%03X-%03X-%03X", RANDOM.nextInt(4096), RANDOM.nextInt(4096), RANDOM.nextInt(4096)));
        order.addProperty("identificationUrl", "https://www.example.org/postident?code=" + string(order, "identificationCode"));
        JsonObject pending = new JsonObject();
        pending.add("identificationUrl", order.get("identificationUrl"));
        pending.add("identificationCode", order.get("identificationCode"));
        JsonObject legitimation = new JsonObject();
        legitimation.addProperty("status", "PENDING");
        legitimation.addProperty("legitimated", false);
        legitimation.add("pendingLegitimation", pending);
        customer.add("legitimationStatus", legitimation);
        return order;
    }

    /** POST v12/customers: the not logged in activation creates customer, login and contract at once. */
    private Reply createCustomer(JsonObject body) {
        JsonObject card = activationCard(string(body, "msisdn"), string(body, "puk"));
        if (card == null || card.has("contractId")) {
            return activationCardError(card);
        }
        Reply credentials = validateNewCredentials(body.has("login") ? withUsername(body) : body);
        if (credentials.status >= 400) {
            return credentials;
        }
        String customerId = String.valueOf(1_000_000 + customers().size() + 1 + sequence++);
        JsonObject customer = new JsonObject();
        customer.addProperty("id", customerId);
        customer.addProperty("number", "K-" + customerId);
        customer.addProperty("trackingId", "trk-" + customerId);
        customer.addProperty("firstName", string(body, "firstName"));
        customer.addProperty("lastName", string(body, "lastName"));
        customer.addProperty("userName", string(body, "login"));
        customer.addProperty("emailAddress", string(body, "emailAddress"));
        JsonObject address = new JsonObject();
        address.addProperty("street", string(body, "street"));
        address.addProperty("houseNumber", string(body, "houseNumber"));
        address.addProperty("city", string(body, "city"));
        address.addProperty("zip", string(body, "zip"));
        customer.add("postalAddress", address);
        JsonObject locks = new JsonObject();
        locks.addProperty("customerData", false);
        locks.addProperty("bankData", false);
        locks.addProperty("orders", false);
        customer.add("locks", locks);
        customer.addProperty("birthday", string(body, "birthday"));
        customer.addProperty("dataAnalysisId", "da-" + customerId);
        customer.addProperty("emailStatus", "PENDING");
        customer.addProperty("uuid", java.util.UUID.randomUUID().toString());
        customer.add("links", new JsonObject());

        JsonObject record = new JsonObject();
        record.add("customer", customer);
        JsonObject permissions = new JsonObject();
        for (String p : new String[]{"infoAppPushNotification", "infoMail", "infoSms", "infoPhone", "dataAnalysisFlag"}) {
            permissions.addProperty(p, false);
        }
        record.add("permissions", permissions);
        JsonObject paymentStatus = new JsonObject();
        paymentStatus.addProperty("locked", false);
        JsonObject payment = new JsonObject();
        payment.add("status", paymentStatus);
        record.add("paymentInformation", payment);
        record.add("bills", new JsonArray());
        record.add("postbox", new JsonArray());
        record.add("contracts", new JsonObject());
        customers().add(customerId, record);

        JsonObject u = new JsonObject();
        u.addProperty("username", string(body, "login"));
        u.addProperty("password", string(body, "password"));
        u.addProperty("customerId", customerId);
        data.getAsJsonArray("users").add(u);
        return ok(activate(card, customerId));
    }

    private static JsonObject withUsername(JsonObject body) {
        JsonObject o = body.deepCopy();
        o.add("username", body.get("login"));
        return o;
    }

    /** POST v12/customers/{id}/contracts: a logged in customer adds the activated SIM as a new contract. */
    private Reply addContract(String customerId, JsonObject body) {
        JsonObject card = activationCard(string(body, "msisdn"), string(body, "puk"));
        if (card == null || card.has("contractId")) {
            return activationCardError(card);
        }
        return ok(activate(card, customerId));
    }

    // ---------------------------------------------------------------- documents

    /** A small, valid one-page PDF showing the given lines. */
    static byte[] makePdf(String... lines) {
        StringBuilder content = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL\n");
        for (String line : lines) {
            content.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        content.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(Charset.forName("windows-1252"));
    }

    private Reply billPdf(String customerId, String billId) {
        JsonObject bill = findById(array(customerRecord(customerId), "bills"), "id", billId);
        if (bill == null) {
            return marsError(404, "404", "Rechnung nicht gefunden", billId);
        }
        return pdf(makePdf(string(bill, "name"), "Rechnungsnummer: " + string(bill, "number"),
                "Zeitraum: " + string(bill, "period"), "Betrag: " + String.format(Locale.GERMANY, "%.2f €", bill.get("amount").getAsDouble())));
    }

    private Reply attachmentPdf(String customerId, String messageId, String attachmentId) {
        JsonObject message = findById(array(customerRecord(customerId), "postbox"), "id", messageId);
        JsonObject attachment = message == null ? null : findById(array(message, "attachments"), "id", attachmentId);
        if (attachment == null) {
            return marsError(404, "404", "Anhang nicht gefunden", attachmentId);
        }
        return pdf(makePdf(string(message, "subject"), string(attachment, "fileName"), string(message, "body")));
    }

    // ---------------------------------------------------------------- routes

    private static final String C = "customers/([^/]+)";
    private static final String K = C + "/contracts/([^/]+)";

    private void get(String regex, Handler h) {
        routes.add(new Route("GET", regex, true, h));
    }

    private void add(String method, String regex, boolean auth, Handler h) {
        routes.add(new Route(method, regex, auth, h));
    }

    private Reply withContract(Request r, java.util.function.Function<JsonObject, Reply> f) {
        JsonObject contract = contractRecord(r.group(1), r.group(2));
        if (contract == null) {
            return marsError(404, "404", "Vertrag nicht gefunden", r.group(2));
        }
        return f.apply(contract);
    }

    private Reply withCustomer(Request r, java.util.function.Function<JsonObject, Reply> f) {
        JsonObject customer = customerRecord(r.group(1));
        if (customer == null) {
            return marsError(404, "404", "Kunde nicht gefunden", r.group(1));
        }
        return f.apply(customer);
    }

    private static Reply field(JsonObject record, String name) {
        JsonElement e = record.get(name);
        return ok(e == null ? JsonNull.INSTANCE : e.deepCopy());
    }

    private JsonArray contractSummaries(String customerId) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : customerRecord(customerId).getAsJsonObject("contracts").entrySet()) {
            list.add(e.getValue().getAsJsonObject().getAsJsonObject("summary").deepCopy());
        }
        return list;
    }

    private void registerRoutes() {
        // Both API versions: "(?:v12:)?" accepts the older "v12/" prefix too.
        String v = "(?:v12:)?";

        // --- OAuth (form-encoded, no token needed)
        add("POST", v + "login", false, this::login);
        add("POST", v + "logout", false, this::logout);
        add("POST", v + "revalidate", false, this::revalidate);

        // --- public calls
        add("POST", "one-time-authorizations", false, r -> createOneTimeAuthorization(null, r.body()));
        add("GET", "one-time-authorizations/([^/]+)", false, r -> verifyOneTimeAuthorization(null, r.group(1)));
        add("PUT", "passwords", false, r -> setPassword(r.body()));
        add("POST", v + "sim/validate", false, r -> validateSim(null, r.body()));
        add("POST", "v12:customers", false, r -> createCustomer(r.body()));
        // Both app versions read the policy as HTML text (PrivacyPolicyModel decodes the body as UTF-8)
        add("GET", v + "privacy-policy", false, r -> new Reply(200, "text/html; charset=utf-8",
                ("<h1>Datenschutz</h1><p>" + string(data, "privacyPolicy").replace("&", "&amp;").replace("<", "&lt;")
                        .replace(">", "&gt;") + "</p>").getBytes(StandardCharsets.UTF_8)));
        add("POST", v + "addresscheck", false, r -> ok(checkAddress(r.body())));
        add("POST", "iban/validate", true, r -> validateIban(r.body()));

        // --- customer
        get(v + C, r -> withCustomer(r, c -> field(c, "customer")));
        add("PUT", C + "/contact", true, r -> withCustomer(r, c -> changeContact(r.group(1), c.getAsJsonObject("customer"), r.body())));
        add("POST", C + "/email/verification/start", true, r -> withCustomer(r, c -> {
            c.getAsJsonObject("customer").addProperty("emailStatus", "PENDING");
            return noContent();
        }));
        add("PUT", C + "/password", true, r -> changePassword(r.group(1), r.body(), true, r.session));
        get(C + "/permissions", r -> withCustomer(r, c -> field(c, "permissions")));
        add("PATCH", C + "/permissions", true, r -> withCustomer(r, c -> {
            merge(c.getAsJsonObject("permissions"), r.body());
            return noContent();
        }));
        get(C + "/payment-information", r -> withCustomer(r, c -> field(c, "paymentInformation")));
        add("PUT", C + "/payment-information", true, r -> withCustomer(r, c -> {
            JsonObject account = r.body().has("bankAccount") ? r.body().getAsJsonObject("bankAccount") : r.body();
            if (!validIban(string(account, "iban"))) {
                return marsError(400, "1500", "Ungültige IBAN", "The IBAN check digits do not match");
            }
            JsonObject stored = account.deepCopy();
            if (!stored.has("mandate")) {
                stored.addProperty("mandate", nextId("M"));
            }
            c.getAsJsonObject("paymentInformation").add("bankAccount", stored);
            return noContent();
        }));
        get(v + C + "/legitimation-status", r -> withCustomer(r, c -> field(c, "legitimationStatus")));
        get(C + "/legipin", r -> withCustomer(r, c -> {
            JsonObject o = new JsonObject();
            o.addProperty("legiPin", string(c, "legiPin"));
            return ok(o);
        }));
        add("PUT", C + "/legipin", true, r -> withCustomer(r, c -> {
            String pin = string(r.body(), "legiPin");
            if (pin == null || !pin.matches("[0-9]{4,8}")) {
                return marsError(400, "1700", "Ungültige LegiPIN", "4 to 8 digits");
            }
            c.addProperty("legiPin", pin);
            return noContent();
        }));
        get(v + C + "/bills", r -> withCustomer(r, c -> field(c, "bills")));
        get(v + C + "/bills/([^/]+)", r -> withCustomer(r, c -> billPdf(r.group(1), r.group(2))));
        get(C + "/postbox/messages", r -> withCustomer(r, c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : array(c, "postbox")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject s = new JsonObject();
                s.add("id", m.get("id"));
                s.add("date", m.get("date"));
                s.add("subject", m.get("subject"));
                list.add(s);
            }
            return ok(list);
        }));
        get(C + "/postbox/messages/([^/]+)", r -> withCustomer(r, c -> {
            JsonObject m = findById(array(c, "postbox"), "id", r.group(2));
            if (m == null) {
                return marsError(404, "404", "Nachricht nicht gefunden", r.group(2));
            }
            JsonObject copy = m.deepCopy();
            for (JsonElement a : array(copy, "attachments")) {
                a.getAsJsonObject().addProperty("fileSize", attachmentPdf(r.group(1), r.group(2), string(a.getAsJsonObject(), "id")).body.length);
            }
            return ok(copy);
        }));
        get(C + "/postbox/messages/([^/]+)/attachments/([^/]+)", r -> attachmentPdf(r.group(1), r.group(2), r.group(3)));
        add("POST", C + "/one-time-authorizations", true, r -> createOneTimeAuthorization(r.group(1), r.body()));
        get(C + "/one-time-authorizations/([^/]+)", r -> verifyOneTimeAuthorization(r.group(1), r.group(2)));
        add("POST", v + C + "/sim/validate", true, r -> validateSim(r.group(1), r.body()));
        add("POST", v + C + "/contracts", true, r -> withCustomer(r, c -> addContract(r.group(1), r.body())));
        add("POST", v + C + "/webtokens/generate", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("token", token("wt-"));
            o.addProperty("webToken", o.get("token").getAsString());
            o.addProperty("validUntil", OffsetDateTime.now().plusMinutes(5).withNano(0).toString());
            // The app sends the page to open as redirectURL and gets it back with the token added.
            String target = firstString(r.body(), "redirectURL", "url");
            if (target != null) {
                o.addProperty("redirectURL", target + (target.contains("?") ? "&" : "?") + "webtoken=" + o.get("token").getAsString());
            }
            return ok(o);
        });

        // --- contracts
        get(v + C + "/contracts", r -> withCustomer(r, c -> ok(v12(r) ? v12Summaries(r.group(1)) : contractSummaries(r.group(1)))));
        get(K, r -> withContract(r, k -> field(k, "details")));
        add("PATCH", K, true, r -> withContract(r, k -> {
            // the body is {"connectionDataConfig": {...}}, read back with the contract details
            merge(k.getAsJsonObject("details"), r.body());
            return noContent();
        }));
        add("POST", v + K + "/activate", true, r -> withContract(r, k -> {
            for (String part : new String[]{"summary", "details"}) {
                JsonObject state = new JsonObject();
                state.addProperty("code", 1);
                state.addProperty("usable", true);
                k.getAsJsonObject(part).add("state", state);
                k.getAsJsonObject(part).addProperty("canActivateSim", false);
            }
            return v12(r) ? ok(new JsonObject()) : noContent();
        }));
        get(K + "/balance", r -> withContract(r, k -> {
            // usage as of the request, as a live backend reports it (the app shows only this month's)
            JsonObject balance = k.getAsJsonObject("balance").deepCopy();
            for (String part : new String[]{"prepaid", "telephony", "sms"}) {
                if (balance.get(part) instanceof JsonObject) {
                    balance.getAsJsonObject(part).addProperty("lastUpdated", OffsetDateTime.now().withNano(0).toString());
                }
            }
            return ok(balance);
        }));
        get(v + K + "/dataconsumption", r -> withContract(r, k -> field(k, "dataConsumption")));
        get(K + "/top-up/status", r -> withContract(r, k -> topUpStatus(r.group(1), k)));
        add("POST", K + "/top-up", true, r -> withContract(r, k -> topUp(r.group(1), k, r.body())));
        get(K + "/option-groups", r -> withContract(r, k -> field(k, "optionGroups")));
        add("POST", K + "/options", true, r -> withContract(r, k -> orderOption(k, string(r.body(), "productId"), string(r.body(), "predecessorId"))));
        add("DELETE", K + "/options/([^/]+)", true, r -> withContract(r, k -> cancelOption(k, r.group(3)) ? noContent()
                : marsError(404, "404", "Option nicht gefunden", r.group(3))));
        get(v + K + "/data-passes/bookables", r -> withContract(r, k -> field(k, "dataPasses")));
        get(K + "/data-passes", r -> withContract(r, k -> field(k, "dataPasses")));
        add("POST", v + K + "/data-passes", true, r -> withContract(r, k -> bookDataPass(k, firstString(r.body(), "passId", "dataPassId", "id"))));
        get(K + "/sim-cards", r -> withContract(r, k -> field(k, "simCards")));
        get(K + "/sim-cards/bookables", r -> withContract(r, k -> field(k, "bookableSimCards")));
        add("POST", K + "/sim-cards", true, r -> withContract(r, k -> {
            // The booking carries a one-time authorization (the confirmation code) of the customer.
            String token = string(r.body().getAsJsonObject("authorization"), "token");
            OneTimeAuthorization a = token == null ? null : oneTimeAuthorizations.remove(token);
            if (a == null || !a.customerId.equals(r.group(1))) {
                return marsError(400, "1100", "Ungültiger Bestätigungscode", "The code is unknown or has expired");
            }
            JsonObject sim = new JsonObject();
            String id = nextId("SIM");
            sim.addProperty("id", id);
            sim.addProperty("label", firstString(r.body(), "label", "type") == null ? "Zusatz-SIM" : firstString(r.body(), "label", "type"));
            // As at activation, the ICCID ends in a random digit rather than a Luhn check digit.
            sim.addProperty("iccid", "894902" + String.format(Locale.ROOT, "%013d", Math.abs(RANDOM.nextLong()) % 10_000_000_000_000L));
            sim.addProperty("simRole", "ADDITIONAL");
            sim.addProperty("simType", firstString(r.body(), "simType") == null ? "SIM" : firstString(r.body(), "simType"));
            JsonObject validity = new JsonObject();
            JsonObject state = new JsonObject();
            state.addProperty("code", 0);
            state.addProperty("usable", false);
            state.addProperty("name", "ORDERED");
            validity.add("state", state);
            sim.add("validity", validity);
            sim.add("barrings", new JsonArray());
            sim.addProperty("terminateSimCardAllowed", true);
            sim.addProperty("simExchangeAllowed", false);
            // A further card of the contract: same number, its own PIN and PUK.
            sim.addProperty("pin", String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10_000)));
            sim.addProperty("puk", String.format(Locale.ROOT, "%08d", RANDOM.nextInt(100_000_000)));
            JsonElement number = k.getAsJsonObject("summary").get("msisdn");
            if (number != null) {
                sim.add("phoneNumber", number.deepCopy());
            }
            array(k, "simCards").add(sim);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("orderId", nextId("ORD"));
            // BookSimCardResponseDto reads the order number
            o.add("orderNumber", o.get("orderId"));
            return ok(o);
        }));
        add("DELETE", K + "/sim-cards/([^/]+)", true, r -> withContract(r, k -> {
            JsonObject sim = findById(array(k, "simCards"), "iccid", r.group(3));
            if (sim == null) {
                return marsError(404, "404", "SIM-Karte nicht gefunden", r.group(3));
            }
            array(k, "simCards").remove(sim);
            return noContent();
        }));
        get(K + "/esim", r -> withContract(r, k -> {
            JsonObject esim = k.getAsJsonObject("esim").deepCopy();
            // The app says whether the device can download a profile; without that, no profile data.
            boolean supported = "true".equals(r.queryValue("eSIMSupported")) && esim.has("activationCode");
            esim.addProperty("eSIMSupported", supported);
            if (!supported) {
                esim.remove("activationCode");
                esim.remove("smdpAddress");
            }
            return ok(esim);
        }));
        get(K + "/mgm", r -> withContract(r, k -> field(k, "recommendation")));
        get(K + "/mgm/code", r -> withContract(r, k -> field(k, "recommendationCode")));
        get(K + "/connection-data", r -> withContract(r, k -> field(k, "connectionData")));
        get(K + "/messages", r -> withContract(r, k -> field(k, "messages")));
        get(K + "/messages/([^/]+)", r -> withContract(r, k -> {
            JsonObject m = findById(array(k, "messages"), "id", r.group(3));
            return m == null ? marsError(404, "404", "Nachricht nicht gefunden", r.group(3)) : ok(m.deepCopy());
        }));
        get(K + "/product-change/state", r -> withContract(r, k -> field(k, "productChangeState")));
        get(K + "/product-change/products", r -> withContract(r, k -> field(k, "products")));
        get(K + "/products/([^/]+)", r -> withContract(r, k -> {
            JsonObject p = findById(array(k, "products"), "id", r.group(3));
            return p == null ? marsError(404, "404", "Tarif nicht gefunden", r.group(3)) : ok(p.deepCopy());
        }));
        get(K + "/products/([^/]+)/pre-contractual-information", r -> withContract(r, k -> {
            JsonObject p = findById(array(k, "products"), "id", r.group(3));
            if (p == null) {
                return marsError(404, "404", "Tarif nicht gefunden", r.group(3));
            }
            return pdf(makePdf("Vertragszusammenfassung", string(p, "title"), "Optionen: " + r.query.getOrDefault("optionIds", List.of())));
        }));
        add("POST", K + "/product-change", true, r -> withContract(r, k -> {
            Reply reply = productChange(k, firstString(r.body(), "targetProductId"), r.body());
            // a change from prepaid to post-paid brings the bank account for the direct debit
            if (reply.status < 300 && r.body().get("bankAccountProductChange") instanceof JsonObject account) {
                customerRecord(r.group(1)).getAsJsonObject("paymentInformation").add("bankAccount", account.deepCopy());
            }
            return reply;
        }));

        // --- older API (v12) resources that have no twin above
        get("v12:load", r -> ok(load(r.session.customerId)));
        add("POST", "v12:load", true, r -> ok(changeContract(r.session.customerId, r.body())));
        get("v12:prepaidbalance", r -> {
            JsonObject prepaid = prepaid(defaultContract(r.session.customerId));
            return prepaid == null ? marsError(404, "404", "Kein Prepaid-Vertrag", "") : ok(prepaid.deepCopy());
        });
        get("v12:consumption", r -> field(defaultContract(r.session.customerId), "dataConsumption"));
        get("v12:winback", r -> {
            // the win-back offer of the contract a v12 call means, with its number in the older form
            JsonObject k = defaultContract(r.session.customerId);
            JsonObject o = new JsonObject();
            JsonObject summary = k == null ? null : k.getAsJsonObject("summary");
            o.addProperty("offerNewContract", "true".equals(string(summary, "offerNewContract")));
            if (summary != null && summary.get("msisdn") instanceof JsonObject) {
                o.add("msisdn", v12Msisdn(summary.getAsJsonObject("msisdn")));
            }
            return ok(o);
        });
        get("v12:legipin", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("legiPin", string(customerRecord(r.session.customerId), "legiPin"));
            // the older LegiPinResponse names the field "legipin"
            o.addProperty("legipin", string(customerRecord(r.session.customerId), "legiPin"));
            return ok(o);
        });
        add("POST", "v12:legipin", true, r -> {
            String pin = firstString(r.body(), "legiPin", "legipin");
            if (pin == null || !pin.matches("[0-9]{4,8}")) {
                return marsError(400, "1700", "Ungültige LegiPIN", "4 to 8 digits");
            }
            customerRecord(r.session.customerId).addProperty("legiPin", pin);
            return ok(r.body().deepCopy());
        });
        add("POST", "v12:changepassword", true, r -> changePassword(r.session.customerId, r.body(), true, r.session));
        add("POST", "v12:topup", true, r -> topUp(r.session.customerId, defaultContract(r.session.customerId), r.body()));
        add("POST", "v12:cashcodes/topup", true, r -> {
            JsonObject body = r.body().deepCopy();
            body.addProperty("type", "CASHCODE_TOPUP");
            // the older TopUpCashCodeRequest names the code "cashcode"
            if (!body.has("cashCode") && body.has("cashcode")) {
                body.add("cashCode", body.get("cashcode"));
            }
            return topUp(r.session.customerId, defaultContract(r.session.customerId), body);
        });
        add("POST", "v12:initialtopup", true, r -> topUp(r.session.customerId, defaultContract(r.session.customerId), r.body()));
        add("POST", "v12:orderoption", true, r -> {
            JsonObject contract = defaultContract(r.session.customerId);
            JsonArray orders = r.json != null && r.json.isJsonArray() ? r.json.getAsJsonArray() : new JsonArray();
            for (JsonElement e : orders) {
                JsonObject order = e.getAsJsonObject();
                String newOption = firstString(order, "productId", "optionId", "id", "newOption");
                String oldOption = firstString(order, "predecessorId", "oldOptionId");
                // the older app's numbers of option ids (see v12OptionIds)
                newOption = v12OptionIdsBack.getOrDefault(String.valueOf(newOption), newOption);
                oldOption = v12OptionIdsBack.getOrDefault(String.valueOf(oldOption), oldOption);
                if (newOption == null && oldOption != null) {
                    // the older app cancels a booked option by ordering nothing in its place
                    if (!cancelOption(contract, oldOption)) {
                        return marsError(404, "404", "Option nicht gefunden", oldOption);
                    }
                    continue;
                }
                Reply reply = orderOption(contract, newOption, oldOption);
                if (reply.status >= 400) {
                    return reply;
                }
            }
            // the older OrderOptionResponse tells the order's success
            JsonObject done = new JsonObject();
            done.addProperty("success", true);
            return ok(done);
        });
        add("POST", "v12:checkaccountdata", true, r -> validateIban(r.body()));
        add("POST", "v12:updatebankaccount", true, r -> {
            if (!validIban(string(r.body(), "iban"))) {
                return marsError(400, "1500", "Ungültige IBAN", "The IBAN check digits do not match");
            }
            // the account keeps its other fields; IBAN and BIC as the IBAN check gives them
            JsonObject payment = customerRecord(r.session.customerId).getAsJsonObject("paymentInformation");
            JsonObject account = payment.get("bankAccount") instanceof JsonObject a ? a : new JsonObject();
            String iban = string(r.body(), "iban").replaceAll("\\s", "").toUpperCase(Locale.ROOT);
            account.addProperty("iban", iban);
            account.addProperty("bic", bic(iban));
            if (!account.has("mandate")) {
                account.addProperty("mandate", nextId("M"));
            }
            payment.add("bankAccount", account);
            return ok(new JsonObject());
        });
        add("POST", "v12:updatecontact", true, r -> {
            return ok(applyContactChange(customerRecord(r.session.customerId).getAsJsonObject("customer"), r.body()));
        });
        get("v12:productchangestate", r -> ok(v12ProductChangeState(defaultContract(r.session.customerId).getAsJsonObject("productChangeState"))));
        get("v12:productchangelist", r -> ok(v12ProductChangeList(r.session.customerId, defaultContract(r.session.customerId))));
        add("POST", "v12:productchange", true, r -> {
            JsonObject contract = defaultContract(r.session.customerId);
            Reply reply = productChange(contract, firstString(r.body(), "productId", "newProductId"), r.body());
            if (reply.status != 200) {
                return reply;
            }
            // a change from prepaid to post-paid brings the IBAN for the direct debit
            if (string(r.body(), "iban") != null) {
                JsonObject account = new JsonObject();
                account.addProperty("iban", string(r.body(), "iban"));
                customerRecord(r.session.customerId).getAsJsonObject("paymentInformation").add("bankAccount", account);
            }
            JsonObject o = new JsonObject();
            o.addProperty("message", string(contract.getAsJsonObject("productChangeState"), "description"));
            o.addProperty("updateHintTimer", 0);
            return ok(o);
        });
        get("v12:customers/([^/]+)/contracts/([^/]+)/pinpuks", r -> withContract(r, k -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : array(k, "simCards")) {
                JsonObject sim = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("iccid", sim.get("iccid"));
                // the older PinPuk names each card by its title
                o.add("title", sim.get("label"));
                o.add("pin", sim.get("pin"));
                o.add("puk", sim.get("puk"));
                list.add(o);
            }
            return ok(list);
        }));
        get("v12:messages", r -> field(defaultContract(r.session.customerId), "messages"));
        add("POST", "v12:requestconfirmationcode", false, r -> createOneTimeAuthorization(null, r.body()));
        add("POST", "v12:validateconfirmationcode", false, r -> verifyOneTimeAuthorization(null, firstString(r.body(), "code", "token", "confirmationCode")));
        add("POST", "v12:setpassword", false, r -> setPassword(r.body()));
        add("POST", "v12:credentials/validate", false, r -> validateNewCredentials(r.body()));
    }

    private static boolean v12(Request r) {
        return r.path.startsWith("v12:");
    }

    private Reply productChange(JsonObject contract, String productId, JsonObject order) {
        JsonObject product = productId == null ? null : findById(array(contract, "products"), "id", productId);
        if (product == null) {
            return marsError(400, "1800", "Tarifwechsel nicht möglich", String.valueOf(productId));
        }
        JsonObject state = new JsonObject();
        state.addProperty("state", "PENDING");
        state.addProperty("description", "Tarifwechsel zu " + string(product, "title") + " beauftragt");
        JsonObject successor = new JsonObject();
        successor.addProperty("name", string(product, "title"));
        successor.addProperty("type", string(product, "type"));
        successor.addProperty("orderDate", java.time.LocalDate.now().toString());
        // the first of next month, or the tariff's earliest change date if that is later
        successor.addProperty("startDate", java.util.Collections.max(java.util.List.of(java.time.LocalDate.now().plusMonths(1).withDayOfMonth(1), java.time.LocalDate.parse(string(product, "earliestPossibleChangeDate")))).toString());
        successor.add("optionIds", order.get("targetOptionIds"));
        successor.add("promotionIds", order.get("freePromotionIds"));
        state.add("successorContract", successor);
        contract.add("productChangeState", state);
        return ok(state.deepCopy());
    }

    /** POST v12/load: the older app changes to the contract of the posted number, then loads. */
    private JsonObject changeContract(String customerId, JsonObject body) {
        String contractId = contractOfNumber(customerId, string(body, "msisdn"));
        if (contractId != null) {
            v12Contracts.put(customerId, contractId);
        }
        return load(customerId);
    }

    private JsonObject load(String customerId) {
        JsonObject o = new JsonObject();
        o.add("customer", v12Customer(customerRecord(customerId).getAsJsonObject("customer")));
        JsonObject contract = defaultContract(customerId);
        JsonObject details = contract == null ? null : contract.getAsJsonObject("details").deepCopy();
        if (details != null) {
            // the older (v12) contract lists its options flat; they are the option groups' ones
            JsonArray available = new JsonArray();
            JsonArray booked = new JsonArray();
            // a mixer's group holds one option: the one chosen replaces the booked one
            JsonArray services = array(details, "services");
            boolean mixer = !services.isEmpty() && String.valueOf(string(services.get(0).getAsJsonObject(), "presentation")).endsWith("MIXER");
            // the older service names its option groups, each with its options in one sub group
            JsonArray serviceGroups = new JsonArray();
            for (JsonElement g : array(contract, "optionGroups")) {
                JsonArray options = new JsonArray();
                for (String list : new String[] {"availableOptions", "bookedOptions"}) {
                    array(g.getAsJsonObject(), list).forEach(e -> options.add(e.getAsJsonObject().get("option")));
                }
                JsonObject subGroup = new JsonObject();
                subGroup.addProperty("type", "BASIC");
                subGroup.add("options", options);
                JsonObject serviceGroup = new JsonObject();
                serviceGroup.add("type", g.getAsJsonObject().get("type"));
                serviceGroup.add("name", g.getAsJsonObject().get("name"));
                JsonArray subGroups = new JsonArray();
                subGroups.add(subGroup);
                serviceGroup.add("subgroups", subGroups);
                serviceGroups.add(serviceGroup);
                for (JsonElement a : array(g.getAsJsonObject(), "availableOptions")) {
                    JsonObject option = a.getAsJsonObject().deepCopy();
                    if (mixer && !array(g.getAsJsonObject(), "bookedOptions").isEmpty()) {
                        option.add("replaces", array(g.getAsJsonObject(), "bookedOptions").get(0).getAsJsonObject().get("instanceId"));
                    }
                    // the older price unit is the period its price is charged for
                    if (option.get("recurringPrice") instanceof JsonObject price) {
                        option.add("priceUnit", price.get("durationLabel"));
                    }
                    available.add(option);
                }
                for (JsonElement b : array(g.getAsJsonObject(), "bookedOptions")) {
                    // the older booked option's status is its plain code
                    JsonObject option = b.getAsJsonObject().deepCopy();
                    if (option.get("status") instanceof JsonObject status) {
                        option.add("status", status.get("code"));
                    }
                    booked.add(option);
                }
            }
            details.add("availableOptions", available);
            details.add("bookedOptions", booked);
            for (JsonElement service : array(details, "services")) {
                // a mixer shows its mix, not the groups' tabs
                if (!mixer) {
                    service.getAsJsonObject().add("groups", serviceGroups);
                }
                // the older app calls the plain presentation CLASSIC
                if ("DEFAULT".equals(string(service.getAsJsonObject(), "presentation"))) {
                    service.getAsJsonObject().addProperty("presentation", "CLASSIC");
                }
            }
        }
        o.add("contract", details == null ? JsonNull.INSTANCE : v12Contract(details));
        v12OptionIds(o.get("contract"));
        // the older contract carries the customer's bank account (the top-up confirmation shows it)
        if (details != null && customerRecord(customerId).getAsJsonObject("paymentInformation").get("bankAccount") instanceof JsonObject account) {
            o.getAsJsonObject("contract").add("bankAccount", account.deepCopy());
        }
        return o;
    }

    /** Renders each "optionId" below e as its number of the older app (see v12OptionIds). */
    private synchronized void v12OptionIds(JsonElement e) {
        if (e instanceof JsonObject o) {
            if (o.get("optionId") instanceof JsonPrimitive id) {
                String number = v12OptionIds.computeIfAbsent(id.getAsString(), k -> String.valueOf(1001 + v12OptionIds.size()));
                v12OptionIdsBack.put(number, id.getAsString());
                o.addProperty("optionId", number);
            }
            o.entrySet().forEach(entry -> v12OptionIds(entry.getValue()));
        } else if (e instanceof JsonArray a) {
            a.forEach(this::v12OptionIds);
        }
    }

    @SuppressWarnings("unused")
    private static JsonPrimitive text(String s) {
        return new JsonPrimitive(s);
    }

    // --- the older (v12) form of customer and contract, as MarsAPI's models read them

    private static JsonObject v12Customer(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("customerNo", string(c, "number"));
        o.addProperty("userName", string(c, "userName"));
        o.addProperty("firstName", string(c, "firstName"));
        o.addProperty("lastName", string(c, "lastName"));
        o.addProperty("email", string(c, "emailAddress"));
        JsonObject address = c.getAsJsonObject("postalAddress");
        for (String name : new String[] {"street", "houseNumber", "city", "zip"}) {
            o.addProperty(name, string(address, name));
        }
        if (c.get("landlinePhoneNumber") instanceof JsonObject) {
            o.add("phone", c.get("landlinePhoneNumber").deepCopy());
        }
        if (c.get("mobilePhoneNumber") instanceof JsonObject) {
            o.add("phone2", c.get("mobilePhoneNumber").deepCopy());
        }
        JsonObject locks = c.getAsJsonObject("locks");
        o.addProperty("contactDataLocked", "true".equals(string(locks, "customerData")));
        o.addProperty("bankDataLocked", "true".equals(string(locks, "bankData")));
        return o;
    }

    private static JsonObject v12Msisdn(JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("areaCode", string(m, "areaCode"));
        o.addProperty("number", string(m, "cli"));
        return o;
    }

    private static String v12Type(String type) {
        return "PREPAID".equals(type) ? "PRE_PAID" : "POSTPAID".equals(type) ? "POST_PAID" : type;
    }

    /** A contract of v12/load: the state as its plain code, the contract id under "productId". */
    private static JsonObject v12Contract(JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("contractNo", string(d, "contractNumber"));
        o.addProperty("productId", string(d, "id"));
        o.addProperty("type", v12Type(string(d, "type")));
        if (d.get("state") instanceof JsonObject) {
            o.add("state", d.getAsJsonObject("state").get("code"));
        }
        if (d.get("msisdn") instanceof JsonObject) {
            o.add("msisdn", v12Msisdn(d.getAsJsonObject("msisdn")));
        }
        o.addProperty("startDateService", string(d, "startDate"));
        if (d.get("services") instanceof JsonArray && d.getAsJsonArray("services").size() > 0) {
            o.add("service", d.getAsJsonArray("services").get(0).deepCopy());
        }
        for (String name : new String[] {"availableOptions", "bookedOptions", "links"}) {
            if (d.has(name)) {
                o.add(name, d.get(name).deepCopy());
            }
        }
        return o;
    }

    /** v12/productchangestate: whether a change is allowed, else the ordered successor contract. */
    private static JsonObject v12ProductChangeState(JsonObject state) {
        JsonObject o = new JsonObject();
        o.addProperty("isProductChangeAllowed", "ALLOWED".equals(string(state, "state")));
        o.addProperty("resultMessage", string(state, "description"));
        if (state.get("successorContract") instanceof JsonObject) {
            JsonObject s = state.getAsJsonObject("successorContract");
            JsonObject successor = new JsonObject();
            successor.addProperty("name", string(s, "name"));
            successor.addProperty("orderDate", string(s, "orderDate"));
            successor.addProperty("startDateService", string(s, "startDate"));
            successor.addProperty("type", v12Type(string(s, "type")));
            o.add("successorContract", successor);
        }
        return o;
    }

    /** v12/productchangelist: the current contract and the products it may change to. */
    private JsonObject v12ProductChangeList(String customerId, JsonObject contract) {
        JsonObject details = contract.getAsJsonObject("details");
        JsonObject current = new JsonObject();
        current.addProperty("productType", v12Type(string(details, "type")));
        current.addProperty("hasBankAccountData", string(customerRecord(customerId).getAsJsonObject("paymentInformation"), "bankAccount") != null);
        JsonArray contingents = new JsonArray();
        for (JsonElement e : array(details, "contingents")) {
            JsonObject c = new JsonObject();
            c.addProperty("type", string(e.getAsJsonObject(), "type"));
            c.addProperty("amount", string(e.getAsJsonObject(), "description"));
            contingents.add(c);
        }
        current.add("contingents", contingents);
        JsonArray products = new JsonArray();
        for (JsonElement e : array(contract, "products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("productId", string(p, "id"));
            o.addProperty("name", string(p, "title"));
            o.addProperty("type", v12Type(string(p, "type")));
            o.addProperty("earliestPossibleChangeDate", string(p, "earliestPossibleChangeDate"));
            for (String name : new String[] {"recurringPrice", "footnotes"}) {
                if (p.has(name)) {
                    o.add(name, p.get(name).deepCopy());
                }
            }
            products.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("currentContract", current);
        o.add("products", products);
        return o;
    }

    /** The contract list of v12/customers/{id}/contracts. */
    private JsonArray v12Summaries(String customerId) {
        JsonArray list = new JsonArray();
        String customerNumber = string(customerRecord(customerId).getAsJsonObject("customer"), "number");
        for (JsonElement e : contractSummaries(customerId)) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = s.deepCopy();
            if (s.get("msisdn") instanceof JsonObject) {
                o.add("msisdn", v12Msisdn(s.getAsJsonObject("msisdn")));
            }
            o.addProperty("type", v12Type(string(s, "type")));
            o.addProperty("productName", s.get("product") instanceof JsonObject ? string(s.getAsJsonObject("product"), "title") : null);
            if (s.has("state")) {
                o.add("productState", s.get("state").deepCopy());
            }
            o.addProperty("customerNumber", customerNumber);
            list.add(o);
        }
        return list;
    }
}
