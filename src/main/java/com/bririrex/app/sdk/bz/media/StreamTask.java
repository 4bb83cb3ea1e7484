/*
 * Keeps whether the background stream is suspended. Each change is reported as EVENT_STREAM_STATE
 * with the new playing state.
 */
package com.bririrex.app.sdk.bz.media;

/**
 * The device stream the app keeps playing in the background (the camera list's preview). A
 * full-screen player of local clips suspends it; the media service restores it.
 */
public class StreamTask {

    private final MediaService service;

    /**
     * Volatile, so a change made on one thread is seen by isActive on another. It starts false, so
     * a new task is active.
     */
    private volatile boolean suspended;

    StreamTask(MediaService service) {
        this.service = service;
    }

    public void suspend() {
        // The flag is set before the event is sent. Suspending twice sends the event twice.
        suspended = true;
        service.notifyEvent(MediaService.EVENT_STREAM_STATE, false);
    }

    void resume() {
        suspended = false;
        service.notifyEvent(MediaService.EVENT_STREAM_STATE, true);
    }

    /** Not suspended: the background stream may play. */
    public boolean isActive() {
        return !suspended;
    }
}
