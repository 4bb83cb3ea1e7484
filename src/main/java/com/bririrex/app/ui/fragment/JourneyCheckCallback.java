/*
 * After the check fires, syncs journeys on a TaskRunner thread if the session is logged in, or
 * asks for login first and lets JourneyLoginCallback resume the sync.
 */
package com.bririrex.app.ui.fragment;

import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.util.CheckCallback;

class JourneyCheckCallback extends CheckCallback {

    final MyJourneyFragment fragment;

    JourneyCheckCallback(MyJourneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean override) {
        // The boolean passed in is ignored; only login state decides the path.
        if (!fragment.session.isLogin()) {
            fragment.session.requireLogin(new JourneyLoginCallback(this));
        } else {
            TaskRunner.execute(new JourneySyncRunnable(fragment));
        }
    }

}
