/*
 * Routes push SDK broadcasts by their command action. The PushService singleton is looked up once
 * per broadcast. A client id is dropped when no service exists. A message is parsed from its JSON
 * payload and is either passed to the live service or saved offline. Other actions are ignored.
 */
package com.bririrex.app.sdk.bz.push.binding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushConsts;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.Logger;

import java.io.IOException;

/**
 * The app's receiver for the push SDK: a client id goes to PushService.setPushId; a message
 * payload (a VPushMsg as JSON) goes to PushService.addMsg, or to saveOfflineMsg while no
 * PushService exists.
 */
public class PushMsgReceiver extends BroadcastReceiver {

    private static final String TAG = "PushMsgReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        PushService pushService = PushService.getInstance();
        switch (bundle.getInt(PushConsts.CMD_ACTION)) {
            case PushConsts.GET_CLIENTID:
                if (pushService != null) {
                    pushService.setPushId(bundle.getString("clientid"));
                }
                break;
            case PushConsts.GET_MSG_DATA:
                try {
                    // A payload that fails to parse is logged and discarded, and nothing is
                    // stored.
                    VPushMsg msg = JsonUtils.getMapper().readValue(bundle.getByteArray("payload"), VPushMsg.class);
                    if (pushService != null) {
                        pushService.addMsg(msg);
                    } else {
                        // saveOfflineMsg is static, so it works before any PushService exists.
                        PushService.saveOfflineMsg(msg);
                    }
                } catch (IOException e) {
                    Logger.e(TAG, e);
                }
                break;
            default:
                break;
        }
    }
}
