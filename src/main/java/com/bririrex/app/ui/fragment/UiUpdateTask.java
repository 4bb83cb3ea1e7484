/*
 * Runnable that makes both plaza adapters redraw from the fragment's current lists.
 */
package com.bririrex.app.ui.fragment;

/**
 * Redraws the plaza after the story service told of a change (event 655617).
 */
class UiUpdateTask implements Runnable {

    final OnRoadFramgent fragment;

    UiUpdateTask(OnRoadFramgent fragment, Object data) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Both adapters read the fragment's data directly, so only a notify is needed.
        fragment.flowAdapter.notifyDataSetChanged();
        fragment.listAdapter.notifyDataSetChanged();
    }
}
