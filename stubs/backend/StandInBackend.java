/*
 * A stand-in of the app's backend for runs and tests (the real service is not served here): the REST
 * paths of api/DoctorApi and the WebSocket signalling endpoint of ApiUrls.socketUrl, on 127.0.0.1 only,
 * built on OkHttp's MockWebServer with one dispatcher and a small routing table. State lives in memory,
 * seeded from stubs/backend/seed.json (or the file the system property doctor.backendSeed names);
 * answers come from that state and from what the app sent. start() binds the port that the system
 * property doctor.apiBaseUrl names, or a free port which it then writes into doctor.apiBaseUrl and
 * doctor.socketUrl (read by api.ApiUrls), so call it before ApiUrls is first used.
 * As the real service does, a create answers 201, a delete 204 with no body, another action with no
 * content a short text, and a user marked "blocked": true in state() gets a bare 403 on every call.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class StandInBackend {
    public static final String API_URL_PROPERTY = "doctor.apiBaseUrl";
    public static final String SOCKET_URL_PROPERTY = "doctor.socketUrl";
    public static final String SEED_PROPERTY = "doctor.backendSeed";
    static final String SOCKET_PATH = "eclinic/doctors/ws";
    /** The thread that owns a running server is named this plus the port; it is JVM-wide, so a
     *  later Robolectric sandbox (another class loader) can find it and stop the server it holds. */
    private static final String HOLDER = "stand-in-backend:";
    private static final String SDP = "v=0\r\no=stand-in 0 0 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n";
    private static final Set<String> SOCKET_TYPES = new HashSet<>(Arrays.asList("CONNECTED", "SET_DOCTOR",
            "INIT", "QUEUE", "JOIN", "USER", "AUTHORIZATION", "RECEIVED", "ATTENDED", "ENGAGED", "ENDED", "BUSY",
            "SOCKET_RECONNECT", "AUDIO_MUTE", "CALL_STATUS", "VIDEO_MUTE", "MIC_MUTE", "MEDIA_TRACK_CHANGE", "OFFER",
            "ANSWER", "CANDIDATE", "PING", "PONG", "SERVICE_READY", "TOAST", "CLOSE_SOCKET", "OPEN_SOCKET", "ERROR",
            "REJECTED", "CANCELED", "COMPLETED", "DISCONNECTED", "LEAVE", "RINGING", "CALLING"));
    /** Sign statuses the app sends (VisitModel.SignStatus) and the visit statuses they lead to. */
    private static final Map<String, String> SIGN_TO_STATUS = Map.of("RecallVisit", "RECALL", "DoneVisit", "Done",
            "AbortVisit", "Abort", "CancelVisit", "Cancel", "PendingVisit", "Pending", "QueueVisit", "queue");
    /** slug field, title field, lookup list: a stored item's titles follow the slugs the app sends. */
    private static final String[][] TITLES = {{"countrySlug", "countryTitle", "countries"},
            {"stateSlug", "stateTitle", "states"}, {"citySlug", "cityTitle", "cities"},
            {"gradeSlug", "gradeTitle", "grades"}, {"majorSlug", "majorTitle", "majors"},
            {"typeLocationServiceSlug", "typeLocationServiceTitle", "locationServiceTypes"}};

    private static StandInBackend running;

    /** One HTTP request as the backend received it (user is the signed-in username, or null). */
    public static final class Received {
        public final String method, path, body, user;
        public final HttpUrl url;
        public final Headers headers;
        public final JsonElement json;

        Received(String method, String path, HttpUrl url, Headers headers, String body, JsonElement json, String user) {
            this.method = method; this.path = path; this.url = url; this.headers = headers;
            this.body = body; this.json = json; this.user = user;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + body;
        }
    }

    /** One uploaded file, served back at url. */
    public static final class Upload {
        public final String bucket, part, fileName, contentType, slug, url;
        public final byte[] bytes;

        Upload(String bucket, String part, String fileName, String contentType, String slug, String url, byte[] bytes) {
            this.bucket = bucket; this.part = part; this.fileName = fileName; this.contentType = contentType;
            this.slug = slug; this.url = url; this.bytes = bytes;
        }
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method; this.parts = path.split("/"); this.auth = auth; this.handler = handler;
        }
    }

    private static final class Req {
        final Map<String, String> vars = new LinkedHashMap<>();
        final List<Upload> parts = new ArrayList<>();
        HttpUrl url;
        JsonObject body = new JsonObject();
        String user, authorization;

        String var(String name) {
            return vars.get(name);
        }

        String q(String name) {
            return url.queryParameter(name);
        }

        int qi(String name, int otherwise) {
            try {
                return Integer.parseInt(q(name));
            } catch (RuntimeException e) {
                return otherwise;
            }
        }
    }

    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private final List<Received> requests = new CopyOnWriteArrayList<>();
    private final List<JsonObject> socketMessages = new CopyOnWriteArrayList<>();
    private final Set<WebSocket> sockets = ConcurrentHashMap.newKeySet();
    private final Random random = new Random();
    private MockWebServer server;
    private Thread holder;
    private String baseUrl;
    private JsonObject db;
    private int nextId;
    private int activeVisit;
    private boolean created;

    // ---------------------------------------------------------------- life cycle

    /** Starts the backend once per class loader (again after shutdown); a server that an earlier
     *  sandbox left on the same port is stopped first. Returns the running instance. */
    public static synchronized StandInBackend start() {
        // a server that a later sandbox stopped (its holder ended) is started again
        if (running != null && running.holder.isAlive()) return running;
        String api = System.getProperty(API_URL_PROPERTY);
        int port = 0;
        if (api != null) {
            HttpUrl url = HttpUrl.parse(api);
            if (url == null || !(url.host().equals("127.0.0.1") || url.host().equals("localhost")))
                throw new IllegalStateException(API_URL_PROPERTY + " must name 127.0.0.1: " + api);
            port = url.port();
            stopHolder(port);
        }
        StandInBackend backend = new StandInBackend();
        try {
            backend.bind(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend cannot bind 127.0.0.1:" + port, e);
        }
        running = backend;
        return backend;
    }

    /** The running instance of this class loader, or null. */
    public static synchronized StandInBackend get() {
        return running;
    }

    /** Stops the server; the port stays in the properties, so start() binds it again. */
    public static synchronized void shutdown() {
        if (running == null) return;
        running.holder.interrupt();
        try {
            running.holder.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        running = null;
    }

    private static void stopHolder(int port) {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals(HOLDER + port)) {
                t.interrupt();
                try {
                    t.join(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private void bind(int port) throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StandInBackend.this.dispatch(request);
            }
        });
        InetAddress local = InetAddress.getByName("127.0.0.1");
        if (port == 0) {
            // a port of our choosing, not 0: MockWebServer sets SO_REUSEADDR only for a named port,
            // and without it the closed connections would keep the port from a later start()
            try (ServerSocket probe = new ServerSocket(0, 1, local)) {
                port = probe.getLocalPort();
            }
        }
        server.start(local, port);
        baseUrl = "http://127.0.0.1:" + port + "/";
        System.setProperty(API_URL_PROPERTY, baseUrl);
        System.setProperty(SOCKET_URL_PROPERTY, "ws://127.0.0.1:" + port + "/" + SOCKET_PATH + "?authorization=tokenId");
        routes();
        reset();
        MockWebServer owned = server;
        holder = new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException stop) {
                try {
                    owned.shutdown();
                } catch (IOException ignored) {
                }
            }
        }, HOLDER + port);
        holder.setDaemon(true);
        holder.start();
    }

    /** Back to the seed: forgets tokens, codes, uploads, what was received, and closes the sockets. */
    public synchronized void reset() {
        try {
            db = JsonParser.parseString(seedText().replace("{base}", baseUrl)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend seed not readable", e);
        }
        nextId = 1000;
        activeVisit = 0;
        accessTokens.clear();
        refreshTokens.clear();
        codes.clear();
        uploads.clear();
        requests.clear();
        socketMessages.clear();
        for (WebSocket ws : sockets) ws.close(1001, "reset");
        sockets.clear();
    }

    private static String seedText() throws IOException {
        String named = System.getProperty(SEED_PROPERTY);
        Path path = Paths.get(named != null ? named : "stubs/backend/seed.json");
        if (Files.exists(path)) return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        try (InputStream in = StandInBackend.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("no seed at " + path.toAbsolutePath());
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Manual run: java stubs.backend.StandInBackend [port]; serves until the process ends. */
    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0) System.setProperty(API_URL_PROPERTY, "http://127.0.0.1:" + args[0] + "/");
        StandInBackend backend = start();
        System.out.println(API_URL_PROPERTY + "=" + backend.baseUrl);
        System.out.println(SOCKET_URL_PROPERTY + "=" + System.getProperty(SOCKET_URL_PROPERTY));
        backend.holder.join();
    }

    // ---------------------------------------------------------------- what tests read and do

    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return server.getPort();
    }

    /** The live state (seed plus changes), to read or change directly. */
    public synchronized JsonObject state() {
        return db;
    }

    public List<Received> requests() {
        return new ArrayList<>(requests);
    }

    /** Waits for the first request (since reset) whose method matches and path starts with pathPrefix. */
    public Received awaitRequest(String method, String pathPrefix, long timeoutMs) {
        return await(requests, r -> r.method.equals(method) && r.path.startsWith(pathPrefix), timeoutMs);
    }

    public List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    /** The code last sent to identity (phone number, username or insurance user) and not yet used. */
    public String codeFor(String identity) {
        for (String purpose : new String[]{"signup", "reset", "insurance"}) {
            String code = codes.get(purpose + ":" + identity);
            if (code != null) return code;
        }
        return null;
    }

    /** Makes every access token issued so far stale (refresh tokens stay good). */
    public void expireAccessTokens() {
        accessTokens.clear();
    }

    public List<JsonObject> socketMessages() {
        return new ArrayList<>(socketMessages);
    }

    /** Waits for the first message (since reset) of that type that the app sent on the socket. */
    public JsonObject awaitSocketMessage(String type, long timeoutMs) {
        return await(socketMessages, m -> type.equals(str(m, "type")), timeoutMs);
    }

    public boolean awaitSocket(long timeoutMs) {
        return await(Collections.singletonList(this), b -> !sockets.isEmpty(), timeoutMs) != null;
    }

    private synchronized <T> T await(List<T> list, Predicate<T> test, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            for (T t : list) if (test.test(t)) return t;
            long left = end - System.currentTimeMillis();
            if (left <= 0) return null;
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    /** A patient joins the queue: the visit's status becomes "queue" and the app gets JOIN. */
    public synchronized int pushJoin(int visitSlug) {
        JsonObject visit = visit(visitSlug);
        visit.addProperty("status", "queue");
        return push("JOIN", visitSlug, queueItem(visit));
    }

    /** The whole queue, as the server sends it with QUEUE. */
    public synchronized int pushQueue() {
        return push("QUEUE", 0, queue());
    }

    /** The patient of the visit calls the doctor: an OFFER with its session description. */
    public synchronized int pushIncomingCall(int visitSlug) {
        activeVisit = visitSlug;
        return push("OFFER", visitSlug, SDP);
    }

    /** The patient ends the visit's call. */
    public synchronized int pushEnd(int visitSlug) {
        activeVisit = 0;
        return push("ENDED", visitSlug, null);
    }

    /** Sends one message to every open app socket; returns how many sockets it reached. */
    public synchronized int push(String type, int visitSlug, Object payload) {
        for (WebSocket ws : sockets) send(ws, type, visitSlug, patientOf(visitSlug), str(profile(), "slug"), payload);
        return sockets.size();
    }

    /** The patient of a visit writes in its chat room. */
    public synchronized JsonObject addPatientMessage(int room, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("message_text", text);
        m.addProperty("msg_type", "text");
        m.addProperty("sender", patientOf(room));
        return addMessage(room, m);
    }

    // ---------------------------------------------------------------- the routing table

    private void routes() {
        // users: sign-in, tokens, codes, passwords
        open("POST", "users/token", this::signIn);
        open("GET", "users/auth/refresh-token", this::refresh);
        open("POST", "users/register", this::register);
        open("POST", "users/otp", r -> sendCode(r, "signup", false));
        open("POST", "users/otp/validation", r -> {
            String phone = checkCode(r, "signup", identity(r.body));
            JsonObject out = tokens(findUser(phone) != null ? findUser(phone) : obj("username", phone));
            out.addProperty("message", "verified");
            return out;
        });
        open("POST", "users/forget-password/otp", r -> sendCode(r, "reset", true));
        open("POST", "users/forget-password/otp/validation", r -> tokens(user(checkCode(r, "reset", identity(r.body)))));
        auth("POST", "users/forget-password/change-password", r -> setPassword(r, false));
        auth("POST", "users/change-password", r -> setPassword(r, true));
        auth("POST", "users/notify/register", r -> add("notifyTokens", r.body));
        auth("DELETE", "users/notify/delete/{fcm_token}", r -> remove("notifyTokens", "fcmToken", r.var("fcm_token")));
        auth("GET", "users/log/doctor/{slug}", r -> page(r, items("logs")));
        auth("GET", "users/referral/my-score", r -> doc("score"));
        auth("GET", "users/referral/used", r -> arr("usedRewards"));
        auth("GET", "users/referral/list", r -> page(r, items("referrals")));
        auth("POST", "users/referral/accept/{gift_slug}", this::acceptGift);
        // general lookups
        open("GET", "general/countries", r -> page(r, items("countries")));
        open("GET", "general/countries/{country_slug}/states", r -> page(r, items("states", "countrySlug", r.var("country_slug"))));
        open("GET", "general/countries/{country_slug}/states/{state_slug}/cities", r -> page(r, items("cities", "stateSlug", r.var("state_slug"))));
        open("GET", "general/location-service", r -> page(r, items("locationServiceTypes")));
        open("GET", "general/rules", r -> doc("rules"));
        open("GET", "general/version-check/{slug}", r -> doc("version"));
        open("GET", "general/all-info-corp", r -> doc("corp"));
        open("GET", "general/consumption", r -> page(r, items("consumptions")));
        open("GET", "general/consumption-instruction", r -> page(r, items("consumptionInstructions")));
        open("GET", "general/cancel-reasoning", r -> page(r, items("cancelReasons")));
        auth("GET", "general/grades", r -> page(r, items("grades")));
        auth("GET", "general/majors", r -> page(r, items("majors")));
        auth("GET", "general/banner", r -> page(r, items("banners")));
        auth("GET", "general/doctor-gift", r -> page(r, items("gifts")));
        auth("GET", "general/referrals/faq", r -> page(r, items("faq")));
        auth("GET", "general/drugs-salamat", this::searchDrugs);
        // the doctor's own records
        auth("GET", "doctors/info", r -> profile());
        auth("PUT", "doctors/info", r -> merge(profile(), r.body));
        auth("GET", "doctors/about-me/{doctor_slug}", r -> doc("aboutMe"));
        auth("PUT", "doctors/about-me", r -> merge(doc("aboutMe"), r.body));
        auth("GET", "doctors/mc-number", r -> doc("mcNumber"));
        auth("GET", "doctors/professional-licence", r -> page(r, items("professionalLicences")));
        auth("GET", "doctors/financial", r -> doc("financial"));
        auth("PUT", "doctors/financial", r -> {
            if (r.body.has("shabaNum") && !String.valueOf(str(r.body, "shabaNum")).matches("\\d{24}")) throw new Fail(400, "sheba number is not valid");
            return merge(doc("financial"), r.body);
        });
        auth("PUT", "doctors/visit-price", r -> merge(profile(), r.body));
        for (String[] c : new String[][]{{"licence-degree", "licenceDegrees"}, {"location-service", "locationServices"}}) {
            auth("GET", "doctors/" + c[0], r -> page(r, items(c[1])));
            auth("POST", "doctors/" + c[0], r -> add(c[1], r.body));
            auth("PUT", "doctors/" + c[0] + "/{slug}", r -> merge(need(c[1], "slug", r.var("slug")), r.body));
            auth("DELETE", "doctors/" + c[0] + "/{slug}", r -> remove(c[1], "slug", r.var("slug")));
        }
        auth("GET", "doctors/category/{slug}", r -> page(r, items("categories")));
        auth("POST", "doctors/category", this::addCategory);
        auth("DELETE", "doctors/category/{category}", r -> {
            need("categories", "slug", r.var("category")).addProperty("active", false);
            return null;
        });
        auth("GET", "doctors/category-count", r -> obj("count", items("categories", "active", "true").size()));
        auth("PUT", "doctors/settings/email-change", r -> {
            if (r.body.has("email") && !String.valueOf(str(r.body, "email")).contains("@")) throw new Fail(400, "email is not valid");
            return merge(doc("settings"), obj(String.valueOf(str(r.body, "kind")), r.body));
        });
        auth("GET", "doctors/schedule-tz/{slug}", r -> page(r, items("schedule")));
        auth("POST", "doctors/schedule/add/{slug}", r -> schedule(r, true));
        auth("POST", "doctors/schedule/delete/{slug}", r -> schedule(r, false));
        auth("GET", "doctors/favourite-drug-salamat", r -> page(r, favourites()));
        auth("PUT", "doctors/favourite-drug-salamat", this::setFavourite);
        auth("POST", "doctors/invite", r -> add("invites", r.body));
        auth("GET", "patients/all-medication", r -> {
            JsonObject record = find("medicalRecords", "slug", r.q("patient_slug"));
            return record != null ? record : obj("slug", r.q("patient_slug"));
        });
        // visits
        auth("GET", "eclinic/turn", r -> doc("turn"));
        auth("GET", "eclinic/visit-queue", r -> obj("payload", queue()));
        auth("GET", "eclinic/visits-doctor", this::history);
        auth("GET", "eclinic/visit-request/{visit_slug}", r -> invoice(visit(r.var("visit_slug"))));
        auth("GET", "eclinic/invoice/{visit_slug}", r -> invoice(visit(r.var("visit_slug"))));
        auth("PUT", "eclinic/status-visit", this::setVisitStatus);
        auth("GET", "eclinic/previous-visit/{slug}", this::previousVisits);
        auth("GET", "eclinic/prescription/{visit_slug}", r -> prescription(r.var("visit_slug")));
        auth("PUT", "eclinic/prescription/{visit_slug}", r -> merge(prescription(r.var("visit_slug")), r.body));
        auth("PUT", "eclinic/prescription/file/{visit_slug}", r -> {
            prescription(r.var("visit_slug")).getAsJsonArray("file").add(r.body);
            return r.body;
        });
        auth("GET", "eclinic/prescribe-medicine/{visit_slug}", r -> {
            List<JsonObject> medicines = items("medicines", "visitSlug", visit(r.var("visit_slug")).get("visitSlug").getAsString());
            medicines.forEach(this::withDrug); // each with its drug, as the app reads it
            return page(r, medicines);
        });
        auth("POST", "eclinic/prescribe-medicine/{visit_slug}", this::prescribe);
        auth("PUT", "eclinic/prescribe-medicine/{medication_slug}", r -> withDrug(merge(need("medicines", "slug", r.var("medication_slug")), r.body)));
        auth("DELETE", "eclinic/prescribe-medicine/{medication_slug}", r -> remove("medicines", "slug", r.var("medication_slug")));
        // insurance
        auth("GET", "insurance/salamat/checker", r -> {
            if (!doc("insurance").has("signedIn:" + r.user)) throw new Fail(400, "not signed in to the insurance");
            return null;
        });
        auth("POST", "insurance/salamat/login", this::insuranceSignIn);
        auth("POST", "insurance/salamat/step-two-verification", r -> {
            checkCode(r, "insurance", str(doc("insurance"), "username"));
            doc("insurance").addProperty("signedIn:" + r.user, true);
            return null;
        });
        // files
        auth("POST", "media/{bucket_name}", this::upload);
        open("GET", "media/files/{slug}/{name}", this::download);
        // chat
        auth("GET", "chat/unread-counter/{slug}", r -> obj("count", find("rooms", "slug", r.var("slug")) == null ? 0 : unread(r.var("slug")).size())); // a visit without a chat room has none unread
        auth("GET", "chat/retrieve/{slug}", this::retrieve);
        auth("POST", "chat/send/{slug}", r -> {
            if ("close".equals(str(room(r.var("slug")), "status"))) throw new Fail(400, "the chat room is closed");
            JsonObject m = r.body.deepCopy();
            if (m.has("file") && m.get("file").isJsonObject()) { // the server keeps its own file fields, not the app's local uri
                m.getAsJsonObject("file").remove("uri");
                m.getAsJsonObject("file").remove("fileUri");
            }
            m.addProperty("sender", str(profile(), "slug"));
            return self(addMessage(Integer.parseInt(r.var("slug")), m));
        });
        auth("POST", "chat/alter-status/{slug}", r -> merge(room(r.var("slug")), r.body));
        auth("GET", "chat/room-info/{slug}", r -> room(r.var("slug")));
        // money
        auth("GET", "financial/balance-info", r -> doc("balance"));
        auth("GET", "financial/turnover", r -> page(r, items("turnover")));
    }

    private void open(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    private void auth(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    // ---------------------------------------------------------------- the dispatcher

    private MockResponse dispatch(RecordedRequest rr) {
        HttpUrl url = rr.getRequestUrl();
        String path = url.encodedPath().substring(1).replaceAll("/+", "/"); // "doctors//schedule-tz" too
        String token = bearer(rr.getHeader("Authorization"));
        String user = token == null ? null : accessTokens.get(token);
        byte[] bytes = rr.getBody().readByteArray();
        String contentType = String.join(", ", rr.getHeaders().values("Content-Type"));
        String text = new String(bytes, StandardCharsets.UTF_8);
        Req r = new Req();
        r.url = url;
        r.user = user;
        r.authorization = token;
        JsonElement json = null;
        try {
            if (contentType.contains("multipart/")) {
                r.parts.addAll(multipart(contentType, bytes));
                text = "";
            } else if (text.trim().startsWith("{") || text.trim().startsWith("[")) {
                json = JsonParser.parseString(text);
                if (json.isJsonObject()) r.body = json.getAsJsonObject();
            } else if (!text.isEmpty()) { // a form (@FormUrlEncoded), whatever Content-Type it says
                for (String pair : text.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) r.body.addProperty(decode(kv[0]), decode(kv[1]));
                }
                json = r.body;
            }
        } catch (RuntimeException e) {
            return error(400, "body not readable: " + e.getMessage());
        }
        synchronized (this) {
            requests.add(new Received(rr.getMethod(), path, url, rr.getHeaders(), text, json, user));
            notifyAll();
            if (path.equals(SOCKET_PATH)) {
                String socketUser = accessTokens.get(String.valueOf(bearer(url.queryParameter("authorization"))));
                return socketUser == null ? error(401, "token is not valid") : new MockResponse().withWebSocketUpgrade(new Peer());
            }
            String[] parts = path.split("/", -1);
            boolean pathKnown = false;
            for (Route route : routes) {
                if (!matches(route.parts, parts, r)) continue;
                pathKnown = true;
                if (!route.method.equals(rr.getMethod())) continue;
                if (route.auth && user == null) return error(401, "token is not valid");
                // an account blocked in the state ("blocked": true) is refused with a bare 403
                if (route.auth && Boolean.parseBoolean(str(findUser(user), "blocked")))
                    return new MockResponse().setResponseCode(403).setBody("Forbidden");
                try {
                    created = false;
                    Object out = route.handler.handle(r);
                    if (out instanceof MockResponse) return (MockResponse) out;
                    // a delete answers 204 with no body, another action with no content a short text,
                    // a create 201 with what it made
                    if (out == null) return rr.getMethod().equals("DELETE") ? new MockResponse().setResponseCode(204) : new MockResponse().setBody("OK");
                    return json(created ? 201 : 200, out);
                } catch (Fail f) {
                    return error(f.code, f.getMessage());
                } catch (RuntimeException e) {
                    return error(500, String.valueOf(e));
                }
            }
            return error(pathKnown ? 405 : 404, "no " + rr.getMethod() + " " + path);
        }
    }

    private static boolean matches(String[] pattern, String[] path, Req r) {
        if (pattern.length != path.length) return false;
        r.vars.clear();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{")) r.vars.put(pattern[i].substring(1, pattern[i].length() - 1), decode(path[i]));
            else if (!pattern[i].equals(path[i])) return false;
        }
        return true;
    }

    private MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body instanceof JsonElement ? body.toString() : gson.toJson(body));
    }

    /** Errors in the app's ErrorModel shape. */
    private MockResponse error(int code, String message) {
        JsonObject e = obj("message", message);
        e.addProperty("detail", message);
        e.addProperty("code", String.valueOf(code));
        e.addProperty("status_code", String.valueOf(code));
        return json(code, e);
    }

    // ---------------------------------------------------------------- users and tokens

    private Object signIn(Req r) {
        JsonObject user = findUser(str(r.body, "username"));
        if (user == null || !String.valueOf(str(r.body, "password")).equals(str(user, "password")))
            throw new Fail(401, "username or password is wrong");
        return tokens(user);
    }

    private Object refresh(Req r) {
        String username = refreshTokens.get(String.valueOf(r.authorization));
        if (username == null) throw new Fail(401, "refresh token is not valid");
        return tokens(findUser(username));
    }

    private JsonObject tokens(JsonObject user) {
        String access = "acc-" + UUID.randomUUID(), refresh = "ref-" + UUID.randomUUID();
        accessTokens.put(access, str(user, "username"));
        refreshTokens.put(refresh, str(user, "username"));
        JsonObject out = obj("accessToken", access);
        out.addProperty("refreshToken", refresh);
        out.addProperty("tokenType", "Bearer");
        out.addProperty("slug", str(user, "slug"));
        return out;
    }

    private Object register(Req r) {
        String username = str(r.body, "username", "nationalId", "nationalCode");
        String password = str(r.body, "password", "newPassword");
        if (username == null || password == null) throw new Fail(400, "username and password are needed");
        if (findUser(username) != null) throw new Fail(400, "user already exists");
        JsonObject user = r.body.deepCopy();
        user.addProperty("username", username);
        user.addProperty("password", password);
        user.addProperty("slug", "doc-" + (++nextId));
        arr("users").add(user);
        created = true;
        return tokens(user);
    }

    /** Sign-up and password-reset codes: the one sent is the one the validation must match. */
    private Object sendCode(Req r, String purpose, boolean userMustExist) {
        String identity = identity(r.body);
        if (identity == null) throw new Fail(400, "phone number is needed");
        if (userMustExist && findUser(identity) == null) throw new Fail(400, "user not found");
        codes.put(purpose + ":" + identity, String.format(Locale.US, "%05d", random.nextInt(100000)));
        JsonObject out = obj("message", "code sent");
        out.addProperty("expire", 120);
        return out;
    }

    private String checkCode(Req r, String purpose, String identity) {
        String code = str(r.body, "code", "otp", "otpCode", "verifyCode");
        if (identity == null || code == null || !code.equals(codes.get(purpose + ":" + identity)))
            throw new Fail(401, "code is not valid");
        codes.remove(purpose + ":" + identity);
        return identity;
    }

    private Object setPassword(Req r, boolean checkOld) {
        JsonObject user = user(r.user);
        if (checkOld && !String.valueOf(str(r.body, "oldPassword")).equals(str(user, "password")))
            throw new Fail(401, "old password is wrong");
        String password = str(r.body, "newPassword", "password");
        if (password == null) throw new Fail(400, "new password is needed");
        user.addProperty("password", password);
        return tokens(user);
    }

    private JsonObject findUser(String identity) {
        for (JsonObject u : items("users"))
            for (String key : new String[]{"username", "phoneNumber", "nationalId"})
                if (identity != null && identity.equals(str(u, key))) return u;
        return null;
    }

    private JsonObject user(String identity) {
        JsonObject u = findUser(identity);
        if (u == null) throw new Fail(404, "user not found");
        return u;
    }

    private static String identity(JsonObject body) {
        return str(body, "phoneNumber", "phone", "mobile", "username", "nationalId", "nationalCode", "email");
    }

    private static String bearer(String header) {
        if (header == null) return null;
        return header.regionMatches(true, 0, "bearer ", 0, 7) ? header.substring(7).trim() : header.trim();
    }

    private Object insuranceSignIn(Req r) {
        JsonObject ins = doc("insurance");
        if (!String.valueOf(str(r.body, "username")).equals(str(ins, "username"))
                || !String.valueOf(str(r.body, "password")).equals(str(ins, "password")))
            throw new Fail(400, "insurance username or password is wrong");
        boolean twoStep = ins.get("twoStep").getAsBoolean();
        if (twoStep) codes.put("insurance:" + r.body.get("username").getAsString(), String.format(Locale.US, "%05d", random.nextInt(100000)));
        else ins.addProperty("signedIn:" + r.user, true);
        return obj("isTwoStep", twoStep);
    }

    // ---------------------------------------------------------------- visits

    private JsonObject visit(Object slug) {
        return need("visits", "visitSlug", String.valueOf(slug));
    }

    private JsonObject patient(String slug) {
        JsonObject p = find("patients", "slug", slug);
        return p != null ? p : obj("slug", slug);
    }

    private String patientOf(int visitSlug) {
        JsonObject v = find("visits", "visitSlug", String.valueOf(visitSlug));
        return v != null ? str(v, "patientSlug") : "patient";
    }

    private JsonObject profile() {
        return doc("profile");
    }

    private JsonArray queue() {
        JsonArray out = new JsonArray();
        for (JsonObject v : items("visits", "status", "queue")) out.add(queueItem(v));
        return out;
    }

    private JsonObject queueItem(JsonObject visit) {
        JsonObject q = obj("createTime", str(visit, "timeCreated"));
        q.add("patientInfo", patient(str(visit, "patientSlug")));
        q.add("schedule", new JsonObject());
        q.add("visitInfo", visit);
        return q;
    }

    private JsonObject invoice(JsonObject visit) {
        JsonObject i = queueItem(visit);
        i.remove("schedule");
        i.add("doctorInfo", profile());
        i.add("drugstore", doc("drugstore"));
        JsonObject payment = doc("payment").deepCopy();
        payment.addProperty("visitPrice", str(visit, "visitPrice"));
        i.add("payment", payment);
        return i;
    }

    private Object setVisitStatus(Req r) {
        String status = SIGN_TO_STATUS.get(String.valueOf(str(r.body, "status")));
        if (status == null) throw new Fail(400, "status is not valid");
        JsonObject visit = visit(str(r.body, "visitSlug"));
        visit.addProperty("status", status);
        if (r.body.has("rejectCause")) visit.add("rejectCause", r.body.get("rejectCause"));
        visit.addProperty("timeUpdated", now());
        return visit;
    }

    /** The doctor's visits outside the queue, as HistoryModel.HistoryItem, within the dates and
     *  matching the filters when given, sorted and paged as asked. */
    private Object history(Req r) {
        String start = r.q("start_date"), end = r.q("end_date"), filter = r.q("filters");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : items("visits")) {
            if ("queue".equals(str(v, "status"))) continue;
            String day = String.valueOf(str(v, "timeCreated")).replaceAll("^(.{10}).*", "$1");
            if (isDate(start) && day.compareTo(start.substring(0, 10)) < 0 || isDate(end) && day.compareTo(end.substring(0, 10)) > 0) continue;
            JsonObject p = patient(str(v, "patientSlug"));
            JsonObject h = v.deepCopy();
            h.addProperty("patientName", str(p, "firstName") + " " + str(p, "lastName"));
            h.addProperty("patientAvatar", str(p, "avatar"));
            h.addProperty("doctorName", str(profile(), "firstName") + " " + str(profile(), "lastName"));
            h.addProperty("doctorAvatar", str(profile(), "avatar"));
            h.addProperty("patientNationalId", str(p, "nationalId"));
            if (filter == null || matchesFilter(h, filter)) out.add(h);
        }
        return page(r, out);
    }

    /** The app's filters: "field eq a,b | field eq c" (every clause holds, a clause holds for any of
     *  its values, case aside; a patient is named by slug or national code); any other text is
     *  looked for in the item. */
    private static boolean matchesFilter(JsonObject item, String filter) {
        if (!filter.matches("\\s*\\w+ eq [^|]+(\\|\\s*\\w+ eq [^|]+)*")) return item.toString().toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT));
        for (String clause : filter.split("\\|")) {
            String[] fv = clause.trim().split(" eq ", 2);
            boolean any = false;
            for (String v : fv[1].split(","))
                any |= v.trim().equalsIgnoreCase(String.valueOf(str(item, fv[0])))
                        || fv[0].equals("patientSlug") && v.trim().equals(str(item, "patientNationalId"));
            if (!any) return false;
        }
        return true;
    }

    private static boolean isDate(String s) {
        return s != null && s.matches("\\d{4}-\\d{2}-\\d{2}.*");
    }

    /** A patient's visits as PreVisitModel: prescription and prescribed medicines of each. */
    private Object previousVisits(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : items("visits", "patientSlug", r.var("slug"))) {
            JsonObject pv = obj("visitSlug", str(v, "visitSlug"));
            pv.addProperty("timeCreated", str(v, "timeCreated"));
            pv.add("prescription", prescription(str(v, "visitSlug")));
            JsonArray meds = new JsonArray();
            for (JsonObject m : items("medicines", "visitSlug", str(v, "visitSlug"))) {
                JsonObject pm = m.deepCopy();
                pm.add("drug", obj("name", str(m.getAsJsonObject("drug"), "product_name")));
                pm.addProperty("numberOfPeriod", str(m, "numberOfPeriod"));
                meds.add(pm);
            }
            pv.add("prescribeMedicine", meds);
            out.add(pv);
        }
        return page(r, out);
    }

    private JsonObject prescription(String visitSlug) {
        String slug = str(visit(visitSlug), "visitSlug");
        JsonObject p = find("prescriptions", "visitSlug", slug);
        if (p == null) {
            p = obj("visitSlug", slug);
            p.addProperty("prescriptionSlug", "pr-" + slug);
            p.addProperty("signLater", false);
            p.add("file", new JsonArray());
            arr("prescriptions").add(p);
        }
        return p;
    }

    private Object prescribe(Req r) {
        JsonObject m = r.body.deepCopy();
        m.add("visitSlug", visit(r.var("visit_slug")).get("visitSlug"));
        return add("medicines", withDrug(m));
    }

    private JsonObject withDrug(JsonObject medicine) {
        JsonObject drug = find("drugs", "national_number", str(medicine, "drugSlug"));
        if (drug != null) medicine.add("drug", drug);
        if (drug != null && !medicine.has("drugType")) medicine.add("drugType", drug.get("format"));
        return medicine;
    }

    private Object searchDrugs(Req r) {
        String text = String.valueOf(r.q("$search")).toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : items("drugs"))
            if (r.q("$search") == null || (str(d, "product_name") + " " + str(d, "description")).toLowerCase(Locale.ROOT).contains(text))
                found.add(d);
        JsonObject out = page(r, found.subList(0, Math.min(found.size(), r.qi("$top", found.size()))));
        if (!Boolean.parseBoolean(r.q("$count"))) out.remove("odata.count");
        return out;
    }

    private List<JsonObject> favourites() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement slug : arr("favouriteDrugs")) {
            JsonObject d = find("drugs", "national_number", slug.getAsString());
            if (d != null) out.add(d);
        }
        return out;
    }

    private Object setFavourite(Req r) {
        JsonPrimitive slug = new JsonPrimitive(String.valueOf(str(r.body, "slug")));
        JsonArray favs = arr("favouriteDrugs");
        favs.remove(slug);
        if (r.body.has("status") && r.body.get("status").getAsBoolean()) favs.add(slug);
        return obj("favouriteDrug", favs);
    }

    // ---------------------------------------------------------------- other records

    private Object addCategory(Req r) {
        String slug = str(r.body, "slug", "category", "categorySlug");
        String title = str(r.body, "title", "name");
        JsonObject c = slug != null ? find("categories", "slug", slug) : find("categories", "title", title);
        if (c == null) {
            c = obj("slug", slug != null ? slug : "cat-" + (++nextId));
            c.addProperty("title", title != null ? title : slug);
            arr("categories").add(c);
        }
        c.addProperty("active", true);
        return c;
    }

    /** Work times: the app sends "day,HH:mm" as start and end; days keep plain "HH:mm" times. */
    private Object schedule(Req r, boolean add) {
        String[] start = String.valueOf(str(r.body, "start")).split(",", 2), end = String.valueOf(str(r.body, "end")).split(",", 2);
        if (start.length < 2 || end.length < 2) throw new Fail(400, "start and end must be day,time");
        JsonArray times = need("schedule", "day", start[0]).getAsJsonArray("times");
        JsonObject time = obj("start", start[1]);
        time.addProperty("end", end[1]);
        boolean had = times.remove(time);
        if (add) times.add(time);
        else if (!had) throw new Fail(404, "no such time");
        return null;
    }

    private Object acceptGift(Req r) {
        JsonObject gift = need("gifts", "slug", r.var("gift_slug"));
        JsonObject score = doc("score");
        int left = score.get("my_score").getAsInt() - gift.get("score").getAsInt();
        if (left < 0) throw new Fail(400, "not enough score");
        score.addProperty("my_score", left);
        JsonObject used = obj("reward_slug", str(gift, "slug"));
        used.add("reward_details", gift);
        used.add("score", gift.get("score"));
        used.addProperty("timeCreated", now());
        arr("usedRewards").add(used);
        return null;
    }

    // ---------------------------------------------------------------- files and chat

    private Object upload(Req r) {
        if (r.parts.isEmpty()) throw new Fail(400, "no file sent");
        Upload first = null;
        String title = null;
        boolean named = r.parts.stream().anyMatch(p -> p.fileName != null);
        for (Upload p : r.parts) {
            if (named && p.fileName == null) { // a plain form field (a title), not a file
                if ("title".equals(p.part)) title = new String(p.bytes, StandardCharsets.UTF_8);
                continue;
            }
            String slug = "file-" + (++nextId);
            String name = p.fileName != null ? p.fileName : p.part;
            Upload u = new Upload(r.var("bucket_name"), p.part, name, p.contentType, slug,
                    baseUrl + "media/files/" + slug + "/" + name, p.bytes);
            uploads.add(u);
            if (first == null || p.fileName != null && first.fileName.equals(first.part)) first = u; // the file, not a field beside it
        }
        JsonObject out = obj("id", nextId);
        created = true;
        out.addProperty("title", title != null ? title : first.fileName);
        out.addProperty("fileSize", first.bytes.length);
        out.addProperty("fileSlug", first.slug);
        out.addProperty("url", first.url);
        out.addProperty("inputName", first.part);
        return out;
    }

    private Object download(Req r) {
        for (Upload u : uploads)
            if (u.slug.equals(r.var("slug")))
                return new MockResponse().setHeader("Content-Type", u.contentType == null ? "application/octet-stream" : u.contentType)
                        .setBody(new Buffer().write(u.bytes));
        throw new Fail(404, "no such file");
    }

    private static List<Upload> multipart(String contentType, byte[] body) {
        List<Upload> out = new ArrayList<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) return out;
        for (String chunk : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = chunk.substring(0, split), data = chunk.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher type = Pattern.compile("(?im)^content-type:\\s*(.+)$").matcher(head);
            out.add(new Upload(null, param(head, "name"), param(head, "filename"), type.find() ? type.group(1).trim() : null,
                    null, null, data.getBytes(StandardCharsets.ISO_8859_1)));
        }
        return out;
    }

    private static String param(String head, String name) {
        Matcher m = Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private JsonObject room(String slug) {
        return need("rooms", "slug", slug);
    }

    private JsonObject addMessage(int room, JsonObject m) {
        room(String.valueOf(room));
        m.addProperty("id", ++nextId);
        m.addProperty("slug", room);
        m.addProperty("read", false);
        m.addProperty("time_created", now());
        if (!m.has("msg_type")) m.addProperty("msg_type", "text");
        arr("messages").add(m);
        created = true;
        return m;
    }

    private JsonObject self(JsonObject m) {
        JsonObject out = m.deepCopy();
        out.addProperty("self", String.valueOf(str(profile(), "slug")).equals(str(m, "sender")));
        return out;
    }

    private List<JsonObject> unread(String room) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : items("messages", "slug", room(room).get("slug").getAsString()))
            if (!m.get("read").getAsBoolean() && !self(m).get("self").getAsBoolean()) out.add(m);
        return out;
    }

    /** A page of a room's messages; the patient's messages on it count as read from then on. */
    private Object retrieve(Req r) {
        JsonObject page = page(r, items("messages", "slug", room(r.var("slug")).get("slug").getAsString()));
        JsonArray shown = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("value")) {
            shown.add(self(e.getAsJsonObject()));
            if (!shown.get(shown.size() - 1).getAsJsonObject().get("self").getAsBoolean()) e.getAsJsonObject().addProperty("read", true);
        }
        page.add("value", shown);
        return page;
    }

    // ---------------------------------------------------------------- generic state helpers

    private JsonArray arr(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private JsonObject doc(String name) {
        if (!db.has(name) || !db.get(name).isJsonObject()) db.add(name, new JsonObject());
        return db.getAsJsonObject(name);
    }

    /** The objects of a list, or those whose key holds value (compared as text). */
    private List<JsonObject> items(String name, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(name))
            if (e.isJsonObject() && (key == null || String.valueOf(value).equals(str(e.getAsJsonObject(), key)))) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> items(String name) {
        return items(name, null, null);
    }

    private JsonObject find(String name, String key, String value) {
        List<JsonObject> found = items(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private JsonObject need(String name, String key, String value) {
        JsonObject o = find(name, key, value);
        if (o == null) throw new Fail(404, name + " " + value + " not found");
        return o;
    }

    /** Stores a copy of what the app sent, with a new slug unless it named one. */
    private JsonObject add(String name, JsonObject body) {
        JsonObject item = body.deepCopy();
        if (!item.has("slug")) item.addProperty("slug", name + "-" + (++nextId));
        arr(name).add(titled(item));
        created = true;
        return item;
    }

    private Object remove(String name, String key, String value) {
        arr(name).remove(need(name, key, value));
        return null;
    }

    private JsonObject merge(JsonObject target, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet())
            if (!e.getKey().equals("slug")) target.add(e.getKey(), e.getValue().deepCopy());
        return titled(target);
    }

    private JsonObject titled(JsonObject item) {
        for (String[] t : TITLES) {
            JsonObject known = item.has(t[0]) ? find(t[2], "slug", str(item, t[0])) : null;
            if (known != null) item.addProperty(t[1], str(known, "title"));
        }
        return item;
    }

    /** Sorts by sort_field (or its snake_case name), reverses for sort_order=desc, and cuts
     *  page page_number (from 1) of page_size items; answers GeneralModel.ResultModel. */
    private JsonObject page(Req r, List<JsonObject> items) {
        List<JsonObject> all = new ArrayList<>(items);
        String field = r.q("sort_field");
        if (field != null) {
            String f = !all.isEmpty() && !all.get(0).has(field) ? field.replaceAll("([A-Z])", "_$1").toLowerCase(Locale.ROOT) : field;
            all.sort(Comparator.comparing(o -> o.get(f), Comparator.nullsFirst(StandInBackend::compare)));
        }
        if ("desc".equalsIgnoreCase(r.q("sort_order"))) Collections.reverse(all);
        int size = r.qi("page_size", 0), number = Math.max(1, r.qi("page_number", 1));
        List<JsonObject> slice = size <= 0 ? all
                : all.subList(Math.min(all.size(), (number - 1) * size), Math.min(all.size(), number * size));
        JsonArray value = new JsonArray();
        slice.forEach(value::add);
        JsonObject out = new JsonObject();
        out.add("value", value);
        out.addProperty("count", all.size());
        out.addProperty("odata.count", all.size());
        return out;
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a.isJsonPrimitive() && b.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber())
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        return a.toString().compareTo(b.toString());
    }

    private JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value));
        return o;
    }

    private static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o == null ? null : o.get(k);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) return e.getAsString();
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new java.util.Date());
    }

    // ---------------------------------------------------------------- signalling

    private void send(WebSocket ws, String type, int slug, String from, String to, Object payload) {
        JsonObject m = obj("type", type);
        m.addProperty("slug", slug);
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.add("payload", payload == null ? JsonNull.INSTANCE : payload instanceof JsonElement ? (JsonElement) payload : gson.toJsonTree(payload));
        ws.send(m.toString());
    }

    /** The far side of the app's socket: the server and, behind it, the patient of the visit. */
    private final class Peer extends WebSocketListener {
        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (StandInBackend.this) {
                sockets.add(ws);
                StandInBackend.this.notifyAll();
                send(ws, "SET_DOCTOR", activeVisit, "server", str(profile(), "slug"), null);
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            synchronized (StandInBackend.this) {
                answer(ws, text);
                StandInBackend.this.notifyAll();
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            sockets.remove(ws);
            ws.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            sockets.remove(ws);
        }
    }

    /** Answers one message of the app as the patient's side would (SocketModel: type, slug, from, to, payload). */
    private void answer(WebSocket ws, String text) {
        JsonObject m;
        try {
            m = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            send(ws, "ERROR", 0, "server", null, "Type not definition");
            return;
        }
        socketMessages.add(m);
        String type = String.valueOf(str(m, "type"));
        int slug = m.has("slug") ? m.get("slug").getAsInt() : 0;
        String me = str(m, "from"), peer = str(m, "to") != null ? str(m, "to") : patientOf(slug);
        if (slug != 0) activeVisit = slug;
        switch (type) {
            case "PING":
                send(ws, "PONG", slug, "server", me, null);
                break;
            case "ATTENDED":
                if (slug != 0) {
                    send(ws, "RINGING", slug, peer, me, null);
                    send(ws, "ATTENDED", slug, peer, me, null);
                }
                break;
            case "RECEIVED":
                send(ws, "OFFER", slug, peer, me, SDP);
                break;
            case "OFFER":
                send(ws, "ANSWER", slug, peer, me, SDP);
                // fall through: a candidate follows the description
            case "ANSWER":
                JsonObject candidate = obj("sdpMLineIndex", 0);
                candidate.addProperty("sdpMid", "0");
                candidate.addProperty("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host");
                send(ws, "CANDIDATE", slug, peer, me, candidate);
                break;
            case "ENGAGED":
                send(ws, "ENGAGED", slug, peer, me, null);
                break;
            case "REJECTED":
            case "COMPLETED":
            case "ENDED":
            case "CANCELED":
                activeVisit = 0;
                break;
            default:
                if (!SOCKET_TYPES.contains(type)) send(ws, "ERROR", slug, "server", me, "Type not definition");
        }
    }
}
