/*
 * A spinner-only dialog that Back and outside taps cannot close; close() dismisses it.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown while the app waits; it cannot be cancelled, close() ends it from any thread.
 */
public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }

    public void close() {
        dismiss();
    }
}
