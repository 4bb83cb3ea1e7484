package com.bririrex.app.ui.third.roadeyes.handlerview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.album.model.FolderInfo;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.StringUtils;

/**
 * Decodes a folder's cover image and shows it in the row holder it was created for. As an
 * AsyncTask, the decode runs in doInBackground and the display in onPostExecute on the main
 * thread.
 */
class ThumbLoadTask extends AsyncTask<Object, Void, Bitmap> {

    final FolderInfo item;

    final ViewHolder holder;

    final int pos;

    final PhotoAdapter adapter;

    ThumbLoadTask(PhotoAdapter adapter, FolderInfo item, ViewHolder holder, int pos) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.pos = pos;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        return decodeThumb(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showThumb(result);
    }

    /**
     * Returns null when there is no cover, the path is empty, or decoding fails. The caller shows
     * a placeholder for null. An OutOfMemoryError is swallowed after requesting garbage
     * collection, and other exceptions are logged.
     */
    protected Bitmap decodeThumb(Object... params) {
        try {
            if (item.cover == null || StringUtils.isEmpty(item.cover.path)) {
                return null;
            }
            // Decodes the whole file at its original size, with no sampling.
            return BitmapFactory.decodeFile(item.cover.path);
        } catch (OutOfMemoryError oe) {
            System.gc();
        } catch (Exception e) {
            Logger.e("AlbumPhotosModeViewRE", e);
        }
        return null;
    }

    protected void showThumb(Bitmap bitmap) {
        // The holder has been rebound to another position since this load began, so the result is
        // dropped to avoid showing the wrong cover.
        if (holder.position != pos)
            return;

        if (bitmap != null) {
            holder.thumbView.setImageBitmap(bitmap);
        } else {
            holder.thumbView.setImageResource(R.drawable.welife_img_default2);
            // The track folder uses its own placeholder instead of the default one.
            if(item.id == -50)
                holder.thumbView.setImageResource(R.drawable.me_album_thumb_bg);
        }
    }

}
