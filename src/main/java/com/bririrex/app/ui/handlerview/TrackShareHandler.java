/*
 * Builds one plain-text message from a resfrag's track and opens the system share chooser with it,
 * so each call starts a new chooser.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.MileageFormatter;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeFormatUtil;
import com.bririrex.app.sdk.utils.UnitConverter;

/**
 * Shares a drive as text through the apps that take it: the user's words, the date, mileage and
 * time, and the server address of its GPS log when it has one.
 */
public class TrackShareHandler {

    private final Activity activity;

    /**
     * @param container where a share panel would go; the system's chooser is used instead
     */
    public TrackShareHandler(Activity activity, ViewGroup container) {
        this.activity = activity;
    }

    public void share(Resfrag resfrag, View anchor, String comment) {
        MotionTrack track = resfrag.track;
        StringBuilder text = new StringBuilder();
        // An empty comment adds no line, so the message then starts with the track text.
        if (!StringUtils.isEmpty(comment)) {
            text.append(comment).append('\n');
        }
        // The total time is multiplied by 1000 as a long, so 3600 becomes 3600000 with no int
        // overflow. UnitConverter chooses between the km and mi unit strings.
        text.append(activity.getString(R.string.share_track_text, TimeFormatUtil.format(track.createTime, true),
                MileageFormatter.format(track.totalMileage)
                        + UnitConverter.getUnitText(R.string.global_unit_km, R.string.global_unit_mi),
                TimeFormatUtil.formatDuration(track.totalTime * 1000L)));
        // The GPS data path is added as the last line, and only for tracks that report they need a
        // server query.
        if (track.isNeedQueryFromSvr()) {
            text.append('\n').append(track.gpsDataPath);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.journey_menu_share)));
    }
}
