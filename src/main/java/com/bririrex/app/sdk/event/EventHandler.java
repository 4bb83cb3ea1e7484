/*
 * Callback that BaseService.notifyEvent calls on the notifying thread for each matching
 * registration.
 */
package com.bririrex.app.sdk.event;

/**
 * Receives the events a service notifies; returns true when it handled the event.
 */
public interface EventHandler {

    boolean handleEvent(int what, Object obj);
}
