/*
 * Switches a device stream between live and playback by building its URL. Live plays the stream as
 * it is; playback appends the start time as a from parameter. resumeTime is the shared state,
 * written by playFrom and stopAt. The mode button either goes back to live or fetches the
 * recording index in the background before playing back. init must run before playFrom, which
 * updates the views found there.
 */
package com.bririrex.app.ui.player;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.playback.model.TimeSegment;
import com.bririrex.app.sdk.command.CommandResult;
import com.bririrex.app.sdk.command.CommandSender;
import com.bririrex.app.sdk.command.CommandType;
import com.bririrex.app.sdk.player.VideoPlayer;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.widget.TimeSeekbar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The controls of a device's picture: live (mode 1) or playback of its recording (mode 2). In
 * playback the timeline shows the recorded spans (the device's recording index) and playing
 * starts where the timeline stops.
 */
public class LiveMediaCtrl extends MediaCtrl implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /** 1 live, 2 playback. */
    public int mode = 1;

    protected CameraDevice device;

    /** Where playFrom(-1) starts: a device time (seconds), Integer.MAX_VALUE for live. */
    private long resumeTime = Integer.MAX_VALUE;

    private TextView modeButton;
    private TextView soundText;
    private TimeSeekbar timeline;

    public LiveMediaCtrl(Activity activity, VideoPlayer player, LinearLayout container) {
        super(activity, player, container);
    }

    public void setDevice(CameraDevice device) {
        this.device = device;
    }

    @Override
    public void init() {
        super.init();
        modeButton = (TextView) container.findViewById(R.id.btn_mode);
        soundText = (TextView) container.findViewById(R.id.sound_text);
        timeline = (TimeSeekbar) container.findViewById(R.id.time_seekbar);
        modeButton.setOnClickListener(this);
        timeline.setOnSeekBarChangeListener(this);
        // Refreshes the sound label, which setAudioEnabled skipped while the views were not yet
        // found.
        setAudioEnabled(audioEnabled);
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        super.setAudioEnabled(enabled);
        if (soundText != null) {
            soundText.setText(enabled ? R.string.player_sound_on : R.string.player_sound_off);
        }
    }

    /** Plays from a device time (seconds), Integer.MAX_VALUE for live, or -1 from where it stopped. */
    public void playFrom(long time) {
        // A negative time keeps resumeTime, so -1 resumes the last position or returns to live.
        if (time >= 0) {
            resumeTime = time;
        }
        CameraDevice main = device.getMainDevice();
        // The main device supplies the stream, through its TCP URL when it supports TCP.
        String url = main.isTcpSupported() ? main.tcpUrl : main.getStreamUrl();
        // Integer.MAX_VALUE stands for live and anything below it plays back, so playFrom(1500)
        // plays url + "?from=1500" in mode 2.
        if (resumeTime >= Integer.MAX_VALUE) {
            mode = 1;
            play(url, 1);
        } else {
            mode = 2;
            play(url + "?from=" + resumeTime, 2);
        }
        // The button names the mode a tap switches to, and the timeline shows only in playback.
        modeButton.setText(mode == 1 ? R.string.player_mode_playback : R.string.player_mode_live);
        timeline.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
    }

    /** Stops; playFrom(-1) later starts at time (Integer.MAX_VALUE: live). */
    public void stopAt(int time) {
        // Only the resume point and the player change here; mode and views stay as they are until
        // the next playFrom.
        resumeTime = time;
        player.stop();
    }

    @Override
    public void onClick(View v) {
        if (mode == 2) {
            playFrom(Integer.MAX_VALUE);
        } else {
            loadRecordings();
        }
    }

    /** Reads the device's recording index and plays back its last span. */
    private void loadRecordings() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // The command runs on the TaskRunner's thread, and only the view updates are
                // posted back to the UI thread.
                final CommandResult result = CommandSender.send(device.getMainDevice(), CommandType.RECORD_LIST, null);
                final List<TimeSegment> segments = parseSegments(result.data.optJSONArray("segments"));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timeline.setDataSource(segments);
                        // With no spans the timeline is emptied and nothing plays. Otherwise the
                        // timeline moves to the start of the last span, and playback starts at the
                        // date the timeline then reports.
                        if (!segments.isEmpty()) {
                            timeline.setProgressByDate(segments.get(segments.size() - 1).startTime);
                            playFrom(timeline.getCurDate());
                        }
                    }
                });
            }
        });
    }

    static List<TimeSegment> parseSegments(JSONArray array) {
        List<TimeSegment> segments = new ArrayList<TimeSegment>();
        // A null array gives an empty list. A span with no splits array gets an empty split list,
        // and a missing start or end is read as 0.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            List<Long> splits = new ArrayList<Long>();
            JSONArray times = item.optJSONArray("splits");
            for (int j = 0; times != null && j < times.length(); j++) {
                splits.add(times.optLong(j));
            }
            segments.add(new TimeSegment(item.optLong("start"), item.optLong("end"), splits));
        }
        return segments;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Playback restarts only when the thumb is released, not at every step of a drag.
        playFrom(timeline.getCurDate());
    }
}
