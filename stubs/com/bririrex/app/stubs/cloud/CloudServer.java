package com.bririrex.app.stubs.cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stands for the app's cloud server: a small working replacement for runs and tests. A loopback
 * HTTP server on the JDK's com.sun.net.httpserver with in-memory users, sessions, follows,
 * points, privacy info, device and client reports and push info, serving the paths of
 * UserUrls under /api (and the users' default avatars under /files/cover/); ReportDesk serves
 * the traffic-report paths and the car-brand archive, StoryDesk the stories and their messages
 * (and their pictures under /files/story/). A right SMS code (sms/verify) makes the phone the
 * user's contact. Answers are
 * computed from the requests. A refused request answers {"errcode":n,"msg":"..."}.
 */
public class CloudServer {

    public static final int ERR_SESSION = 7340048;
    public static final int ERR_LOGIN = 7340049;
    public static final int ERR_TAKEN = 7340050;
    public static final int ERR_BAD_REQUEST = 7340051;
    public static final int ERR_NOT_FOUND = 7340052;
    public static final int ERR_VERIFY_CODE = 7340053;

    static final int SESSION_TIMEOUT = 1800;
    static final int SUBMIT_PERIOD = 30;
    static final int RECOMMEND_MAX = 20;
    static final String[] PROFILE_FIELDS = {"nickName", "location", "sex", "phoneNo",
            "temporaryContact", "des", "coverPath", "email"};
    static final String[] SECRECY_FIELDS = {"realName", "idCardNo", "bankCardNo", "bankInfo"};

    private final ObjectMapper mapper = new ObjectMapper();
    private final Random random = new Random();
    private HttpServer server;
    private long nextId = 1;
    private final Map<Long, ObjectNode> users = new LinkedHashMap<Long, ObjectNode>();
    /** Session id to the logged-in user's id; 0 until the session logs in. */
    private final Map<String, Long> sessions = new HashMap<String, Long>();
    /** User id to the ids that user follows. */
    private final Map<Long, Set<Long>> follows = new HashMap<Long, Set<Long>>();
    private final Map<Long, ObjectNode> points = new HashMap<Long, ObjectNode>();
    private final Map<Long, ObjectNode> secrecy = new HashMap<Long, ObjectNode>();
    private final Map<String, String> verifyCodes = new HashMap<String, String>();
    private final Map<String, JsonNode> clients = new HashMap<String, JsonNode>();
    private final Map<String, JsonNode> devices = new HashMap<String, JsonNode>();
    private final Map<String, JsonNode> pushInfos = new HashMap<String, JsonNode>();
    private final ReportDesk reportDesk = new ReportDesk(mapper);
    private final StoryDesk storyDesk = new StoryDesk(mapper, id -> entry(id, null), this::followsOf);

    /** A refused request: HTTP status, error code and message. */
    static class Refused extends RuntimeException {
        final int status;
        final int errcode;

        Refused(int status, int errcode, String msg) {
            super(msg);
            this.status = status;
            this.errcode = errcode;
        }
    }

    /** Starts on a free loopback port. */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        storyDesk.seed(addUser(mapper.createObjectNode().put("loginName", "roadcrew")
                .put("nickName", "Road crew")).path("id").asLong(), getBaseUrl());
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL to give UserUrls.setBaseUrl. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The last SMS verify code sent to phone, or null (what the phone would receive). */
    public synchronized String sentCode(String phone) {
        return verifyCodes.get(phone);
    }

    /** Publishes a story of the user with photos photos (-1: a video); returns its id. */
    public synchronized long addStory(long userId, String title, int category, int photos) {
        return storyDesk.addStory(userId, title, category, photos).path("id").asLong();
    }

    /** Someone (fromName) writes to the user about one of the user's stories. */
    public synchronized void sendMessage(long toUserId, String fromName, long storyId, String content) {
        storyDesk.addMessage(toUserId, fromName, storyId, content);
    }

    /** Awards points to a user, counted this week. */
    public synchronized void addPoints(long userId, int n) {
        ObjectNode p = pointsOf(userId);
        p.put("totalPoints", p.path("totalPoints").asInt() + n);
        p.put("curWeekPoints", p.path("curWeekPoints").asInt() + n);
    }

    /** The last client report of the phone with this IMEI, or null. */
    public synchronized JsonNode clientReport(String imei) {
        return clients.get(imei);
    }

    /** The last push info reported under this id, or null. */
    public synchronized JsonNode pushInfo(String id) {
        return pushInfos.get(id);
    }

    /** The traffic reports submitted so far, in order. */
    public synchronized List<JsonNode> trafficReports() {
        return reportDesk.events();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json";
        try {
            String body = read(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/cover/")) {
                user(Long.parseLong(path.substring(13).replace(".png", "")));
                out = coverImage();
                type = "image/png";
            } else if (path.startsWith("/files/story/")) {
                out = coverImage();
                type = "image/png";
            } else if (path.equals("/files/carbrand.tar.gz")) {
                out = reportDesk.brandArchive();
                type = "application/gzip";
            } else if (path.startsWith("/api/")) {
                out = mapper.writeValueAsBytes(route(ex, ex.getRequestMethod(), path.substring(4), body));
            } else {
                throw new Refused(404, ERR_NOT_FOUND, "no such path");
            }
        } catch (Refused r) {
            status = r.status;
            out = error(r.errcode, r.getMessage());
        } catch (IOException | RuntimeException e) {
            status = 400;
            out = error(ERR_BAD_REQUEST, String.valueOf(e.getMessage()));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonNode route(HttpExchange ex, String method, String path, String body) throws IOException {
        String[] seg = path.substring(1).split("/");
        switch (seg[0] + "/" + (seg.length > 1 ? seg[1] : "")) {
            case "login/":
                return "GET".equals(method) ? newSession(ex) : login(ex, body);
            case "logout/":
                me(ex);
                sessions.remove(sessionId(ex));
                return ok();
            case "user/":
                return "PUT".equals(method) ? updateProfile(me(ex), json(body)) : register(json(body));
            case "user/register":
                return seg.length > 2 ? registerEmail(json(body)) : register(json(body));
            case "user/info":
                return userInfo(user(Long.parseLong(seg[2])), viewer(ex));
            case "user/password":
                return resetPassword(json(body));
            case "user/secrecy":
                return seg.length > 2 ? updateSecrecy(me(ex), json(body))
                        : secrecy.getOrDefault(me(ex), mapper.createObjectNode());
            case "sms/code":
                verifyCodes.put(seg[2], String.format("%04d", random.nextInt(10000)));
                return ok();
            case "sms/verify":
                return verifyPhone(me(ex), json(body));
            case "config/period":
                return mapper.createObjectNode().put("storySubmitPeriod", SUBMIT_PERIOD);
            case "relation/cancel":
                return cancelRelation(me(ex), json(body));
            case "report/client":
                return store(clients, json(body), "imei");
            case "report/device":
                return store(devices, json(body), "uuid");
            case "report/push":
                return store(pushInfos, json(body), "id");
            case "device/info":
                return deviceInfo(seg[2]);
            case "points/token":
                return tokenPoints(me(ex), json(body));
            case "points/top":
                return topPoints(Integer.parseInt(seg[2]), Integer.parseInt(seg[3]));
            case "attention/add":
            case "attention/cancel":
                return attention(me(ex), json(body), "add".equals(seg[1]));
            case "attention/follows":
            case "attention/fans":
                return attentionList(json(body), "fans".equals(seg[1]), viewer(ex));
            case "attention/nums":
                return attentionNums(json(body).path("userId").asLong());
            case "attention/info":
                return attentionInfo(json(body));
            case "attention/recommend":
                return recommend(json(body).path("userId").asLong());
            default:
                JsonNode story = storyDesk.route(method, seg, viewer(ex));
                if (story != null) {
                    return story;
                }
                JsonNode report = reportDesk.route(method, seg, body, getBaseUrl());
                if (report == null) {
                    throw new Refused(404, ERR_NOT_FOUND, "no such path");
                }
                return report;
        }
    }

    // ---- sessions and login

    private JsonNode newSession(HttpExchange ex) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, 0L);
        ex.getResponseHeaders().set("session", sid);
        return ok();
    }

    private JsonNode login(HttpExchange ex, String body) {
        String sid = sessionId(ex);
        if (sid == null || !sessions.containsKey(sid)) {
            throw new Refused(401, ERR_SESSION, "no session");
        }
        Map<String, String> form = form(body);
        ObjectNode found = null;
        if ("true".equals(form.get("isthirdauth"))) {
            for (ObjectNode u : users.values()) {
                if (text(u, "uid").equals(form.get("uid"))
                        && String.valueOf(u.path("authType").asInt(-1)).equals(form.get("authtype"))) {
                    found = u;
                }
            }
        } else {
            ObjectNode u = byLoginName(form.get("username"));
            if (u != null && text(u, "plainPassword").equals(form.get("password"))) {
                found = u;
            }
        }
        if (found == null) {
            throw new Refused(403, ERR_LOGIN, "wrong login name or password");
        }
        long id = found.path("id").asLong();
        sessions.put(sid, id);
        found.put("lastLoginDate", System.currentTimeMillis());
        return mapper.createObjectNode().put("user_id", String.valueOf(id))
                .put("session_timeout", String.valueOf(SESSION_TIMEOUT));
    }

    /** The session id of the request's Cookie header (JSESSIONID=...), or null. */
    private static String sessionId(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                part = part.trim();
                if (part.startsWith("JSESSIONID=")) {
                    return part.substring(11);
                }
            }
        }
        return null;
    }

    /** The logged-in user of the request's session; refuses the request without one. */
    private long me(HttpExchange ex) {
        Long id = viewer(ex);
        if (id == null) {
            throw new Refused(401, ERR_SESSION, "no valid session");
        }
        return id;
    }

    /** The logged-in user of the request's session, or null. */
    private Long viewer(HttpExchange ex) {
        Long id = sessions.get(sessionId(ex));
        return id == null || id == 0 ? null : id;
    }

    // ---- users

    private JsonNode register(ObjectNode u) {
        if (text(u, "loginName").isEmpty()) {
            throw new Refused(400, ERR_BAD_REQUEST, "no login name");
        }
        return publicUser(addUser(u));
    }

    private JsonNode registerEmail(ObjectNode req) {
        String email = text(req, "email");
        if (email.isEmpty()) {
            throw new Refused(400, ERR_BAD_REQUEST, "no e-mail");
        }
        ObjectNode u = mapper.createObjectNode().put("loginName", email).put("email", email)
                .put("plainPassword", text(req, "password")).put("language", text(req, "language"));
        addUser(u);
        return ok();
    }

    private ObjectNode addUser(ObjectNode u) {
        if (byLoginName(text(u, "loginName")) != null) {
            throw new Refused(409, ERR_TAKEN, "login name taken");
        }
        long id = nextId++;
        u.put("id", id);
        u.put("registerDate", System.currentTimeMillis());
        if (text(u, "coverPath").isEmpty()) {
            u.put("coverPath", getBaseUrl() + "/files/cover/" + id + ".png");
        }
        users.put(id, u);
        return u;
    }

    private ObjectNode user(long id) {
        ObjectNode u = users.get(id);
        if (u == null) {
            throw new Refused(404, ERR_NOT_FOUND, "no such user");
        }
        return u;
    }

    private ObjectNode byLoginName(String name) {
        for (ObjectNode u : users.values()) {
            if (text(u, "loginName").equals(name)) {
                return u;
            }
        }
        return null;
    }

    private JsonNode publicUser(ObjectNode u) {
        ObjectNode out = u.deepCopy();
        out.remove("plainPassword");
        return out;
    }

    private JsonNode userInfo(ObjectNode u, Long viewer) {
        long id = u.path("id").asLong();
        ObjectNode out = mapper.createObjectNode().put("id", id).put("name", text(u, "nickName"))
                .put("loginName", text(u, "loginName")).put("location", text(u, "location"))
                .put("sex", u.path("sex").asInt()).put("phoneNo", text(u, "phoneNo"))
                .put("temporaryContact", text(u, "temporaryContact")).put("des", text(u, "des"))
                .put("coverPath", text(u, "coverPath"))
                .put("lastLoginDate", u.path("lastLoginDate").asLong(System.currentTimeMillis()))
                .put("points", pointsOf(id).path("totalPoints").asInt())
                .put("fromWhere", u.path("fromWhere").asInt())
                .put("attentionType", attentionType(viewer, id));
        for (String key : new String[] {"bindAccount", "designation", "roles"}) {
            if (u.hasNonNull(key)) {
                out.set(key, u.get(key));
            }
        }
        out.set("pointsObj", pointsOf(id));
        return out;
    }

    private JsonNode updateProfile(long me, ObjectNode req) {
        ObjectNode u = user(me);
        for (String key : PROFILE_FIELDS) {
            if (req.hasNonNull(key)) {
                u.set(key, req.get(key));
            }
        }
        return ok();
    }

    private JsonNode resetPassword(ObjectNode req) {
        String phone = text(req, "phoneNo");
        if (phone.isEmpty() || !text(req, "vcode").equals(verifyCodes.get(phone))) {
            throw new Refused(400, ERR_VERIFY_CODE, "wrong verify code");
        }
        ObjectNode found = byLoginName(phone);
        for (ObjectNode u : users.values()) {
            if (found == null && text(u, "phoneNo").equals(phone)) {
                found = u;
            }
        }
        if (found == null) {
            throw new Refused(404, ERR_NOT_FOUND, "no user with this phone");
        }
        found.put("plainPassword", text(req, "pwd"));
        verifyCodes.remove(phone);
        return ok();
    }

    /** A right SMS code makes the phone the user's contact. */
    private JsonNode verifyPhone(long me, ObjectNode req) {
        String phone = text(req, "phoneNo");
        if (phone.isEmpty() || !text(req, "vcode").equals(verifyCodes.get(phone))) {
            throw new Refused(400, ERR_VERIFY_CODE, "wrong verify code");
        }
        user(me).put("temporaryContact", phone);
        verifyCodes.remove(phone);
        return ok();
    }

    private JsonNode updateSecrecy(long me, ObjectNode req) {
        ObjectNode info = mapper.createObjectNode();
        for (String key : SECRECY_FIELDS) {
            info.set(key, req.get(key));
        }
        secrecy.put(me, info);
        return ok();
    }

    // ---- points

    private ObjectNode pointsOf(long id) {
        ObjectNode p = points.get(id);
        if (p == null) {
            p = mapper.createObjectNode().put("id", id).put("totalPoints", 0).put("lastSyncPoints", 0)
                    .put("lastWeekPoints", 0).put("curWeekPoints", 0);
            points.put(id, p);
        }
        int week = p.path("curWeekPoints").asInt();
        int sort = 1;
        for (ObjectNode other : points.values()) {
            if (other.path("curWeekPoints").asInt() > week) {
                sort++;
            }
        }
        return p.put("curWeekSort", sort);
    }

    private JsonNode tokenPoints(long me, ObjectNode req) {
        ObjectNode u = user(me);
        String token = u.path("authType").asInt(-1) > 0 ? text(u, "uid") : text(u, "plainPassword");
        if (!token.equals(text(req, "svr_token"))) {
            throw new Refused(403, ERR_LOGIN, "wrong token");
        }
        return pointsOf(me);
    }

    private JsonNode topPoints(int start, int max) {
        List<ObjectNode> all = new ArrayList<ObjectNode>();
        for (long id : users.keySet()) {
            all.add(pointsOf(id));
        }
        all.sort(Comparator.comparingInt((ObjectNode p) -> p.path("totalPoints").asInt()).reversed());
        ArrayNode out = mapper.createArrayNode();
        for (int i = start; i < all.size() && i < start + max; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    // ---- follows

    private Set<Long> followsOf(long id) {
        return follows.computeIfAbsent(id, k -> new LinkedHashSet<Long>());
    }

    private List<Long> fansOf(long id) {
        List<Long> fans = new ArrayList<Long>();
        for (long other : users.keySet()) {
            if (followsOf(other).contains(id)) {
                fans.add(other);
            }
        }
        return fans;
    }

    /** 0: viewer does not follow id; 1: viewer follows id; 2: they follow each other. */
    private int attentionType(Long viewer, long id) {
        if (viewer == null || !followsOf(viewer).contains(id)) {
            return 0;
        }
        return followsOf(id).contains(viewer) ? 2 : 1;
    }

    private JsonNode attention(long me, ObjectNode req, boolean add) {
        long target = req.path("byAttentionId").asLong();
        if (req.path("atentionId").asLong() != me || target == me) {
            throw new Refused(400, ERR_BAD_REQUEST, "not a follow of the session's user");
        }
        user(target);
        if (add) {
            followsOf(me).add(target);
        } else {
            followsOf(me).remove(target);
        }
        return ok();
    }

    private JsonNode cancelRelation(long me, ObjectNode req) {
        long fan = req.path("id").asLong();
        user(fan);
        followsOf(fan).remove(me);
        return ok();
    }

    private JsonNode entry(long id, Long viewer) {
        ObjectNode u = user(id);
        ObjectNode out = mapper.createObjectNode().put("id", id);
        for (String key : new String[] {"loginName", "nickName", "coverPath", "des", "location"}) {
            out.put(key, text(u, key));
        }
        return out.put("sex", u.path("sex").asInt()).put("attentionType", attentionType(viewer, id));
    }

    private JsonNode attentionList(ObjectNode req, boolean fans, Long viewer) {
        long id = req.path("userId").asLong();
        user(id);
        List<Long> ids = fans ? fansOf(id) : new ArrayList<Long>(followsOf(id));
        int from = 0;
        int to = ids.size();
        if (req.has("page_size")) {
            from = Math.min(req.path("page_num").asInt() * req.path("page_size").asInt(), to);
            to = Math.min(from + req.path("page_size").asInt(), to);
        }
        ArrayNode out = mapper.createArrayNode();
        for (long other : ids.subList(from, to)) {
            out.add(entry(other, viewer));
        }
        return out;
    }

    private JsonNode attentionNums(long id) {
        user(id);
        return mapper.createObjectNode().put("fans", fansOf(id).size()).put("attention", followsOf(id).size());
    }

    private JsonNode attentionInfo(ObjectNode req) {
        long viewer = req.path("atentionId").asLong();
        user(viewer);
        return mapper.createArrayNode().add(entry(req.path("byAttentionId").asLong(), viewer));
    }

    private JsonNode recommend(long id) {
        user(id);
        List<Long> ids = new ArrayList<Long>();
        for (long other : users.keySet()) {
            if (other != id && !followsOf(id).contains(other)) {
                ids.add(other);
            }
        }
        ids.sort(Comparator.comparingInt((Long other) -> fansOf(other).size()).reversed());
        ArrayNode out = mapper.createArrayNode();
        for (long other : ids.subList(0, Math.min(RECOMMEND_MAX, ids.size()))) {
            out.add(entry(other, id));
        }
        return out;
    }

    // ---- reports

    private JsonNode store(Map<String, JsonNode> reports, ObjectNode report, String key) {
        if (text(report, key).isEmpty()) {
            throw new Refused(400, ERR_BAD_REQUEST, "no " + key);
        }
        reports.put(text(report, key), report);
        return ok();
    }

    /** What the server knows of a reported device, as a flat object of strings. */
    private JsonNode deviceInfo(String uuid) {
        JsonNode device = devices.get(uuid);
        if (device == null) {
            throw new Refused(404, ERR_NOT_FOUND, "no such device");
        }
        ObjectNode out = mapper.createObjectNode();
        device.fields().forEachRemaining(f -> {
            if (f.getValue().isValueNode() && !f.getValue().isNull() && !"pushId".equals(f.getKey())) {
                out.put(f.getKey(), f.getValue().asText());
            }
        });
        if (device.path("product").hasNonNull("innerName")) {
            out.put("product", device.path("product").path("innerName").asText());
        }
        return out;
    }

    // ---- helpers

    private ObjectNode json(String body) throws IOException {
        JsonNode node = mapper.readTree(body);
        if (node == null || !node.isObject()) {
            throw new Refused(400, ERR_BAD_REQUEST, "body is not a JSON object");
        }
        return (ObjectNode) node;
    }

    private ObjectNode ok() {
        return mapper.createObjectNode();
    }

    private byte[] error(int errcode, String msg) {
        return mapper.createObjectNode().put("errcode", errcode).put("msg", msg).toString()
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String text(JsonNode node, String key) {
        return node.hasNonNull(key) ? node.get(key).asText() : "";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static byte[] coverImage() throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, 0x3366CC);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
