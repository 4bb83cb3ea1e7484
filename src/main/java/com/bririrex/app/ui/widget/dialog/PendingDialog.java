/*
 * A spinner-only dialog that Back and outside taps cannot close, so the code that shows it must
 * dismiss it.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Shown while a command to the device is on its way.
 */
public class PendingDialog extends Dialog {

    public PendingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
