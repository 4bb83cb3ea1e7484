/*
 * Wraps a title bar whose back button, title and function button come from the screen's own
 * layout, looked up by id on each setter call, so the children must be inflated before any setter
 * runs.
 */
package com.bririrex.app.ui.widget.customactionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririrex.app.R;

/**
 * A screen's own title bar: back (actionbar_back), title (actionbar_title) and a function
 * button (actionbar_menu), laid out by the screen; clicks on back and the button go to the
 * bar's click listener.
 */
public class CustomActionBar extends RelativeLayout {

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener goes to the back and function buttons only, not to the bar, so a tap elsewhere
     * on the bar reaches no listener; the listener can tell the two buttons apart by view id.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        findViewById(R.id.actionbar_back).setOnClickListener(listener);
        findViewById(R.id.actionbar_menu).setOnClickListener(listener);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.actionbar_title)).setText(title);
    }

    public void setFuncBtnIcon(int resId) {
        ((ImageView) findViewById(R.id.actionbar_menu)).setImageResource(resId);
    }
}
