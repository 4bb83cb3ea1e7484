/*
 * An EditText with string setters and getters.
 */
package com.bririrex.app.ui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An edit field whose text may hold emoji.
 */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setString(String text) {
        setText(text);
        // The cursor goes after the text so typing continues at the end; a null text is still set,
        // but the selection is skipped.
        if (text != null) {
            setSelection(text.length());
        }
    }

    public String getString() {
        return getText().toString();
    }
}
