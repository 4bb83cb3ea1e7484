package com.bririrex.app.ui.third.roadeyes.handlerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririrex.app.sdk.bz.album.model.FolderInfo;

/**
 * Caches a list row's child views together with the folder and position bound to them. The
 * adapter, click listener and thumbnail loader all read it from the row's tag.
 */
public class ViewHolder {

    /**
     * Reset on every bind. ThumbLoadTask compares it with its own position to detect reuse.
     */
    public int position;

    final AlbumPhotosModeViewRE owner;

    public ImageView thumbView, thumbView2;

    public View rootView;

    public ImageView checkView, iconView;

    public LinearLayout bgView;

    public TextView titleView, countView;

    public FolderInfo item;

    public ViewHolder(AlbumPhotosModeViewRE handlerView) {
        this.owner = handlerView;
    }
}
