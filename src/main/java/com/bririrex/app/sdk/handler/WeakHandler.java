/*
 * Posts work to the main looper only while its owner lives. dispatchMessage runs a message or
 * runnable only if the weak owner is still reachable. release removes everything queued and clears
 * the owner, so anything posted later is dropped too.
 */
package com.bririrex.app.sdk.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A UI-thread handler that holds its owner weakly: once the owner is gone or released, what was
 * posted to it is dropped.
 */
public class WeakHandler<T> extends Handler {

    private final WeakReference<T> owner;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<T>(owner);
    }

    /** The owner, or null once it is gone or released. */
    public T getOwner() {
        return owner.get();
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (owner.get() != null) {
            super.dispatchMessage(msg);
        }
    }

    public void release() {
        removeCallbacksAndMessages(null);
        owner.clear();
    }
}
