/*
 * Robolectric tests of the local video player. Opened from the album, it plays the tapped clip,
 * and its next and previous buttons step through the folder's videos, wrapping at both ends. A
 * pause and resume keeps the clip being shown, and with a "schema" extra each step keeps the full
 * file URI. Clips are small files in the album's Dashcam folder whose last-modified times fix
 * their order, newest first.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bririrex.app.Dashcam;
import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.player.PlayerStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LocalPlayerActivityTest {

    /**
     * Writes one line of JSON as the clip's content, creating the Dashcam folder on first use,
     * then stamps the given time.
     */
    private static void clip(String name, long time) throws Exception {
        File file = new File(StoragePaths.getAlbumDir() + "Dashcam/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("{\"width\":1920,\"height\":1080,\"duration\":60000,\"start\":1000}\n".getBytes("UTF-8"));
        }
        // The write stamps the file with the current time, so the given time has to be set after
        // the stream is closed.
        file.setLastModified(time);
    }

    @Test
    public void anAlbumClipPlaysAndStepsThroughTheFoldersVideos() throws Exception {
        // No scan may read a clip before its time is set.
        SdkManager.getInstance().albumService.fileMonitor.pause();
        // Times fall from a to c, so a newest-first listing reads a, b, c.
        clip("a.mp4", 3000000);
        clip("b.mp4", 2000000);
        clip("c.mp4", 1000000);
        SdkManager.getInstance().albumService.resumeMonitor();
        // Builds the album screen up to resumed, with the extras that pick its file list and its
        // title.
        AlbumThumbActivity album = Robolectric.buildActivity(AlbumThumbActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumThumbActivity.class)
                        .putExtra("file_list_key", -20).putExtra("title_key", "Videos")).setup().get();
        ListView list = album.findViewById(R.id.album_file_list);
        // Position 1 is b.mp4 in the newest-first order; Robolectric only records the intent the
        // click starts, so the player is built from it here.
        list.performItemClick(null, 1, 1);
        Intent play = shadowOf(album).getNextStartedActivity();
        LocalPlayerActivity activity = Robolectric.buildActivity(LocalPlayerActivity.class, play).setup().get();
        Dashcam.waitFor(() -> activity.player.getStatus() == PlayerStatus.PLAYER_PLAYING);
        TextView title = activity.findViewById(R.id.local_title);
        assertEquals("b.mp4", title.getText().toString());
        // From b the next clip is c; pressing again from c, the last clip, wraps to the first, a.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("c.mp4", title.getText().toString());
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("a.mp4", title.getText().toString());
        // Going back from a wraps to c, then steps to b.
        activity.findViewById(R.id.btn_prev).performClick();
        activity.findViewById(R.id.btn_prev).performClick();
        assertEquals("b.mp4", title.getText().toString());
        Dashcam.waitFor(() -> activity.player.getStatus() == PlayerStatus.PLAYER_PLAYING);
    }

    @Test
    public void resumePlaysTheClipThatWasShown() throws Exception {
        clip("a.mp4", 3000000);
        clip("b.mp4", 2000000);
        String dir = StoragePaths.getAlbumDir() + "Dashcam/";
        ActivityController<LocalPlayerActivity> screen = Robolectric.buildActivity(LocalPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalPlayerActivity.class)
                        .putExtra("extra", new String[] {dir + "a.mp4", dir + "b.mp4"})).setup();
        // Steps from a.mp4, the first path, to b.mp4.
        screen.get().findViewById(R.id.btn_next).performClick();
        Dashcam.waitFor(() -> screen.get().player.getStatus() == PlayerStatus.PLAYER_PLAYING);
        // After the pause and resume the title must still name b.mp4, not the intent's first path.
        screen.pause().resume();
        TextView title = screen.get().findViewById(R.id.local_title);
        assertEquals("b.mp4", title.getText().toString());
    }

    @Test
    public void fullUrisStepToFullUris() throws Exception {
        clip("a.mp4", 3000000);
        clip("b.mp4", 2000000);
        String dir = "file://" + StoragePaths.getAlbumDir() + "Dashcam/";
        LocalPlayerActivity activity = Robolectric.buildActivity(LocalPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalPlayerActivity.class).putExtra("schema", "file")
                        .putExtra("extra", new String[] {dir + "a.mp4", dir + "b.mp4"})).setup().get();
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(dir + "b.mp4", activity.sourceUri);
        activity.findViewById(R.id.btn_prev).performClick();
        assertEquals(dir + "a.mp4", activity.sourceUri);
        Dashcam.waitFor(() -> activity.player.getStatus() == PlayerStatus.PLAYER_PLAYING);
    }
}
