package com.bririrex.app.ui.activity;

import android.graphics.Rect;
import android.view.View;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.utils.TaskRunner;

/**
 * Confirm sends the chosen region, scaled back to 0..maxRange of the picture, and closes the
 * screen; before the preview gave the picture size it does nothing (setting a click listener
 * makes the confirm view clickable at once). Cancel closes the screen.
 */
class RegionClickListener implements View.OnClickListener {

    final VideoRegionChooseActivity activity;

    RegionClickListener(VideoRegionChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_view) {
            if (activity.videoWidth == 0 || activity.videoHeight == 0) {
                return;
            }
            Rect crop = activity.highlightView.getCropRect();
            int range = VideoRegionChooseActivity.maxRange;
            final int px = crop.left * range / activity.videoWidth;
            final int py = crop.top * range / activity.videoHeight;
            final int w = crop.width() * range / activity.videoWidth;
            final int h = crop.height() * range / activity.videoHeight;
            final CameraDevice device = activity.device;
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    activity.sendClipRegion(device, px, py, w, h);
                }
            });
        }
        activity.finish();
    }
}
