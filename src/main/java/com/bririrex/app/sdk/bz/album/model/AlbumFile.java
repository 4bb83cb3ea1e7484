/*
 * A plain holder for one album row's columns, filled by MediaFileManager; video records which
 * table the row came from.
 */
package com.bririrex.app.sdk.bz.album.model;

/**
 * A photo or video of the album.
 */
public class AlbumFile {

    public long id;

    public String path;

    /** The folder (valbum row). */
    public long folderId;

    /** 0 a clip cut from a recording, 1 any other file. */
    public int type;

    /** When it was written (ms). */
    public long time;

    public boolean video;
}
