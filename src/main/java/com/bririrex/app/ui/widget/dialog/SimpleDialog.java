/*
 * Inflates dialog_confirm, fills its message, hides its cancel view and sends OK to onClick, which
 * closes first when autoDismiss is set and then calls the listener.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bririrex.app.R;

/**
 * A message with one OK button; Back closes it without it.
 */
public class SimpleDialog extends Dialog implements View.OnClickListener {

    /** It closes itself when OK is used. */
    public boolean autoDismiss = false;
    private View.OnClickListener listener;

    public SimpleDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        // GONE rather than invisible, so the cancel view takes no space.
        findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
        findViewById(R.id.dialog_ok).setOnClickListener(this);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs; with autoDismiss false, OK only runs
        // the listener.
        if (autoDismiss) {
            dismiss();
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
