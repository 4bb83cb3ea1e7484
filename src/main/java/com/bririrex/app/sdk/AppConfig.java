/*
 * Holds a single app build switch as a static field, read through supportsAliyunVideo; it stays
 * false unless code assigns it.
 */
package com.bririrex.app.sdk;

/**
 * Switches of the app build (as against the SDK's SdkConfig).
 */
public final class AppConfig {

    /** The build shares videos through the cloud video service. */
    public static boolean aliyunVideo = false;

    private AppConfig() {
    }

    public static boolean supportsAliyunVideo() {
        return aliyunVideo;
    }
}
