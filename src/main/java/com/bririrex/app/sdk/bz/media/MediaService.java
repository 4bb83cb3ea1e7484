/*
 * Owns one CropManager and one StreamTask per service and lets callers restore the background
 * stream.
 */
package com.bririrex.app.sdk.bz.media;

import android.content.Context;

import com.bririrex.app.sdk.bz.crop.manager.CropManager;
import com.bririrex.app.sdk.core.BaseService;

/**
 * The app's media work: clip cuts (cropManager) and the background device stream (streamTask).
 * Event 198145 tells the background stream was suspended (false) or restored (true).
 */
public class MediaService extends BaseService {

    public static final int EVENT_STREAM_STATE = 198145;

    public final CropManager cropManager = new CropManager();

    /**
     * The task gets this service so that its suspend and resume can report the stream state
     * through notifyEvent.
     */
    public final StreamTask streamTask = new StreamTask(this);

    public MediaService(Context context) {
        super(context);
    }

    /** Lets the background stream play again. */
    public void restore() {
        // resume is package-private, so code outside this package restores the stream only through
        // here.
        streamTask.resume();
    }
}
