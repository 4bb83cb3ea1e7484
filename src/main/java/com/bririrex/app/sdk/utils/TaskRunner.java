/*
 * Gives static entry points for background work, sending it either to the SDK's executor or to an
 * AsyncTask, and clears nested layouts.
 */
package com.bririrex.app.sdk.utils;

import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.bririrex.app.sdk.SdkManager;

/**
 * Runs the app's background tasks.
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    /** Runs the task on the SDK's thread pool. */
    public static void execute(Runnable task) {
        // This needs SdkManager's instance and its executor to be set up before any task is sent.
        SdkManager.getInstance().executor.execute(task);
    }

    /**
     * Queues the task on AsyncTask's serial executor, so tasks run one after another in the
     * order they were queued.
     */
    public static <P> void execute(AsyncTask<P, ?, ?> task) {
        task.execute();
    }

    /**
     * Removes every child of the layout, and the children of its child layouts (rows), so the
     * views they held can be added elsewhere again.
     */
    public static void clearLayout(LinearLayout layout) {
        // The child layouts are emptied before this layout's own removeAllViews, because after
        // that call getChildAt would no longer reach them.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof LinearLayout) {
                clearLayout((LinearLayout) layout.getChildAt(i));
            }
        }
        layout.removeAllViews();
    }
}
