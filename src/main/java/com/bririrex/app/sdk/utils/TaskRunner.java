package com.bririrex.app.sdk.utils;

import android.os.AsyncTask;

/**
 * Runs the app's background tasks.
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    /**
     * Queues the task on AsyncTask's serial executor, so tasks run one after another in the
     * order they were queued.
     */
    public static void execute(AsyncTask<Object, ?, ?> task) {
        task.execute();
    }
}
