/*
 * AsyncTask that downloads the image at the user's coverPath and blurs a mutable copy through the
 * activity. It then sets the result as the header background on the UI thread.
 */
package com.bririrex.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.widget.VNetworkImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the user's avatar and shows it blurred behind the header (kept as the page's cover
 * bitmap).
 */
class CoverLoadTask extends AsyncTask<Object, Object, Bitmap> {

    final PersonalHomePageActivity activity;
    final VNetworkImageView coverImageView;

    CoverLoadTask(PersonalHomePageActivity activity, VNetworkImageView coverImageView) {
        this.activity = activity;
        this.coverImageView = coverImageView;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        String url = activity.user.coverPath;
        // Without a URL there is no download and the background stays unchanged.
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        InputStream in = null;
        try {
            in = new URL(url).openStream();
            Bitmap avatar = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode. Otherwise, a mutable ARGB_8888
            // copy is handed to blurCover.
            return avatar == null ? null : activity.blurCover(avatar.copy(Bitmap.Config.ARGB_8888, true));
        } catch (Exception e) {
            // Any network or decode error is logged and treated like a missing image.
            Logger.e("CoverLoadTask", e);
            return null;
        } finally {
            // Runs on every path. in is still null when the URL could not be opened.
            IoUtils.closeQuietly(in);
        }
    }

    @Override
    protected void onPostExecute(Bitmap cover) {
        // The activity may have been destroyed during the download, and in that case nothing is
        // set.
        if (cover == null || activity.isDestroyed()) {
            return;
        }
        // Stored on the activity, so the bitmap stays referenced after this task ends.
        activity.coverBitmap = cover;
        activity.headerLayout.setBackground(new BitmapDrawable(activity.getResources(), cover));
    }
}
