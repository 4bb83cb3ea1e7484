package com.bririrex.app.sdk.bz.paiyouq.model;

/**
 * A recorded drive.
 */
public class MotionTrack {
}
