/*
 * Lets the user pick a span of seconds between the first and last thumbnail times. The top
 * SeekBar's progress is an offset from the first thumbnail time, and the lower bar's progress is
 * the clip length minus MIN_LENGTH. Both bars report to this class, which refreshes the range text
 * on every change and tells the listeners only about user moves. setThumbs must run before times
 * are read, and createCropInfo turns the current span into a CropInfo with an output file path.
 */
package com.bririrex.app.ui.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.crop.model.CropInfo;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.bz.thumb.api.ThumbItem;
import com.bririrex.app.sdk.utils.TimeFormatUtil;

import java.util.Locale;

/**
 * Picks the span of a recording to cut: the top bar moves over the thumbnails' time (seconds),
 * the lower bar sets the clip's length (MIN_LENGTH..MAX_LENGTH s). The span starts at the
 * chosen second and ends at most at the last thumbnail's second.
 */
public class TimeCropSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * The length bar runs 0..50, which maps to 10..60 s by adding MIN_LENGTH.
     */
    static final int MIN_LENGTH = 10;
    static final int MAX_LENGTH = 60;

    /** Told when the user moves to a second. */
    public interface OnSeekListener {
        void onSeek(long time);
    }

    /** Told when the span changes. */
    public interface OnRangeSeekListener {
        void onRangeChanged(long start, long end);
    }

    private SeekBar timeBar;
    private SeekBar lengthBar;
    private TextView rangeText;
    private View cropSelectLay;
    private long firstTime;
    private long lastTime;
    private OnSeekListener seekListener;
    private OnRangeSeekListener rangeListener;

    public TimeCropSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.time_crop_seek_bar, this);
        timeBar = (SeekBar) findViewById(R.id.crop_time_bar);
        lengthBar = (SeekBar) findViewById(R.id.crop_length_bar);
        rangeText = (TextView) findViewById(R.id.crop_range_text);
        cropSelectLay = findViewById(R.id.crop_select_lay);
        lengthBar.setMax(MAX_LENGTH - MIN_LENGTH);
        // Progress 20 gives a starting length of 30 s.
        lengthBar.setProgress(30 - MIN_LENGTH);
        // The listeners are attached only after setMax and setProgress, so those initial calls
        // don't trigger showRange or listener calls before setThumbs.
        timeBar.setOnSeekBarChangeListener(this);
        lengthBar.setOnSeekBarChangeListener(this);
    }

    /** The seconds the thumbnails cover. */
    public void setThumbs(ThumbItem[] items) {
        // items must be non-empty and ordered by time. Example: first 1000 and last 1300 give a
        // time bar max of 300.
        firstTime = items[0].time;
        lastTime = items[items.length - 1].time;
        timeBar.setMax((int) (lastTime - firstTime));
        showRange();
    }

    /** The chosen second. */
    public long getCurrentTime() {
        // Progress is the offset in seconds, so with firstTime 1000 and progress 250 this returns
        // 1250.
        return firstTime + timeBar.getProgress();
    }

    /** Moves to a second (not told to the seek listener). */
    public void setCurrentTime(long time) {
        // SeekBar clamps the progress to 0..max, so a time outside the thumbnails lands on an end.
        // Calling showRange directly also covers the case where the progress is unchanged and no
        // change callback fires.
        timeBar.setProgress((int) (time - firstTime));
        showRange();
    }

    private long getEndTime() {
        // The span is clipped at the last thumbnail. With lastTime 1300 and a 30 s length, current
        // 1250 ends at 1280, but current 1290 ends at 1300, a span of 10 s, which is shorter than
        // MIN_LENGTH.
        return Math.min(getCurrentTime() + MIN_LENGTH + lengthBar.getProgress(), lastTime);
    }

    private void showRange() {
        // Times are in seconds, so they are multiplied by 1000 for formatDateTime. The number
        // shown is the clipped length, not the length bar's value.
        rangeText.setText(String.format(Locale.US, "%s  %d s",
                TimeFormatUtil.formatDateTime(getCurrentTime() * 1000, true), getEndTime() - getCurrentTime()));
    }

    public CropInfo createCropInfo(CameraDevice device) {
        return createCropInfo(device, false);
    }

    /** The cut of the chosen span, or with cropAll of every second the thumbnails cover. */
    public CropInfo createCropInfo(CameraDevice device, boolean cropAll) {
        CropInfo info = new CropInfo();
        info.device = device;
        info.startTime = cropAll ? firstTime : getCurrentTime();
        info.endTime = cropAll ? lastTime : getEndTime();
        // Example: camera index 1 with span 1250..1280 ends in CLIP_1_1250_1280.mp4, under a
        // folder named after the main device.
        info.outputPath = StoragePaths.getAlbumDir() + device.getMainDevice().name + "/CLIP_" + device.getCameraIndex()
                + "_" + info.startTime + "_" + info.endTime + ".mp4";
        return info;
    }

    public void setTotalThumbVisible(boolean visible) {
        // INVISIBLE keeps the bar's space in the layout, so the rows don't shift.
        timeBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCropSelectLayVisible(boolean visible) {
        cropSelectLay.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSeekEnable(boolean enabled) {
        timeBar.setEnabled(enabled);
        lengthBar.setEnabled(enabled);
    }

    public void setOnSeekListener(OnSeekListener listener) {
        seekListener = listener;
    }

    public void setOnRangeSeekListener(OnRangeSeekListener listener) {
        rangeListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // The text is refreshed for programmatic changes too, including those made by
        // setCurrentTime.
        showRange();
        if (!fromUser) {
            return;
        }
        // Only the time bar reports a seek. A length change moves the end but not the start.
        if (bar == timeBar && seekListener != null) {
            seekListener.onSeek(getCurrentTime());
        }
        // Either bar changes the span, so the range listener hears both.
        if (rangeListener != null) {
            rangeListener.onRangeChanged(getCurrentTime(), getEndTime());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
