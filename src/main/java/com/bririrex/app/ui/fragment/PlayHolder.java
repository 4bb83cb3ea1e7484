/*
 * Holds what one camera page needs: the camera, the page view, the frame that hosts the preview,
 * the preview view and a status text, plus the player while one runs.
 */
package com.bririrex.app.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.player.VideoPlayer;

/**
 * One page of the camera list: the camera, its page, the frame its preview goes in and the
 * preview's picture (playerView, added to the frame when the page shows).
 */
class PlayHolder {

    final CameraDevice camera;

    final View itemView;

    final ViewGroup container;

    final View playerView;

    /**
     * Text on the page for this camera's status, kept next to the preview frame.
     */
    final TextView statusText;

    /** The preview playing on this page, or null. */
    VideoPlayer player;

    PlayHolder(CameraDevice camera, View itemView, ViewGroup container, View playerView, TextView statusText) {
        this.camera = camera;
        this.itemView = itemView;
        this.container = container;
        this.playerView = playerView;
        this.statusText = statusText;
    }
}
