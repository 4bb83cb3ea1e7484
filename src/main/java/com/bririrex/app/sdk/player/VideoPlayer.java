package com.bririrex.app.sdk.player;

import android.view.SurfaceView;

/**
 * Plays a stream onto a surface and keeps the player status. Decoding is the renderer's part;
 * this class holds the stream, the surface and the status.
 */
public class VideoPlayer {

    /** The kind of player (PlayerFactory types: 3 preview). */
    public final int type;

    private PlayerStatus status = PlayerStatus.PLAYER_IDLE;

    private String source;

    private SurfaceView display;

    VideoPlayer(int type) {
        this.type = type;
    }

    public PlayerStatus getStatus() {
        return status;
    }

    public void play(String url, SurfaceView view) {
        source = url;
        display = view;
        status = PlayerStatus.PLAYER_PLAYING;
    }

    public void pause() {
        if (status == PlayerStatus.PLAYER_PLAYING) {
            status = PlayerStatus.PLAYER_PAUSE;
        }
    }

    public void release() {
        source = null;
        display = null;
        status = PlayerStatus.PLAYER_IDLE;
    }
}
