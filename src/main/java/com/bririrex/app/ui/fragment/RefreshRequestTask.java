/*
 * Wraps the fragment's refreshData in a Runnable so it can be handed to code that runs it later.
 */
package com.bririrex.app.ui.fragment;

/**
 * Refreshes the plaza once the user chose to go on without a network.
 */
class RefreshRequestTask implements Runnable {

    final OnRoadFramgent fragment;

    RefreshRequestTask(OnRoadFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs on whatever thread calls run.
        fragment.refreshData();
    }
}
