/*
 * On the view's worker it fetches the story again by id and requires its first resource object to
 * have type 2. Then, on the UI thread, it binds that object's remote path, quality, compression
 * flag, duration, thumbnail and average colour to the card's VVideoView at the view's content
 * size, and plays it.
 */
package com.bririrex.app.ui.handlerview;

import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.ui.video.VideoPlayManager;

/**
 * Asks the server for the story again (its video address may have changed) and plays its video
 * in the card, if the card still shows the story and the story still has a video.
 */
class LoadVideoTargetTask implements Runnable {

    final OnRoadCategoryView view;
    final Resfrag resfrag;
    final ResfragViewHolder holder;
    final int position;

    LoadVideoTargetTask(OnRoadCategoryView view, Resfrag resfrag, ResfragViewHolder holder, int position) {
        this.view = view;
        this.resfrag = resfrag;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        Resfrag fresh = view.storyManager.getStory(resfrag.id);
        // No story, no resources, or a first object of another type ends the task without touching
        // the card.
        if (fresh == null || fresh.resobjs.isEmpty() || fresh.resobjs.get(0).type != 2) {
            return;
        }
        final ResObj obj = fresh.resobjs.get(0);
        view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // position was captured when the task was made; if the holder was recycled to show
                // another row, the video stays off the wrong card.
                if (holder.position != position) {
                    return;
                }
                // The fields come from the freshly fetched object, not from the stored resfrag.
                VideoPlayManager.getInstance().bindVideo(holder.videoView, obj.remotePath, obj.quality,
                        obj.isCompressed, obj.duration, obj.thumbPath, obj.averageColor,
                        view.contentWidth, view.contentHeight);
                VideoPlayManager.getInstance().play(holder.videoView);
            }
        });
    }
}
