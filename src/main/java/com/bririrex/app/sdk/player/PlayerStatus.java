/*
 * States that VideoPlayer sets: play makes PREPARING, the first frame PLAYING, stop IDLE.
 */
package com.bririrex.app.sdk.player;

/**
 * Where a player is in its life.
 */
public enum PlayerStatus {
    PLAYER_IDLE,
    PLAYER_PREPARING,
    PLAYER_PLAYING,
    PLAYER_PAUSE,
    /** The clip played to its end, or the stream failed. */
    PLAYER_END
}
