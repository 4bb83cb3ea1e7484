package com.bririrex.app.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands a player screen's messages to its handleMessage.
 */
class PlayerUiHandler extends Handler {

    final AbsPlayerActivity activity;

    PlayerUiHandler(AbsPlayerActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
