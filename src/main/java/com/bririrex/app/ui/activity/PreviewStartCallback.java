package com.bririrex.app.ui.activity;

import android.view.SurfaceView;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.ui.util.PreviewLauncher;

/**
 * The preview started: the picture size sets the crop frame, the player shows the stream on the
 * surface (when one was given) and confirm becomes usable.
 */
class PreviewStartCallback implements PreviewLauncher.Callback {

    final VideoRegionChooseActivity activity;

    private final CameraDevice device;

    private final SurfaceView view;

    PreviewStartCallback(VideoRegionChooseActivity activity, CameraDevice device, SurfaceView view) {
        this.activity = activity;
        this.device = device;
        this.view = view;
    }

    @Override
    public void onPreviewStart(boolean ok, String url, int width, int height) {
        activity.isLoading = false;
        if (!ok || activity.isFinishing() || device != activity.device) {
            return;
        }
        activity.videoWidth = width;
        activity.videoHeight = height;
        if (view != null && activity.player != null) {
            activity.player.play(url, view);
        }
        activity.confirmView.setClickable(true);
        activity.updateCropRect();
    }
}
