/*
 * Chooses the player class from the type and wires the context in as its listener. Only type 2
 * gets a NativePlayer; every other value, known or not, gets a plain VideoPlayer.
 */
package com.bririrex.app.sdk.player;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Makes players. Types: 1 the app's own player, 2 the native player of local clips (reports its
 * progress), 3 the preview of a device's sub stream, 4 a TCP stream, 5 a TCP stream of mp4.
 * The player draws into host (none for a player given a surface); a context that is a
 * PlayerListener hears its states, and its frame times when reportFrames.
 */
public class PlayerFactory {

    public static VideoPlayer create(ViewGroup host, Context context, int type, boolean reportFrames) {
        VideoPlayer player = type == 2 ? new NativePlayer(context, host, type, reportFrames)
                : new VideoPlayer(context, host, type, reportFrames);
        // create does not call init, so the caller must call it to put the picture into host.
        if (context instanceof PlayerListener) {
            player.listener = (PlayerListener) context;
        }
        return player;
    }
}
