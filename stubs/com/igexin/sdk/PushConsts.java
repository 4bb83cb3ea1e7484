package com.igexin.sdk;

/**
 * Stands for the Getui push SDK's PushConsts: the key and the actions of the broadcasts the SDK
 * sends the app's receiver.
 */
public class PushConsts {

    /** The extra holding the broadcast's action. */
    public static final String CMD_ACTION = "action";

    /** A message: its payload is in the extra "payload" (bytes). */
    public static final int GET_MSG_DATA = 10001;

    /** The phone's client id, in the extra "clientid". */
    public static final int GET_CLIENTID = 10002;
}
