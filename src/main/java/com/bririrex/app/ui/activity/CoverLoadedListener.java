/*
 * Load callback of the avatar view that sets a blurred copy of the loaded bitmap as the header
 * background.
 */
package com.bririrex.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bririrex.app.ui.widget.CircleNetworkImageView;

import java.io.File;

/**
 * The avatar arrived: the header shows it blurred, unless the owner chose a background of
 * their own.
 */
class CoverLoadedListener implements CircleNetworkImageView.OnLoadedListener {

    final PersonalHomePageActivity activity;

    CoverLoadedListener(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // On the user's own page, an existing local background file takes precedence, so the blur
        // is skipped.
        if (activity.isSelf && new File(activity.user.getLocalBgPath()).exists()) {
            return;
        }
        // The blur works on a mutable ARGB_8888 copy, not on the bitmap the avatar shows. A null
        // result keeps the old background.
        Bitmap blurred = activity.blurCover(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        if (blurred != null) {
            activity.headerLayout.setBackground(new BitmapDrawable(activity.getResources(), blurred));
        }
    }
}
