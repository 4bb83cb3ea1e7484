/*
 * Handles a tap in a story's action list. Position 0 calls storyManager.collect on the view's
 * worker through executeTask, then shows the result in a toast on the UI thread. Any other
 * position opens the author's page through the view's CardHelper.
 */
package com.bririrex.app.ui.handlerview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.ui.widget.dialog.ConfirmDialog;

/**
 * A story's actions (story_title_more): 0 collects it, 1 opens its author's page.
 */
class ActionSelectListener implements AdapterView.OnItemClickListener {

    final OnRoadCategoryView view;
    final ConfirmDialog dialog;
    final Resfrag resfrag;

    ActionSelectListener(OnRoadCategoryView view, ConfirmDialog dialog, Resfrag resfrag) {
        this.view = view;
        this.dialog = dialog;
        this.resfrag = resfrag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        // Every position other than 0 falls here, not only 1, so a longer list would open the
        // author's page for all its later entries.
        if (position == 0) {
            view.executeTask(new Runnable() {
                @Override
                public void run() {
                    // collect runs off the UI thread; its boolean result is final so that the
                    // inner Runnable can read it.
                    final boolean done = view.storyManager.collect(resfrag.id);
                    // Toasts have to be shown from the UI thread, so the result is posted back
                    // through the activity.
                    view.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(view.getActivity(), done ? R.string.story_collected
                                    : R.string.story_collect_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else {
            view.helper.openUser(resfrag.user);
        }
    }
}
