/*
 * AsyncTask that decodes a point's local photo off the UI thread and shows it in the popup image
 * view.
 */
package com.bririrex.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;

/**
 * Decodes a point's photo from the phone, shrunk to about the popup image's size.
 */
class LocalImageLoadTask extends AsyncTask<Object, Object, Bitmap> {

    final TraceDetailActivity activity;
    final ResObj resObj;

    LocalImageLoadTask(TraceDetailActivity activity, ResObj resObj) {
        this.activity = activity;
        this.resObj = resObj;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, without decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(resObj.localPath, options);
        int sample = 1;
        // The sample doubles while the image halved once more still covers the view on both sides;
        // e.g. 4000x3000 for a 500x400 view gives 4, which decodes to 1000x750.
        while (options.outWidth / (sample * 2) >= activity.pointImageWidth
                && options.outHeight / (sample * 2) >= activity.pointImageHeight) {
            sample *= 2;
        }
        // A fresh Options object is used for the real decode, so bounds-only mode is off.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(resObj.localPath, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            activity.pointImage.setImageBitmap(bitmap);
        }
    }
}
