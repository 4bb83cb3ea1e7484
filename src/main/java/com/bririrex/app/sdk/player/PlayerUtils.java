/*
 * Holds the debug switch that VideoPlayer.onFrame checks before logging a frame's time.
 */
package com.bririrex.app.sdk.player;

/**
 * The players' settings.
 */
public final class PlayerUtils {

    /** Players log every frame they report. */
    static boolean debugMode;

    private PlayerUtils() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
