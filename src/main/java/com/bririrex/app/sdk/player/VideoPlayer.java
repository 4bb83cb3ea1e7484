/*
 * Runs one NativeDecoder at a time, with itself as the decoder's callback. play closes any old
 * decoder, resets the per-play state and opens a new one. The decoder then reports prepare,
 * buffering, frames, completion and errors through the callback methods, which move the status and
 * draw. Listener messages and loading-view changes are posted to the main looper, while frame-time
 * events reach the listener directly on the thread that delivered the frame. init must run before
 * play for anything to show in host.
 */
package com.bririrex.app.sdk.player;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.stubs.render.NativeDecoder;

/**
 * Plays a stream or a clip and keeps the player status. Decoding and drawing are the decoder's
 * (NativeDecoder); the player draws each frame into a view of its host, or onto the surface it
 * was given, and tells its listener the states and, once a second, the frame's time.
 */
public class VideoPlayer implements NativeDecoder.Callback {

    private static final String TAG = "VideoPlayer";

    /** A frame's device time (seconds; Integer.MAX_VALUE while live). */
    public static final int EVENT_FRAME_TIME = 16842753;
    public static final int MSG_FIRST_FRAME = 10;
    public static final int MSG_BUFFERING = 259;
    public static final int MSG_END = 2;
    public static final int MSG_ERROR = -1;

    /** The kind of player (PlayerFactory types). */
    public final int type;

    /** 1 live, 2 playback of a recording or clip. */
    public int playMode;

    PlayerListener listener;

    private final Context context;
    private final ViewGroup host;
    /** The listener hears the frame times. */
    private final boolean reportFrames;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile because the callbacks and the caller's thread both read and write it.
     */
    private volatile PlayerStatus status = PlayerStatus.PLAYER_IDLE;
    private NativeDecoder decoder;
    private String source;
    private boolean looping;
    private View loadingView;
    private FrameView frameView;
    private SurfaceView surface;
    /**
     * Stays -1 until onPrepared; play resets it so a new source never shows the old length.
     */
    private long duration = -1;
    /**
     * The whole second of position last reported; -1 makes the first frame of each play always
     * report.
     */
    private long lastSecond = -1;

    VideoPlayer(Context context, ViewGroup host, int type, boolean reportFrames) {
        this.context = context;
        this.host = host;
        this.type = type;
        this.reportFrames = reportFrames;
    }

    /** Puts the player's picture into its host. */
    public void init() {
        if (host != null) {
            frameView = new FrameView(context);
            // Index 0 puts the picture beneath the host's other children, so an overlay such as
            // the loading view stays on top.
            host.addView(frameView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Shown from the start of a play until the first frame. */
    public void setLoadingView(View view) {
        loadingView = view;
    }

    public PlayerStatus getStatus() {
        return status;
    }

    public void play(String url) {
        // Closing first keeps only one decoder open per player.
        closeDecoder();
        source = url;
        duration = -1;
        lastSecond = -1;
        status = PlayerStatus.PLAYER_PREPARING;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        decoder = new NativeDecoder(this);
        decoder.open(url);
    }

    public void play(String url, SurfaceView view) {
        // The surface stays in use for later play(url) calls until release clears it.
        surface = view;
        play(url);
    }

    public void stop() {
        closeDecoder();
        status = PlayerStatus.PLAYER_IDLE;
    }

    public void pause() {
        if (status == PlayerStatus.PLAYER_PLAYING) {
            decoder.pause();
            status = PlayerStatus.PLAYER_PAUSE;
        }
    }

    public void resume() {
        if (status == PlayerStatus.PLAYER_PAUSE) {
            decoder.resume();
            status = PlayerStatus.PLAYER_PLAYING;
        }
    }

    public void release() {
        // Unlike stop, this also forgets the source and the surface and takes the picture out of
        // host, so init is needed before showing video again; the listener is kept.
        stop();
        source = null;
        surface = null;
        if (frameView != null && host != null) {
            host.removeView(frameView);
            frameView = null;
        }
    }

    public void seekTo(long positionMs) {
        if (decoder != null) {
            decoder.seek(positionMs);
        }
    }

    /** Milliseconds played. */
    public long getCurrentPosition() {
        return decoder != null ? decoder.getPosition() : 0;
    }

    /** The clip's length (ms), -1 for a live stream or before it is known. */
    public long getDuration() {
        return duration;
    }

    private void closeDecoder() {
        if (decoder != null) {
            decoder.close();
            decoder = null;
        }
    }

    @Override
    public void onBuffering(int percent) {
        Bundle bundle = new Bundle();
        bundle.putInt("cache_value", percent);
        message(MSG_BUFFERING, bundle);
    }

    @Override
    public void onPrepared(int width, int height, long durationMs) {
        duration = durationMs;
    }

    @Override
    public void onFrame(long positionMs, long frameTime) {
        // Only the first frame after play leaves PREPARING, so MSG_FIRST_FRAME and hiding the
        // loading view happen once per play.
        if (status == PlayerStatus.PLAYER_PREPARING) {
            status = PlayerStatus.PLAYER_PLAYING;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            });
            message(MSG_FIRST_FRAME, null);
        }
        draw();
        // Whole seconds limit the reports. Positions of 900, 1000, 1999 and 2000 ms give seconds
        // 0, 1, 1 and 2, so the frames at 900, 1000 and 2000 report.
        if (positionMs / 1000 != lastSecond) {
            lastSecond = positionMs / 1000;
            if (PlayerUtils.debugMode) {
                Logger.debug(TAG, "frame time " + frameTime + " at " + positionMs);
            }
            if (listener != null && reportFrames) {
                // Called directly rather than posted, so the listener runs on whatever thread
                // delivered the frame.
                listener.onEvent(EVENT_FRAME_TIME, frameTime);
            }
        }
    }

    @Override
    public void onCompletion() {
        // Looping posts a fresh play of the same source to the main thread instead of replaying
        // inside the callback. No MSG_END is sent, and status goes back to PREPARING.
        if (looping && source != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    play(source);
                }
            });
            return;
        }
        status = PlayerStatus.PLAYER_END;
        message(MSG_END, null);
    }

    @Override
    public void onError(String message) {
        Logger.warn(TAG, "cannot play " + source + ": " + message);
        // The data of MSG_ERROR is the decoder's message text.
        status = PlayerStatus.PLAYER_END;
        message(MSG_ERROR, message);
    }

    private void message(final int what, final Object data) {
        // Nothing is queued without a listener; the field is read again when the posted task runs.
        if (listener != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPlayerMessage(what, data);
                }
            });
        }
    }

    private void draw() {
        // A local copy, so a concurrent closeDecoder cannot null the decoder between the check and
        // its use.
        final NativeDecoder current = decoder;
        if (current == null) {
            return;
        }
        if (frameView != null) {
            frameView.decoder = current;
            // postInvalidate can be called off the UI thread; onDraw then pulls the decoder's last
            // frame on the UI thread.
            frameView.postInvalidate();
        }
        SurfaceView target = surface;
        if (target != null) {
            Canvas canvas = target.getHolder().lockCanvas();
            // lockCanvas gives null while the surface is not ready, and that frame is then skipped
            // for the surface.
            if (canvas != null) {
                current.drawFrame(canvas, target.getWidth(), target.getHeight());
                target.getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    /** The picture: the decoder's last frame. */
    static class FrameView extends View {

        /**
         * Written from draw and read in onDraw, hence volatile.
         */
        volatile NativeDecoder decoder;

        FrameView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            NativeDecoder current = decoder;
            if (current != null) {
                current.drawFrame(canvas, getWidth(), getHeight());
            }
        }
    }
}
