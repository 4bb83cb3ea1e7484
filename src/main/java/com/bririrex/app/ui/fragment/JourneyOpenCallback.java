/*
 * Opens the share editor for the journey at a fixed list position once a check completes.
 */
package com.bririrex.app.ui.fragment;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.ui.util.CheckCallback;

class JourneyOpenCallback extends CheckCallback {

    final MyJourneyFragment fragment;
    final int position;

    JourneyOpenCallback(MyJourneyFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResult(boolean override) {
        // position indexes fragment.journeys as it is when the callback runs, so a list replaced
        // in between can give another journey or an out-of-range error.
        Resfrag journey = fragment.journeys.get(position);
        // A temporary GPS file goes through the async save first, which opens the editor itself on
        // success.
        if (FileUtils.isTempFile(journey.track.gpsDataPath)) {
            fragment.saveGpsAsync(journey);
        } else {
            fragment.openShareEdit(journey);
        }
    }
}
