package com.bririrex.app.ui.handlerview;

import android.view.View;

/**
 * The close button of the plate popup.
 */
class SelectClearListener implements View.OnClickListener {
    final PlateNumberHandler handler;

    SelectClearListener(PlateNumberHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.dismissPopup();
    }
}
