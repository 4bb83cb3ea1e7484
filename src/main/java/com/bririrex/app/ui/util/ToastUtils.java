/*
 * Shows short toasts through the application context, so no activity is needed. makeText also
 * prepares a looper for a thread that has none.
 */
package com.bririrex.app.ui.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.bririrex.app.VApplication;

/**
 * Toasts.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(int resId) {
        Toast.makeText(VApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        Toast.makeText(VApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    /** Also from a worker thread, which gets a looper for the toast. */
    public static Toast makeText(Context context, int resId, int duration) {
        // Looper.prepare throws if the thread already has a looper, hence the check. The toast is
        // only built here; the caller shows it.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        return Toast.makeText(context, resId, duration);
    }
}
