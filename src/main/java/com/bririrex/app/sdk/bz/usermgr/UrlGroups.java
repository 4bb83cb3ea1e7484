/*
 * Keeps two URL lists filled from UserUrls' current strings and rebuilt in place by fill on each
 * base change.
 */
package com.bririrex.app.sdk.bz.usermgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * URL lists for the session callback, written as the requests' URLs read (a %s slot filled
 * with ""). The lists keep their identity when UserUrls.setBaseUrl refills them.
 */
public class UrlGroups {

    /** The endpoints the server answers only within a logged-in session; it refuses them with 401 otherwise. */
    public static final List<String> SESSION_URLS = new ArrayList<String>();

    /** The session endpoints whose 401 asks for a new login of the current user (all but logout). */
    public static final List<String> RELOGIN_URLS = new ArrayList<String>();

    static {
        // Fills the lists when the class loads; UserUrls.setBaseUrl runs fill again after each
        // change.
        fill();
    }

    /**
     * Clearing first means repeated calls never leave duplicates; synchronized, so two refills do
     * not interleave.
     */
    static synchronized void fill() {
        RELOGIN_URLS.clear();
        RELOGIN_URLS.addAll(Arrays.asList(UserUrls.USER_URL,
                String.format(UserUrls.CANCEL_RELATION_URL, ""), UserUrls.TOKEN_POINTS_URL,
                UserUrls.SECRECY_INFO_URL, UserUrls.UPDATE_SECRECY_INFO_URL,
                UserUrls.ADD_ATTENTION_URL, UserUrls.CANCEL_ATTENTION_URL));
        // Built from RELOGIN_URLS, so it must be refilled after that list.
        SESSION_URLS.clear();
        SESSION_URLS.addAll(RELOGIN_URLS);
        SESSION_URLS.add(UserUrls.LOGOUT_URL);
    }
}
