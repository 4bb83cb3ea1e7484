package com.bririrex.app.ui.util;

/**
 * Told when a check the user was asked to pass is passed.
 */
public abstract class CheckCallback {

    /**
     * @param override the user chose to go on although the check failed
     */
    public abstract void onResult(boolean override);
}
