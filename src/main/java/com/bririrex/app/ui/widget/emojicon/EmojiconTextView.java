/*
 * A TextView with two setString overloads, one for a string and one for a string resource.
 */
package com.bririrex.app.ui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that may hold emoji (user names and texts); the system font draws them.
 */
public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setString(String text) {
        setText(text);
    }

    /**
     * resId is a resource id, not a number to display.
     */
    public void setString(int resId) {
        setText(resId);
    }
}
