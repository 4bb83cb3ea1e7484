/*
 * Receives an operation's result and a flag; returns whether it was handled.
 */
package com.bririrex.app.ui.widget.dialog;

/**
 * Told the result of an operation a dialog waited for; true when handled.
 */
public interface ConfirmCallback {

    boolean onConfirm(Object result, boolean paramBoolean);
}
