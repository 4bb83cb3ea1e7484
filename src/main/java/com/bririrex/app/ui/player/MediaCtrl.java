/*
 * The base of the player controls. Subclasses call init after inflation to find their views, and
 * every start goes through play, so source and play mode stay in step with the player. Full screen
 * is judged from the display's shape, not from a stored flag.
 */
package com.bririrex.app.ui.player;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.bririrex.app.R;
import com.bririrex.app.sdk.player.VideoPlayer;

/**
 * The controls under a player, inflated into the player's container: they start the player on
 * a source and show or hide their bar; the full-screen button asks its listener.
 */
public abstract class MediaCtrl {

    protected final Activity activity;
    protected VideoPlayer player;
    protected final LinearLayout container;
    protected String source;
    protected boolean audioEnabled = true;
    /** Taps on the picture leave the controls as they are (a guide is up). */
    public boolean locked;
    private FullScreenListener fullScreenListener;
    private View controlBar;

    public MediaCtrl(Activity activity, VideoPlayer player, LinearLayout container) {
        this.activity = activity;
        this.player = player;
        this.container = container;
    }

    /** Finds the controls in the container. */
    public void init() {
        controlBar = container.findViewById(R.id.control_bar);
        View fullScreen = container.findViewById(R.id.btn_full_screen);
        // Layouts without a full-screen button are allowed; the listener then never fires.
        if (fullScreen != null) {
            fullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fullScreenListener != null) {
                        // Asks for the opposite of the current shape, so a wider-than-tall display
                        // asks to leave full screen.
                        fullScreenListener.onFullScreenChanged(!isFullScreen());
                    }
                }
            });
        }
    }

    protected boolean isFullScreen() {
        return activity.getResources().getDisplayMetrics().widthPixels
                > activity.getResources().getDisplayMetrics().heightPixels;
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public void setFullScreenListener(FullScreenListener listener) {
        fullScreenListener = listener;
    }

    public void setSource(String uri) {
        source = uri;
    }

    public void setPlayer(VideoPlayer player) {
        this.player = player;
    }

    /** Plays uri in mode (1 live, 2 playback). */
    public void play(String uri, int mode) {
        source = uri;
        // playMode is set before play(uri) is called.
        player.playMode = mode;
        player.play(uri);
    }

    /** The player reached the end of its clip. */
    public void onPlayEnd() {
        showControls(true);
    }

    public boolean isControlsShown() {
        return controlBar != null && controlBar.getVisibility() == View.VISIBLE;
    }

    public void showControls(boolean show) {
        if (controlBar != null) {
            // INVISIBLE, unlike GONE, keeps the bar's space, so hiding it does not shift the
            // layout. Before init this does nothing.
            controlBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
