/*
 * Generic callback that takes and returns untyped Objects; caller and receiver must agree on the
 * types.
 */
package com.bririrex.app.sdk.callback;

/**
 * Receives a result; what it returns is up to the caller that asks.
 */
public interface ResultCallback {

    Object onResult(Object result);
}
