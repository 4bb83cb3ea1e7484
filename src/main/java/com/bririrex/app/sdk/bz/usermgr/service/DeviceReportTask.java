/*
 * Runnable wrapper so the account service's push info upload runs on a task thread; it holds no
 * state of its own.
 */
package com.bririrex.app.sdk.bz.usermgr.service;

/**
 * Reports the active camera's push info to the server.
 */
public class DeviceReportTask implements Runnable {

    private final AccountService service;

    public DeviceReportTask(AccountService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.uploadPushInfo();
    }
}
