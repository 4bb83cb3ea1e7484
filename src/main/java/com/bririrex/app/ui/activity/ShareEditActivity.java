/*
 * Reads a Resfrag from the launching intent and shows a one-line summary of its track. The share
 * button hands the Resfrag, the clicked view and the typed text to a new TrackShareHandler. The
 * activity is registered as click listener only on the share button.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.MileageFormatter;
import com.bririrex.app.sdk.utils.TimeFormatUtil;
import com.bririrex.app.sdk.utils.UnitConverter;
import com.bririrex.app.ui.handlerview.TrackShareHandler;

/**
 * Shares the drive in "extra_resfrag" with the words the user adds.
 */
public class ShareEditActivity extends AbsActionbarActivity implements View.OnClickListener {

    private Resfrag resfrag;
    private EditText commentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_edit);
        setHomeEnabled(true);
        // The extra must be present: the next line dereferences it, so starting this screen
        // without "extra_resfrag" fails here.
        resfrag = getIntent().getParcelableExtra("extra_resfrag");
        // Date, mileage with a km or mi unit, and duration, separated by two spaces; totalTime is
        // multiplied by 1000 because formatDuration gets milliseconds, e.g. 90 becomes 90000.
        MotionTrack track = resfrag.track;
        ((TextView) findViewById(R.id.share_track_summary)).setText(TimeFormatUtil.format(track.createTime, true)
                + "  " + MileageFormatter.format(track.totalMileage)
                + UnitConverter.getUnitText(R.string.global_unit_km, R.string.global_unit_mi)
                + "  " + TimeFormatUtil.formatDuration(track.totalTime * 1000L));
        commentText = (EditText) findViewById(R.id.share_comment);
        findViewById(R.id.share_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        new TrackShareHandler(this, null).share(resfrag, v, commentText.getText().toString());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes, returning to whichever screen is below rather than to a fixed parent.
        finish();
        return true;
    }
}
