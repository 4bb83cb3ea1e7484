/*
 * Receives messages for the points fragment and starts a points load on message 1; every other
 * message is ignored.
 */
package com.bririrex.app.ui.fragment;

import android.os.Message;

import com.bririrex.app.sdk.handler.WeakHandler;
import com.bririrex.app.sdk.utils.TaskRunner;

/**
 * The points page's handler: message 1 (sent when the page shows) loads the points.
 */
class PointsHandler extends WeakHandler<UserPointFragment> {

    PointsHandler(UserPointFragment fragment) {
        super(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The load is handed to TaskRunner, so this handler's thread does not wait for it.
            TaskRunner.execute(new PointsLoadTask(getOwner()));
        }
    }
}
