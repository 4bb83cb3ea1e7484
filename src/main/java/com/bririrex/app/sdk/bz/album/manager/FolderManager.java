/*
 * Builds the folder list the album shows: five fixed views first, then one entry for each valbum
 * row that holds at least one file, each with its count and its newest file as cover. The list is
 * cached in a volatile field. AlbumService calls invalidate when the album changes, and the next
 * getFolders rebuilds the list from both MediaFileManagers, the track list and the valbum table.
 * The class also looks up folder names and creates folders by name for the album scan.
 */
package com.bririrex.app.sdk.bz.album.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.album.model.AlbumFile;
import com.bririrex.app.sdk.bz.album.model.FolderInfo;
import com.bririrex.app.sdk.bz.albummgr.db.AlbumDao;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The album's folders: the views of all files (-40), the photos (-10), the videos (-20), the
 * clips cut (-30) and the tracks (-50), then the real folders (valbum rows) by name. The list is
 * kept until the album changes, so asking again gives the same list.
 */
public class FolderManager {

    private final Context context;
    private final MediaFileManager imageManager;
    private final MediaFileManager videoManager;
    /**
     * Null means the list was never built or has been invalidated; the field is volatile so a list
     * built on one thread is seen by others.
     */
    private volatile List<FolderInfo> folders;

    public FolderManager(Context context, MediaFileManager imageManager, MediaFileManager videoManager) {
        this.context = context;
        this.imageManager = imageManager;
        this.videoManager = videoManager;
    }

    /** The folders; reload builds them again even when the album has not changed. */
    public List<FolderInfo> getFolders(boolean reload) {
        // The field is read once into a local, so an invalidate running meanwhile cannot make this
        // call return null.
        List<FolderInfo> list = folders;
        if (reload || list == null) {
            list = build();
            folders = list;
        }
        return list;
    }

    /** The album changed: the next getFolders builds the list again. */
    public void invalidate() {
        folders = null;
    }

    private List<FolderInfo> build() {
        List<AlbumFile> images = imageManager.getAll(true);
        List<AlbumFile> videos = videoManager.getAll(true);
        List<AlbumFile> all = new ArrayList<AlbumFile>(images);
        all.addAll(videos);
        // Each list arrives newest first, but joined they need one more sort by time, descending.
        // Example: a photo at 200 and a video at 300 sort as the video, then the photo, so the
        // video becomes the all view's cover.
        Collections.sort(all, new Comparator<AlbumFile>() {
            @Override
            public int compare(AlbumFile a, AlbumFile b) {
                return Long.compare(b.time, a.time);
            }
        });
        List<AlbumFile> clips = new ArrayList<AlbumFile>();
        for (AlbumFile file : all) {
            // Clips (type 0) keep the merged order, so the clips view is newest first too.
            if (file.type == 0) {
                clips.add(file);
            }
        }
        List<FolderInfo> list = new ArrayList<FolderInfo>();
        list.add(folder(-40, all));
        list.add(folder(-10, images));
        list.add(folder(-20, videos));
        list.add(folder(-30, clips));
        // The tracks view counts tracks rather than files. Its cover is a bare AlbumFile whose
        // path is the first track's thumbnail url, with no id or time.
        List<Resfrag> tracks = TrackManager.getInstance().getTracks();
        FolderInfo trackFolder = new FolderInfo(-50);
        trackFolder.count = tracks.size();
        if (!tracks.isEmpty()) {
            trackFolder.cover = new AlbumFile();
            trackFolder.cover.path = tracks.get(0).track.thumbUrl;
        }
        list.add(trackFolder);
        // Real folders come in name order from the query. A folder whose files are all gone is
        // left out of the list, but its row stays in the table.
        Cursor cursor = context.getContentResolver().query(AlbumDao.CONTENT_URI, null, null, null, AlbumDao.NAME);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID));
            List<AlbumFile> files = new ArrayList<AlbumFile>(imageManager.getByFolder(id));
            files.addAll(videoManager.getByFolder(id));
            if (!files.isEmpty()) {
                list.add(folder(id, files));
            }
        }
        cursor.close();
        return list;
    }

    private static FolderInfo folder(int id, List<AlbumFile> files) {
        FolderInfo folder = new FolderInfo(id);
        folder.count = files.size();
        // files.get(0) is the newest file because every list passed in is sorted newest first.
        folder.cover = files.isEmpty() ? null : files.get(0);
        return folder;
    }

    /** The folder's name, or null. */
    public String getName(long id) {
        Cursor cursor = context.getContentResolver().query(AlbumDao.CONTENT_URI, null,
                BaseColumns._ID + "=?", new String[] {String.valueOf(id)}, null);
        String name = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(AlbumDao.NAME)) : null;
        cursor.close();
        return name;
    }

    /** The id of the folder named so, made when there is none. */
    public long getOrCreate(String name) {
        // findId gives -1 when there is no row, and autoincrement ids start at 1, so a negative id
        // means the name is new. After the insert, the row is looked up again to learn its id.
        long id = findId(name);
        if (id < 0) {
            ContentValues values = new ContentValues();
            values.put(AlbumDao.NAME, name);
            context.getContentResolver().insert(AlbumDao.CONTENT_URI, values);
            id = findId(name);
        }
        return id;
    }

    private long findId(String name) {
        Cursor cursor = context.getContentResolver().query(AlbumDao.CONTENT_URI, null,
                AlbumDao.NAME + "=?", new String[] {name}, null);
        long id = cursor.moveToFirst() ? cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)) : -1;
        cursor.close();
        return id;
    }
}
