/*
 * Returns the Mine header to its logged-in state for one user: removes the login prompt, shows the
 * container's other children again, then stores and binds the user and refreshes points.
 */
package com.bririrex.app.ui.fragment;

import android.view.View;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;

class MineUserUpdater implements Runnable {

    final MineFragment fragment;
    final Object user;

    MineUserUpdater(MineFragment fragment, Object user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void run() {
        fragment.loginContainer.removeView(fragment.loginPromptView);
        int count = fragment.loginContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            fragment.loginContainer.getChildAt(i).setVisibility(View.VISIBLE);
        }
        // user must be a User or the cast throws; currentUser is set before bindUser and
        // updatePoints run.
        fragment.currentUser = (User) user;
        fragment.bindUser(fragment.currentUser);
        fragment.updatePoints();
    }
}
