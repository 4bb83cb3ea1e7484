/*
 * Gives devType 1 devices the live controls of LiveMediaCtrl with nothing added: the constructor
 * only hands the activity, player and container on to it.
 */
package com.bririrex.app.ui.third.nvt;

import android.app.Activity;
import android.widget.LinearLayout;

import com.bririrex.app.sdk.player.VideoPlayer;
import com.bririrex.app.ui.player.LiveMediaCtrl;

/**
 * The live controls of a device of the other firmware family (devType 1).
 */
public class NvtMediaCtrl extends LiveMediaCtrl {

    public NvtMediaCtrl(Activity activity, VideoPlayer player, LinearLayout container) {
        super(activity, player, container);
    }
}
