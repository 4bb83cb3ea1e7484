/*
 * Pairs a MotionTrack with the outcome of a delete or save on it, starting at RESULT_NUKNOW until
 * an outcome is set.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

public class TrackOptResult {
    public static final int RESULT_NUKNOW = -1;
    public static final int RESULT_DELETE_OK = 0;
    public static final int RESULT_DELETE_FAILED = 1;
    public static final int RESULT_SAVE_OK = 2;
    public static final int RESULT_SAVE_FAILED = 3;
    public MotionTrack track;
    public int result = RESULT_NUKNOW;
}
