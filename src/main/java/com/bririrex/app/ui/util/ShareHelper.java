/*
 * Shows a confirm dialog with the share-track text and calls the CheckCallback only when the user
 * confirms.
 */
package com.bririrex.app.ui.util;

import android.app.Activity;
import android.view.View;

import com.bririrex.app.R;
import com.bririrex.app.ui.widget.dialog.ConfirmDialog;
import com.bririrex.app.ui.widget.dialog.DialogFactory;

/**
 * Asks before something is shared.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    /** The callback runs when the user confirms the share. */
    public static void showShareDialog(Activity activity, final CheckCallback callback) {
        ConfirmDialog dialog = DialogFactory.createConfirmDialog(activity,
                activity.getString(R.string.dialog_share_track));
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes override false, since confirming here is a plain yes and not going on
                // past a failed check. Closing the dialog any other way calls nothing.
                callback.onResult(false);
            }
        });
        dialog.show();
    }
}
