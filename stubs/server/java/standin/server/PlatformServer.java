// Stand-in for the video platform server (the real one commands cameras and can't be had here), used by the tests
// and the start command. It answers the app's HTTP API (POST /ydjk/app/<path>, parameters in the query string) from
// the data file (users, MQ server entry, resource tree, presets, recordings) and its own state (sessions, favourites,
// alarm messages, live/history/download sessions), and sends MQ messages (8018 alarm, 8004 download ready) through Mq.
//   java standin.server.PlatformServer [port] [dataFile]     starts it (default 8080, stubs/server/data.json)
//   java standin.server.PlatformServer alarm <resId> [port]  asks a running one to raise an 8018 alarm for a camera
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlatformServer {
    static final String APP = "/ydjk/app/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int BYTES_PER_SECOND = 100; // a download's file: this many bytes per recorded second of its range

    static class Node {
        String id, name;
        int type, status, hasPtz;
        double lat, lon;
        Node parent;
        List<Node> children = new ArrayList<>();
        List<Map<String, Object>> presets = new ArrayList<>();
        List<long[]> recordings = new ArrayList<>(); // epoch seconds [begin, end]
    }

    static class User {
        String username, password, userId, mac;
        Map<String, String> collection = new LinkedHashMap<>(); // resId -> name
        List<Msg> messages = new ArrayList<>();                 // oldest first
    }

    static class Msg {
        String id, content, createTime;
        int readStatus = 10;
    }

    /** A live session, or a history session with its current stream. */
    static class Play {
        String sessionId, resId, streamId, rtmp;
        long begin, end;
        int polls;
    }

    static class Download {
        String sessionId, resId, beginTime, endTime, state = "requested";
        long seconds; // recorded seconds of the camera inside the range
        User user;
    }

    /** An error answer: code and msg. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final ZoneId zone = ZoneId.systemDefault();
    private final int amqpPort;
    private final Mq mq;
    private HttpServer http;
    private ExecutorService executor;
    private volatile boolean stopped;

    private final List<Node> top = new ArrayList<>();
    private final Map<String, Node> nodes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final List<JsonObject> servers = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>(); // "<tokenType> <accessToken>" -> userId
    private User current;                                        // user of the last login
    private final Map<String, Play> live = new HashMap<>();
    private final Map<String, Play> history = new HashMap<>();
    private final Map<String, String> presetSessions = new HashMap<>(); // sessionId -> resId
    private final Map<String, Download> downloads = new HashMap<>();
    private final Map<String, List<Map<String, String>>> calls = new HashMap<>();
    private int counter;

    private PlatformServer(String dataFile, String amqpHost, int amqpPort) throws IOException {
        this.amqpPort = amqpPort;
        this.mq = new Mq(amqpHost, amqpPort);
        load(dataFile);
    }

    public static PlatformServer start(int httpPort, String dataFile, String amqpHost, int amqpPort) throws Exception {
        PlatformServer s = new PlatformServer(dataFile, amqpHost, amqpPort);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), httpPort), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext(APP, s::handleApp);
        s.http.createContext("/files/", s::handleFile);
        s.http.createContext("/stub/alarm", s::handleAlarm);
        s.http.start();
        s.mq.connect();
        log("listening on http://127.0.0.1:" + s.port() + APP + " (data " + dataFile + ")");
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        stopped = true;
        http.stop(0);
        executor.shutdownNow();
        mq.close();
    }

    /** Query parameters of every call received on an endpoint path such as "ptz/control", in order
     *  (user/logout: its Authorization header under the key "Authorization"). */
    public List<Map<String, String>> calls(String path) {
        synchronized (calls) {
            List<Map<String, String>> list = calls.get(path);
            List<Map<String, String>> copy = new ArrayList<>();
            if (list != null) {
                for (Map<String, String> q : list) {
                    copy.add(new LinkedHashMap<>(q));
                }
            }
            return copy;
        }
    }

    /** Ack JSON strings the app sent on "mobilePhoneToServerQueue", in order. */
    public List<String> acks() {
        return mq.acks();
    }

    /** Makes user/refreshSession answer 500 until the next login (all sessions end). */
    public synchronized void expireSessions() {
        tokens.clear();
    }

    /** A camera's event: an 8018 alarm stored in every user's message list and published to each logged-in user's
     *  queue (userId + mac of the last login). */
    public void raiseAlarm(String resId) {
        List<String[]> out = new ArrayList<>();
        synchronized (this) {
            Node c = nodes.get(resId);
            if (c == null || c.type != 20) {
                throw new IllegalArgumentException("no camera " + resId);
            }
            String now = LocalDateTime.now().format(TIME);
            for (User u : users) {
                Msg msg = new Msg();
                msg.id = next("MSG");
                msg.createTime = now;
                msg.content = gson.toJson(m("id", msg.id, "msgCode", 8018, "result", c.name + "发生告警",
                        "name", c.name, "resId", c.id, "hasPtz", c.hasPtz, "createTime", now));
                u.messages.add(msg);
                if (u.mac != null) {
                    out.add(new String[]{u.userId + u.mac, msg.content});
                }
            }
        }
        for (String[] o : out) {
            mq.publish(o[0], o[1]);
        }
    }

    // ---------------------------------------------------------------- data

    private void load(String dataFile) throws IOException {
        JsonObject data;
        try (Reader r = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = gson.fromJson(r, JsonObject.class);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.username = o.get("username").getAsString();
            u.password = o.get("password").getAsString();
            u.userId = o.get("userId").getAsString();
            users.add(u);
        }
        for (JsonElement e : data.getAsJsonArray("servers")) {
            servers.add(e.getAsJsonObject());
        }
        long midnight = LocalDate.now().atStartOfDay(zone).toEpochSecond();
        for (JsonElement e : data.getAsJsonArray("resources")) {
            top.add(node(e.getAsJsonObject(), null, data.getAsJsonArray("recordings"), midnight));
        }
        log(users.size() + " users, " + nodes.size() + " resources loaded");
    }

    private Node node(JsonObject o, Node parent, JsonArray defaultRecordings, long midnight) {
        Node n = new Node();
        n.id = o.get("id").getAsString();
        n.name = o.get("name").getAsString();
        n.type = o.get("type").getAsInt();
        n.status = o.has("status") ? o.get("status").getAsInt() : 10;
        n.hasPtz = o.has("hasPtz") ? o.get("hasPtz").getAsInt() : 0;
        n.lat = o.has("latitude") ? o.get("latitude").getAsDouble() : 0;
        n.lon = o.has("longitude") ? o.get("longitude").getAsDouble() : 0;
        n.parent = parent;
        nodes.put(n.id, n);
        if (o.has("presets")) {
            for (JsonElement p : o.getAsJsonArray("presets")) {
                n.presets.add(m("id", p.getAsJsonObject().get("id").getAsString(),
                        "name", p.getAsJsonObject().get("name").getAsString()));
            }
        }
        if (n.type == 20) {
            // segments are [from, to] in hours from local midnight of the start day
            JsonArray rec = o.has("recordings") ? o.getAsJsonArray("recordings") : defaultRecordings;
            for (JsonElement seg : rec) {
                JsonArray a = seg.getAsJsonArray();
                n.recordings.add(new long[]{midnight + Math.round(a.get(0).getAsDouble() * 3600),
                        midnight + Math.round(a.get(1).getAsDouble() * 3600)});
            }
        }
        if (o.has("children")) {
            for (JsonElement c : o.getAsJsonArray("children")) {
                n.children.add(node(c.getAsJsonObject(), n, defaultRecordings, midnight));
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- HTTP

    private void handleApp(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(APP.length());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (path.equals("user/logout")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            q.put("Authorization", auth == null ? "" : auth);
        }
        synchronized (calls) {
            calls.computeIfAbsent(path, k -> new ArrayList<>()).add(q);
        }
        Object answer;
        try {
            synchronized (this) {
                answer = answer(path, new LinkedHashMap<>(q));
            }
        } catch (Fail f) {
            answer = reply(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            log("error on " + path + ": " + e);
            answer = reply(500, "服务器内部错误", null);
        }
        log(ex.getRequestMethod() + " " + path + " " + q + " -> " + (answer == null ? "404" : gson.toJson(answer)));
        send(ex, answer == null ? 404 : 200, gson.toJson(answer == null ? reply(404, "接口不存在", null) : answer));
    }

    private void handleAlarm(HttpExchange ex) throws IOException {
        String resId = query(ex.getRequestURI().getRawQuery()).get("resId");
        try {
            raiseAlarm(resId);
            send(ex, 200, gson.toJson(reply(0, "告警已发送", null)));
        } catch (IllegalArgumentException e) {
            send(ex, 404, gson.toJson(reply(500, "资源不存在", null)));
        }
    }

    /** GET /files/<download sessionId>.mp4: bytes standing for the recorded file, BYTES_PER_SECOND for each recorded
     *  second of the download's range, filled with a line naming its camera and range. */
    private void handleFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        Download d;
        synchronized (this) {
            d = name.endsWith(".mp4") ? downloads.get(name.substring(0, name.length() - 4)) : null;
        }
        if (d == null) {
            send(ex, 404, "no such file");
            return;
        }
        int size = (int) d.seconds * BYTES_PER_SECOND;
        byte[] bytes = new byte[size];
        // The body is a fixed 24-byte MP4 "ftyp" header, then a "free" box that fills the rest of
        // the file with repeats of a text line naming the camera and range, so it holds no
        // recorded video. For example, 10 recorded seconds give 1000 bytes, and the "free" box
        // size field holds 976. The real server, which commands cameras, serves the camera's
        // recording instead.
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1',
                (byte) ((size - 24) >> 24), (byte) ((size - 24) >> 16), (byte) ((size - 24) >> 8),
                (byte) (size - 24), 'f', 'r', 'e', 'e'};
        byte[] line = (d.resId + " " + d.beginTime + " - " + d.endTime + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = i < head.length ? head[i] : line[(i - head.length) % line.length];
        }
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        // One byte range ("bytes=a-" or "bytes=a-b"), as a download client asks to learn the length or to resume.
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = bytes.length - 1;
        boolean partial = range != null && range.matches("bytes=\\d+-\\d*");
        if (partial) {
            String[] ends = range.substring("bytes=".length()).split("-", -1);
            from = Integer.parseInt(ends[0]);
            to = ends[1].isEmpty() ? to : Math.min(Integer.parseInt(ends[1]), to);
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        ex.sendResponseHeaders(partial ? 206 : 200, to - from + 1); // sets Content-Length
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes, from, to - from + 1);
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            in.readAllBytes();
        }
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) {
            return q;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---------------------------------------------------------------- endpoints

    /** The answer object for an endpoint, or null for an unknown path. Runs under the server's lock. */
    private Object answer(String path, Map<String, String> q) {
        switch (path) {
            case "user/login": {
                User u = null;
                for (User x : users) {
                    if (x.username.equals(q.get("username"))) {
                        u = x;
                    }
                }
                if (u == null || !u.password.equals(q.get("password"))) {
                    return reply(500, "用户名或密码错误", null);
                }
                String access = UUID.randomUUID().toString().replace("-", "");
                tokens.put("Bearer " + access, u.userId);
                u.mac = q.get("mac"); // the app's queue is userId + mac, an empty mac included
                current = u;
                return reply(0, "登录成功", m("userId", u.userId, "username", u.username,
                        "token", m("accessToken", access, "tokenType", "Bearer")));
            }
            case "user/logout":
                return tokens.remove(q.get("Authorization")) != null ? reply(0, "注销成功", null)
                        : reply(500, "会话不存在", null);
            case "user/refreshSession":
                return tokens.isEmpty() ? reply(500, "登录已失效", null) : reply(0, "会话已刷新", null);
            case "getServerList": {
                List<Object> list = new ArrayList<>();
                for (JsonObject s : servers) {
                    if (matches(s, "type", q) && matches(s, "status", q)) {
                        list.add(m("name", s.get("name").getAsString(), "type", s.get("type").getAsString(),
                                "status", s.get("status").getAsString(), "externalIp", s.get("externalIp").getAsString(),
                                "externalPort", String.valueOf(amqpPort)));
                    }
                }
                return reply(0, "成功", page(list, q));
            }

            case "rabbitmq/unRead": {
                int want = num(q.get("readStatus"), 10);
                int sum = 0;
                for (Msg msg : user().messages) {
                    sum += msg.readStatus == want ? 1 : 0;
                }
                return reply(0, "成功", m("rows", m("sum", sum)));
            }
            case "rabbitmq/list": {
                List<Object> list = new ArrayList<>();
                for (Msg msg : user().messages) {
                    list.add(0, m("id", msg.id, "content", msg.content, "createTime", msg.createTime,
                            "readStatus", msg.readStatus, "msgCode", 8018));
                }
                return reply(0, "成功", page(list, q));
            }
            case "rabbitmq/update":
                for (Msg msg : user().messages) {
                    if (msg.id.equals(q.get("id"))) {
                        msg.readStatus = num(q.get("readStatus"), 20);
                        return reply(0, "修改成功", null);
                    }
                }
                return reply(500, "消息不存在", null);
            case "rabbitmq/removeById": {
                List<String> ids = new ArrayList<>();
                Collections.addAll(ids, q.getOrDefault("id", "").split(","));
                int before = user().messages.size();
                user().messages.removeIf(msg -> ids.contains(msg.id));
                return user().messages.size() < before ? reply(0, "删除成功", null) : reply(500, "消息不存在", null);
            }
            case "rabbitmq/removeByUser":
                user().messages.clear();
                return reply(0, "清除成功", null);

            case "resource/listPage": {
                String id = q.getOrDefault("id", "");
                String name = q.getOrDefault("name", "");
                List<Node> list = new ArrayList<>();
                if (id.isEmpty() && !name.isEmpty()) {
                    search(top, name, list);                   // cameras of the whole tree
                } else if (id.isEmpty()) {
                    list.addAll(top);                          // level 1
                } else {
                    Node n = nodes.get(id);
                    if (n == null) {
                        return reply(-1, "资源发生变化", null);
                    }
                    for (Node c : n.children) {
                        if (c.name.contains(name)) {
                            list.add(c);
                        }
                    }
                }
                List<Object> rows = new ArrayList<>();
                for (Node n : list) {
                    rows.add(row(n));
                }
                return reply(0, "成功", page(rows, q));
            }
            case "resource/sameLevelListPage": {
                Node cam = camera(q.get("id"));
                List<Object> rows = new ArrayList<>();
                for (Node n : cam.parent == null ? top : cam.parent.children) {
                    if (n.type == 20) {
                        rows.add(row(n));
                    }
                }
                return reply(0, "成功", page(rows, q));
            }
            case "resource/list":
                return reply(0, "成功", tree(top));
            case "resource/listMapResource":
                return reply(0, "成功", near(dbl(q.get("latitude")), dbl(q.get("longitude")), dbl(q.get("range"))));
            case "deviceMap/list":
                return reply(0, "成功", page(near(dbl(q.get("coordY")), dbl(q.get("coordX")), dbl(q.get("range"))), q));

            case "collection/save": {
                Node cam = camera(q.get("resId"));
                User u = user();
                if (u.collection.containsKey(cam.id)) {
                    return reply(0, "该资源已收藏", null);
                }
                String name = q.getOrDefault("name", "");
                u.collection.put(cam.id, name.isEmpty() ? cam.name : name);
                return reply(0, "收藏成功", null);
            }
            case "collection/remove":
                return user().collection.remove(q.getOrDefault("resId", "")) != null ? reply(0, "取消收藏成功", null)
                        : reply(500, "该资源未收藏", null);
            case "collection/list": {
                User u = null;
                for (User x : users) {
                    if (x.userId.equals(q.get("userId"))) {
                        u = x;
                    }
                }
                if (u == null) {
                    return reply(500, "用户不存在", null);
                }
                List<Object> rows = new ArrayList<>();
                for (Map.Entry<String, String> e : u.collection.entrySet()) {
                    Node n = nodes.get(e.getKey());
                    if (n != null) {
                        rows.add(m("resId", n.id, "name", e.getValue(), "status", n.status, "hasPtz", n.hasPtz));
                    }
                }
                return reply(0, "成功", page(rows, q));
            }

            case "liveVideo/start": {
                Node cam = camera(q.get("resId"));
                if (cam.status != 10) {
                    return reply(500, "设备离线", null);
                }
                Play p = new Play();
                p.sessionId = next("LV");
                p.resId = cam.id;
                // The rtmp address is only built from the camera id, and this server sends nothing
                // to it. No camera is asked to stream here, unlike the real server, which commands
                // cameras.
                p.rtmp = "rtmp://127.0.0.1/live/" + cam.id;
                live.put(p.sessionId, p);
                return reply(0, "成功", m("sessionId", p.sessionId, "rtmp", p.rtmp));
            }
            case "liveVideo/status": {
                Play p = session(live, q);
                p.polls++; // the stream is ready from the second poll on
                return reply(0, "成功", m("sessionId", p.sessionId, "rtmp", p.polls > 1 ? p.rtmp : ""));
            }
            case "liveVideo/stop":
                return live.remove(q.getOrDefault("sessionId", "")) != null ? reply(0, "停止成功", null)
                        : reply(500, "会话不存在", null);

            case "historyVideo/request": {
                Node cam = camera(q.get("resId"));
                Play h = new Play();
                h.sessionId = next("HV");
                h.resId = cam.id;
                h.begin = time(q.get("beginTime"));
                h.end = time(q.get("endTime"));
                if (h.begin >= h.end) {
                    return reply(500, "开始时间必须早于结束时间", null);
                }
                history.put(h.sessionId, h);
                return reply(0, "成功", m("sessionId", h.sessionId));
            }
            case "historyVideo/list": {
                Play h = session(history, q);
                List<Object> rows = new ArrayList<>();
                for (long[] s : segments(nodes.get(h.resId), h.begin, h.end)) {
                    rows.add(m("resId", h.resId, "beginTime", s[0], "endTime", s[1]));
                }
                return reply(0, "成功", rows);
            }
            case "historyVideo/start": {
                Node cam = camera(q.get("resId"));
                long begin = seconds(q.get("beginTime"));
                long end = seconds(q.get("endTime"));
                if (segments(cam, begin, end).isEmpty()) {
                    return reply(500, "该时间段无录像", null);
                }
                Play h = history.get(q.getOrDefault("sessionId", ""));
                if (h == null) {
                    h = new Play();
                    h.sessionId = next("HV");
                    history.put(h.sessionId, h);
                }
                h.resId = cam.id;
                h.begin = begin;
                h.end = end;
                h.streamId = next("ST");
                // As with live video, the history address carries only the camera id and a new
                // stream id, and no recording is streamed to it.
                h.rtmp = "rtmp://127.0.0.1/history/" + cam.id + "/" + h.streamId;
                h.polls = 0;
                return reply(0, "成功", m("sessionId", h.sessionId, "rtmp", h.rtmp, "streamId", h.streamId));
            }
            case "historyVideo/status": {
                Play h = session(history, q);
                if (h.streamId == null) {
                    return reply(500, "点播未开始", null);
                }
                h.polls++;
                return reply(0, "成功", m("sessionId", h.sessionId, "rtmp", h.polls > 1 ? h.rtmp : ""));
            }
            case "historyVideo/skip": {
                stream(q);
                String t = q.getOrDefault("time", "");
                if (!t.isEmpty()) {
                    // The time is parsed only to reject a malformed value. The session is left as
                    // it was and no stream position moves, so a seek changes nothing that a later
                    // call can see.
                    seconds(t); // an epoch second, or "0" = resume where it stands; no answer reports the position
                }
                return reply(0, "成功", null);
            }
            case "historyVideo/pause":
                // Pause only checks that the session and stream id exist, and no stream is paused.
                stream(q);
                return reply(0, "成功", null);
            case "historyVideo/stop": {
                Play h = stream(q);
                h.streamId = null;
                h.rtmp = null;
                return reply(0, "停止成功", null);
            }

            case "historyVideo/requestDownload": {
                Node cam = camera(q.get("resId"));
                Download d = new Download();
                d.resId = cam.id;
                d.beginTime = q.get("beginTime");
                d.endTime = q.get("endTime");
                if (time(d.beginTime) >= time(d.endTime)) {
                    return reply(500, "开始时间必须早于结束时间", null);
                }
                for (long[] s : segments(cam, time(d.beginTime), time(d.endTime))) {
                    d.seconds += s[1] - s[0];
                }
                if (d.seconds == 0) {
                    return reply(500, "该时间段无录像", null);
                }
                for (User x : users) { // the user on the asking device; the last login first when several share its mac
                    if (x.mac != null && x.mac.equals(q.get("mac")) && d.user != current) {
                        d.user = x;
                    }
                }
                d.user = d.user != null ? d.user : user();
                d.sessionId = next("DL");
                downloads.put(d.sessionId, d);
                // A delivery thread sends the 8004 message about one second later. The file it
                // points to is made on each GET request from the download's recorded seconds, and
                // no camera recording is fetched.
                Thread t = new Thread(() -> deliver(d, cam.name), "stand-in-download");
                t.setDaemon(true);
                t.start();
                return reply(0, "成功", m("sessionId", d.sessionId));
            }
            case "historyVideo/removeDownload":
                download(q).state = "removed";
                return reply(0, "取消成功", null);
            case "historyVideo/finishDownload":
                download(q).state = "finished";
                return reply(0, "成功", null);

            case "preset/list/request": {
                Node cam = camera(q.get("resId"));
                String sid = next("PS");
                presetSessions.put(sid, cam.id);
                return reply(0, "成功", m("sessionId", sid));
            }
            case "preset/list": {
                String resId = presetSessions.get(q.getOrDefault("sessionId", ""));
                if (resId == null) {
                    return reply(500, "会话不存在", null);
                }
                return reply(0, "成功", new ArrayList<>(nodes.get(resId).presets));
            }
            case "preset/control": {
                Node cam = camera(q.get("resId"));
                for (Map<String, Object> p : cam.presets) {
                    if (p.get("id").equals(q.get("id"))) {
                        // A matching preset id gives success, but no camera is turned to the
                        // preset as the real, camera-commanding server would do.
                        return reply(0, "预置位切换成功", null);
                    }
                }
                return reply(500, "预置位不存在", null);
            }
            // The reply only reports whether the camera exists, has PTZ and is online, and the
            // camera is never moved. Unlike the other endpoints, the code here is a String, and
            // this comes from the map built here, not from the real server.
            case "ptz/control": { // code is a String here
                Node n = nodes.get(q.getOrDefault("resId", ""));
                String msg = n == null || n.type != 20 ? "资源不存在" : n.hasPtz != 1 ? "该设备不支持云台控制"
                        : n.status != 10 ? "设备离线" : null;
                return m("code", msg == null ? "0" : "500", "msg", msg == null ? "操作成功" : msg);
            }
            default:
                return null;
        }
    }

    /** After about a second, the 8004 "file ready" message to the requesting user's queue. */
    private void deliver(Download d, String cameraName) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            return;
        }
        String key;
        String json;
        synchronized (this) {
            if (stopped || d.state.equals("removed")) {
                return;
            }
            key = d.user.mac == null ? null : d.user.userId + d.user.mac;
            json = gson.toJson(m("id", d.sessionId, "msgCode", 8004, "result", cameraName + "录像下载完成",
                    "url", "http://127.0.0.1:" + port() + "/files/" + d.sessionId + ".mp4",
                    "beginTime", d.beginTime, "endTime", d.endTime, "resId", d.resId));
        }
        if (key == null) {
            log("no queue known for user " + d.user.username + ", 8004 not sent: " + json);
        } else {
            mq.publish(key, json);
        }
    }

    // ---------------------------------------------------------------- helpers

    private User user() {
        if (current == null) {
            throw new Fail(500, "用户未登录");
        }
        return current;
    }

    private Node camera(String id) {
        Node n = id == null ? null : nodes.get(id);
        if (n == null || n.type != 20) {
            throw new Fail(500, "资源不存在");
        }
        return n;
    }

    private static Play session(Map<String, Play> sessions, Map<String, String> q) {
        Play p = sessions.get(q.getOrDefault("sessionId", ""));
        if (p == null) {
            throw new Fail(500, "会话不存在");
        }
        return p;
    }

    private Play stream(Map<String, String> q) {
        Play h = session(history, q);
        if (h.streamId == null || !h.streamId.equals(q.get("streamId"))) {
            throw new Fail(500, "视频流不存在");
        }
        return h;
    }

    private Download download(Map<String, String> q) {
        Download d = downloads.get(q.getOrDefault("sessionId", ""));
        if (d == null) {
            throw new Fail(500, "下载任务不存在");
        }
        return d;
    }

    /** Recorded segments of a camera overlapping [from, to], clipped to it and to the present (epoch seconds). */
    private static List<long[]> segments(Node cam, long from, long to) {
        long now = System.currentTimeMillis() / 1000;
        List<long[]> out = new ArrayList<>();
        for (long[] s : cam.recordings) {
            long b = Math.max(s[0], from);
            long e = Math.min(Math.min(s[1], to), now);
            if (b < e) {
                out.add(new long[]{b, e});
            }
        }
        return out;
    }

    /** Map rule: range is a radius in metres; a camera is listed when its great-circle (haversine) distance
     *  from (lat, lon) is at most range. The app sends mapLevel * 10 (the map's scale in metres, times 10). */
    private List<Object> near(double lat, double lon, double range) {
        List<Object> out = new ArrayList<>();
        for (Node n : nodes.values()) {
            double dLat = Math.toRadians(n.lat - lat);
            double dLon = Math.toRadians(n.lon - lon);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(n.lat)) * Math.pow(Math.sin(dLon / 2), 2);
            double km = 2 * 6371 * Math.asin(Math.sqrt(a));
            if (n.type == 20 && km * 1000 <= range) {
                out.add(m("id", n.id, "name", n.name, "coordX", n.lon, "coordY", n.lat, "status", n.status,
                        "hasPtz", n.hasPtz));
            }
        }
        out.sort((x, y) -> ((String) ((Map<?, ?>) x).get("id")).compareTo((String) ((Map<?, ?>) y).get("id")));
        return out;
    }

    private static void search(List<Node> list, String name, List<Node> out) {
        for (Node n : list) {
            if (n.type == 20 && n.name.contains(name)) {
                out.add(n);
            }
            search(n.children, name, out);
        }
    }

    private static List<Object> tree(List<Node> list) {
        List<Object> out = new ArrayList<>();
        for (Node n : list) {
            out.add(m("label", n.name, "res", m("id", n.id, "type", n.type, "hasPtz", n.hasPtz, "status", n.status),
                    "child", tree(n.children)));
        }
        return out;
    }

    private static Map<String, Object> row(Node n) {
        return m("id", n.id, "name", n.name, "type", n.type, "status", n.status, "hasPtz", n.hasPtz);
    }

    private static Map<String, Object> page(List<Object> all, Map<String, String> q) {
        int size = Math.max(1, num(q.get("pageSize"), 20));
        int page = Math.max(1, num(q.get("pageNumber"), 1));
        int from = (int) Math.min((long) (page - 1) * size, all.size());
        return m("total", all.size(), "pageNumber", page, "pageSize", size, "totalPages", (all.size() + size - 1) / size,
                "rows", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
    }

    private static boolean matches(JsonObject o, String key, Map<String, String> q) {
        String want = q.get(key);
        return want == null || want.isEmpty() || (o.has(key) && o.get(key).getAsString().equals(want));
    }

    private static Map<String, Object> reply(int code, String msg, Object rows) {
        Map<String, Object> r = m("code", code, "msg", msg);
        if (rows != null) {
            r.put("rows", rows);
        }
        return r;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static int num(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            throw new Fail(500, "参数错误");
        }
    }

    private static long seconds(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            throw new Fail(500, "时间格式错误");
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" in the local time zone -> epoch seconds. */
    private long time(String s) {
        try {
            return LocalDateTime.parse(s, TIME).atZone(zone).toEpochSecond();
        } catch (RuntimeException e) {
            throw new Fail(500, "时间格式错误");
        }
    }

    private String next(String prefix) {
        return prefix + System.currentTimeMillis() % 100000000 + "-" + (++counter);
    }

    static void log(String s) {
        System.out.println("[platform stand-in] " + s);
    }

    // ---------------------------------------------------------------- command line

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("alarm")) {
            if (args.length < 2) {
                System.err.println("usage: alarm <resId> [port]");
                System.exit(2);
            }
            int port = args.length > 2 ? Integer.parseInt(args[2]) : 8080;
            URL url = new URL("http://127.0.0.1:" + port + "/stub/alarm?resId="
                    + URLEncoder.encode(args[1], StandardCharsets.UTF_8));
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("POST");
            int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(body);
            }
            System.out.println(status + " " + body.toString(StandardCharsets.UTF_8));
            System.exit(status == 200 ? 0 : 1);
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : "stubs/server/data.json";
        start(port, data, "127.0.0.1", 5672);
        Thread.currentThread().join();
    }
}
