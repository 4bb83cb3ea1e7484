/*
 * Feeds a Gallery with one ImageView per ThumbItem. Each view is sized to the item size and
 * centre-cropped, and shows the file at the item's path, or a default drawable when the item has
 * no path. setItems and setItemSize both notify the gallery so it rebuilds its views.
 */
package com.bririrex.app.ui.widget.coverflow;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.thumb.api.ThumbItem;

/**
 * The thumbnails of a recording, each its picture at the item size.
 */
@SuppressWarnings("deprecation")
public class CoverFlowAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts as an empty array rather than null, so getCount works before setItems is called.
     */
    private ThumbItem[] items = new ThumbItem[0];
    private int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public CoverFlowAdapter(Context context) {
        this.context = context;
    }

    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
        notifyDataSetChanged();
    }

    public void setItems(ThumbItem[] items) {
        // The array is kept as given and must not be null, since getCount reads its length.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public ThumbItem getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when it is an ImageView, otherwise creates a new one.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Set on every call, so a size from setItemSize also reaches recycled views;
        // Gallery.LayoutParams because the parent is a Gallery.
        view.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ThumbItem item = items[position];
        if (item.path != null) {
            // The file is decoded on each getView call, with no caching in this adapter.
            view.setImageBitmap(BitmapFactory.decodeFile(item.path));
        } else {
            view.setImageResource(R.drawable.welife_img_default2);
        }
        return view;
    }
}
