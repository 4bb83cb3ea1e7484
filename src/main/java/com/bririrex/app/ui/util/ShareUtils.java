/*
 * Entry point for sharing that only puts ShareHelper's confirm dialog in front of the callback,
 * which does the work.
 */
package com.bririrex.app.ui.util;

import android.app.Activity;

/**
 * Sharing a drive that is on the phone.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /** Asks first; the callback does the sharing. */
    public static void share(Activity activity, CheckCallback callback) {
        ShareHelper.showShareDialog(activity, callback);
    }
}
