/*
 * Posts view.refresh to the UI thread, because refresh touches the list and its views while this
 * task may run on any thread.
 */
package com.bririrex.app.ui.handlerview;

/**
 * Stories were published or withdrawn (events 655618, 655619): the view reloads its first page.
 */
class EventTask implements Runnable {

    final OnRoadCategoryView view;

    EventTask(OnRoadCategoryView view, Object data, int event) {
        this.view = view;
    }

    @Override
    public void run() {
        view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.refresh();
            }
        });
    }
}
