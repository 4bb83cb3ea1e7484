/*
 * Shows one padded message and keeps Dialog's default cancelable setting, so Back can close it;
 * close() only calls dismiss.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bririrex.app.R;

/**
 * Tells that the device dropped and the page waits for it to come back.
 */
public class ReconnectDialog extends Dialog {

    public ReconnectDialog(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText(R.string.device_reconnecting);
        // 16 dp converted to pixels.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        setContentView(text);
    }

    public void close() {
        dismiss();
    }
}
