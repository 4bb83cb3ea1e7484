/*
 * Dismisses the given confirm dialog when its button is clicked, and does nothing with the
 * fragment.
 */
package com.bririrex.app.ui.fragment;

import android.view.View;

import com.bririrex.app.ui.widget.dialog.ConfirmDialog;

/**
 * Closes the no-GPS hint.
 */
class GpsLackDialogCallback implements View.OnClickListener {

    final MyJourneyFragment fragment;
    final ConfirmDialog dialog;

    GpsLackDialogCallback(MyJourneyFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
