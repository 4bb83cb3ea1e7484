/*
 * Forwards a tap on the share menu's cancel button to ShareHandler.dismissShareMenu; the listener
 * holds no other state.
 */
package com.bririrex.app.ui.handlerview;

import android.view.View;

/**
 * The share menu's cancel button closes it.
 */
class CancelClickListener implements View.OnClickListener {

    final ShareHandler handler;

    CancelClickListener(ShareHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.dismissShareMenu();
    }
}
