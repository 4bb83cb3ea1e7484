package com.bririrex.app.ui.widget.dialog;

import android.content.Context;

public final class DialogFactory {

    private DialogFactory() {
    }

    public static SimpleDialog createSimpleDialog(Context context, String message) {
        return new SimpleDialog(context, message);
    }

    public static ConfirmDialog createConfirmDialog(Context context, String message) {
        return new ConfirmDialog(context, message);
    }
}
