/*
 * Shows one picture fitted to the screen, preferring a local file, then a remote address, then a
 * built-in avatar.
 */
package com.bririrex.app.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.widget.VNetworkImageView;

/**
 * A picture full screen: the file avata_local when given, else the address avata_remote, else
 * the default avatar.
 */
public class AvataActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avata);
        setHomeEnabled(true);
        VNetworkImageView image = (VNetworkImageView) findViewById(R.id.avata_image);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String local = getIntent().getStringExtra("avata_local");
        String remote = getIntent().getStringExtra("avata_remote");
        // An empty extra counts as absent, so an empty local path falls back to the remote
        // address.
        if (!StringUtils.isEmpty(local)) {
            // The file is decoded at full size on the UI thread.
            image.setImageBitmap(BitmapFactory.decodeFile(local));
        } else if (!StringUtils.isEmpty(remote)) {
            image.setImageUrl(remote, null);
        } else {
            image.setImageResource(R.drawable.default_avatar);
        }
    }
}
