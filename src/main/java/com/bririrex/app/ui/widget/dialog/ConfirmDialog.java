package com.bririrex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bririrex.app.R;

/**
 * A message with Cancel and OK.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /** Back and a tap outside close it. */
    public boolean cancelable = false;
    /** It closes itself when OK is used. */
    public boolean autoDismiss = true;
    private View.OnClickListener confirmListener;

    public ConfirmDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_ok).setOnClickListener(this);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    public void show() {
        setCancelable(cancelable);
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_cancel) {
            dismiss();
            return;
        }
        if (autoDismiss) {
            dismiss();
        }
        if (confirmListener != null) {
            confirmListener.onClick(v);
        }
    }
}
