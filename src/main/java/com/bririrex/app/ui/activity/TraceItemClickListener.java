/*
 * Click handler shared by all track rows: the clicked row view itself identifies the track.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

/**
 * Opens the clicked row's track (its tag) in the detail screen, request 5.
 */
class TraceItemClickListener implements View.OnClickListener {

    final TracesActivity activity;

    TraceItemClickListener(TracesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TraceDetailActivity.class);
        intent.putExtra("from_which_activity", "TracesActivity");
        // The tag must be Parcelable; TracesAdapter sets it to the row's Resfrag on every bind.
        intent.putExtra("extra_resfrag", (Parcelable) v.getTag());
        activity.startActivityForResult(intent, 5);
    }
}
