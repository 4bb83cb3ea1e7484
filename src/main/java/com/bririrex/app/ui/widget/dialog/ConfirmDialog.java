package com.bririrex.app.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A question with confirm and cancel buttons. Cancel closes it; a confirm listener, when set,
 * takes over the confirm button and closes the dialog itself.
 */
public class ConfirmDialog extends AlertDialog {

    private View.OnClickListener confirmListener;

    public ConfirmDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    public void show() {
        super.show();
        if (confirmListener != null) {
            getButton(BUTTON_POSITIVE).setOnClickListener(confirmListener);
        }
    }
}
