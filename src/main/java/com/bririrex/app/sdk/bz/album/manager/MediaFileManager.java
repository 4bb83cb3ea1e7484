/*
 * Reads and writes one of VYProvider's file tables, photos or videos, chosen by the uri it is
 * given. Every query turns the rows into AlbumFile objects and marks each with this manager's
 * video flag, since the table has no such column. AlbumService keeps one instance per table, and
 * FolderManager reads both.
 */
package com.bririrex.app.sdk.bz.album.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.album.model.AlbumFile;
import com.bririrex.app.sdk.bz.albummgr.db.ImageDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The album's photos or its videos, one table of VYProvider.
 */
public class MediaFileManager {

    private final Context context;
    private final Uri uri;
    private final boolean video;

    public MediaFileManager(Context context, Uri uri, boolean video) {
        this.context = context;
        this.uri = uri;
        this.video = video;
    }

    public List<AlbumFile> getAll() {
        return getAll(false);
    }

    /** Every file, newest first when asked, else in the order they came. */
    public List<AlbumFile> getAll(boolean newestFirst) {
        // Newest first sorts by time descending; otherwise rows come in _id order, which is the
        // order they were inserted.
        return query(null, null, newestFirst);
    }

    /** The files of a type (0 clips cut, 1 others), newest first. */
    public List<AlbumFile> getByType(int type) {
        // Example: getByType(0) selects the rows where type is 0, the clips, sorted by time
        // descending.
        return query(ImageDao.TYPE + "=?", new String[] {String.valueOf(type)}, true);
    }

    /** The files of a folder, newest first. */
    public List<AlbumFile> getByFolder(long folderId) {
        return query(ImageDao.FOLDER_ID + "=?", new String[] {String.valueOf(folderId)}, true);
    }

    /**
     * Nothing checks for an existing row with the same path, so a caller must insert each path
     * once, as AlbumService.scan does by skipping known paths.
     */
    public void insert(String path, long folderId, int type, long time) {
        ContentValues values = new ContentValues();
        values.put(ImageDao.PATH, path);
        values.put(ImageDao.FOLDER_ID, folderId);
        values.put(ImageDao.TYPE, type);
        values.put(ImageDao.TIME, time);
        context.getContentResolver().insert(uri, values);
    }

    /**
     * Only the row is removed; the file on disk is left for the caller to delete.
     */
    public void delete(long id) {
        context.getContentResolver().delete(uri, BaseColumns._ID + "=?", new String[] {String.valueOf(id)});
    }

    private List<AlbumFile> query(String selection, String[] args, boolean newestFirst) {
        List<AlbumFile> files = new ArrayList<AlbumFile>();
        Cursor cursor = context.getContentResolver().query(uri, null, selection, args,
                newestFirst ? ImageDao.TIME + " DESC" : BaseColumns._ID);
        while (cursor.moveToNext()) {
            AlbumFile file = new AlbumFile();
            file.id = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
            file.path = cursor.getString(cursor.getColumnIndexOrThrow(ImageDao.PATH));
            file.folderId = cursor.getLong(cursor.getColumnIndexOrThrow(ImageDao.FOLDER_ID));
            file.type = cursor.getInt(cursor.getColumnIndexOrThrow(ImageDao.TYPE));
            file.time = cursor.getLong(cursor.getColumnIndexOrThrow(ImageDao.TIME));
            // The flag comes from the manager that read the row, and AlbumService uses it to
            // choose the table to delete from.
            file.video = video;
            files.add(file);
        }
        cursor.close();
        return files;
    }
}
