package com.bririrex.app.sdk.bz.crop.model;

/**
 * A cut and its clip file (b).
 */
public class CropInfo extends CropItem {

    /** The clip's path. */
    public String b;

    @Override
    public String getOutputPath() {
        return b;
    }
}
