/*
 * Runnable wrapper so the account service's device registration can run on a task thread; the task
 * holds no state of its own.
 */
package com.bririrex.app.sdk.bz.usermgr.service;

/**
 * Reports the phone, its cameras and their push info to the server.
 */
public class ClientReportTask implements Runnable {

    private final AccountService service;

    public ClientReportTask(AccountService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.registerDevices();
    }
}
