/*
 * Which edges of a list accept a pull to refresh; DISABLED accepts none.
 */
package com.bririrex.app.ui.widget.pulltorefresh;

/**
 * Which ends of a list can be pulled.
 */
public enum Mode {
    DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
}
