package com.bririrex.app.ui.handlerview;

/**
 * Stories were published or withdrawn (events 655618, 655619): the view reloads its first page.
 */
class EventTask implements Runnable {

    final OnRoadCategoryView view;
    final Object data;
    final int event;

    EventTask(OnRoadCategoryView view, Object data, int event) {
        this.view = view;
        this.data = data;
        this.event = event;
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
