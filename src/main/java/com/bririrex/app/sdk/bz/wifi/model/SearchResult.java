/*
 * Wi-Fi scan entry that ScanService builds and that callers pass back to ScanService.connect.
 */
package com.bririrex.app.sdk.bz.wifi.model;

/**
 * A Wi-Fi network found by a scan: its SSID, its BSSID (mac) and the password saved for it.
 * Results sort by SSID.
 */
public class SearchResult implements Comparable<SearchResult> {

    public String ssid;

    public String mac;

    public String password;

    @Override
    public int compareTo(SearchResult other) {
        // Case-sensitive String order, so "Cam" sorts before "cam"; ssid must be non-null on both
        // sides.
        return ssid.compareTo(other.ssid);
    }
}
