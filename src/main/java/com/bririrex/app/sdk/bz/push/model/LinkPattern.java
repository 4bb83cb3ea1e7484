/*
 * Holds the regular expression for the resource links that push messages carry; the class cannot
 * be instantiated.
 */
package com.bririrex.app.sdk.bz.push.model;

/**
 * Link forms that push messages carry.
 */
public final class LinkPattern {

    /** A resource (story) page: scheme, host, port, path, then "res" or "story" and the id (group 9). */
    public static final String RES_URL_PATTERN =
            "^(https?)://(([\\w.-]+)(:(\\d+))?)((/[\\w.-]+)*)/(res|story)/(\\d+)/?$";

    private LinkPattern() {
    }
}
