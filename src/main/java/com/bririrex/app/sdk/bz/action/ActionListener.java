/*
 * Declares a callback whose single method receives the result code of a finished action.
 */
package com.bririrex.app.sdk.bz.action;

/**
 * Told how a background account or story action ended (code 0 for success).
 */
public interface ActionListener {

    void onActionDone(int code);
}
