/*
 * Attaches a given view to the bottom of an activity's content frame, over what the screen shows,
 * and detaches it again; the panel's parent is the only state, so show and dismiss may each be
 * called repeatedly.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A panel laid at the bottom of a screen over its content (the album's delete bar).
 */
public class BottomPanel {

    private final Activity activity;
    private final View panel;

    public BottomPanel(Activity activity, View panel) {
        this.activity = activity;
        this.panel = panel;
    }

    public void show() {
        // The check keeps a second show from adding a view that already has a parent, which the
        // framework rejects.
        if (panel.getParent() == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void dismiss() {
        if (panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
    }
}
