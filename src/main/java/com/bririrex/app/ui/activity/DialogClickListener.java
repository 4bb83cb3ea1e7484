/*
 * Option handler of a dialog on the personal page, which chooses by the tapped index.
 */
package com.bririrex.app.ui.activity;

import android.content.DialogInterface;

import com.bririrex.app.sdk.utils.TaskRunner;

/**
 * The options of another user's page: 0 goes back, 1 removes the user from one's fans and
 * reloads the page.
 */
class DialogClickListener implements DialogInterface.OnClickListener {

    final PersonalHomePageActivity activity;

    DialogClickListener(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.finish();
        } else {
            // Every index other than 0 lands here. The relation request runs on a worker thread
            // through TaskRunner.
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    // A false result ends silently, with no message and no reload.
                    if (activity.userManager.cancelRelation(activity.user.id)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Back on the UI thread, UserInfoLoadTask is started to reload the
                                // page.
                                TaskRunner.execute(new UserInfoLoadTask(activity));
                            }
                        });
                    }
                }
            });
        }
    }
}
