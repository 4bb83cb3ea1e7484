/*
 * Callbacks VideoPlayManager sends to each listener registered for an activity. Every call carries
 * the activity, the view and the video address.
 */
package com.bririrex.app.ui.video;

import android.app.Activity;

import com.bririrex.app.ui.widget.VVideoView;

/**
 * Told what the videos of a screen do.
 */
public interface VideoPlayListener {

    /** isOriginal: the address that failed is the story's own (not a fallback). */
    void onPlayError(Activity act, VVideoView videoView, String vUrl, boolean isOriginal);

    void onPlayStart(Activity act, VVideoView videoView, String vUrl);

    void onPlayStop(Activity act, VVideoView videoView, String vUrl);

    /**
     * Sent on a tap of a bound view. The manager does not start playback itself; that is left to
     * the listener.
     */
    void onPlayClick(Activity act, VVideoView videoView, String vUrl);
}
