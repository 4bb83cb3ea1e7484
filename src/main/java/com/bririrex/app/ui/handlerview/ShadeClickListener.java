/*
 * Dismisses the share menu through ShareHandler.dismissShareMenu, the same call the cancel
 * button's listener makes.
 */
package com.bririrex.app.ui.handlerview;

import android.view.View;

/**
 * A tap on the share menu's shade (outside its grid) closes it.
 */
class ShadeClickListener implements View.OnClickListener {

    final ShareHandler handler;

    ShadeClickListener(ShareHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.dismissShareMenu();
    }
}
