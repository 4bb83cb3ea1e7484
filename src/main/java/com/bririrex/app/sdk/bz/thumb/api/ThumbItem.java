/*
 * Holds one thumbnail's time and source. time and url are fixed at construction, and path is set
 * later.
 */
package com.bririrex.app.sdk.bz.thumb.api;

/**
 * A thumbnail of a camera's recording: its second (device seconds) and its file.
 */
public class ThumbItem {

    public final long time;

    public final String url;

    /** The downloaded picture; null until it is. */
    public String path;

    public ThumbItem(long time, String url) {
        this.time = time;
        this.url = url;
    }
}
