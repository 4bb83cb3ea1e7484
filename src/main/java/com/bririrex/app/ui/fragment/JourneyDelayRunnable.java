/*
 * Runs a fresh JourneySyncRunnable for the fragment held by the given callback, on whatever thread
 * runs this.
 */
package com.bririrex.app.ui.fragment;

/**
 * After the last journey is deleted, syncs the totals again without it.
 */
class JourneyDelayRunnable implements Runnable {

    final JourneyDelayCallback callback;

    JourneyDelayRunnable(JourneyDelayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        new JourneySyncRunnable(callback.fragment).run();
    }
}
