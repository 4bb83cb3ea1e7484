/*
 * Called once per cut, with false for a failed, cancelled or too-short clip.
 */
package com.bririrex.app.sdk.bz.crop;

import com.bririrex.app.sdk.bz.crop.model.CropItem;

/**
 * Told when a cut ends (on the cutting thread).
 */
public interface CropListener {

    void onCropFinished(CropItem item, boolean success);
}
