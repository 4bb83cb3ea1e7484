/*
 * Subclasses the platform Switch with only the layout constructor and adds no behaviour of its
 * own.
 */
package com.bririrex.app.ui.widget.switcher;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's on/off switch; a tap toggles it before its click listener runs.
 */
public class Switch extends android.widget.Switch {

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
