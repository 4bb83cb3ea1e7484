/*
 * Does the scan, sort and filter on the calling thread and touches the shared list and adapter
 * only inside runOnUiThread.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.sdk.bz.wifi.model.SearchResult;

import java.util.Collections;
import java.util.List;

/**
 * Scans again and shows the dashcam networks found, sorted, without the devices already joined.
 */
class ScanTask implements Runnable {

    final DeviceSearchActivity activity;

    ScanTask(DeviceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sdk.scanService.startScan();
        List<SearchResult> results = activity.sdk.scanService.getScanResults();
        // Sorts the returned list in place by SearchResult's natural ordering before filtering, so
        // the shown list keeps that order.
        Collections.sort(results);
        final List<SearchResult> shown = activity.filterDevices(results,
                activity.sdk.deviceManager.getConnectedDevices());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is swapped and the adapter notified in the same UI-thread step, so the
                // adapter never reads a list it was not told about.
                activity.searchResults = shown;
                activity.resultAdapter.notifyDataSetChanged();
                activity.updateListState();
            }
        });
    }
}
