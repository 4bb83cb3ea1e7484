/*
 * A handler that feeds heading messages to a VCompassView through WeakHandler's owner reference,
 * which may be null once the view is gone.
 */
package com.bririrex.app.ui.widget;

import android.os.Message;

import com.bririrex.app.sdk.handler.WeakHandler;

/**
 * Turns the compass to the direction a message carries (obj, a Float in degrees).
 */
class CompassListener extends WeakHandler<VCompassView> {

    CompassListener(VCompassView owner, VCompassView view) {
        super(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        VCompassView view = getOwner();
        // Messages whose obj is not a Float are ignored.
        if (view != null && msg.obj instanceof Float) {
            view.setDirection((Float) msg.obj);
        }
    }
}
