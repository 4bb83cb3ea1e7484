/*
 * Picks the label shown for a camera by falling back from the given name to the name derived from
 * its SSID, then to its BSSID.
 */
package com.bririrex.app.sdk.common;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.ssid.SsidHelper;
import com.bririrex.app.sdk.utils.StringUtils;

/**
 * The name shown for a camera.
 */
public class DeviceNameUtils {

    /** name when it is set, else the name its SSID gives, else its BSSID. */
    public static String getDisplayName(String name, CameraDevice device) {
        if (!StringUtils.isEmpty(name)) {
            return name;
        }
        // device is only read when StringUtils.isEmpty(name) holds, so callers with a name may
        // pass a null device. When SsidHelper returns null, the BSSID is the label.
        String ssidName = SsidHelper.getDeviceName(device.ssid, null);
        return ssidName != null ? ssidName : device.bssid;
    }
}
