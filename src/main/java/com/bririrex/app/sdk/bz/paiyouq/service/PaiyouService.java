package com.bririrex.app.sdk.bz.paiyouq.service;

import android.content.Context;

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

    public void syncData() {
    }

    /** True while stories are being sent. */
    public boolean isActive() {
        return false;
    }
}
