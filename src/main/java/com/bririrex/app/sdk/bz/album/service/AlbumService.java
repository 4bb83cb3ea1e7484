/*
 * Keeps VYProvider's photo and video tables in step with the album folder on disk and serves the
 * album's folder and file lists. The FileMonitor runs scan on any change under the folder; scan
 * adds new files and drops rows of missing ones. Any change clears the folder cache and sends the
 * album-changed event, and track changes reported by TrackManager do the same. start and
 * resumeMonitor watch the folder again and scan it once, since changes made while paused were not
 * seen.
 */
package com.bririrex.app.sdk.bz.album.service;

import android.content.Context;

import com.bririrex.app.sdk.bz.album.manager.FileMonitor;
import com.bririrex.app.sdk.bz.album.manager.FolderManager;
import com.bririrex.app.sdk.bz.album.manager.MediaFileManager;
import com.bririrex.app.sdk.bz.album.model.AlbumFile;
import com.bririrex.app.sdk.bz.albummgr.db.ImageDao;
import com.bririrex.app.sdk.bz.albummgr.db.VideoDao;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackManager;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.core.BaseService;
import com.bririrex.app.sdk.event.EventHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The phone's album: the photos (.jpg, .png) and videos (.mp4) in the album folder
 * (StoragePaths.getAlbumDir()), each in the folder named by its directory there; a clip cut from a
 * recording (CLIP_...) is of type 0. The files are kept in VYProvider's tables, read again from
 * the folder when the monitor sees a change. Event 196611 tells the album changed (so do the
 * tracks, which the album lists too).
 */
public class AlbumService extends BaseService {

    public static final int EVENT_ALBUM_CHANGED = 196611;

    public final MediaFileManager imageManager;
    public final MediaFileManager videoManager;
    public final FolderManager folderManager;
    public final FileMonitor fileMonitor;

    public AlbumService(Context context, TrackManager trackManager) {
        super(context);
        imageManager = new MediaFileManager(context, ImageDao.CONTENT_URI, false);
        videoManager = new MediaFileManager(context, VideoDao.CONTENT_URI, true);
        folderManager = new FolderManager(context, imageManager, videoManager);
        // The album folder is fixed here, so StoragePaths.baseDir must already be set when this
        // service is built, as SdkManager does.
        fileMonitor = new FileMonitor(new File(StoragePaths.getAlbumDir()), new Runnable() {
            @Override
            public void run() {
                scan();
            }
        });
        // A track change only clears the folder cache and raises the album event; it does not
        // rescan the disk.
        trackManager.register(TrackManager.EVENT_TRACKS_CHANGED, new EventHandler() {
            @Override
            public boolean handleEvent(int what, Object obj) {
                changed();
                return false;
            }
        });
    }

    /** Reads the album folder and watches it. */
    @Override
    public void start() {
        resumeMonitor();
    }

    /** Watches the album folder again and reads its files. */
    public void resumeMonitor() {
        // Watching starts before the scan, so a file written during the scan still triggers
        // another scan.
        fileMonitor.resume();
        scan();
    }

    /** The folder's name, or null. */
    public String getFolderName(int id) {
        return folderManager.getName(id);
    }

    /** The files of a folder of the list (its id, or -10, -20, -30, -40), newest first. */
    public List<AlbumFile> getFiles(int folderId) {
        List<AlbumFile> files = new ArrayList<AlbumFile>();
        // -40 enters both the photo and video blocks. Photos come before videos, each block newest
        // first, with no merged sort, unlike FolderManager's all view. -50 and other negative ids
        // give an empty list.
        if (folderId == -10 || folderId == -40) {
            files.addAll(imageManager.getAll(true));
        }
        if (folderId == -20 || folderId == -40) {
            files.addAll(videoManager.getAll(true));
        }
        if (folderId == -30) {
            files.addAll(imageManager.getByType(0));
            files.addAll(videoManager.getByType(0));
        }
        if (folderId > 0) {
            files.addAll(imageManager.getByFolder(folderId));
            files.addAll(videoManager.getByFolder(folderId));
        }
        return files;
    }

    /** Deletes the files and their rows. */
    public void deleteFiles(List<AlbumFile> files) {
        for (AlbumFile file : files) {
            new File(file.path).delete();
            (file.video ? videoManager : imageManager).delete(file.id);
        }
        changed();
    }

    /** Makes the tables match the album folder: new files are added, gone ones dropped. */
    synchronized void scan() {
        // known starts with every row keyed by path. Each file found on disk is removed from it,
        // so at the end it holds only the rows whose files are gone.
        Map<String, AlbumFile> known = new HashMap<String, AlbumFile>();
        for (AlbumFile file : imageManager.getAll()) {
            known.put(file.path, file);
        }
        for (AlbumFile file : videoManager.getAll()) {
            known.put(file.path, file);
        }
        boolean change = false;
        File[] dirs = new File(StoragePaths.getAlbumDir()).listFiles();
        // Only files inside subfolders are read; files lying directly in the album folder are
        // ignored. Each file is filed under its subfolder's name.
        for (int i = 0; dirs != null && i < dirs.length; i++) {
            File[] files = dirs[i].isDirectory() ? dirs[i].listFiles() : null;
            for (int j = 0; files != null && j < files.length; j++) {
                File file = files[j];
                // The lowercased name makes the extension check case-insensitive; Locale.US keeps
                // the lowercasing the same under every device locale.
                String name = file.getName().toLowerCase(Locale.US);
                boolean video = name.endsWith(".mp4");
                // remove runs first for every file, so a known file leaves the map. Example: a
                // known a.jpg is skipped, a new b.txt is skipped, and a new c.PNG is inserted as a
                // photo.
                if (known.remove(file.getPath()) != null || !(video || name.endsWith(".jpg") || name.endsWith(".png"))) {
                    continue;
                }
                (video ? videoManager : imageManager).insert(file.getPath(),
                        folderManager.getOrCreate(dirs[i].getName()), file.getName().startsWith("CLIP_") ? 0 : 1,
                        file.lastModified());
                change = true;
            }
        }
        for (AlbumFile gone : known.values()) {
            (gone.video ? videoManager : imageManager).delete(gone.id);
            change = true;
        }
        // The event goes out only when a row was added or removed, so a scan that finds nothing
        // new sends nothing.
        if (change) {
            changed();
        }
    }

    /**
     * The cache is cleared before the event, so a listener asking for folders gets the rebuilt
     * list.
     */
    private void changed() {
        folderManager.invalidate();
        notifyEvent(EVENT_ALBUM_CHANGED, null);
    }
}
