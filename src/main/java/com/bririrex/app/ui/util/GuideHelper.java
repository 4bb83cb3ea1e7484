/*
 * Remembers the one guide on screen in a static field so any screen can close it, and clears
 * GuideManager.showing when it does.
 */
package com.bririrex.app.ui.util;

import android.content.DialogInterface;

/**
 * The guide on screen, so that a screen going away can close it.
 */
public final class GuideHelper {

    private static DialogInterface current;

    private GuideHelper() {
    }

    /** The guide now on screen (a GuideDialog or GuideView). */
    public static void setCurrent(DialogInterface guide) {
        current = guide;
    }

    /** Closes the guide on screen, if any. */
    public static void dismissGuide() {
        if (current != null) {
            // current is cleared before dismiss, so a call made while the guide is closing does
            // not dismiss it again.
            DialogInterface guide = current;
            current = null;
            guide.dismiss();
        }
        // Cleared even when no guide was set.
        GuideManager.showing = false;
    }
}
