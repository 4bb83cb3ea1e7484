/*
 * Shows a Resfrag's track as "distance · duration", with the parts formatted by MileageFormatter
 * and TimeFormatUtil.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.MileageFormatter;
import com.bririrex.app.sdk.utils.TimeFormatUtil;

/**
 * A story's drive in one line: its distance and its time.
 */
public class TrackSummaryView extends TextView {

    public TrackSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Resfrag resfrag) {
        // resfrag and its track must not be null; there is no fallback text.
        MotionTrack track = resfrag.track;
        setText(MileageFormatter.format(track.totalMileage) + " · " + TimeFormatUtil.formatDuration(track.totalTime));
    }
}
