/*
 * On the UI thread it removes the event data from fragList, matched by equals, and redraws only
 * when something was removed.
 */
package com.bririrex.app.ui.handlerview;

/**
 * A story was deleted (event 655363): its card goes.
 */
class ResfragDeleteTask implements Runnable {

    final OnRoadCategoryView view;
    final Object data;

    ResfragDeleteTask(OnRoadCategoryView view, Object data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // fragList is changed on the UI thread, the same thread the adapter reads it on
                // while binding.
                if (view.fragList.remove(data)) {
                    view.adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
