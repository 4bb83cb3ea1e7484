/*
 * Wraps the SDK's network state for a tab fragment. needsRefresh keeps the connection state seen
 * on its last call, starting as connected, and reports a change from offline to online just once.
 * requestNetwork shows the dialog from DialogUtils and runs the given task from its callback.
 */
package com.bririrex.app.ui.fragment;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.ui.util.CheckCallback;
import com.bririrex.app.ui.util.DialogUtils;

/**
 * The network as a tab sees it: whether it is up, asking the user before working without it,
 * and whether it came back since the tab last looked (then the tab reloads).
 */
class TabNetworkState {

    private final AbsTabFragment fragment;
    /**
     * Starts true so the first call never reports a comeback.
     */
    private boolean wasConnected = true;

    TabNetworkState(AbsTabFragment fragment) {
        this.fragment = fragment;
    }

    boolean isAvailable() {
        return SdkManager.getInstance().networkState.isConnected();
    }

    /** Runs the task once the user agrees to go on without a network (at once with one). */
    void requestNetwork(final Runnable task) {
        DialogUtils.show(fragment.activity, new CheckCallback() {
            @Override
            public void onResult(boolean override) {
                task.run();
            }
        });
    }

    /** True once after the network came back since the last call. */
    boolean needsRefresh() {
        boolean connected = isAvailable();
        // Trace: an offline call sets this false; the next online call returns true and sets it
        // true; a third online call returns false.
        boolean back = connected && !wasConnected;
        wasConnected = connected;
        return back;
    }
}
