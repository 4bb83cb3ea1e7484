/*
 * Range listener that writes the selected span's length into the info text.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.R;
import com.bririrex.app.ui.widget.seekbar.TimeCropSeekBar;

import java.text.MessageFormat;

/**
 * Shows the length of the span chosen.
 */
class CropRangeSeekListener implements TimeCropSeekBar.OnRangeSeekListener {

    final VideoCropActivity activity;

    CropRangeSeekListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(long start, long end) {
        // The length is end minus start in the bar's time unit, used as argument 0 of the
        // crop_length pattern. For example, 2000 to 5000 gives 3000, which MessageFormat prints
        // with the locale's grouping, such as 3,000.
        activity.infoText.setText(MessageFormat.format(activity.getString(R.string.crop_length), end - start));
    }
}
