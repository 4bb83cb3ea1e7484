/*
 * A frame around the player's picture that labels it with camera names, using two child labels
 * found once inflation ends.
 */
package com.bririrex.app.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;

/**
 * The picture of a player (its host) with the name of the camera shown and, for a two-camera
 * device in dual mode, the name of its other camera (the rate device).
 */
public class FrameSurfaceView extends FrameLayout {

    /** Shows the other camera of a two-camera device. */
    public boolean dualMode = true;

    private TextView nameText;
    private TextView rateText;

    public FrameSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both labels are looked up only here, so bindDevice and setRateDevice must be called
        // after inflation has finished.
        nameText = (TextView) findViewById(R.id.frame_device_name);
        rateText = (TextView) findViewById(R.id.frame_rate_name);
    }

    public void bindDevice(CameraDevice device) {
        nameText.setText(device.name);
    }

    /** The other camera to name; null names none. */
    public void setRateDevice(CameraDevice device) {
        // dualMode is read only when this is called, so changing it takes effect at the next call.
        // With dualMode false the label is hidden even when a device is passed.
        if (device != null && dualMode) {
            rateText.setText(device.name);
            rateText.setVisibility(View.VISIBLE);
        } else {
            rateText.setVisibility(View.GONE);
        }
    }
}
