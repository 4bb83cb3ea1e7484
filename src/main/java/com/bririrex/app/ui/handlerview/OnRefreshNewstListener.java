/*
 * RefreshTask calls this on the UI thread with the size of a first page, and only when that page
 * is not empty.
 */
package com.bririrex.app.ui.handlerview;

/**
 * Told how many stories a refresh of a category view brought.
 */
public interface OnRefreshNewstListener {

    void onRefreshNewst(int count);
}
