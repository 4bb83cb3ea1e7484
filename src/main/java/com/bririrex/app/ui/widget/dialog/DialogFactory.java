package com.bririrex.app.ui.widget.dialog;

import android.content.Context;

/**
 * Makes the app's dialogs.
 */
public class DialogFactory {

    public static ConfirmDialog createConfirmDialog(Context context, String message) {
        return new ConfirmDialog(context, message);
    }
}
