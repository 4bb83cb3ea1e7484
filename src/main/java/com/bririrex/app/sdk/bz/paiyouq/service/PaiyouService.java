/*
 * Keeps one listener and, on syncData, reports completion to it at once with 0, because no story
 * data is fetched; isActive always answers false.
 */
package com.bririrex.app.sdk.bz.paiyouq.service;

import android.content.Context;

import com.bririrex.app.sdk.bz.action.ActionListener;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.sdk.core.BaseService;

/**
 * The account's story (share) service. The story requests come with the social feed; until then
 * it has no data to sync and is never busy.
 */
public class PaiyouService extends BaseService {

    public PaiyouService(Context context, AccountService accountService) {
        super(context);
    }

    private ActionListener listener;

    /** The listener told when a sync is done; null for none. */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void syncData() {
        // Copying the field into a local first means a listener cleared from another thread
        // between the check and the call is not dereferenced as null.
        ActionListener l = listener;
        if (l != null) {
            l.onActionDone(0);
        }
    }

    /** True while stories are being sent. */
    public boolean isActive() {
        return false;
    }
}
