package com.bririrex.app.sdk.utils;

import java.util.Timer;

/**
 * The timer of a track replay, on its own named daemon thread.
 */
public class AutoPlayTimer extends Timer {

    public AutoPlayTimer(String name) {
        super(name, true);
    }
}
