/*
 * Click handler that switches the device info list between shown and gone and turns the arrow to
 * match.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

/**
 * The title row opens and closes the info list; the arrow points down while it is open.
 */
class InfoListToggleListener implements View.OnClickListener {

    final DeviceInfoActivity activity;

    InfoListToggleListener(DeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Anything but VISIBLE counts as closed, so an INVISIBLE or GONE list opens; e.g. a
        // VISIBLE list gives open=false, becomes GONE and the arrow returns to 0.
        boolean open = activity.infoList.getVisibility() != View.VISIBLE;
        activity.infoList.setVisibility(open ? View.VISIBLE : View.GONE);
        activity.arrowView.setRotation(open ? 90 : 0);
    }
}
