/*
 * Value object that CommandSender fills in from the device's answer.
 */
package com.bririrex.app.sdk.command;

import org.json.JSONObject;

/**
 * The device's answer to a command: resultCode 0 for success, and the data it returned.
 */
public class CommandResult {

    public static final int OK = 0;

    /** The password sent with the command is not the device's. */
    public static final int WRONG_PASSWORD = 1;

    /** The device could not be reached or answered nothing readable. */
    public static final int UNREACHABLE = -1;

    /**
     * Starts as UNREACHABLE, so a result returned before any answer is read, such as after a
     * non-200 reply, reads as a failure.
     */
    public int resultCode = UNREACHABLE;

    /** Never null; empty when the device returned no data. */
    public JSONObject data = new JSONObject();
}
