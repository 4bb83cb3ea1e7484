/*
 * Keeps one FileObserver per watched folder. resume drops the old observers, then watches the root
 * and each subfolder it holds, and any watched event runs onChange on the observer's thread. A
 * folder created in the root later is watched from then on. pause, resume and watchNew share the
 * monitor's lock, so no observer is added while the list is being cleared.
 */
package com.bririrex.app.sdk.bz.album.manager;

import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Watches the album's folder and its folders; a file written, moved or deleted there makes the
 * album read its files again. Paused, it watches nothing (while files are picked for deleting).
 */
public class FileMonitor {

    /**
     * Only these events cause a rescan; reads and attribute changes do not.
     */
    private static final int EVENTS = FileObserver.CLOSE_WRITE | FileObserver.DELETE
            | FileObserver.MOVED_FROM | FileObserver.MOVED_TO | FileObserver.CREATE;

    private final File root;
    private final Runnable onChange;
    private final List<FileObserver> observers = new ArrayList<FileObserver>();

    public FileMonitor(File root, Runnable onChange) {
        this.root = root;
        this.onChange = onChange;
    }

    public synchronized void pause() {
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        observers.clear();
    }

    /** Watches the album's folder and each folder in it. */
    public synchronized void resume() {
        // Stopping the old observers first keeps repeated resume calls from watching a folder
        // twice.
        pause();
        // The root is created when missing so that it can be watched at all.
        root.mkdirs();
        watch(root);
        File[] dirs = root.listFiles();
        for (int i = 0; dirs != null && i < dirs.length; i++) {
            if (dirs[i].isDirectory()) {
                watch(dirs[i]);
            }
        }
    }

    private void watch(final File dir) {
        FileObserver observer = new FileObserver(dir.getPath(), EVENTS) {
            @Override
            public void onEvent(int event, String path) {
                // Only folders created directly in the root are added; a folder made deeper down
                // is not watched.
                if (dir.equals(root) && (event & FileObserver.CREATE) != 0 && path != null
                        && new File(dir, path).isDirectory()) {
                    watchNew(new File(dir, path));
                }
                onChange.run();
            }
        };
        observer.startWatching();
        observers.add(observer);
    }

    private synchronized void watchNew(File dir) {
        // An empty list means the monitor is paused, so a late create event does not start
        // watching again.
        if (!observers.isEmpty()) {
            watch(dir);
        }
    }
}
