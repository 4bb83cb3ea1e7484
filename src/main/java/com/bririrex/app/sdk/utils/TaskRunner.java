package com.bririrex.app.sdk.utils;

import android.os.AsyncTask;

import com.bririrex.app.sdk.SdkManager;

/**
 * Runs the app's background tasks.
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    /** Runs the task on the SDK's thread pool. */
    public static void execute(Runnable task) {
        SdkManager.getInstance().executor.execute(task);
    }

    /**
     * Queues the task on AsyncTask's serial executor, so tasks run one after another in the
     * order they were queued.
     */
    public static <P> void execute(AsyncTask<P, ?, ?> task) {
        task.execute();
    }
}
