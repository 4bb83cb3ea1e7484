package com.bririrex.app.ui.util;

import android.content.Context;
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

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
