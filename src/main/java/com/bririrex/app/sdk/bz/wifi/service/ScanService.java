/*
 * Bridges Android's WifiManager and the DeviceManager for joining dashcam networks. startScan asks
 * the system for a scan. getScanResults turns the latest results into SearchResult entries with
 * saved passwords filled in. connect adds and enables a WPA network, then hands the SSID, BSSID
 * and password to the device manager. Every connect ends with EVENT_CONNECT_DONE.
 */
package com.bririrex.app.sdk.bz.wifi.service;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.device.service.DeviceManager;
import com.bririrex.app.sdk.bz.wifi.model.SearchResult;
import com.bririrex.app.sdk.command.CommandResult;
import com.bririrex.app.sdk.core.BaseService;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds dashcams among the phone's Wi-Fi scan results and joins one: the phone joins its network
 * with the password, then the device manager opens the session. Event 132353 tells the end of a
 * join attempt, with its result code.
 */
public class ScanService extends BaseService {

    public static final int EVENT_CONNECT_DONE = 132353;

    private final WifiManager wifiManager;

    private final DeviceManager deviceManager;

    public ScanService(Context context, DeviceManager deviceManager) {
        super(context);
        this.deviceManager = deviceManager;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean startScan() {
        // Returns whether the system accepted the request; the results come later and are read
        // with getScanResults.
        return wifiManager.startScan();
    }

    /** The networks of the last scan, each with the password saved for its device, if any. */
    public List<SearchResult> getScanResults() {
        List<SearchResult> results = new ArrayList<SearchResult>();
        // Every scan entry is kept, networks that are not dashcams included; any filtering is left
        // to the caller.
        for (ScanResult scan : wifiManager.getScanResults()) {
            SearchResult result = new SearchResult();
            result.ssid = scan.SSID;
            result.mac = scan.BSSID;
            // Looks the network up among known devices by its BSSID; a hit supplies the stored
            // password, and a miss leaves it null.
            CameraDevice known = deviceManager.findDevice(null, scan.BSSID);
            result.password = known != null ? known.password : null;
            results.add(result);
        }
        return results;
    }

    /** Joins the network, then the device on it; returns the result code (0 joined). */
    public int connect(SearchResult result, String password) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects ASCII SSIDs and passphrases wrapped in double quotes; for
        // example ssid Cam1 becomes "Cam1".
        config.SSID = "\"" + result.ssid + "\"";
        config.BSSID = result.mac;
        config.preSharedKey = "\"" + password + "\"";
        // addNetwork returns -1 when the system refuses the configuration.
        int networkId = wifiManager.addNetwork(config);
        // If the network cannot be added or enabled, the device manager is never called and the
        // code is UNREACHABLE. enableNetwork with true also disables the phone's other networks.
        int code = networkId != -1 && wifiManager.enableNetwork(networkId, true)
                ? deviceManager.connect(result.ssid, result.mac, password)
                : CommandResult.UNREACHABLE;
        // Listeners get the code in every case, success or failure, once the join attempt has
        // finished.
        notifyEvent(EVENT_CONNECT_DONE, code);
        return code;
    }
}
