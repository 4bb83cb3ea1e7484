/*
 * Pairs a recorded span's device-second bounds with its timeline units. duration is computed once
 * in the constructor, so later edits to startTime or endTime do not change it.
 */
package com.bririrex.app.sdk.bz.playback.model;

import java.util.List;

/**
 * A recorded span of a device (device seconds) and the range of the timeline it fills.
 */
public class TimeSegment {

    public long startTime;

    public long endTime;

    /** Seconds: endTime - startTime. */
    public long duration;

    /** Where the span's recording files start inside it (seconds); may be null. */
    public List<Long> splitTimes;

    /** The span's first and last unit on the timeline. */
    public int startProgress;

    public int endProgress;

    /**
     * For example, 100 to 160 gives a duration of 60.
     */
    public TimeSegment(long startTime, long endTime, List<Long> splitTimes) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = endTime - startTime;
        this.splitTimes = splitTimes;
    }
}
