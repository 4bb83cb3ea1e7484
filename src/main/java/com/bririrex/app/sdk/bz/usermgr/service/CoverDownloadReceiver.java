/*
 * Final step of an avatar download. CoverDownloadTask calls onDownloaded once the file is in
 * place, and the user record is then updated and announced.
 */
package com.bririrex.app.sdk.bz.usermgr.service;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;

import java.io.File;

/**
 * Takes a downloaded avatar file as the user's local cover: stores it and tells listeners
 * (event 655363 with the user).
 */
public class CoverDownloadReceiver {

    private final AccountService service;

    private final User user;

    private final File file;

    public CoverDownloadReceiver(AccountService service, User user, File file) {
        this.service = service;
        this.user = user;
        this.file = file;
    }

    public void onDownloaded() {
        // The path is set and saved before the event, so listeners that read the user or the
        // database see the new cover.
        user.localCoverPath = file.getAbsolutePath();
        service.userDao.update(user);
        service.notifyEvent(655363, user);
    }
}
