/*
 * Sets the Mine fragment's avatar from the user's local cover file; the user object must be a User
 * or the cast throws.
 */
package com.bririrex.app.ui.fragment;

import android.graphics.drawable.Drawable;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;

class CoverImageRunnable implements Runnable {

    final MineFragment fragment;
    final Object user;

    CoverImageRunnable(MineFragment fragment, Object user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void run() {
        // createFromPath gives null for a missing or undecodable file, which clears the image.
        fragment.avatarImage.setImageDrawable(Drawable.createFromPath(((User) user).localCoverPath));
    }
}
