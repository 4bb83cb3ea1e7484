package com.bririrex.app.sdk.player;

/**
 * Hears a player. PlayerFactory gives a player to its context when the context is a listener.
 */
public interface PlayerListener {

    /** Frame times, once a second: EVENT_FRAME_TIME with the frame's device time (seconds). */
    void onEvent(int what, Object data);

    /** Player states: MSG_FIRST_FRAME, MSG_BUFFERING (Bundle "cache_value"), MSG_END, MSG_ERROR. */
    void onPlayerMessage(int what, Object data);
}
