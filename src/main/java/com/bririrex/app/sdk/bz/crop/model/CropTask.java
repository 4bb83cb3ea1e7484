package com.bririrex.app.sdk.bz.crop.model;

/**
 * A cut under way.
 */
public class CropTask {

    public final CropItem item;

    /** True until the clip is written or the cut failed. */
    public volatile boolean cropping = true;

    public CropTask(CropItem item) {
        this.item = item;
    }
}
