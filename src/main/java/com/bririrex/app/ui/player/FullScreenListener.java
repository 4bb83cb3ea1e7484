/*
 * A callback from MediaCtrl's full-screen button; it receives the state to switch to.
 */
package com.bririrex.app.ui.player;

/**
 * Asked to turn full screen (landscape) on or off.
 */
public interface FullScreenListener {

    void onFullScreenChanged(boolean fullScreen);
}
