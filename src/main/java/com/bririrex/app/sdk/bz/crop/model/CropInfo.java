/*
 * A cut whose output path is a plain field; it has to be set before startCrop.
 */
package com.bririrex.app.sdk.bz.crop.model;

/**
 * A cut and its clip file.
 */
public class CropInfo extends CropItem {

    /** The clip's path. */
    public String outputPath;

    @Override
    public String getOutputPath() {
        return outputPath;
    }
}
