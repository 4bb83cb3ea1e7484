package com.bririrex.app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.bririrex.app.R;
import com.bririrex.app.ui.widget.dialog.ConfirmDialog;
import com.bririrex.app.ui.widget.dialog.DialogFactory;

/**
 * Checks run before network work.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * With a network the callback runs at once; without one the user is asked whether to go on,
     * and the callback runs (override true) if they do. False when there is no live screen to ask
     * in.
     */
    public static boolean show(Activity activity, final CheckCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            callback.onResult(false);
            return true;
        }
        ConfirmDialog dialog = DialogFactory.createConfirmDialog(activity,
                activity.getString(R.string.dialog_no_network));
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(true);
            }
        });
        dialog.show();
        return true;
    }
}
