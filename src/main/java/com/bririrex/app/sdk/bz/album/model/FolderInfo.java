/*
 * A plain holder for one entry of the album's folder list; FolderManager sets count and cover
 * after construction.
 */
package com.bririrex.app.sdk.bz.album.model;

/**
 * A folder as the album lists it: a real folder (id above 0) or a view of the files: -10 the
 * photos, -20 the videos, -30 the clips cut, -40 all, -50 the tracks.
 */
public class FolderInfo {

    public final int id;

    public int count;

    /** The newest file, whose picture the folder shows; null when it has none. */
    public AlbumFile cover;

    public FolderInfo(int id) {
        this.id = id;
    }
}
