/*
 * Routes a choice in a journey's two-item menu to the fragment, passing on the journey position
 * fixed when the menu was built.
 */
package com.bririrex.app.ui.fragment;

import android.content.DialogInterface;

/**
 * The journey menu [share, delete].
 */
class ItemMenuCallback implements DialogInterface.OnClickListener {

    final MyJourneyFragment fragment;
    final int position;

    ItemMenuCallback(MyJourneyFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 shares and 1 asks for delete confirmation; any other index is ignored.
        if (which == 0) {
            fragment.shareJourney(position);
        } else if (which == 1) {
            fragment.showDeleteDialog(position);
        }
    }
}
