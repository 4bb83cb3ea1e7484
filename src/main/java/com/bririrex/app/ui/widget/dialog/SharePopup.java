/*
 * Wraps a PopupWindow that fills the screen with the given content over a background drawable;
 * show, dismiss and isShowing go straight to that window.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-screen popup over an activity holding the given content; with back-dismiss, Back
 * closes it.
 */
public class SharePopup {

    private final Activity activity;
    private final PopupWindow window;

    public SharePopup(Activity activity, View content) {
        this.activity = activity;
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0x99000000));
    }

    public void setBackDismiss(boolean backDismiss) {
        // A focusable popup receives key events, so Back reaches and closes it; when not
        // focusable, Back goes to the activity.
        window.setFocusable(backDismiss);
    }

    public void show() {
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }
}
