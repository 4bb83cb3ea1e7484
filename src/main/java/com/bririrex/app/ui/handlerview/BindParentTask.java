/*
 * On the view's worker it looks up the parent story by resfrag.parentStoryId. Then, on the UI
 * thread, it shows the card's parent row with that title, or hides the row when the lookup
 * returned null.
 */
package com.bririrex.app.ui.handlerview;

import android.view.View;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;

/**
 * Fetches the story a story was shared from and shows its title in the card (hidden when it
 * cannot be had, or the card moved on to another story).
 */
class BindParentTask implements Runnable {

    final OnRoadCategoryView view;
    final Resfrag resfrag;
    final ResfragViewHolder holder;
    final int position;

    BindParentTask(OnRoadCategoryView view, Resfrag resfrag, ResfragViewHolder holder) {
        this.view = view;
        this.resfrag = resfrag;
        this.holder = holder;
        // The position is captured at construction so that a recycled holder can be told apart
        // when the result arrives.
        this.position = holder.position;
    }

    @Override
    public void run() {
        final Resfrag parent = view.storyManager.getStory(resfrag.parentStoryId);
        view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter reuses rows, so if the holder now shows another story, writing this
                // title would put it on the wrong card.
                if (holder.position != position) {
                    return;
                }
                if (parent == null) {
                    holder.parentStoryLayout.setVisibility(View.GONE);
                } else {
                    holder.parentStoryLayout.setVisibility(View.VISIBLE);
                    holder.parentTitleText.setText(parent.title);
                }
            }
        });
    }
}
