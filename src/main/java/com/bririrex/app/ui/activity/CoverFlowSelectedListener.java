/*
 * Selection listener for the thumbnail row. The selected item's time becomes the seek bar's
 * current time.
 */
package com.bririrex.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A thumbnail chosen in the row moves the span to its second.
 */
class CoverFlowSelectedListener implements AdapterView.OnItemSelectedListener {

    final VideoCropActivity activity;

    CoverFlowSelectedListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // CropSeekListener does the reverse, choosing a thumbnail from a seek time, so the row and
        // the bar follow each other.
        activity.seekBar.setCurrentTime(activity.coverAdapter.getItem(position).time);
    }

    /**
     * Losing the selection leaves the bar where it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
