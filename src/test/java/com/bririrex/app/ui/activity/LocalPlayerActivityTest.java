package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bririrex.app.Dashcam;
import com.bririrex.app.R;
import com.bririrex.app.sdk.player.PlayerStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LocalPlayerActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private String clip(String name) throws Exception {
        File file = new File(dir.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("{\"width\":1920,\"height\":1080,\"duration\":60000,\"start\":1000}\n".getBytes("UTF-8"));
        }
        return file.getPath();
    }

    @Test
    public void playsTheClipAndStepsThroughTheList() throws Exception {
        String[] clips = {clip("a.mp4"), clip("b.mp4"), clip("c.mp4")};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalPlayerActivity.class)
                .putExtra("extra", clips).putExtra("position", 0);
        LocalPlayerActivity activity = Robolectric.buildActivity(LocalPlayerActivity.class, intent).setup().get();
        Dashcam.waitFor(() -> activity.player.getStatus() == PlayerStatus.PLAYER_PLAYING);
        TextView title = activity.findViewById(R.id.local_title);
        assertEquals("a.mp4", title.getText().toString());
        activity.findViewById(R.id.btn_prev).performClick();
        assertEquals("c.mp4", title.getText().toString());
        activity.findViewById(R.id.btn_next).performClick();
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("b.mp4", title.getText().toString());
        Dashcam.waitFor(() -> activity.player.getStatus() == PlayerStatus.PLAYER_PLAYING);
        assertTrue(activity.player.getCurrentPosition() >= 0);
    }
}
