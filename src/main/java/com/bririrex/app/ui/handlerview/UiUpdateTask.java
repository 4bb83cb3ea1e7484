/*
 * A Runnable that refreshes the category view's adapter, so every card is bound again from the
 * adapter's data.
 */
package com.bririrex.app.ui.handlerview;

/**
 * Redraws the cards after the story service told of a change (event 655617).
 */
class UiUpdateTask implements Runnable {

    final OnRoadCategoryView view;

    UiUpdateTask(OnRoadCategoryView view, Object data) {
        this.view = view;
    }

    @Override
    public void run() {
        view.adapter.notifyDataSetChanged();
    }
}
