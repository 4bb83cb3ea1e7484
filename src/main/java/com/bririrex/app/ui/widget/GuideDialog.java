/*
 * Shows a full-screen guide dialog that is configured through chained setters and built in show().
 * show inflates the layout and makes its root the click target, then paints the window with the
 * chosen colour resource and stretches the window to fill the screen. With an anchor, it shifts
 * one target view by the anchor's screen position. It then registers itself with GuideHelper and
 * only after that calls Dialog.show. All setters must run before show, because show reads the
 * fields once; taps go to onClick, which may dismiss before handing the tapped view to the
 * listener.
 */
package com.bririrex.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bririrex.app.R;
import com.bririrex.app.ui.util.GuideHelper;

/**
 * A one-time guide over the whole screen: a layout that a tap closes (unless auto-dismiss is
 * off), then the listener runs.
 * With an anchor, the layout's target view is moved onto the anchor's place on screen.
 */
public class GuideDialog extends Dialog implements View.OnClickListener {

    private int layoutId;
    private View anchor;
    private int targetId;
    private boolean autoDismiss = true;
    /**
     * Holds a colour resource id, not a colour value; show resolves it through the resources each
     * time it runs.
     */
    private int backgroundColor = R.color.guide_background;
    private View.OnClickListener listener;

    public GuideDialog(Context context) {
        super(context);
        // requestWindowFeature must come before any content is set; the constructor runs before
        // show's setContentView, so the order holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public GuideDialog setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public GuideDialog setListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideDialog setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public GuideDialog setTargetId(int targetId) {
        this.targetId = targetId;
        return this;
    }

    /** A tap anywhere closes the guide. */
    public GuideDialog setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideDialog setBackground(int colorRes) {
        backgroundColor = colorRes;
        return this;
    }

    @Override
    public void show() {
        // A fresh layout is inflated on every show, so showing the same dialog twice replaces its
        // content rather than reusing it.
        View content = View.inflate(getContext(), layoutId, null);
        content.setOnClickListener(this);
        setContentView(content);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(backgroundColor)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (anchor != null) {
            // When an anchor is set, targetId must name a view in the layout; otherwise
            // findViewById returns null and the translation calls throw.
            View target = content.findViewById(targetId);
            int[] place = new int[2];
            anchor.getLocationOnScreen(place);
            // The shift equals the anchor's absolute screen coordinates: an anchor at (40, 300)
            // moves the target 40 px right and 300 px down from where the layout placed it.
            target.setTranslationX(place[0]);
            target.setTranslationY(place[1]);
        }
        GuideHelper.setCurrent(this);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the listener runs after this guide is closed, so a listener that
        // opens the next guide does so once this one is gone.
        if (autoDismiss) {
            dismiss();
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
