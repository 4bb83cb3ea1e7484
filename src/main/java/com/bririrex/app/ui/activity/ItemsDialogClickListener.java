/*
 * Handles the choice in the track menu dialog by deleting the activity's current track through its
 * track manager.
 */
package com.bririrex.app.ui.activity;

import android.content.DialogInterface;

/**
 * The track menu: item 0 deletes the track.
 */
class ItemsDialogClickListener implements DialogInterface.OnClickListener {

    final TraceDetailActivity activity;

    ItemsDialogClickListener(TraceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other item index does nothing here.
        if (which == 0) {
            activity.trackManager.deleteTrack(activity.resFrag);
        }
    }
}
