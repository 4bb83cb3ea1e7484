package com.bririrex.app.sdk.utils;

import java.util.Timer;

/**
 * A named timer whose thread does not keep the app alive.
 */
public class AutoPlayTimer extends Timer {

    public AutoPlayTimer(String name) {
        super(name, true);
    }
}
