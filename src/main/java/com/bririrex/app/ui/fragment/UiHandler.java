/*
 * Adds no message handling to WeakHandler; the owner argument is the one passed to the base class.
 */
package com.bririrex.app.ui.fragment;

import com.bririrex.app.sdk.handler.WeakHandler;

/**
 * The on-road tab's handler for its delayed tab-switch steps; it holds the tab weakly.
 */
class UiHandler extends WeakHandler<OnRoadFramgent> {

    UiHandler(OnRoadFramgent owner, OnRoadFramgent fragment) {
        super(owner);
    }
}
