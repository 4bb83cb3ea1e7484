package com.bririrex.app.ui.third.roadeyes.handlerview;

class RefreshRunnable implements Runnable {

    final AlbumPhotosModeViewRE owner;

    RefreshRunnable(AlbumPhotosModeViewRE handlerView) {
        this.owner = handlerView;
    }

    @Override
    public void run() {
        // Posted on AlbumService.EVENT_ALBUM_CHANGED. refreshList still returns early while the view is hidden.
        owner.refreshList();
    }
}
