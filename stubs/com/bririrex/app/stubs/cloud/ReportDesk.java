/*
 * Answers the report, geocode and car-brand paths from fixed in-memory tables built in the
 * constructor. route joins the first two path segments into one key and reads later segments as
 * ids or coordinates; any other key gives null, so the caller can try elsewhere. Submitted reports
 * are kept in events in the order they arrive and are numbered from their count. The brand archive
 * is built once, on first use, and the same bytes then serve both its md5 and its download.
 */
package com.bririrex.app.stubs.cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stands for the traffic-report part of the cloud server (CloudServer routes to it): the
 * provinces and cities of violation queries, reverse geocoding over a few known places,
 * submitted traffic reports (kept whole, with their photos' story) and the car-brand archive
 * (a tar.gz of the brand list and logos, built from the brands below, with its md5).
 */
class ReportDesk {

    /** Farthest a known place may lie from the asked position, in km. */
    static final double PLACE_RADIUS_KM = 5;

    private final ObjectMapper mapper;
    private final ArrayNode provinces;
    private final ArrayNode cities;
    private final ArrayNode places;
    private final ArrayNode brands;
    private final List<JsonNode> events = new ArrayList<JsonNode>();
    private byte[] brandArchive;

    ReportDesk(ObjectMapper mapper) {
        this.mapper = mapper;
        provinces = mapper.createArrayNode()
                .add(province(1, "北京", "B", "京")).add(province(2, "广东", "G", "粤"))
                .add(province(3, "江苏", "J", "苏"));
        cities = mapper.createArrayNode()
                .add(city(1, 101, "北京")).add(city(2, 201, "深圳")).add(city(2, 202, "广州"))
                .add(city(3, 301, "南京"));
        places = mapper.createArrayNode()
                .add(place(39.9087, 116.3975, 131, "北京市", "东城区", "长安街"))
                .add(place(32.0603, 118.7969, 315, "南京市", "玄武区", "中山路"))
                .add(place(22.5417, 114.0583, 340, "深圳市", "福田区", "深南大道"));
        brands = mapper.createArrayNode()
                .add(mapper.createObjectNode().put("id", 1).put("coverPath", "1.png"))
                .add(mapper.createObjectNode().put("id", 2).put("coverPath", "2.png"));
    }

    /** The answer of a report path, or null when the path is not one of these. */
    JsonNode route(String method, String[] seg, String body, String baseUrl) throws IOException {
        switch (seg[0] + "/" + (seg.length > 1 ? seg[1] : "")) {
            case "report/provinces":
                return provinces;
            case "report/cities":
                return citiesOf(Integer.parseInt(seg[2]));
            case "report/event":
                return submit(mapper.readTree(body));
            case "geocode/reverse":
                return reverse(Double.parseDouble(seg[2]), Double.parseDouble(seg[3]));
            case "carbrand/info":
                return mapper.createObjectNode().put("md5", md5(brandArchive()))
                        .put("url", baseUrl + "/files/carbrand.tar.gz");
            default:
                return null;
        }
    }

    List<JsonNode> events() {
        return new ArrayList<JsonNode>(events);
    }

    private JsonNode citiesOf(int provinceId) {
        ArrayNode out = mapper.createArrayNode();
        for (JsonNode city : cities) {
            if (city.path("provinceid").asInt() == provinceId) {
                out.add(city);
            }
        }
        return out;
    }

    private JsonNode submit(JsonNode report) {
        if (report.path("plate").asText().isEmpty() || report.path("areaCode").asInt() <= 0) {
            throw new CloudServer.Refused(400, CloudServer.ERR_BAD_REQUEST, "no plate or area");
        }
        long id = events.size() + 1;
        ObjectNode stored = ((ObjectNode) report.deepCopy()).put("id", id)
                .put("serialNum", String.format("TR%06d", id)).put("status", 2)
                .put("commitDate", System.currentTimeMillis());
        events.add(stored);
        return mapper.createObjectNode().put("id", id).put("serialNum", stored.get("serialNum").asText())
                .put("status", 2).put("commitDate", stored.get("commitDate").asLong());
    }

    /** The nearest known place within PLACE_RADIUS_KM. */
    private JsonNode reverse(double lat, double lng) {
        JsonNode best = null;
        double bestKm = PLACE_RADIUS_KM;
        for (JsonNode place : places) {
            double dLat = Math.toRadians(place.path("lat").asDouble() - lat);
            double dLng = Math.toRadians(place.path("lng").asDouble() - lng) * Math.cos(Math.toRadians(lat));
            double km = 6371 * Math.sqrt(dLat * dLat + dLng * dLng);
            if (km <= bestKm) {
                best = place;
                bestKm = km;
            }
        }
        if (best == null) {
            throw new CloudServer.Refused(404, CloudServer.ERR_NOT_FOUND, "no address here");
        }
        return best;
    }

    /**
     * The archive: ddpai_car_brand_series/brands.json and a logo per brand under
     * brand_pictures/large/. The app takes an archive under 200 000 bytes for a broken
     * download, so the logos are noise, which does not compress.
     */
    synchronized byte[] brandArchive() throws IOException {
        if (brandArchive == null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GzipCompressorOutputStream(bytes))) {
                add(tar, "ddpai_car_brand_series/brands.json", mapper.writeValueAsBytes(brands));
                for (JsonNode brand : brands) {
                    add(tar, "ddpai_car_brand_series/brand_pictures/large/" + brand.path("coverPath").asText(),
                            noiseLogo(brand.path("id").asLong()));
                }
            }
            brandArchive = bytes.toByteArray();
        }
        return brandArchive;
    }

    private static void add(TarArchiveOutputStream tar, String name, byte[] data) throws IOException {
        TarArchiveEntry entry = new TarArchiveEntry(name);
        entry.setSize(data.length);
        tar.putArchiveEntry(entry);
        tar.write(data);
        tar.closeArchiveEntry();
    }

    private static byte[] noiseLogo(long seed) throws IOException {
        Random random = new Random(seed);
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 256; x++) {
            for (int y = 0; y < 256; y++) {
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private ObjectNode province(int id, String name, String prepro, String brief) {
        return mapper.createObjectNode().put("id", id).put("province", name).put("prepro", prepro)
                .put("probreif", brief);
    }

    private ObjectNode city(int provinceId, int id, String name) {
        return mapper.createObjectNode().put("provinceid", provinceId).put("id", id).put("cityname", name)
                .put("enginenumlen", 6).put("framenumlen", 6);
    }

    private ObjectNode place(double lat, double lng, int cityCode, String city, String district, String street) {
        return mapper.createObjectNode().put("lat", lat).put("lng", lng).put("country", "中国")
                .put("cityCode", cityCode).put("district", district).put("street", street)
                .put("address", city + district + street);
    }
}
