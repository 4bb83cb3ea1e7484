/*
 * Adds nothing to LiveMediaCtrl and only passes on the activity, player and container, so it
 * behaves exactly like the live controls.
 */
package com.bririrex.app.ui.player;

import android.app.Activity;
import android.widget.LinearLayout;

import com.bririrex.app.sdk.player.VideoPlayer;

/**
 * The live controls of a dashcam's camera.
 */
public class CameraMediaCtrl extends LiveMediaCtrl {

    public CameraMediaCtrl(Activity activity, VideoPlayer player, LinearLayout container) {
        super(activity, player, container);
    }
}
