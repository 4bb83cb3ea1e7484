/*
 * runWhenReady queues tasks under the object's lock until setReady is called; after that it runs
 * each task at once on the caller's thread.
 */
package com.bririrex.app.ui.handlerview;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether a view is ready for work; what is asked before that runs (in order, on the thread
 * that sets it ready) once it is.
 */
public class ReadyState {

    private boolean ready;
    private final List<Runnable> waiting = new ArrayList<Runnable>();

    public synchronized boolean isReady() {
        return ready;
    }

    public void runWhenReady(Runnable task) {
        synchronized (this) {
            if (!ready) {
                waiting.add(task);
                return;
            }
        }
        // The task runs outside the lock, so a task that calls back into this object does not
        // block other callers.
        task.run();
    }

    public void setReady() {
        List<Runnable> tasks;
        synchronized (this) {
            ready = true;
            // The queue is copied and cleared inside the lock and run outside it; a task added
            // while the copy runs sees ready as true and runs directly.
            tasks = new ArrayList<Runnable>(waiting);
            waiting.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
