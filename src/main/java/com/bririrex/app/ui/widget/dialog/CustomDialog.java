/*
 * A title-less dialog whose content the caller sets; whether Back closes it is decided when show
 * runs.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog showing whatever content view it is given.
 */
public class CustomDialog extends Dialog {

    /** Back closes it. */
    public boolean autoDismiss = false;

    /**
     * @param name what it shows, as its window title
     */
    public CustomDialog(Context context, String name) {
        super(context);
        // requestWindowFeature has to come before any content is set, so the caller's
        // setContentView follows construction.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTitle(name);
    }

    @Override
    public void show() {
        setCancelable(autoDismiss);
        super.show();
    }
}
