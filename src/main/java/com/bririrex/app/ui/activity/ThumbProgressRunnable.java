/*
 * Fills the crop_thumbs_loaded pattern through MessageFormat, so the string needs a {0}
 * placeholder; large counts are printed with grouping, e.g. 1,234.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.R;

import java.text.MessageFormat;

/**
 * Shows how many thumbnails have come.
 */
class ThumbProgressRunnable implements Runnable {

    final VideoCropActivity activity;

    ThumbProgressRunnable(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.infoText.setText(MessageFormat.format(activity.getString(R.string.crop_thumbs_loaded),
                activity.thumbLoader.getLoadedCount()));
    }
}
