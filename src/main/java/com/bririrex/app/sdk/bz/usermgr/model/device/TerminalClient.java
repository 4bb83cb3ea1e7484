/*
 * Plain data holder describing the phone in a client report. Callers fill the public fields
 * directly and attach the account user.
 */
package com.bririrex.app.sdk.bz.usermgr.model.device;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;

/**
 * The phone as the client report sends it.
 */
public class TerminalClient {

    /** 0 phone, 1 tablet. */
    public int type;

    public String imei;

    public String model;

    public String systemInfo;

    public int appUseCount;

    public int crashNum;

    public String appVersion;

    public User user;

    public String pushId;

    public String location;
}
