/*
 * Asks the cloud server for the address at a point with one blocking GET, and turns its JSON
 * answer into a LocationInfo.
 */
package com.bririrex.app.sdk.utils;

import com.bririrex.app.sdk.bz.location.model.LocationInfo;
import com.bririrex.app.sdk.bz.map.model.AddressRequest;
import com.bririrex.app.sdk.bz.usermgr.UserUrls;
import com.bririrex.app.sdk.framework.http.request.HttpRequest;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Reverse geocoding through the cloud server. Blocking: call it off the UI thread.
 */
public final class AddressLookup {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private AddressLookup() {
    }

    /**
     * The address at the request's position, with the request's coordinates; null when the
     * server knows no address there or cannot be reached.
     */
    public static LocationInfo query(AddressRequest request) {
        // The path holds latitude, longitude and gpsType in that order, each as its string form.
        HttpRequest http = HttpRequest.get(UserUrls.BASE_URL + "/api/geocode/reverse/"
                + request.latitude + "/" + request.longitude + "/" + request.gpsType);
        // Any other status, including -1 for an unreachable server, gives null.
        if (http.getCode() != 200) {
            return null;
        }
        try {
            JsonNode node = MAPPER.readTree(http.getBody());
            // path returns a missing node for an absent field, so asText gives an empty string and
            // asInt gives 0 instead of throwing.
            LocationInfo info = new LocationInfo(node.path("address").asText());
            info.cityCode = node.path("cityCode").asInt();
            info.country = node.path("country").asText();
            info.district = node.path("district").asText();
            info.street = node.path("street").asText();
            // The coordinates and the gps type come from the request, not from the server's
            // answer.
            info.latitude = request.latitude;
            info.longitude = request.longitude;
            info.gpsType = request.gpsType;
            return info;
        } catch (IOException e) {
            Logger.e("AddressLookup", e);
            return null;
        }
    }
}
