package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stands for the Getui push SDK's PushManager: a plain stand-in that keeps the client id it
 * registers with, the alias it is bound to and the tags it is given. Like the SDK it hands the
 * app's receiver (the broadcast "com.igexin.sdk.action." plus the package name) the client id at
 * initialize and each message payload; pushMessage does the push service's part, and only a test
 * or the start calls it. It holds no messages.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String clientId;

    private String alias;

    private Tag[] tags = new Tag[0];

    private boolean turnedOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Registers the phone: it gets a client id, once. */
    public synchronized void initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        turnedOn = true;
        context.sendBroadcast(intent(context, PushConsts.GET_CLIENTID).putExtra("clientid", clientId));
    }

    /** The push service's part (stand-in only): hands a message payload to the app's receiver. */
    public void pushMessage(Context context, byte[] payload) {
        context.sendBroadcast(intent(context, PushConsts.GET_MSG_DATA).putExtra("payload", payload));
    }

    private static Intent intent(Context context, int action) {
        return new Intent("com.igexin.sdk.action." + context.getPackageName())
                .setPackage(context.getPackageName()).putExtra(PushConsts.CMD_ACTION, action);
    }

    /** The client id, or null before initialize. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    /** Unbinds the alias; false when the phone is not bound to that alias. */
    public synchronized boolean unBindAlias(Context context, String alias) {
        if (alias == null || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }

    /** Replaces the tags; 0 means done. */
    public synchronized int setTag(Context context, Tag[] tags) {
        this.tags = tags.clone();
        return 0;
    }

    public synchronized void turnOnPush(Context context) {
        turnedOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        turnedOn = false;
    }

    public synchronized void stopService(Context context) {
        turnedOn = false;
    }

    public synchronized boolean isPushTurnedOn(Context context) {
        return turnedOn;
    }

    /** The bound alias, or null (stand-in only: what the push server would know). */
    public synchronized String getAlias() {
        return alias;
    }

    /** The tags last set (stand-in only). */
    public synchronized Tag[] getTags() {
        return tags.clone();
    }
}
