/*
 * A single-method gate a view asks before handling a touch; false refuses it.
 */
package com.bririrex.app.ui.widget;

/**
 * Asked before a view takes a touch.
 */
public interface AllowTouchListener {

    boolean isTouchAllowed();
}
