/*
 * Forwards a tap on a search row to DeviceSearchActivity, which selects the tapped position, then
 * hides the keyboard so the result list is left uncovered.
 */
package com.bririrex.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a network selects it.
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {

    final DeviceSearchActivity activity;

    ResultItemClickListener(DeviceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectItem(position);
        activity.hideKeyboard();
    }
}
