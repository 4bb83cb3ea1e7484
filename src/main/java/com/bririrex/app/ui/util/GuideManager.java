/*
 * Static state that other classes read and set; GuideHelper.dismissGuide resets showing.
 */
package com.bririrex.app.ui.util;

/**
 * Whether a one-time guide is up, and which kind (1 the live view's).
 */
public final class GuideManager {

    public static boolean showing;

    /**
     * Package-private and written only through setType.
     */
    static int type;

    private GuideManager() {
    }

    public static void setType(int guideType) {
        type = guideType;
    }
}
