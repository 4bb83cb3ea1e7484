/*
 * Single entry point the request classes use for a failed answer. It delegates to ErrorCodeParser
 * as a non-login call, so a body with no code gives -1.
 */
package com.bririrex.app.sdk.bz.usermgr.service;

/**
 * Handles an error answer of the cloud server (see ErrorCodeParser for its body).
 */
public final class ServiceErrors {

    private ServiceErrors() {
    }

    /** Logs the error the body names and returns its code (-1 when it names none). */
    public static int handle(String body) {
        return ErrorCodeParser.parse(body);
    }
}
