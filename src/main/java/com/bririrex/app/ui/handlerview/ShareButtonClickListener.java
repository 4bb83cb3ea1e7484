package com.bririrex.app.ui.handlerview;

import android.view.View;

/**
 * The share menu's cancel button closes it.
 */
class ShareButtonClickListener implements View.OnClickListener {

    final ShareHandler handler;

    ShareButtonClickListener(ShareHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.dismissShareMenu();
    }
}
