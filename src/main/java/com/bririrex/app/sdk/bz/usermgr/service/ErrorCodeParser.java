/*
 * Turns an error body from the cloud server into an int code and logs the code and message it
 * finds. Two defaults cover bodies that name no code: -1 in general, and LOGIN_FAILED for login
 * answers.
 */
package com.bririrex.app.sdk.bz.usermgr.service;

import com.bririrex.app.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the cloud server's error body, {"errcode":n,"msg":"..."}, into its error code.
 */
public final class ErrorCodeParser {

    /** A refused login whose answer names no error code. */
    static final int LOGIN_FAILED = 7340034;

    private ErrorCodeParser() {
    }

    /** The body's errcode, or -1 when the body names none. */
    public static int parse(String rsp) {
        return parse(rsp, false);
    }

    /** As parse(rsp); for a login answer a body naming no code gives LOGIN_FAILED. */
    public static int parse(String rsp, boolean login) {
        // The default stands when the body is not JSON or has no usable errcode; optInt also falls
        // back when errcode is not a number. For example {"errcode":12,"msg":"x"} gives 12, while
        // "{}" with login true gives LOGIN_FAILED.
        int code = login ? LOGIN_FAILED : -1;
        try {
            JSONObject error = new JSONObject(rsp);
            code = error.optInt("errcode", code);
            Logger.i("ErrorCodeParser", "errcode:" + code + "|msg:" + error.optString("msg"));
        } catch (JSONException e) {
            // A non-JSON body, such as an HTML error page, is logged and keeps the default code.
            Logger.i("ErrorCodeParser", "no error body: " + rsp);
        }
        return code;
    }
}
