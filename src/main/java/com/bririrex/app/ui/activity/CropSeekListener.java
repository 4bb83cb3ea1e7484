/*
 * Seek listener that selects the thumbnail matching a seek time in the cover row.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.ui.widget.seekbar.TimeCropSeekBar;

/**
 * Moving to a second shows the last thumbnail at or before it.
 */
class CropSeekListener implements TimeCropSeekBar.OnSeekListener {

    final VideoCropActivity activity;

    CropSeekListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeek(long time) {
        int position = 0;
        // Scans every item and keeps the last index whose time is at or before the seek time. With
        // times 0, 5 and 10, a seek to 7 selects index 1. A seek before every thumbnail stays at
        // 0.
        for (int i = 0; i < activity.coverAdapter.getCount(); i++) {
            if (activity.coverAdapter.getItem(i).time <= time) {
                position = i;
            }
        }
        activity.coverFlow.setSelection(position);
    }
}
