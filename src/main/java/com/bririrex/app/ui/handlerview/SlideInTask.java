/*
 * A Runnable that, when run, loads the slide-in-from-bottom animation with the anchor's own
 * context and starts it on the anchor.
 */
package com.bririrex.app.ui.handlerview;

import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.bririrex.app.R;

/**
 * Once the share menu shows, its grid slides in from the bottom.
 */
class SlideInTask implements Runnable {

    final ViewGroup anchor;

    SlideInTask(ShareHandler handler, ViewGroup anchor) {
        this.anchor = anchor;
    }

    @Override
    public void run() {
        anchor.startAnimation(AnimationUtils.loadAnimation(anchor.getContext(), R.anim.slide_in_from_bottom));
    }
}
