/*
 * Handles the confirm button of a delete dialog: it closes the dialog, then asks the fragment's
 * track manager to delete the journey at the stored position.
 */
package com.bririrex.app.ui.fragment;

import android.view.View;

import com.bririrex.app.ui.widget.dialog.ConfirmDialog;

/**
 * Confirming deletes the journey at the position; the list follows the delete result.
 */
class DeleteDialogCallback implements View.OnClickListener {

    final MyJourneyFragment fragment;
    final ConfirmDialog dialog;
    final int position;

    DeleteDialogCallback(MyJourneyFragment fragment, ConfirmDialog dialog, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // position was fixed when the dialog opened, so fragment.journeys must not have changed
        // since then.
        fragment.trackManager.deleteTrack(fragment.journeys.get(position));
    }
}
