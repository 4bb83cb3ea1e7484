/*
 * Drives AccountService end to end against a CloudServer that is started once for the class, with
 * its base URL installed in UserUrls before any test runs. Accounts stay on that server for the
 * whole class, so every test registers its own login names, because reusing one would make
 * registration fail with ERR_TAKEN. Helpers build users from credentials, register and log them
 * in, collect notified events into thread-safe lists, restart the SDK with the network down, and
 * poll for results that arrive from background threads. The tests cover registration, login and
 * logout, the push alias, avatar download, following, points, privacy data, SMS password reset,
 * device reporting and re-login after a refused session.
 */
package com.bririrex.app.sdk.bz.usermgr.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bririrex.app.Dashcam;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.usermgr.UserUrls;
import com.bririrex.app.sdk.bz.usermgr.model.account.Attention;
import com.bririrex.app.sdk.bz.usermgr.model.account.SecrecyInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.stubs.cloud.CloudServer;
import com.bririrex.app.stubs.dashcam.DashcamServer;
import com.igexin.sdk.PushManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The account jobs through the app's own AccountService, against the cloud server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    /**
     * Shared by every test, so accounts, codes and reports on the server outlive the test that
     * created them.
     */
    static CloudServer cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = new CloudServer();
        cloud.start();
        // This must run before any account call so that requests go to this server.
        UserUrls.setBaseUrl(cloud.getBaseUrl());
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    static AccountService svc() {
        // Read from the SdkManager singleton on every call instead of being kept in a field, so a
        // test that re-initialises the SDK keeps using the manager's current service.
        return SdkManager.getInstance().accountService;
    }

    static User user(String loginName, String password) {
        User user = new User();
        user.loginName = loginName;
        user.plainPassword = password;
        return user;
    }

    /** Registers a user and returns it as the server knows it (with its id). */
    static User registered(String loginName, String password) {
        assertEquals(0, svc().registerUser(user(loginName, password)));
        // Registering is expected to make the new user current, which is why the current user is
        // returned here.
        return svc().getCurrentUser();
    }

    public static User loggedIn(String loginName, String password) {
        registered(loginName, password);
        // The login uses a new User object with the same credentials, and the result is read back
        // from getCurrentUser rather than taken from either object.
        assertEquals(0, svc().login(user(loginName, password)));
        return svc().getCurrentUser();
    }

    /** The data of every event the account service notifies with this id. */
    static List<Object> events(int id) {
        // A CopyOnWriteArrayList, because listeners may fire on background threads while the test
        // thread reads the list.
        List<Object> got = new CopyOnWriteArrayList<Object>();
        // Only the event data is kept; the what argument is dropped.
        svc().register(id, (what, obj) -> got.add(obj));
        return got;
    }

    /** Starts the services with the network down, so no report or login runs in the background. */
    static void startOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo up = cm.getActiveNetworkInfo();
        // The active network is saved, cleared only for the start call and then restored, so the
        // services start with no network but later calls in the test find it up again.
        shadowOf(cm).setActiveNetworkInfo(null);
        SdkManager.init(RuntimeEnvironment.getApplication()).start();
        shadowOf(cm).setActiveNetworkInfo(up);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 25 ms for at most 200 rounds, about 5 seconds in all, and stops early once
        // the condition holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        // Checking once more after the loop turns a timeout into an ordinary assertion failure.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void registersByPhoneOrEmailThenLogsInWithTheRightPasswordOnly() {
        List<Object> logins = events(655361);
        User phone = user("13800000001", "pw1");
        phone.phoneNo = "13800000001";
        assertEquals(0, svc().registerUser(phone));
        // register with a login name that already exists is expected to return
        // CloudServer.ERR_TAKEN instead of 0.
        assertEquals(CloudServer.ERR_TAKEN, svc().register(user("13800000001", "x")));
        assertEquals(0, svc().registerByEmail("a@example.org", "pw2", "en", "android"));

        // A wrong password fails with ERR_LOGIN, leaves the service logged out and notifies no
        // listener.
        assertEquals(CloudServer.ERR_LOGIN, svc().login(user("a@example.org", "bad")));
        assertFalse(svc().isLogon());
        assertTrue(logins.isEmpty());
        assertEquals(0, svc().login(user("a@example.org", "pw2")));
        assertTrue(svc().isLogon());
        assertEquals("a@example.org", ((User) logins.get(0)).loginName);
        // A successful login is expected to leave the submit period at 30.
        assertEquals(30, svc().getSubmitPeriod());
    }

    @Test
    public void registeringLogsNoPassword() {
        User me = loggedIn("13800000009", "hush-pw");
        assertEquals(CloudServer.ERR_TAKEN, svc().register(user("13800000009", "hush-pw")));
        assertEquals(0, svc().checkUser(me));
        // Every log line recorded so far, including those from the duplicate register and from
        // checkUser, must be free of the plain password.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("hush-pw"));
        }
    }

    @Test
    public void restoresTheStoredUserAndLogsItInWhenTheNetworkIsUp() throws Exception {
        loggedIn("auto1", "pw");
        // Restarting without a network restores the stored user as current but must not log it in.
        startOffline();
        assertEquals("auto1", svc().getCurrentUser().loginName);
        assertFalse(svc().isLogon());

        // A second start with the network up is expected to log the stored user in on a background
        // thread, so the test waits for it.
        SdkManager.init(RuntimeEnvironment.getApplication()).start();
        await(() -> svc().isLogon());
        assertEquals("auto1", svc().getCurrentUser().loginName);
    }

    @Test
    public void loginBindsThePushAliasAndAManualLogoutUnbindsIt() {
        loggedIn("+86-13700000003", "pw");
        // For this login name the alias drops the leading plus sign and turns the dash into an
        // underscore.
        assertEquals("86_13700000003", PushManager.getInstance().getAlias());
        assertEquals(0, svc().logout());
        assertNull(PushManager.getInstance().getAlias());
    }

    @Test
    public void logoutKeepsTheUserStoredAndEndsTheSession() throws Exception {
        loggedIn("out1", "pw");
        List<Object> logouts = events(655362);
        List<Object> codes = new CopyOnWriteArrayList<Object>();
        // The callback records a marker string when it runs on the main looper, so the later check
        // for code 0 also proves that it ran off the UI thread.
        svc().logout(code -> codes.add(Looper.getMainLooper().isCurrentThread() ? "on the UI thread" : code));
        await(() -> !codes.isEmpty());
        assertEquals(0, codes.get(0));
        assertFalse(svc().isLogon());
        assertEquals(1, logouts.size());
        // Logging out keeps the user row in the database and marks it as a manual logout.
        assertTrue(svc().userDao.queryByLoginName("out1").isManualLogout);
        // A second logout, with nobody logged in, returns -1.
        assertEquals(-1, svc().logout());
    }

    @Test
    public void refreshesTheUserAndDownloadsTheAvatar() throws Exception {
        // The listener is registered before the login so that the cover event, which follows a
        // background download, cannot be missed.
        List<Object> covers = events(655363);
        User me = loggedIn("cover1", "pw");
        await(() -> !covers.isEmpty());
        // me is the current user, and the download is expected to fill in its localCoverPath.
        File cover = new File(me.localCoverPath);
        assertTrue(cover.length() > 0);
        assertEquals(cover.getPath(), svc().userDao.queryByLoginName("cover1").localCoverPath);

        me.nickName = "Neo";
        me.des = "on the road";
        // checkUser is expected to send the edited nickname and description, because a separate
        // User refreshed by id then reads them back.
        assertEquals(0, svc().checkUser(me));
        User other = new User();
        other.id = me.id;
        svc().refreshUser(other);
        assertEquals("Neo", other.nickName);
        assertEquals("on the road", svc().queryUser(me.id).des);
    }

    @Test
    public void followsAndUnfollowsAnotherUser() {
        User b = registered("fb", "pw");
        // b is registered first and a is logged in second, so a is the current user who does the
        // following.
        User a = loggedIn("fa", "pw");
        List<Object> changes = events(987140);

        assertEquals(0, svc().attentionUser(b, true, false));
        assertEquals(1, b.attentionType);
        assertEquals(1, a.followNum);
        assertEquals(b.id, ((Attention) changes.get(0)).id);
        // For a, who now follows one user and has no followers, the counts are {0, 1}.
        assertArrayEquals(new int[] {0, 1}, svc().getAttentionNums(a));
        assertEquals(b.id, svc().getFollowList(a, 0, 10).get(0).id);
        // The follow is expected to show on both sides, in a's follow list and in b's fan list.
        assertEquals(a.id, svc().getFanList(b, 0, 10).get(0).id);
        assertEquals(1, svc().getAttention(b).attentionType);

        assertEquals(0, svc().attentionUser(b, false, false));
        assertEquals(0, b.attentionType);
        assertEquals(0, a.followNum);
        assertTrue(svc().getFollowList(a, 0, 10).isEmpty());
        assertEquals(0, svc().getAttentionNums(b)[0]);
    }

    @Test
    public void followTypeCountsUpToMutualAndNeedsALogin() {
        User c = registered("fc", "pw");
        // Following without a logged-in user is refused with -1.
        assertEquals(-1, svc().attentionUser(c, true, false));
        loggedIn("fd", "pw");
        // Starting from type 2 with the last argument true, following leaves the type at 2 and
        // unfollowing lowers it to 1.
        c.attentionType = 2;
        assertEquals(0, svc().attentionUser(c, true, true));
        assertEquals(2, c.attentionType);
        assertEquals(0, svc().attentionUser(c, false, true));
        assertEquals(1, c.attentionType);
    }

    @Test
    public void readsTheUsersPoints() {
        User me = loggedIn("pt1", "pw");
        // The points are added only on the server, so loginWithToken has to fetch them into
        // me.point.
        cloud.addPoints(me.id, 7);
        assertEquals(0, svc().loginWithToken(me));
        assertEquals(7, me.point.totalPoints);
        assertEquals(1, me.point.curWeekSort);
        assertEquals(7, svc().getTopPoints(0, 1).get(0).totalPoints);
        me.plainPassword = "wrong";
        // With a wrong plain password the same call fails with -1.
        assertEquals(-1, svc().loginWithToken(me));
    }

    @Test
    public void readsAndUpdatesThePrivacyInfo() {
        SecrecyInfo info = new SecrecyInfo();
        info.realName = "Li";
        info.bankCardNo = "6222";
        // Updating privacy data before any login is refused with -1.
        assertEquals(-1, svc().updateSecrecyInfo(info));
        loggedIn("sec1", "pw");
        assertEquals(0, svc().updateSecrecyInfo(info));
        // The cached privacy object is replaced with an empty one, so the realName checked below
        // can only come from the server.
        svc().getCurrentUser().secrecyInfo = new SecrecyInfo();
        assertEquals("Li", svc().getSecrecyInfo().realName);
        // The update is also written to this user's row in the local database.
        assertEquals("6222", svc().userDao.queryByLoginName("sec1").secrecyInfo.bankCardNo);
    }

    @Test
    public void sendsAnSmsCodeAndResetsThePasswordWithIt() {
        User u = user("13900000002", "old");
        u.phoneNo = "13900000002";
        assertEquals(0, svc().registerUser(u));
        assertEquals(0, svc().sendVerifyCode("13900000002"));
        String code = cloud.sentCode("13900000002");
        // Appending a digit makes the code wrong, so the reset fails with ERR_VERIFY_CODE and the
        // old password stays valid, as the next lines confirm.
        assertEquals(CloudServer.ERR_VERIFY_CODE, svc().resetPasswordByPhone("13900000002", "new", code + "9"));
        assertEquals(0, svc().resetPasswordByPhone("13900000002", "new", code));
        assertEquals(CloudServer.ERR_LOGIN, svc().login(user("13900000002", "old")));
        assertEquals(0, svc().login(user("13900000002", "new")));
    }

    @Test
    public void reportsThePhoneAndItsCameraAndReadsTheSubmitPeriod() {
        Application app = RuntimeEnvironment.getApplication();
        // The IMEI is set before the SDK starts, and the server's stored report is then looked up
        // by that IMEI.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000009");
        SdkManager.init(app).start();
        User me = loggedIn("rep1", "pw");
        me.location = "Guangdong·Shenzhen";

        assertEquals(0, svc().registerDevices());
        assertEquals(Build.MODEL, cloud.clientReport("860000000000009").path("model").asText());
        // The middle dot between province and city is expected to be sent as a slash.
        assertEquals("Guangdong/Shenzhen", cloud.clientReport("860000000000009").path("location").asText());
        svc().fetchSubmitPeriod();
        assertEquals(30, svc().getSubmitPeriod());
    }

    @Test
    public void aLoginAfterJoiningTheDashcamReportsItAndItsPushInfo() throws Exception {
        startOffline();
        // Reporting devices while none is joined still returns 0.
        assertEquals(0, svc().registerDevices());
        DashcamServer cam = Dashcam.start();
        Dashcam.join(cam);
        loggedIn("rep2", "pw");
        // The camera is stopped before the checks, so they rely only on what the login had already
        // reported and stored.
        cam.stop();
        assertNotNull(cloud.pushInfo(cam.uuid));
        List<String> info = svc().loadDeviceInfos().get(cam.uuid);
        assertTrue(info.contains(cam.version) && info.contains(cam.model));
    }

    @Test
    public void aRefusedSessionLogsTheUserInAgain() throws Exception {
        loggedIn("sess1", "pw");
        List<Object> logins = events(655361);
        // A stale session cookie makes the server refuse the next request.
        svc().cookie = "JSESSIONID=gone";
        // The refused call yields privacy data with no realName instead of throwing, and a
        // background login follows it.
        assertNull(svc().getSecrecyInfo().realName);
        await(() -> !logins.isEmpty() && svc().isLogon());
        // The re-login replaces the stale cookie.
        assertNotEquals("JSESSIONID=gone", svc().cookie);
    }
}
