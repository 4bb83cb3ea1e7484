package com.bririrex.app.ui.util;

import android.widget.Toast;

import com.bririrex.app.VApplication;

/**
 * Short toasts.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(int resId) {
        Toast.makeText(VApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
