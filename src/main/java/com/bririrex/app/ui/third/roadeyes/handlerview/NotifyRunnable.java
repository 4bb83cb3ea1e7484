package com.bririrex.app.ui.third.roadeyes.handlerview;

/**
 * Redraws the owner's rows without reloading the folder list.
 */
class NotifyRunnable implements Runnable {

    final AlbumPhotosModeViewRE owner;

    NotifyRunnable(AlbumPhotosModeViewRE handlerView) {
        this.owner = handlerView;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }

}
