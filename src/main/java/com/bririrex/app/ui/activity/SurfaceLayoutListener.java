/*
 * Global layout callback for the surface's view tree; it can fire many times.
 */
package com.bririrex.app.ui.activity;

import android.view.ViewTreeObserver;

/**
 * Lays the crop frame out again when the surface's layout changed, once the picture size is
 * known.
 */
class SurfaceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final VideoRegionChooseActivity activity;

    SurfaceLayoutListener(VideoRegionChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes are ignored while either video dimension is still 0 or negative.
        if (activity.videoWidth > 0 && activity.videoHeight > 0) {
            activity.updateCropRect();
        }
    }
}
