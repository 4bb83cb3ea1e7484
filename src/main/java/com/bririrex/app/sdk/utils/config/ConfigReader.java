/*
 * Answers yes-or-no build switches from a properties asset. The asset is read once, on the first
 * getBoolean, through SdkManager's context.
 */
package com.bririrex.app.sdk.utils.config;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The build's switches, read from the asset "config.properties" as "section.key=true|false";
 * a missing switch is off.
 */
public final class ConfigReader {

    static final String ASSET = "config.properties";

    private static Properties properties;

    private ConfigReader() {
    }

    public static synchronized boolean getBoolean(String section, String key) {
        // The check and the load run under the class lock, so concurrent first calls load the
        // asset only once.
        if (properties == null) {
            // The set is assigned before loading. A missing asset therefore leaves an empty set
            // that is kept, so every switch reads false and the asset is not tried again.
            properties = new Properties();
            InputStream in = null;
            try {
                in = SdkManager.getInstance().context.getAssets().open(ASSET);
                properties.load(in);
            } catch (IOException e) {
                Logger.warn("ConfigReader", "no " + ASSET);
            } finally {
                IoUtils.closeQuietly(in);
            }
        }
        // The key is built as section + "." + key. parseBoolean gives true only for "true" in any
        // letter case, and a missing key gives null, which is false.
        return Boolean.parseBoolean(properties.getProperty(section + "." + key));
    }
}
