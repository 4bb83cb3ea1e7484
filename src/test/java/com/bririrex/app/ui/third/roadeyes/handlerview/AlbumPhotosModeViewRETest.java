/*
 * Exercises the album page, an AlbumPhotosModeViewRE, that MainActivity shows on the album tab,
 * using empty files written under the album directory. The helpers work together: put creates
 * files, row finds an adapter row by title, longPress enters edit mode on a row the grid has laid
 * out, and counts renders each folder with its file count. The first test opens folders, selects
 * two in edit mode and deletes them after the confirm dialog. The second checks that once the
 * application terminates, new files no longer reach the album service.
 */
package com.bririrex.app.ui.third.roadeyes.handlerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.bririrex.app.Dashcam;
import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.album.model.FolderInfo;
import com.bririrex.app.sdk.bz.album.service.AlbumService;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackFixtures;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.ui.activity.AlbumThumbActivity;
import com.bririrex.app.ui.activity.MainActivity;
import com.bririrex.app.ui.activity.TracesActivity;
import com.bririrex.app.ui.fragment.AlbumFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AlbumPhotosModeViewRETest {

    private static File put(String path) throws Exception {
        // The path is concatenated onto the album directory string as given. Parent folders are
        // created, and an empty file is written.
        File file = new File(StoragePaths.getAlbumDir() + path);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        return file;
    }

    private static View row(AlbumPhotosModeViewRE view, String title) {
        GridView grid = view.findViewById(R.id.gridview);
        for (int i = 0; i < view.items.size(); i++) {
            // Each row is built anew from the adapter rather than taken from the grid, so rows off
            // screen are found too. Clicking the result relies on listeners the adapter sets.
            View row = view.adapter.getView(i, null, grid);
            if (((ViewHolder) row.getTag()).titleView.getText().toString().equals(title)) {
                return row;
            }
        }
        // The title is the message when no row matches.
        throw new AssertionError(title);
    }

    /** Holds a shown row down until the long press takes, then lets go. */
    private static void longPress(AlbumPhotosModeViewRE view, String title) {
        GridView grid = view.findViewById(R.id.gridview);
        for (int i = 0; i < view.items.size(); i++) {
            // setSelection followed by idling the main looper lays the grid out around row i. The
            // attached view for that row is then the child at i minus the first visible position.
            // Unlike row(), this needs the attached view, because the touch events below go
            // through the grid's own child.
            grid.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = grid.getChildAt(i - grid.getFirstVisiblePosition());
            if (((ViewHolder) row.getTag()).titleView.getText().toString().equals(title)) {
                long down = SystemClock.uptimeMillis();
                // The DOWN event at (1,1) starts a press. Main-looper tasks then run one at a
                // time, so the clock advances only until editMode turns on and no further.
                row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
                while (!view.editMode) {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
                // The UP event reuses the DOWN time to end the same gesture, and the final idle
                // lets any work it posts run.
                row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(title);
    }

    private static String counts(AlbumPhotosModeViewRE view) {
        StringBuilder text = new StringBuilder();
        for (FolderInfo folder : view.items) {
            // Only positive ids are shown by name through the biz manager; zero or negative ids
            // are printed as the number itself.
            text.append(folder.id > 0 ? view.bizManager.getFolderName(folder.id) : String.valueOf(folder.id))
                    .append('=').append(folder.count).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void foldersShowTheirCountsOpenAndAreDeletedAfterAConfirm() throws Exception {
        File clip = put("Dashcam/CLIP_0_100_130.mp4");
        put("Dashcam/a.jpg");
        File trip = put("Trip/b.jpg");
        TrackFixtures.restoredTrack();
        SdkManager.getInstance().albumService.resumeMonitor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_album).performClick();
        // The album fragment is swapped into fragment_container later, so the test waits for it
        // before taking its root view.
        Dashcam.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AlbumFragment);
        AlbumPhotosModeViewRE view = (AlbumPhotosModeViewRE) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getView();
        assertEquals("-40=3 -10=2 -20=1 -30=1 -50=1 Dashcam=2 Trip=1", counts(view));

        row(view, "My tracks").performClick();
        assertEquals(TracesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // onResume is called on the view after each launch, since the test's activity does not
        // really pause and resume around the started one.
        view.onResume();
        row(view, "Trip").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumThumbActivity.class.getName(), open.getComponent().getClassName());
        // The folder's title reaches AlbumThumbActivity under the title_key extra.
        assertEquals("Trip", open.getStringExtra("title_key"));
        view.onResume();

        // Long-pressing Trip enters edit mode and selects it, and a plain click on Dashcam adds a
        // second selection, giving the two checked next.
        longPress(view, "Trip");
        row(view, "Dashcam").performClick();
        assertEquals(2, view.selectedItems.size());
        main.findViewById(R.id.delete_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button, which confirms the delete.
        confirm.findViewById(android.R.id.button1).performClick();
        // The delete is done when both files are gone and the list has shrunk from seven entries
        // to five. The Dashcam and Trip folders drop out, and the five negative-id entries remain.
        Dashcam.waitFor(() -> !clip.exists() && !trip.exists() && view.items.size() == 5);
        assertEquals("-40=0 -10=0 -20=0 -30=0 -50=1", counts(view));
        // Edit mode ends once the delete completes.
        assertFalse(view.editMode);
    }

    @Test
    public void anEndedAppNoLongerScansTheAlbum() throws Exception {
        AlbumService album = SdkManager.getInstance().albumService;
        // After onTerminate, a file written into a new folder must not be picked up.
        RuntimeEnvironment.getApplication().onTerminate();
        put("Rally/stage1.jpg");
        // Half a second gives a still-running scanner time to notice the file; the lookup by -40
        // must then find none.
        Thread.sleep(500);
        assertEquals(0, album.getFiles(-40).size());
    }
}
