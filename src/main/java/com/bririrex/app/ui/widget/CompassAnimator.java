/*
 * A Runnable for a worker thread. It moves VCompassView.displayDegree by animStep 40 times, 10 ms
 * apart, posting updateDisplay to the UI handler after each step. It then sets displayDegree to
 * direction exactly and clears animating.
 */
package com.bririrex.app.ui.widget;

import com.bririrex.app.VApplication;

/**
 * Turns the shown heading to the target in 40 steps, redrawing on the UI thread after each.
 */
class CompassAnimator implements Runnable {

    static final int STEPS = 40;
    private static final long STEP_MS = 10;

    final VCompassView view;
    final String name;

    CompassAnimator(VCompassView view, String name) {
        this.view = view;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        Runnable update = new Runnable() {
            @Override
            public void run() {
                view.updateDisplay();
            }
        };
        try {
            for (int i = 0; i < STEPS; i++) {
                view.displayDegree += view.animStep;
                VApplication.getInstance().uiHandler.post(update);
                Thread.sleep(STEP_MS);
            }
        } catch (InterruptedException e) {
            // An interrupt ends the steps early, but the final jump to direction still runs. The
            // flag is restored for the thread's owner.
            Thread.currentThread().interrupt();
        }
        view.displayDegree = view.direction;
        VApplication.getInstance().uiHandler.post(update);
        view.animating = false;
    }
}
