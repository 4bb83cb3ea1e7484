/*
 * Checked exception carrying only a message, thrown for failed HTTP codes and for unparsable
 * bodies.
 */
package com.bririrex.app.sdk.framework.error;

/**
 * A request to the cloud server that gave no usable answer.
 */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }
}
