/*
 * An input filter that counts code points: it keeps whatever part of an edit fits and drops the
 * rest.
 */
package com.bririrex.app.ui.widget.emojicon;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a text to a number of characters, counting an emoji (a surrogate pair) as one.
 */
public class MaxLengthFilter implements InputFilter {

    final int max;

    public MaxLengthFilter(Context context, int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Code points kept from dest: those before and after the range being replaced.
        int kept = count(dest, 0, dstart) + count(dest, dend, dest.length());
        int room = max - kept;
        if (room <= 0) {
            return "";
        }
        int i = start;
        while (i < end && room > 0) {
            i += Character.isHighSurrogate(source.charAt(i)) && i + 1 < end ? 2 : 1;
            room--;
        }
        // Null accepts the whole edit; otherwise the prefix that fits is kept, e.g. max 5, dest
        // "abc" and source "de" plus an emoji keep "de".
        return i >= end ? null : source.subSequence(start, i);
    }

    private static int count(CharSequence s, int from, int to) {
        return Character.codePointCount(s, from, to);
    }
}
