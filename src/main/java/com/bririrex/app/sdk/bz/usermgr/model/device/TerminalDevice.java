/*
 * Plain data holder describing one camera in a device report, with its Product and its user.
 * Callers fill the public fields directly.
 */
package com.bririrex.app.sdk.bz.usermgr.model.device;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;

/**
 * A camera as the device report sends it.
 */
public class TerminalDevice {

    public String uuid;

    public String version;

    public long runTime;

    public String macAddr;

    public String name;

    public User user;

    public String orderNum;

    public String pushId;

    public long testDate;

    public Product product;

    public String location;
}
