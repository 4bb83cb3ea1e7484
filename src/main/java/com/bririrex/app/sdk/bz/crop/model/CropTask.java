/*
 * Per-cut state shared across threads: the cutting thread clears cropping, and other threads may
 * set cancelled.
 */
package com.bririrex.app.sdk.bz.crop.model;

/**
 * A cut under way.
 */
public class CropTask {

    public final CropItem item;

    /** True until the clip is written or the cut failed. */
    public volatile boolean cropping = true;

    /** Asked to stop: the clip is dropped. */
    public volatile boolean cancelled;

    public CropTask(CropItem item) {
        this.item = item;
    }
}
