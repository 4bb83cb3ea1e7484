/*
 * Forwards a tap on the plate popup's close button to PlateNumberHandler.dismissPopup and keeps no
 * other state.
 */
package com.bririrex.app.ui.handlerview;

import android.view.View;

/**
 * The close button of the plate popup.
 */
class CloseClickListener implements View.OnClickListener {
    final PlateNumberHandler handler;

    CloseClickListener(PlateNumberHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.dismissPopup();
    }
}
