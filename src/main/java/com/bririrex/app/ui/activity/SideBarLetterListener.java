/*
 * Scans the province list from the top on every letter change, and the first match wins. The jump
 * lands at the start of a letter group only when provinces are ordered by prepro.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.sdk.bz.report.model.ReportProvince;
import com.bririrex.app.ui.widget.listview.SideBarList;

/**
 * Scrolls the province list to the first province whose prepro starts with the touched
 * letter.
 */
class SideBarLetterListener implements SideBarList.OnTouchingLetterChangedListener {
    final ProvinceSelectedActivity activity;

    SideBarLetterListener(ProvinceSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        for (int i = 0; i < activity.provinces.size(); i++) {
            ReportProvince province = activity.provinces.get(i);
            // Provinces with a null prepro are skipped; if none match the letter, the list does
            // not move.
            if (province.prepro != null && province.prepro.startsWith(letter)) {
                activity.provinceList.setSelection(i);
                return;
            }
        }
    }
}
