/*
 * Thread.run calls onRun, and onRun calls doWork, so a subclass can replace the whole body or only
 * the work step.
 */
package com.bririrex.app.sdk.utils;

/**
 * A named worker thread. Its body is onRun(), which by default runs doWork(); a subclass
 * overrides either one.
 */
public class NamedThread extends Thread {

    public NamedThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        onRun();
    }

    public void onRun() {
        doWork();
    }

    public void doWork() {
    }
}
