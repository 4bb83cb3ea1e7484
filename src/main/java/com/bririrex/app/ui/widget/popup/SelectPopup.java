/*
 * A PopupWindow that spans the window's width, takes its content's height and shows at the bottom
 * of the given activity's decor view; the two dismiss setters only forward to PopupWindow flags.
 */
package com.bririrex.app.ui.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A chooser panel shown at the bottom of its activity's window.
 */
public class SelectPopup extends PopupWindow {

    private final Activity activity;

    public SelectPopup(Activity activity, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(0xfff0f0f0));
    }

    /**
     * Whether the back key closes the panel: a focusable popup with a background closes on
     * back.
     */
    public void setBackDismiss(boolean dismiss) {
        setFocusable(dismiss);
    }

    /** Whether a touch outside the panel closes it. */
    public void setOutsideDismiss(boolean dismiss) {
        setOutsideTouchable(dismiss);
    }

    public void show() {
        // The decor view only supplies the window to attach to; Gravity.BOTTOM with zero offsets
        // puts the panel on the bottom edge.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
