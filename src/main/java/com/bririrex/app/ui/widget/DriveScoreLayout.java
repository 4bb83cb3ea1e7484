/*
 * Builds its two text views in code. setData counts a Resfrag's track points by type and turns the
 * counts into a score through TrackGradeInfo.computeScore. The large line shows the rounded score,
 * never below 0; the small line shows the acceleration, brake and turn counts.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackGradeInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;

/**
 * A drive's score: 100 plus the TrackGradeInfo score of its accelerations, brakes and turns
 * (at least 0), with the three counts.
 */
public class DriveScoreLayout extends LinearLayout {

    private final TextView scoreText;
    private final TextView countsText;

    public DriveScoreLayout(Context context) {
        // Passes null attrs, so both the code and the XML constructor share one setup.
        this(context, null);
    }

    public DriveScoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        scoreText = new TextView(context);
        // TextView.setTextSize takes sp, so 36 follows the user's font scale.
        scoreText.setTextSize(36);
        countsText = new TextView(context);
        addView(scoreText);
        addView(countsText);
    }

    public void setData(Resfrag resfrag) {
        int accelerations = 0, brakes = 0, turns = 0;
        // Points of any other type are not counted.
        for (TrackPointData point : resfrag.track.trackPointDatas) {
            if (point.type == TrackPointData.TYPE_ACCELERATION) {
                accelerations++;
            } else if (point.type == TrackPointData.TYPE_BRAKES) {
                brakes++;
            } else if (point.type == TrackPointData.TYPE_TURN) {
                turns++;
            }
        }
        // Example: if the three calls give -5, -10 and 0, the score is 85; calls summing to -120
        // give -20.
        float score = 100 + TrackGradeInfo.computeScore(TrackPointData.TYPE_ACCELERATION, accelerations)
                + TrackGradeInfo.computeScore(TrackPointData.TYPE_BRAKES, brakes)
                + TrackGradeInfo.computeScore(TrackPointData.TYPE_TURN, turns);
        // Math.max clamps a negative score to 0 before rounding, so -20 shows as 0 and 84.5 shows
        // as 85.
        scoreText.setText(getContext().getString(R.string.drive_score, Math.round(Math.max(0, score))));
        countsText.setText(getContext().getString(R.string.drive_score_counts, accelerations, brakes, turns));
    }
}
