/*
 * Adds nothing to LiveMediaCtrl; it passes the activity, player and container straight to its
 * constructor.
 */
package com.bririrex.app.ui.activity.car;

import android.app.Activity;
import android.widget.LinearLayout;

import com.bririrex.app.sdk.player.VideoPlayer;
import com.bririrex.app.ui.player.LiveMediaCtrl;

/**
 * The live controls of a car unit's camera.
 */
public class CarMediaCtrl extends LiveMediaCtrl {

    public CarMediaCtrl(Activity activity, VideoPlayer player, LinearLayout container) {
        super(activity, player, container);
    }
}
