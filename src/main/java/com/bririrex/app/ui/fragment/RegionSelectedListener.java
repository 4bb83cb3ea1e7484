/*
 * Applies the region picked in a spinner through RegionHelper, then runs LoadRegionTask for the
 * fragment in the background.
 */
package com.bririrex.app.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bririrex.app.sdk.core.i18n.RegionHelper;
import com.bririrex.app.sdk.utils.TaskRunner;

/**
 * A region chosen in the settings is kept (the first entry, "no choice", clears it) and its
 * server shown. The spinner's first call, for the entry set on creation (initial; below 0 the
 * first), is not a choice.
 */
class RegionSelectedListener implements AdapterView.OnItemSelectedListener {

    final SettingAppAdvancedFragment fragment;
    final int initial;
    /**
     * False until the first callback has been seen.
     */
    private boolean settled;

    RegionSelectedListener(SettingAppAdvancedFragment fragment, int initial) {
        this.fragment = fragment;
        this.initial = initial;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        boolean first = !settled;
        settled = true;
        // With initial 3, a first callback at 3 is ignored; any later callback, even one back to
        // 3, is applied.
        if (first && position == Math.max(initial, 0)) {
            return;
        }
        // regionNames is read at the spinner's own index, so its entry 0 is never used here.
        RegionHelper.setCurrentRegion(position == 0 ? null : fragment.regionNames.get(position));
        TaskRunner.execute(new LoadRegionTask(fragment));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
