/*
 * Runs the story service's sync and then the unread-message read on whatever thread runs it. It
 * then passes a Runnable to the fragment's runCallback that stores the list and shows or hides the
 * message entry.
 */
package com.bririrex.app.ui.fragment;

import android.view.View;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.paiyouq.model.ResfragMsg;

import java.util.List;

/**
 * Fetches the user's messages (after a login) and shows the new-message entry over the plaza
 * while some are unread.
 */
class UpdateMsgCountTask implements Runnable {

    final OnRoadFramgent fragment;

    UpdateMsgCountTask(OnRoadFramgent fragment, String cmd) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The sync comes first, so the unread read follows it.
        SdkManager.getInstance().resfragService.syncData();
        // Declared final so the inner Runnable can capture it.
        final List<ResfragMsg> unread = SdkManager.getInstance().resfragService.getNewMsgs();
        fragment.runCallback(new Runnable() {
            @Override
            public void run() {
                fragment.msgList = unread;
                if (unread.isEmpty()) {
                    fragment.msgEntry.setVisibility(View.GONE);
                } else {
                    // The header shows the count: 3 unread messages fill the onroad_new_msgs text
                    // with 3.
                    fragment.headerTitle.setText(fragment.getString(R.string.onroad_new_msgs, unread.size()));
                    fragment.msgEntry.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
