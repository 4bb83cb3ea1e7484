/*
 * Holds the title and icon views of one camera list row, so CameraListAdapter can rebind a row
 * without looking its views up again.
 */
package com.bririrex.app.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class CameraItemHolder {

    TextView titleText;
    ImageView icon;

    final CurrentCameraSetFragment fragment;

    CameraItemHolder(CurrentCameraSetFragment fragment) {
        this.fragment = fragment;
    }
}
