package com.bririrex.app.ui.third.roadeyes.handlerview;

import android.view.View;

/**
 * Long-pressing a row puts the owning view into edit mode and selects that row.
 */
class ItemLongClickListener implements View.OnLongClickListener {

    final AlbumPhotosModeViewRE owner;

    ItemLongClickListener(AlbumPhotosModeViewRE handlerView) {
        this.owner = handlerView;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.enterEditMode(v);
        return true;
    }

}
