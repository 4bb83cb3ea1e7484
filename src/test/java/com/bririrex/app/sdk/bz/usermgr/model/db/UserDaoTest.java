/*
 * Exercises UserDao on the Robolectric application's database: inserting and listing users,
 * updating them and looking them up by login name, falling back to a default cover image, and the
 * content provider behind UserDao.CONTENT_URI. JUnit builds a new DAO for each test. The final row
 * count in the provider test shows that each test starts with an empty table.
 */
package com.bririrex.app.sdk.bz.usermgr.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.provider.DeviceUris;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final UserDao dao = new UserDao(context);

    /**
     * Sets only the two fields these tests rely on: the login name that lookups use and the
     * last-login time that orders queryAll.
     */
    private static User user(String loginName, long lastLogin) {
        User user = new User();
        user.loginName = loginName;
        user.lastLoginDate = lastLogin;
        return user;
    }

    @Test
    public void storesUpdatesAndFindsUsersByLoginName() {
        User alice = user("alice", 100);
        alice.email = "a@example.org";
        alice.location = "Shenzhen";
        alice.secrecyInfo.realName = "Alice";
        dao.insert(alice);
        dao.insert(user("bob", 200));

        List<User> all = dao.queryAll();
        // queryAll is expected to list the latest login first, so bob at 200 comes before alice at
        // 100.
        assertEquals("bob", all.get(0).loginName);
        assertEquals("a@example.org", all.get(1).email);
        assertEquals("Shenzhen", all.get(1).location);
        assertEquals("Alice", all.get(1).secrecyInfo.realName);

        alice.nickName = "Al";
        // With the privacy object cleared before the update, the later realName check shows that a
        // null secrecyInfo leaves the stored data in place instead of erasing it.
        alice.secrecyInfo = null;
        // The update is expected to report one changed row, the single alice row.
        assertEquals(1, dao.update(alice));
        User found = dao.queryByLoginName("alice");
        assertEquals("Al", found.nickName);
        assertEquals("Alice", found.secrecyInfo.realName);
        // An unknown login name gives null, not an empty user.
        assertNull(dao.queryByLoginName("carol"));
    }

    @Test
    public void insertFallsBackToTheDefaultCover() throws Exception {
        User dora = user("dora", 1);
        File cover = new File(dora.getLocalDftCoverPath());
        // The default cover file must exist on disk, because insert is expected to store its path
        // in place of a localCoverPath that points at a missing file.
        cover.createNewFile();
        dora.localCoverPath = "/missing.jpg";
        dao.insert(dora);
        assertEquals(cover.getAbsolutePath(), dao.queryByLoginName("dora").localCoverPath);
    }

    @Test
    public void providerQueriesItemsButUpdatesDirectoriesOnly() {
        dao.insert(user("eve", 1));
        ContentResolver resolver = context.getContentResolver();
        // The item URI is the table URI plus a row id, taken from the only user in the table.
        Uri item = UserDao.CONTENT_URI.buildUpon()
                .appendPath(String.valueOf(dao.queryAll().get(0).id)).build();
        Cursor cursor = resolver.query(item, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
        // Item URIs can be queried but not updated, and the provider throws instead of returning a
        // count.
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.update(item, new ContentValues(), null, null));
        // The provider's root deletes nothing, whichever instance names it.
        assertEquals(0, resolver.delete(DeviceUris.CONTENT_URI, null, null));
        assertEquals(0, resolver.delete(Uri.parse(DeviceUris.CONTENT_URI.toString()), null, null));
        // eve's row is still there after both deletes.
        assertEquals(1, dao.queryAll().size());
    }
}
