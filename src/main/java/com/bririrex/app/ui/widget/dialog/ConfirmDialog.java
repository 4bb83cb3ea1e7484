/*
 * Builds its layout in code, as either a message with OK and Cancel or a list of items with
 * Cancel. Both buttons send clicks to onClick, which matches the clicked view to its stored
 * listener by identity and then decides whether to close. The public flags are read only when
 * show() runs or a button is clicked, so they must be set before then.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A message with OK (android.R.id.button1) and Cancel (android.R.id.button2). With autoDismiss
 * a button closes the dialog after its listener ran; Cancel without a listener closes it too.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Off by default: a button then leaves the dialog open, except Cancel while no cancel listener
     * is set.
     */
    public boolean autoDismiss;

    /** Back and a tap outside close it. */
    public boolean cancelable;

    /** The confirm button is red: it deletes. */
    public boolean isDanger;

    /**
     * Null in the list form, so no clicked view ever matches it there.
     */
    private final Button confirmButton;

    private final Button cancelButton;

    private View.OnClickListener confirmListener;

    private View.OnClickListener cancelListener;

    public ConfirmDialog(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, e.g. 32 at density 2.0; the cast drops any fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        layout.addView(messageView);
        confirmButton = addButton(layout, android.R.id.button1, android.R.string.ok);
        cancelButton = addButton(layout, android.R.id.button2, android.R.string.cancel);
        setContentView(layout);
    }

    private Button addButton(LinearLayout layout, int id, int text) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(this);
        layout.addView(button);
        return button;
    }

    /**
     * Read at click time, so it may be set after the list form is built.
     */
    private AdapterView.OnItemClickListener itemListener;

    /** A choice among items (a list, android.R.id.list) and Cancel; choosing one closes it. */
    public ConfirmDialog(Context context, String[] items) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemListener != null) {
                    itemListener.onItemClick(parent, view, position, id);
                }
                // The list closes after every choice, whether or not a listener is set.
                dismiss();
            }
        });
        layout.addView(list);
        confirmButton = null;
        cancelButton = addButton(layout, android.R.id.button2, android.R.string.cancel);
        setContentView(layout);
    }

    public void setOnItemSelectListener(AdapterView.OnItemClickListener listener) {
        itemListener = listener;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    @Override
    public void show() {
        // Applied on every show; cancelable defaults to false, so a dialog shown without setting
        // it ignores Back and outside taps.
        setCancelable(cancelable);
        if (isDanger) {
            // Nothing resets the colour, so clearing isDanger after one show leaves the button
            // red.
            confirmButton.setTextColor(Color.RED);
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = v == confirmButton ? confirmListener
                : v == cancelButton ? cancelListener : null;
        if (listener != null) {
            listener.onClick(v);
        }
        // For example, with autoDismiss false Cancel closes only while no cancel listener is set;
        // a set cancel listener has to dismiss the dialog itself, and OK never closes it.
        if (autoDismiss || v == cancelButton && cancelListener == null) {
            dismiss();
        }
    }
}
