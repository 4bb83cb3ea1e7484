/*
 * Routes the single entry of a journey menu without sharing to the fragment's delete confirmation
 * for the stored position.
 */
package com.bririrex.app.ui.fragment;

import android.content.DialogInterface;

/**
 * The journey menu [delete].
 */
class ItemMenuSingleCallback implements DialogInterface.OnClickListener {

    final MyJourneyFragment fragment;
    final int position;

    ItemMenuSingleCallback(MyJourneyFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only index 0 exists in this menu; any other value does nothing.
        if (which == 0) {
            fragment.showDeleteDialog(position);
        }
    }
}
