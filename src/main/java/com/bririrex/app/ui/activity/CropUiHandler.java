/*
 * WeakHandler bound to the clip cut activity.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.sdk.handler.WeakHandler;

/**
 * The clip cut screen's UI-thread handler; work posted to it is dropped once the screen is gone.
 */
class CropUiHandler extends WeakHandler<VideoCropActivity> {

    final VideoCropActivity activity;

    /**
     * ref goes to WeakHandler's constructor, while activity is stored in this class's own field.
     */
    CropUiHandler(VideoCropActivity activity, VideoCropActivity ref) {
        super(ref);
        this.activity = activity;
    }
}
