/*
 * A single reset hook that screens call on leaving; it only closes the guide through GuideHelper.
 */
package com.bririrex.app.ui.util;

/**
 * Puts the shared UI state back as a screen leaves: no guide stays up.
 */
public final class UiStateUtils {

    private UiStateUtils() {
    }

    public static void reset() {
        GuideHelper.dismissGuide();
    }
}
