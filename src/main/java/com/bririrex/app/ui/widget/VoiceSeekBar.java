/*
 * Lays out a SeekBar (0 to MAX_VOICE) beside a text showing its level. A touch listener on the bar
 * asks SeekBarCallback.canChange and consumes the touch when the answer is no, so the bar never
 * moves. Otherwise the bar handles the touch, onProgressChanged keeps the text in step, and on
 * release the voice change listener gets the final level. setVoice updates the bar and the text
 * without calling that listener.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A volume bar 0..10 with its level. The seek bar callback may refuse a change when the user
 * touches the bar; the voice change listener hears the level the user let go at.
 */
public class VoiceSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    public static final int MAX_VOICE = 10;

    public interface SeekBarCallback {
        /** False refuses the change. */
        boolean canChange();
    }

    public interface OnVoiceChangeListener {
        void onVoiceChanged(int voice);
    }

    private final SeekBar seekBar;

    private final TextView levelText;

    private SeekBarCallback seekBarCallback;

    private OnVoiceChangeListener voiceChangeListener;

    public VoiceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        seekBar = new SeekBar(context);
        seekBar.setMax(MAX_VOICE);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setOnTouchListener(this);
        // Zero width with weight 1 lets the bar take all the space the level text leaves.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        levelText = new TextView(context);
        addView(levelText);
    }

    public void setSeekBarCallback(SeekBarCallback callback) {
        seekBarCallback = callback;
    }

    public void setOnVoiceChangeListener(OnVoiceChangeListener listener) {
        voiceChangeListener = listener;
    }

    public void setVoice(int voice) {
        seekBar.setProgress(voice);
        // onProgressChanged also sets the text, but only when the progress actually changes, so
        // setting it here keeps the text right when voice equals the current progress.
        levelText.setText(String.valueOf(voice));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event before the SeekBar sees it; with no callback set,
        // every touch goes through.
        return seekBarCallback != null && !seekBarCallback.canChange();
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Runs for changes made in code too, since fromUser is not checked.
        levelText.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // Only the release reports, so the listener hears one level per drag, not each step along
        // the way.
        if (voiceChangeListener != null) {
            voiceChangeListener.onVoiceChanged(bar.getProgress());
        }
    }
}
