/*
 * On the UI thread it casts the event data to Resfrag, lets view.replaceFrag put it into fragList,
 * and then redraws every card.
 */
package com.bririrex.app.ui.handlerview;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;

/**
 * A story changed (event 655364): its card shows the new one.
 */
class ResfragUpdateTask implements Runnable {

    final OnRoadCategoryView view;
    final Object data;

    ResfragUpdateTask(OnRoadCategoryView view, Object data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast fails when the event data is not a Resfrag.
                view.replaceFrag(view.fragList, (Resfrag) data);
                view.adapter.notifyDataSetChanged();
            }
        });
    }
}
