/*
 * Serves a simulated device on the JDK HTTP server. start binds a free loopback port and maps
 * /cmd, /live/, /thumb/ and /clip/ to their handlers, and getBaseUrl and stop work only after
 * start has run. Every command goes through answer, which is synchronized and checks the password
 * first. answer also applies any format whose time is up before it acts, so a finished format
 * empties its partition only when the next command arrives. Stream, thumbnail and clip answers are
 * built from the public fields at request time, and a clip is cut short at the end of the recorded
 * span that holds its start.
 */
package com.bririrex.app.stubs.dashcam;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands for the dashcam: a plain stand-in for runs and tests that answers the app's device
 * commands (com.bririrex.app.sdk.command.CommandSender) on a loopback port, on the JDK's
 * com.sun.net.httpserver. POST /cmd takes {"cmd","password","data"} and answers
 * {"resultCode","data"}: 0 done, 1 wrong password, 2 unknown command, 3 refused value.
 * It keeps what it is told (password, settings, clip region) and has a card whose format runs
 * for formatMillis, reporting its progress. Its state is in public fields that tests set and
 * read.
 * <p>
 * Video: each camera records the spans in recordings (device seconds); GET /live/CAMERA is the
 * live stream and /live/CAMERA?from=T the recording from T, /thumb/CAMERA/T a thumbnail PNG of
 * second T, /clip/CAMERA?from=A&amp;to=B a clip of the recording. A stream or clip starts with a
 * one-line header {"width","height","duration" (ms, -1 live),"start" (-1 live)}; a clip then
 * holds clipBytesPerSecond bytes per second. Heartbeats answer the camera's GPS fix.
 */
public class DashcamServer {

    public static final String FACTORY_PASSWORD = "12345678";

    public static final long GB = 1L << 30;

    public String uuid = "6b1f0c52-3a57-4d0e-9b1a-2f3c4d5e6f70";
    public String name = "Dashcam";
    public String model = "DC-2";
    public String version = "2.1.0";
    /** The camera's push id, reported with its identity. */
    public String pushId = "a1c4e9f03b7d4e2a9c5b8f6d1e0a3b72";
    public String ssid = "DASHCAM_3F2A";
    public String bssid = "02:1a:11:f0:3f:2a";
    public String[] cameras = {"Front", "Rear"};
    public String password = FACTORY_PASSWORD;
    public int wifiResets;

    public int mode;
    public int switchState = 1;
    public int voiceLevel = 5;
    public int currentCamera;
    /** 1 while the camera records sound. */
    public int sound = 1;
    /** Which cameras have a fisheye lens. */
    public boolean[] fisheye = {false, false};
    /** px, py, w, h in 0..10000 of the picture. */
    public int[] clipRegion = {0, 0, 10000, 10000};

    /** The first partition is the primary one (recordings). */
    public long[] partitionTotal = {24 * GB, 8 * GB};
    public long[] partitionUsed = {10 * GB, 2 * GB};
    public long pictures = GB;
    public String cardState = "ok";
    public int lifeTotal = 1000;
    public int lifeUsed = 200;
    public int normalCount = 9;
    public int errorCount = 1;
    public int recordHours = 30;
    public long formatMillis = 1500;
    public int formatCount;

    /** Recorded spans [start, end] in device seconds, oldest first; the same for each camera. */
    public long[][] recordings = {{1767254400L, 1767256200L}, {1767256800L, 1767258000L}};
    /** A recording file starts every fileSeconds: the splits of a span. */
    public long fileSeconds = 600;
    /** One thumbnail every thumbSeconds of recording. */
    public long thumbSeconds = 300;
    public int clipBytesPerSecond = 1000;
    /** The last $GPRMC sentence of the camera's GPS and its satellites in view. */
    public String gpsRmc = "$GPRMC,020000.00,A,2232.5000,N,11403.0000,E,10.0,90.0,150324,,,A*6F";
    public int satellites = 8;
    /** The path and query of the last stream asked for. */
    public volatile String lastStream;

    private long formatStart = -1;
    private int formatPartition;

    private final ObjectMapper mapper = new ObjectMapper();
    private HttpServer server;

    /** Starts on a free loopback port. */
    public DashcamServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/cmd", this::handle);
        server.createContext("/live/", this::live);
        server.createContext("/thumb/", this::thumb);
        server.createContext("/clip/", this::clip);
        server.start();
        return this;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A refused value. */
    private static class Refused extends RuntimeException {
    }

    private void handle(HttpExchange exchange) throws IOException {
        ObjectNode answer = mapper.createObjectNode();
        try (InputStream in = exchange.getRequestBody()) {
            JsonNode request = mapper.readTree(in.readAllBytes());
            ObjectNode data = mapper.createObjectNode();
            answer.put("resultCode", answer(request, data));
            answer.set("data", data);
        } catch (Refused e) {
            answer.put("resultCode", 3);
        }
        byte[] body = mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized int answer(JsonNode request, ObjectNode out) {
        if (!password.equals(request.path("password").asText())) {
            return 1;
        }
        JsonNode data = request.path("data");
        finishFormat();
        switch (request.path("cmd").asText()) {
            case "LOGIN":
                return 0;
            case "DEVICE_INFO":
                out.put("uuid", uuid).put("name", name).put("model", model).put("version", version)
                        .put("ssid", ssid).put("bssid", bssid).put("devType", 0).put("storageStatis", true)
                        .put("pushId", pushId);
                ArrayNode list = out.putArray("cameras");
                ArrayNode streams = out.putArray("streams");
                ArrayNode lenses = out.putArray("fisheye");
                for (int i = 0; i < cameras.length; i++) {
                    list.add(cameras[i]);
                    streams.add(getBaseUrl() + "/live/" + i);
                    lenses.add(fisheye[i]);
                }
                return 0;
            case "HEARTBEAT":
                out.putObject("gps").put("rmc", gpsRmc).put("satellites", satellites);
                return 0;
            case "RECORD_LIST":
                ArrayNode segments = out.putArray("segments");
                for (long[] span : recordings) {
                    ArrayNode splits = segments.addObject().put("start", span[0]).put("end", span[1])
                            .putArray("splits");
                    for (long t = span[0] + fileSeconds; t < span[1]; t += fileSeconds) {
                        splits.add(t);
                    }
                }
                return 0;
            case "THUMB_LIST":
                int camera = data.path("camera").asInt();
                ArrayNode thumbs = out.putArray("thumbs");
                for (long[] span : recordings) {
                    for (long t = span[0]; t <= span[1]; t += thumbSeconds) {
                        thumbs.addObject().put("time", t).put("url", getBaseUrl() + "/thumb/" + camera + "/" + t);
                    }
                }
                return 0;
            case "CONFIG_GET":
                out.put("mode", mode).put("switchState", switchState).put("voiceLevel", voiceLevel)
                        .put("currentCamera", currentCamera).put("busy", formatStart >= 0 ? 1 : 0)
                        .put("sound", sound);
                out.putObject("clipRegion").put("px", clipRegion[0]).put("py", clipRegion[1])
                        .put("w", clipRegion[2]).put("h", clipRegion[3]);
                return 0;
            case "CONFIG_SET":
                setConfig(data);
                return 0;
            case "WIFI_RESET":
                password = FACTORY_PASSWORD;
                wifiResets++;
                return 0;
            case "STORAGE_GET":
                storage(out);
                return 0;
            case "STORAGE_FORMAT":
                int partition = data.path("partition").asInt(-1);
                check(formatStart < 0 && !"absent".equals(cardState)
                        && partition >= -1 && partition < partitionTotal.length);
                formatStart = System.currentTimeMillis();
                formatPartition = partition;
                formatCount++;
                return 0;
            case "PREVIEW_START":
                boolean sub = data.path("subStream").asBoolean();
                out.put("url", getBaseUrl() + "/live/" + (sub ? "sub" : "main"))
                        .put("width", sub ? 640 : 1920).put("height", sub ? 360 : 1080);
                return 0;
            case "VIDEO_RECORD_SETCLIPREGION":
                int[] region = {data.path("px").asInt(-1), data.path("py").asInt(-1),
                        data.path("w").asInt(-1), data.path("h").asInt(-1)};
                check(region[0] >= 0 && region[1] >= 0 && region[2] > 0 && region[3] > 0
                        && region[0] + region[2] <= 10000 && region[1] + region[3] <= 10000);
                clipRegion = region;
                return 0;
            default:
                return 2;
        }
    }

    private void live(HttpExchange exchange) throws IOException {
        lastStream = exchange.getRequestURI().toString();
        String from = query(exchange, "from");
        ObjectNode header = mapper.createObjectNode().put("width", 1920).put("height", 1080);
        if (from == null) {
            header.put("duration", -1).put("start", -1);
        } else {
            long start = Long.parseLong(from);
            header.put("duration", (spanEnd(start) - start) * 1000).put("start", start);
        }
        send(exchange, (header + "\n").getBytes("UTF-8"));
    }

    private void thumb(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        long t = Long.parseLong(parts[3]);
        BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(Color.HSBtoRGB((t % 3600) / 3600f, 0.5f, 0.8f)));
        g.fillRect(0, 0, 16, 9);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, png.toByteArray());
    }

    private void clip(HttpExchange exchange) throws IOException {
        long from = Long.parseLong(query(exchange, "from"));
        long to = Math.min(Long.parseLong(query(exchange, "to")), spanEnd(from));
        ObjectNode header = mapper.createObjectNode().put("width", 1920).put("height", 1080)
                .put("duration", (to - from) * 1000).put("start", from);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write((header + "\n").getBytes("UTF-8"));
        body.write(new byte[(int) (to - from) * clipBytesPerSecond]);
        send(exchange, body.toByteArray());
    }

    /** The end of the recorded span holding t (t itself when none does). */
    private long spanEnd(long t) {
        for (long[] span : recordings) {
            if (span[0] <= t && t <= span[1]) {
                return span[1];
            }
        }
        return t;
    }

    private static String query(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return pair.substring(key.length() + 1);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void setConfig(JsonNode data) {
        Iterator<Map.Entry<String, JsonNode>> fields = data.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            int value = field.getValue().asInt(-1);
            switch (field.getKey()) {
                case "mode":
                    check(value >= 0 && value <= 2);
                    mode = value;
                    break;
                case "switchState":
                    check(value == 0 || value == 1);
                    switchState = value;
                    break;
                case "voiceLevel":
                    check(value >= 0 && value <= 10);
                    voiceLevel = value;
                    break;
                case "currentCamera":
                    check(value >= 0 && value < cameras.length);
                    currentCamera = value;
                    break;
                default:
                    throw new Refused();
            }
        }
    }

    private void storage(ObjectNode out) {
        long total = 0;
        long used = 0;
        ArrayNode partitions = out.putArray("partitions");
        for (int i = 0; i < partitionTotal.length; i++) {
            total += partitionTotal[i];
            used += partitionUsed[i];
            partitions.addObject().put("primary", i == 0).put("total", partitionTotal[i])
                    .put("used", partitionUsed[i]);
        }
        boolean formatting = formatStart >= 0;
        out.put("total", total).put("used", used).put("pictures", pictures)
                .put("formatting", formatting)
                .put("progress", formatting ? (int) ((System.currentTimeMillis() - formatStart) * 100 / formatMillis) : 0)
                .put("lifeTotal", lifeTotal).put("lifeUsed", lifeUsed).put("normalCount", normalCount)
                .put("errorCount", errorCount).put("recordHours", recordHours).put("state", cardState);
    }

    /** A format whose time is up empties its partition (the whole card for -1). */
    private void finishFormat() {
        if (formatStart < 0 || System.currentTimeMillis() - formatStart < formatMillis) {
            return;
        }
        for (int i = 0; i < partitionUsed.length; i++) {
            if (formatPartition == -1 || formatPartition == i) {
                partitionUsed[i] = 0;
            }
        }
        if (formatPartition == -1) {
            pictures = 0;
            cardState = "ok";
        }
        formatStart = -1;
    }

    private static void check(boolean ok) {
        if (!ok) {
            throw new Refused();
        }
    }
}
