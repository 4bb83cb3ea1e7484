/*
 * Calls the report endpoints under UserUrls.BASE_URL and exposes the local address table.
 * getProvinces and getCities share getList. getList turns the JSON array of a 200 reply into a
 * list of the given type, and falls back to an empty list on any other code or on a parse failure.
 * submitEvent posts a JSON body built from the event. On success it copies the fields the server
 * assigned back onto that same event object.
 */
package com.bririrex.app.sdk.bz.report.service;

import android.content.Context;

import com.bririrex.app.sdk.bz.report.db.TrafficAddressDao;
import com.bririrex.app.sdk.bz.report.model.ReportCity;
import com.bririrex.app.sdk.bz.report.model.ReportProvince;
import com.bririrex.app.sdk.bz.report.model.TrafficEvent;
import com.bririrex.app.sdk.bz.usermgr.UserUrls;
import com.bririrex.app.sdk.core.BaseService;
import com.bririrex.app.sdk.framework.http.request.HttpRequest;
import com.bririrex.app.sdk.utils.Logger;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Traffic reports: the provinces and cities of the cloud server, the local traffic-address
 * table and report submission. The server calls block: call them off the UI thread.
 */
public class ReportService extends BaseService {

    private static final String TAG = "ReportService";

    public final TrafficAddressDao addressDao;

    private final ObjectMapper mapper = new ObjectMapper();

    public ReportService(Context context) {
        super(context);
        // The DAO is public so callers can query addresses directly. SQLiteOpenHelper opens its
        // database on the first read, not here.
        addressDao = new TrafficAddressDao(context);
    }

    /** The provinces sorted by prepro; empty when the server cannot be reached. */
    public List<ReportProvince> getProvinces() {
        List<ReportProvince> provinces = getList("/api/report/provinces", ReportProvince.class);
        // Sorting uses ReportProvince's natural order. getList always returns a mutable ArrayList,
        // so it can be sorted in place, including the empty fallback.
        Collections.sort(provinces);
        return provinces;
    }

    /** The cities of a province; empty when the server cannot be reached. */
    public List<ReportCity> getCities(int provinceId) {
        return getList("/api/report/cities/" + provinceId, ReportCity.class);
    }

    /**
     * Sends the report with its photos (the story). On success the event takes the id, serial
     * number, status and commit date the server gives it and true is returned.
     */
    public boolean submitEvent(TrafficEvent event) {
        // story goes in as a nested JSON tree through valueToTree, not as a string. The generic
        // return of set lets the chain end as an ObjectNode.
        ObjectNode body = mapper.createObjectNode()
                .put("plate", event.carInfo.plate).put("carType", event.carInfo.type)
                .put("type", event.type).put("location", event.location)
                .put("areaCode", event.areaCode).put("latitude", event.latitude)
                .put("longitude", event.longitude).put("gpsType", event.gpsType)
                .put("contactPhone", event.contactPhone).put("userName", event.userName)
                .set("story", mapper.valueToTree(event.story));
        HttpRequest http = HttpRequest.post(UserUrls.BASE_URL + "/api/report/event");
        http.setContentType("application/json");
        http.sendBody(body.toString());
        // A reply that is not 200 returns false and leaves the event unchanged; the reply body is
        // logged.
        if (http.getCode() != 200) {
            Logger.warn(TAG, "submit refused: " + http.getBody());
            return false;
        }
        try {
            JsonNode node = mapper.readTree(http.getBody());
            // Missing fields read as 0 or empty text through path(), so a sparse reply still
            // returns true.
            event.id = node.path("id").asLong();
            event.serialNum = node.path("serialNum").asText();
            event.status = node.path("status").asInt();
            event.commitDate = node.path("commitDate").asLong();
            return true;
        } catch (IOException e) {
            Logger.e(TAG, e);
            return false;
        }
    }

    private <T> List<T> getList(String path, Class<T> type) {
        HttpRequest http = HttpRequest.get(UserUrls.BASE_URL + path);
        if (http.getCode() == 200) {
            try {
                // constructCollectionType is needed because a Class alone cannot carry the element
                // type past erasure.
                return mapper.readValue(http.getBody(),
                        mapper.getTypeFactory().constructCollectionType(ArrayList.class, type));
            } catch (IOException e) {
                Logger.e(TAG, e);
            }
        }
        return new ArrayList<T>();
    }
}
