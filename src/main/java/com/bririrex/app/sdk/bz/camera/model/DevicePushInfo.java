/*
 * Holds the push id that DeviceManager fills from the pushId of the device's information answer,
 * and writes it out as JSON.
 */
package com.bririrex.app.sdk.bz.camera.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A camera's push registration, reported to the server under the camera's uuid.
 */
public class DevicePushInfo {

    public String id;

    public String getId() {
        return id;
    }

    public String toJson() throws JSONException {
        // An id of p1 gives {"id":"p1"}; a null id is dropped by put, giving {}.
        return new JSONObject().put("id", id).toString();
    }
}
