/*
 * Shows a track's best results in four fixed slots, read from MotionTrack.getBestPropertyData when
 * the view is built. A slot whose duration equals Float.MAX_VALUE has no result and shows a dashed
 * placeholder. The first two slots show only a duration. The last two also show a distance
 * converted by UnitConverter, with a matching distance unit label. The text is set once in
 * initViews, and nothing in this class refreshes it later.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData.CarPropertyData;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.UnitConverter;

import java.util.List;

public class TrackDetailPropertyView extends AbsHandlerView {
    private TextView bestDuration0Text;
    private TextView bestDuration1Text;
    private TextView bestDuration2Text;
    private TextView bestDistance2Text;
    private TextView bestDuration3Text;
    private TextView bestDistance3Text;
    private MotionTrack track;

    public TrackDetailPropertyView(Context context, MotionTrack track) {
        super(context);
        this.track = track;
        this.initViews();
    }

    private void initViews() {
        inflate(context, 2130903381, this);
        this.bestDuration0Text = ((TextView) this.findViewById(2131625907));
        this.bestDuration1Text = ((TextView) this.findViewById(2131625909));
        this.bestDuration2Text = ((TextView) this.findViewById(2131625914));
        this.bestDistance2Text = ((TextView) this.findViewById(2131625916));
        this.bestDuration3Text = ((TextView) this.findViewById(2131625919));
        this.bestDistance3Text = ((TextView) this.findViewById(2131625921));
        // The list must hold at least four entries, since positions 0 to 3 are read without a size
        // check.
        List<CarPropertyData> list = track.getBestPropertyData();
        CarPropertyData carPropertyData;
        carPropertyData = list.get(0);
        // Float.MAX_VALUE marks a slot with no recorded result, so "---.-" is shown in place of a
        // formatted number.
        if (carPropertyData.duration != Float.MAX_VALUE)
            this.bestDuration0Text.setText(StringUtils.formatDecimal(carPropertyData.duration));
        else
            this.bestDuration0Text.setText("---.-");
        carPropertyData = list.get(1);
        if (carPropertyData.duration != Float.MAX_VALUE)
            this.bestDuration1Text.setText(StringUtils.formatDecimal(carPropertyData.duration));
        else
            this.bestDuration1Text.setText("---.-");
        carPropertyData = list.get(2);
        // When the slot is empty its distance is blanked too, so duration and distance are always
        // shown or blanked as a pair.
        if (carPropertyData.duration != Float.MAX_VALUE) {
            this.bestDuration2Text.setText(StringUtils.formatDecimal(carPropertyData.duration));
            this.bestDistance2Text.setText(StringUtils.formatDecimal(UnitConverter.convertDistance(carPropertyData.distance)));
        } else {
            this.bestDuration2Text.setText("---.-");
            this.bestDistance2Text.setText("---.-");
        }
        ((TextView) findViewById(2131625917)).setText(UnitConverter.getDistanceUnit());
        carPropertyData = list.get(3);
        if (carPropertyData.duration != Float.MAX_VALUE) {
            this.bestDuration3Text.setText(StringUtils.formatDecimal(carPropertyData.duration));
            this.bestDistance3Text.setText(StringUtils.formatDecimal(UnitConverter.convertDistance(carPropertyData.distance)));
        } else {
            this.bestDuration3Text.setText("---.-");
            this.bestDistance3Text.setText("---.-");
        }
        ((TextView) findViewById(2131625922)).setText(UnitConverter.getDistanceUnit());

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

    }
}
