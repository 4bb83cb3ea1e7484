/*
 * Keeps the dialogs registered by a screen and closes them together.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs a screen has shown, so that they can be closed at once (before a guide shows).
 */
public class DialogManager {

    private final List<Dialog> dialogs = new ArrayList<Dialog>();

    public void add(Dialog dialog) {
        dialogs.add(dialog);
    }

    public void dismissDialogs() {
        // Only dialogs still showing are dismissed; the list is then emptied, so each dialog must
        // be added again to be closed by a later call.
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
    }
}
