/*
 * Resizes the picture views each time its own size changes, choosing their height from the
 * display's orientation, and hides the controls in landscape.
 */
package com.bririrex.app.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds a player's controls and sizes the picture's views: 16:9 of the width upright, the whole
 * screen on its side, where the controls are hidden until asked for.
 */
public class MediaCtrlLineLayouter extends LinearLayout {

    private MediaCtrl mediaCtrl;
    private View[] frameViews = new View[0];

    public MediaCtrlLineLayouter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaCtrl(MediaCtrl ctrl) {
        mediaCtrl = ctrl;
    }

    public void setFrameViews(View surfaceView, View textureView, View coverView) {
        frameViews = new View[] {surfaceView, textureView, coverView};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boolean landscape = getResources().getDisplayMetrics().widthPixels
                > getResources().getDisplayMetrics().heightPixels;
        // Integer arithmetic, so a 1080 px width gives 607 px in portrait.
        int height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : w * 9 / 16;
        for (View view : frameViews) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Layout params are set only on a real change, because each setLayoutParams call asks
            // for a new layout pass.
            if (lp.height != height) {
                lp.height = height;
                view.setLayoutParams(lp);
            }
        }
        if (mediaCtrl != null) {
            mediaCtrl.showControls(!landscape);
        }
    }
}
