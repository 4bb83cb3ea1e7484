/*
 * AsyncTask that decodes the user's local background file on a worker thread and sets it on the
 * header view in onPostExecute, on the UI thread.
 */
package com.bririrex.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

/**
 * Shows the owner's own background picture behind the header.
 */
class LocalBackgroundLoadTask extends AsyncTask<Object, Object, Bitmap> {

    final PersonalHomePageActivity activity;

    LocalBackgroundLoadTask(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        return BitmapFactory.decodeFile(activity.user.getLocalBgPath());
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // decodeFile gives null for a missing or undecodable file; in that case the header keeps
        // its current background.
        if (bitmap != null) {
            activity.headerLayout.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
        }
    }
}
