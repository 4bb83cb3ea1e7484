/*
 * Base for SDK services: keeps the app context and a registry of event handlers keyed by int event
 * code. The registrations live in two parallel lists in which index i pairs an event with a
 * handler. All access to the lists is synchronized on the service, while notifyEvent calls the
 * handlers outside that lock.
 */
package com.bririrex.app.sdk.core;

import android.content.Context;

import com.bririrex.app.sdk.event.EventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A service that keeps the app context and notifies registered handlers of its events.
 */
public class BaseService {

    public final Context context;

    /**
     * Parallel to handlers: entry i is the event for handler i, so the two lists must always
     * change together.
     */
    private final List<Integer> events = new ArrayList<Integer>();

    private final List<EventHandler> handlers = new ArrayList<EventHandler>();

    public BaseService(Context context) {
        this.context = context;
    }

    public void start() {
    }

    public synchronized void register(int event, EventHandler handler) {
        // Duplicates are allowed, so registering the same pair twice makes the handler run twice
        // per event.
        events.add(event);
        handlers.add(handler);
    }

    public synchronized void unregister(EventHandler handler) {
        // Walks backwards so that removing index i does not shift entries still to be checked;
        // remove(i) takes an int index, not an Integer value.
        for (int i = handlers.size() - 1; i >= 0; i--) {
            if (handlers.get(i) == handler) {
                handlers.remove(i);
                events.remove(i);
            }
        }
    }

    /** Takes the handler off one event. */
    public synchronized void unregister(int event, EventHandler handler) {
        for (int i = handlers.size() - 1; i >= 0; i--) {
            // events.get(i) unboxes here, so the comparison is by value.
            if (handlers.get(i) == handler && events.get(i) == event) {
                handlers.remove(i);
                events.remove(i);
            }
        }
    }

    /** Takes the handler off every event. */
    public void unregisterAll(EventHandler handler) {
        unregister(handler);
    }

    public void notifyEvent(int event, Object data) {
        // The targets are copied under the lock and called after it is released, so a handler may
        // register or unregister without deadlock and without changing the lists mid-loop.
        // Handlers run on the notifying thread.
        List<EventHandler> targets = new ArrayList<EventHandler>();
        synchronized (this) {
            for (int i = 0; i < handlers.size(); i++) {
                if (events.get(i) == event) {
                    targets.add(handlers.get(i));
                }
            }
        }
        for (EventHandler handler : targets) {
            handler.handleEvent(event, data);
        }
    }
}
