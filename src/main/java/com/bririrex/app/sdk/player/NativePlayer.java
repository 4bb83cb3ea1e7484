/*
 * A VideoPlayer that also feeds a PlayProgressListener with position and length on every decoded
 * frame; PlayerFactory makes it for type 2.
 */
package com.bririrex.app.sdk.player;

import android.content.Context;
import android.view.ViewGroup;

import com.bririrex.app.sdk.utils.PlayProgressListener;

/**
 * The phone's own decoder for local clips; it reports its progress with each frame.
 */
public class NativePlayer extends VideoPlayer {

    private PlayProgressListener progressListener;

    NativePlayer(Context context, ViewGroup host, int type, boolean reportFrames) {
        super(context, host, type, reportFrames);
    }

    public void setProgressListener(PlayProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public void onFrame(long positionMs, long frameTime) {
        // The base class runs first, so the status change and drawing happen before the listener
        // hears; getDuration is -1 until onPrepared.
        super.onFrame(positionMs, frameTime);
        if (progressListener != null) {
            progressListener.onProgress(positionMs, getDuration());
        }
    }
}
