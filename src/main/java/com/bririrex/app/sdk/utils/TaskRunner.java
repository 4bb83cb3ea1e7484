package com.bririrex.app.sdk.utils;

import android.os.AsyncTask;

/**
 * Runs work off the UI thread, on the shared pool.
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    public static <P> void execute(AsyncTask<P, ?, ?> task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void execute(Runnable runnable) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }
}
