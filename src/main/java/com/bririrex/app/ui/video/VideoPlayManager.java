/*
 * Holds a static singleton with a list of listeners per activity and the one view now playing.
 * bindVideo attaches a view to an address and routes its taps to the listeners. play starts a
 * view, stopping any other first, and reports a start or an error. The private stop, reached also
 * from onActivityPause, stops the playing view and reports it. Listeners are found through the
 * view's Context, so views must sit in an Activity context.
 */
package com.bririrex.app.ui.video;

import android.app.Activity;
import android.view.View;

import com.bririrex.app.ui.widget.VVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The inline videos of the story lists: binds a video view to its story's video, tells the
 * screen's listeners of taps, starts, stops and errors, and stops a screen's video when it is
 * paused. One video plays at a time.
 */
public final class VideoPlayManager {

    private static final VideoPlayManager instance = new VideoPlayManager();

    /**
     * Weak keys: an activity no longer held elsewhere drops out of the map without any explicit
     * removal.
     */
    private final Map<Activity, List<VideoPlayListener>> listeners = new WeakHashMap<Activity, List<VideoPlayListener>>();
    /**
     * Null when nothing plays. It is set by play and cleared by stop or by a failed play.
     */
    private VVideoView playing;

    private VideoPlayManager() {
    }

    public static VideoPlayManager getInstance() {
        return instance;
    }

    public synchronized void addListener(Activity activity, VideoPlayListener listener) {
        List<VideoPlayListener> list = listeners.get(activity);
        if (list == null) {
            list = new ArrayList<VideoPlayListener>();
            listeners.put(activity, list);
        }
        list.add(listener);
    }

    private synchronized List<VideoPlayListener> listenersOf(Activity activity) {
        List<VideoPlayListener> list = listeners.get(activity);
        // Returns a copy, so the callback loops run outside the lock and a listener may add
        // another without disturbing the loop.
        return list == null ? new ArrayList<VideoPlayListener>() : new ArrayList<VideoPlayListener>(list);
    }

    /** Shows the video's thumbnail (at w x h) in the view; a tap is told to the listeners. */
    public void bindVideo(final VVideoView view, final String url, int quality, boolean compressed,
            long duration, String thumbPath, String averageColor, int w, int h) {
        // Rebinding the playing view to another video stops the old one first, so playing never
        // points at a view showing a different video.
        if (view == playing) {
            stop();
        }
        view.bind(url, thumbPath, averageColor, w, h);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the view's context to be an Activity itself; any other context
                // throws ClassCastException.
                Activity act = (Activity) view.getContext();
                for (VideoPlayListener l : listenersOf(act)) {
                    l.onPlayClick(act, view, url);
                }
            }
        });
    }

    /** Plays the view's video, stopping any other. */
    public void play(VVideoView view) {
        // Playing the same view again skips stop and calls view.play on it once more.
        if (playing != null && playing != view) {
            stop();
        }
        // Set before view.play so this view counts as current during the call.
        playing = view;
        Activity act = (Activity) view.getContext();
        if (view.play()) {
            for (VideoPlayListener l : listenersOf(act)) {
                l.onPlayStart(act, view, view.getUrl());
            }
        } else {
            // Cleared on failure, so a later stop or pause does not touch a view that never
            // started.
            playing = null;
            for (VideoPlayListener l : listenersOf(act)) {
                // Always true: this manager tries no fallback address, so the failed one is the
                // original.
                l.onPlayError(act, view, view.getUrl(), true);
            }
        }
    }

    /**
     * Callers check that playing is non-null first; a null here would throw at view.stop.
     */
    private void stop() {
        VVideoView view = playing;
        playing = null;
        view.stop();
        Activity act = (Activity) view.getContext();
        for (VideoPlayListener l : listenersOf(act)) {
            l.onPlayStop(act, view, view.getUrl());
        }
    }

    /** A resumed screen shows thumbnails; its videos start again only when tapped. */
    public void onActivityResume(Activity activity) {
    }

    /** A paused screen's video stops. */
    public void onActivityPause(Activity activity) {
        // Only the paused activity's video stops; one playing in another activity carries on.
        if (playing != null && playing.getContext() == activity) {
            stop();
        }
    }
}
