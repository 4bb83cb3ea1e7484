/*
 * A Gallery whose touch handling can be switched off: with scrollEnable false, every touch event
 * is refused, so the row neither scrolls nor reacts to taps.
 */
package com.bririrex.app.ui.widget.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A row of thumbnails that scrolls sideways and selects the middle one; scrolling can be turned
 * off (while a clip is cut).
 */
@SuppressWarnings("deprecation")
public class CoverFlow extends Gallery {

    private boolean scrollEnable = true;

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnable(boolean enable) {
        scrollEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event also means the rest of that gesture is not delivered
        // here.
        return scrollEnable && super.onTouchEvent(event);
    }
}
