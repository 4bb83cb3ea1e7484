/*
 * Routes every click on a story card by the clicked view's id. The ResfragViewHolder kept in the
 * view's tag gives the story's position in fragList.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.ui.activity.TraceDetailActivity;

/**
 * Taps on a story card: a photo is previewed, the author's name opens the author's page, "more"
 * offers the story's actions, and the card opens the drive of a story that has one (request 5,
 * whose result comes back to the fragment).
 */
class ItemClickListener implements View.OnClickListener {

    final OnRoadCategoryView view;

    ItemClickListener(OnRoadCategoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ResfragViewHolder holder = (ResfragViewHolder) v.getTag();
        // A view without a holder does nothing. So does a holder whose position is past the list,
        // for example a card bound at position 9 after the list dropped to 5 stories.
        if (holder == null || holder.position >= view.fragList.size()) {
            return;
        }
        Resfrag resfrag = view.fragList.get(holder.position);
        if (v.getId() == R.id.story_image) {
            view.previewImage(resfrag, holder, holder.position);
        } else if (v.getId() == R.id.story_nick) {
            view.helper.openUser(resfrag.user);
        } else if (v.getId() == R.id.story_more) {
            view.showActionDialog(resfrag);
        } else if (resfrag.track != null) {
            Intent intent = new Intent(view.getActivity(), TraceDetailActivity.class);
            intent.putExtra("extra_resfrag", (Parcelable) resfrag);
            // Started from the fragment with request code 5, so the result reaches the fragment's
            // onActivityResult.
            view.fragment.startActivityForResult(intent, 5);
        }
    }
}
