/*
 * On the worker it takes the first resource's remotePath and asks ImageLoader to preload it. Then,
 * on the UI thread, it starts AvataActivity with that path as "avata_remote" and an empty
 * "avata_local". A story without resources opens nothing.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Intent;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.ui.activity.AvataActivity;
import com.bririrex.app.ui.util.ImageLoader;

import java.util.Collections;

/**
 * Shows a story's photo full screen: fetches it ahead, then opens the picture viewer.
 */
class PreviewImageTask implements Runnable {

    final OnRoadCategoryView view;
    final Resfrag resfrag;

    PreviewImageTask(OnRoadCategoryView view, Resfrag resfrag, ResfragViewHolder holder, int position) {
        this.view = view;
        this.resfrag = resfrag;
    }

    @Override
    public void run() {
        if (resfrag.resobjs.isEmpty()) {
            return;
        }
        final String url = resfrag.resobjs.get(0).remotePath;
        // The preload call comes before the viewer is started, so the image is requested ahead of
        // it.
        ImageLoader.instance.preload(Collections.singletonList(url));
        view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity starts the viewer with startActivity, so no result comes back to
                // the fragment.
                Intent intent = new Intent(view.getActivity(), AvataActivity.class);
                intent.putExtra("avata_remote", url);
                intent.putExtra("avata_local", "");
                view.getActivity().startActivity(intent);
            }
        });
    }
}
