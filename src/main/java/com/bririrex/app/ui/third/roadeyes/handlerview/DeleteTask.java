package com.bririrex.app.ui.third.roadeyes.handlerview;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.utils.NamedThread;

import java.util.HashSet;

/**
 * Background thread that deletes the confirmed folders' contents through the owning view, then
 * resumes the file monitor paused in edit mode.
 */
class DeleteTask extends NamedThread {

    final ConfirmDeleteListener outer;

    final HashSet items;

    DeleteTask(ConfirmDeleteListener outer, String name, HashSet items) {
        super(name);
        this.outer = outer;
        this.items = items;
    }

    @Override
    public void onRun() {
        outer.outer.owner.deleteItems(items);

        // Runs only after deleteItems returns, so the monitor does not pick up the deletions while
        // they are in progress.
        SdkManager.getInstance().albumService.resumeMonitor();
    }

}
