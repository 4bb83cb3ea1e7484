/*
 * Callback interface giving a clip's position and length in milliseconds.
 */
package com.bririrex.app.sdk.utils;

/**
 * Hears a playing clip's progress, on the player's thread.
 */
public interface PlayProgressListener {

    void onProgress(long positionMs, long durationMs);
}
