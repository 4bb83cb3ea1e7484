package com.bririrex.app.sdk.player;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Makes players. Type 3 is the preview player of a device's sub stream.
 */
public class PlayerFactory {

    public static VideoPlayer create(ViewGroup host, Context context, int type, boolean looping) {
        return new VideoPlayer(type);
    }
}
