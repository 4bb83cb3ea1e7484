/*
 * A text label whose only state is its visibility: visible while audio is off, GONE while it is
 * on.
 */
package com.bririrex.app.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Says over the picture that the sound is off.
 */
public class PlayerHintView extends TextView {

    public PlayerHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioEnabled(boolean enabled) {
        setVisibility(enabled ? View.GONE : View.VISIBLE);
    }
}
