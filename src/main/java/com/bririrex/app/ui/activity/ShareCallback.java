/*
 * Whatever boolean the check reports, opens ShareEditActivity with the detail screen's resFrag
 * under "extra_resfrag".
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Parcelable;

import com.bririrex.app.ui.util.CheckCallback;

/**
 * Opens the share editor for the detail screen's track.
 */
class ShareCallback extends CheckCallback {

    final TraceDetailActivity activity;

    ShareCallback(TraceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean override) {
        Intent intent = new Intent(activity, ShareEditActivity.class);
        // The cast requires resFrag to be Parcelable; ShareEditActivity reads it back with
        // getParcelableExtra.
        intent.putExtra("extra_resfrag", (Parcelable) activity.resFrag);
        activity.startActivity(intent);
    }
}
