/*
 * Lays a guide step over the activity's content view instead of opening a window. show inflates
 * the layout into this FrameLayout and adds itself, full size, to android.R.id.content. With an
 * anchor, it shifts the top view to the anchor's place relative to that content view and the
 * bottom view to just below the anchor. A tap anywhere that reaches this frame removes it and
 * calls the next listener, which can show the following step. Implementing DialogInterface gives
 * it a dialog's dismiss and cancel, and both only detach the view.
 */
package com.bririrex.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bririrex.app.ui.util.GuideHelper;

/**
 * One step of a guide, laid over the screen's content: a tap takes it away and runs the next
 * step's listener. With an anchor, the layout's top view is put on the anchor and its bottom view
 * just under it.
 */
public class GuideView extends FrameLayout implements View.OnClickListener, DialogInterface {

    private int layoutId;
    private View.OnClickListener nextListener;
    private View anchor;
    private int topViewId;
    private int bottomViewId;

    public GuideView(Context context) {
        super(context);
        // The frame is its own click listener, so touches that no child consumes end in onClick.
        setOnClickListener(this);
    }

    public GuideView setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public GuideView setOnNextListener(View.OnClickListener listener) {
        nextListener = listener;
        return this;
    }

    public GuideView setAnchorView(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public GuideView setTopViewId(int id) {
        topViewId = id;
        return this;
    }

    public GuideView setBottomViewId(int id) {
        bottomViewId = id;
        return this;
    }

    public void show() {
        View.inflate(getContext(), layoutId, this);
        // The context must be an Activity, or this cast throws.
        ViewGroup content = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (anchor != null) {
            int[] place = new int[2];
            int[] origin = new int[2];
            // Both positions are in window coordinates, so subtracting the content view's origin
            // gives the anchor's place inside content: an anchor at (40, 300) with content at (0,
            // 75) gives (40, 225).
            anchor.getLocationInWindow(place);
            content.getLocationInWindow(origin);
            View top = findViewById(topViewId);
            View bottom = findViewById(bottomViewId);
            top.setTranslationX(place[0] - origin[0]);
            top.setTranslationY(place[1] - origin[1]);
            // The bottom view moves only down, to the anchor's top plus its height: with the 225
            // above and a 60 px tall anchor it sits 285 px down, and its x stays where the layout
            // put it.
            bottom.setTranslationY(place[1] - origin[1] + anchor.getHeight());
        }
        GuideHelper.setCurrent(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (nextListener != null) {
            nextListener.onClick(v);
        }
    }

    @Override
    public void dismiss() {
        // The parent check makes a second dismiss, or a dismiss before show, do nothing.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void cancel() {
        dismiss();
    }
}
