/*
 * A non-cancellable dialog whose text is a named string resource followed by a percentage; a
 * timeout posted on the main looper closes it, and dismiss withdraws that timeout.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Waits for a card format: the message (a string resource named by the caller) and the
 * progress in percent. It closes itself after its time limit.
 */
public class FormatWaitDialog extends Dialog {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private final String message;

    private final TextView text;

    public FormatWaitDialog(Context context, String messageName) {
        super(context);
        setCancelable(false);
        // getIdentifier returns 0 for an unknown name and getString then throws, so the name must
        // match a string resource.
        int id = context.getResources().getIdentifier(messageName, "string", context.getPackageName());
        message = context.getString(id);
        text = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        setContentView(text);
        setProgress(0);
    }

    public void showWithTimeout(int seconds) {
        show();
        // The long multiplier keeps large counts from overflowing int; 30 seconds gives 30000 ms.
        handler.postDelayed(timeout, seconds * 1000L);
    }

    public void setProgress(int percent) {
        // For example, message "Formatting" and 40 show "Formatting 40%".
        text.setText(message + " " + percent + "%");
    }

    @Override
    public void dismiss() {
        // Removing the timeout keeps an earlier post from closing a later showing.
        handler.removeCallbacks(timeout);
        super.dismiss();
    }
}
