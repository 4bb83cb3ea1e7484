/*
 * Posts a play of the card's VVideoView to the UI thread. It is skipped if the holder was rebound
 * to another row after position was captured. Unlike LoadVideoTargetTask it binds nothing, so it
 * plays whatever the video view already holds.
 */
package com.bririrex.app.ui.handlerview;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.ui.video.VideoPlayManager;

/**
 * Plays a story's video in its card.
 */
class PreviewVideoTask implements Runnable {

    final OnRoadCategoryView view;
    final Resfrag resfrag;
    final ResfragViewHolder holder;
    final int position;

    PreviewVideoTask(OnRoadCategoryView view, Resfrag resfrag, ResfragViewHolder holder, int position) {
        this.view = view;
        this.resfrag = resfrag;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (holder.position == position) {
                    VideoPlayManager.getInstance().play(holder.videoView);
                }
            }
        });
    }
}
