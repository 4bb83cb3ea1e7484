package com.bririrex.app.sdk.utils;

import com.bririrex.app.sdk.SdkManager;

public final class TaskRunner {

    private TaskRunner() {
    }

    /** Runs the task on the SDK's thread pool. */
    public static void execute(Runnable task) {
        SdkManager.getInstance().executor.execute(task);
    }
}
