/*
 * Stores the spinner position as the app mode preference, except on the spinner's first callback
 * when that callback only reports the entry set on creation.
 */
package com.bririrex.app.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bririrex.app.sdk.prefs.PreferenceUtils;

/**
 * The mode chosen in the settings (0 fast, 1 quality) is kept. The spinner's first call, for
 * the entry set on creation (initial; below 0 stands for the first), is not a choice.
 */
class ModeSelectedListener implements AdapterView.OnItemSelectedListener {

    final SettingAppAdvancedFragment fragment;
    final int initial;
    /**
     * False until the first onItemSelected call has been seen; only that first call can ever be
     * skipped.
     */
    private boolean settled;

    ModeSelectedListener(SettingAppAdvancedFragment fragment, int initial) {
        this.fragment = fragment;
        this.initial = initial;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        boolean first = !settled;
        settled = true;
        // With initial -1 the preset entry is 0, so a first call at position 0 is ignored and a
        // first call at 1 is stored; every later call is stored.
        if (first && position == Math.max(initial, 0)) {
            return;
        }
        // The raw position is stored, so the spinner's entries must stay in mode order.
        PreferenceUtils.put("app_mode_index", position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
