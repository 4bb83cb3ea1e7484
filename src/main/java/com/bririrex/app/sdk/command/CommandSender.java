/*
 * Builds one JSON command, posts it and maps the reply into a CommandResult. A non-200 status or
 * an unreadable reply gives UNREACHABLE with empty data; otherwise the device's own resultCode and
 * data pass through.
 */
package com.bririrex.app.sdk.command;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.framework.http.request.HttpRequest;
import com.bririrex.app.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a command to the dashcam and waits for its answer; call it off the UI thread.
 * A command goes as a POST of {"cmd","password","data"} to BASE_URL/cmd, and the device answers
 * {"resultCode","data"}. The base is a setting (system property device.url, or BASE_URL),
 * loopback in every run and test.
 */
public class CommandSender {

    private static final String TAG = "CommandSender";

    /**
     * Public and mutable, so setup or test code can point commands at another base before sending.
     */
    public static String BASE_URL = System.getProperty("device.url", "http://127.0.0.1:8087");

    public static CommandResult send(CameraDevice device, CommandType type, JSONObject data) {
        CommandResult result = new CommandResult();
        try {
            JSONObject body = new JSONObject();
            body.put("cmd", type.name());
            body.put("password", device.password);
            // Null data leaves the field out rather than sending JSON null.
            if (data != null) {
                body.put("data", data);
            }
            HttpRequest request = HttpRequest.post(BASE_URL + "/cmd");
            request.setContentType("application/json");
            request.sendBody(body.toString());
            if (request.getCode() != 200) {
                // Returns the fresh result, which still holds UNREACHABLE and empty data.
                return result;
            }
            JSONObject answer = new JSONObject(request.getBody());
            // getInt throws when resultCode is missing or not a number, and the catch turns that
            // into UNREACHABLE.
            result.resultCode = answer.getInt("resultCode");
            JSONObject answerData = answer.optJSONObject("data");
            // A missing or non-object data field keeps the empty object, so callers need no null
            // check.
            if (answerData != null) {
                result.data = answerData;
            }
        } catch (JSONException e) {
            Logger.e(TAG, e);
            result.resultCode = CommandResult.UNREACHABLE;
        }
        return result;
    }
}
