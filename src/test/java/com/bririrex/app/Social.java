/*
 * Shared setup for the social tests. A single CloudServer is kept in a static field for the JVM,
 * and UserUrls is pointed at it on each request. Accounts are created or logged in through the
 * app's account service, and screens started by an activity are opened in turn.
 */
package com.bririrex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackFixtures;
import com.bririrex.app.sdk.bz.usermgr.UserUrls;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.stubs.cloud.CloudServer;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * For the social tests: the cloud server replacement in-process, accounts on it, and the
 * screens the app opens.
 */
public final class Social {

    /**
     * Static, so one server serves every test class until stop() is called.
     */
    private static CloudServer cloud;

    private Social() {
    }

    /** The cloud server (started once), with the app pointed at it; AsyncTasks run inline. */
    public static CloudServer cloud() throws Exception {
        if (cloud == null) {
            cloud = new CloudServer();
            cloud.start();
        }
        // The URL is set again on every call, even when the server already exists, so a test that
        // pointed UserUrls elsewhere gets the shared server back.
        UserUrls.setBaseUrl(cloud.getBaseUrl());
        TrackFixtures.inlineAsyncTasks();
        return cloud;
    }

    /** Stops the cloud server (after a test class), so later tests find no server at its address. */
    public static void stop() {
        // The field is reset, so the next cloud() call starts a new server.
        if (cloud != null) {
            cloud.stop();
            cloud = null;
        }
    }

    /** Registers a user with this nickname (the account's current user until a login). */
    public static User registered(String loginName, String nickName) {
        User user = new User();
        user.loginName = loginName;
        // Every account gets the same password, which loggedIn relies on.
        user.plainPassword = "pw";
        user.nickName = nickName;
        // The test treats 0 from registerUser as success.
        assertEquals(0, SdkManager.getInstance().accountService.registerUser(user));
        return SdkManager.getInstance().accountService.getCurrentUser();
    }

    public static User loggedIn(String loginName, String nickName) {
        registered(loginName, nickName);
        // A fresh User with only the login name and password is what login receives, so the
        // nickname comes from the registered account.
        User user = new User();
        user.loginName = loginName;
        user.plainPassword = "pw";
        assertEquals(0, SdkManager.getInstance().accountService.login(user));
        return SdkManager.getInstance().accountService.getCurrentUser();
    }

    /** Starts the screen the activity asked for last. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // screen started. One screen must have been started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails before building if the activity started a different screen than expected.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The polling is done by TrackFixtures.waitUntil; a false result fails the test.
        assertTrue("timed out", TrackFixtures.waitUntil(done));
    }
}
