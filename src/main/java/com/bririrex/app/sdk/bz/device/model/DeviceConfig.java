/*
 * Keeps the device's settings and merges JSON answers into them: a key missing from the data keeps
 * its current value, so {"voiceLevel":7} changes only voiceLevel.
 */
package com.bririrex.app.sdk.bz.device.model;

import org.json.JSONObject;

/**
 * The device's settings as last read from it.
 */
public class DeviceConfig {

    /** Index into the device_setting_option names. */
    public int mode;

    /** 1 when the device's switch is on. */
    public int switchState;

    /** Prompt volume, 0..10. */
    public int voiceLevel;

    /** The camera the device records as its current one: 0 main, 1 sub. */
    public int currentCamera;

    /** The device records sound (live view starts with its sound on). */
    public boolean soundEnabled = true;

    public void update(JSONObject data) {
        mode = data.optInt("mode", mode);
        switchState = data.optInt("switchState", switchState);
        voiceLevel = data.optInt("voiceLevel", voiceLevel);
        currentCamera = data.optInt("currentCamera", currentCamera);
        // sound is read as 1 or 0: {"sound":0} turns sound off, as does any value other than 1,
        // and a missing key leaves it as it was.
        soundEnabled = data.optInt("sound", soundEnabled ? 1 : 0) == 1;
    }
}
