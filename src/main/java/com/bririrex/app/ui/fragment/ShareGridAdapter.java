/*
 * Shows the fragment's shares through StoryGridAdapter's cells and handles taps on them. Every tap
 * stores the share on the fragment as clickedRes, even a tap that opens nothing. Shares with a
 * track open TraceDetailActivity for a result. Others with photos open AvataActivity on the first
 * photo's remote path, and shares with neither do nothing.
 */
package com.bririrex.app.ui.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.ui.activity.AvataActivity;
import com.bririrex.app.ui.activity.TraceDetailActivity;

/**
 * The shares grid; a share with a drive opens the drive (request 5, which may come back
 * deleted), another shows its first photo.
 */
class ShareGridAdapter extends StoryGridAdapter implements AdapterView.OnItemClickListener {

    final ShareFragment fragment;

    ShareGridAdapter(ShareFragment fragment) {
        // Passes the fragment's own list, so the base adapter and the click handler read the same
        // list object.
        super(fragment.resfrags);
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Resfrag share = fragment.resfrags.get(position);
        fragment.clickedRes = share;
        if (share.track != null) {
            Intent intent = new Intent(fragment.getActivity(), TraceDetailActivity.class);
            // The share is cast to Parcelable for the extra, which throws ClassCastException
            // unless Resfrag implements it.
            intent.putExtra("extra_resfrag", (Parcelable) share);
            fragment.startActivityForResult(intent, 5);
        } else if (!share.resobjs.isEmpty()) {
            Intent intent = new Intent(fragment.getActivity(), AvataActivity.class);
            intent.putExtra("avata_remote", share.resobjs.get(0).remotePath);
            // An empty local path, so only the remote picture is given.
            intent.putExtra("avata_local", "");
            fragment.startActivity(intent);
        }
    }
}
