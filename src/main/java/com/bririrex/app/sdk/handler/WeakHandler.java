package com.bririrex.app.sdk.handler;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A UI-thread handler that holds its owner weakly; after release() it drops its messages.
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

    public void release() {
        owner.clear();
        removeCallbacksAndMessages(null);
    }
}
