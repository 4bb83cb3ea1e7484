/*
 * Calls the Mine fragment's refreshBadges when run, so badge refreshes can be posted as a
 * Runnable.
 */
package com.bririrex.app.ui.fragment;

class MineRefreshRunnable implements Runnable {

    final MineFragment fragment;

    MineRefreshRunnable(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshBadges();
    }
}
