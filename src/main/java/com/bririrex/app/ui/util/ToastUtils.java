package com.bririrex.app.ui.util;

import android.content.Context;
import android.widget.Toast;

import com.bririrex.app.sdk.SdkManager;

/**
 * Short messages at the bottom of the screen.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    /** A short toast of the string, from the UI thread. */
    public static void show(int stringRes) {
        makeText(SdkManager.getInstance().context, stringRes, Toast.LENGTH_SHORT).show();
    }

    public static Toast makeText(Context context, int stringRes, int duration) {
        return Toast.makeText(context, stringRes, duration);
    }
}
