/*
 * Helpers that read the screen metrics of a Context's resources and set an activity's requested
 * orientation.
 */
package com.bririrex.app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

/**
 * Screen size and density.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** A copy of the screen's metrics; the caller may change it. */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // setTo copies the values into a fresh object, so changing the result leaves the
        // resources' own metrics alone.
        metrics.setTo(context.getResources().getDisplayMetrics());
        return metrics;
    }

    public static int dip2px(Context context, float dip) {
        // Rounds to the nearest pixel: 10 dip at density 1.5 gives 15, and 3 dip gives 4.5, which
        // rounds to 5.
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    /** Keeps the screen in its present orientation (lock), or lets it turn again. */
    public static void lockOrientation(Activity activity, boolean lock) {
        // SCREEN_ORIENTATION_LOCKED holds whatever orientation is current; UNSPECIFIED hands the
        // choice back to the system.
        activity.setRequestedOrientation(lock ? ActivityInfo.SCREEN_ORIENTATION_LOCKED
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
