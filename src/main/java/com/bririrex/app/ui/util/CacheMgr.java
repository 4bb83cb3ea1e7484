/*
 * Keeps per-user copies of GPS logs and JSON snapshots of lists under StoragePaths.baseDir +
 * "cache", through two shared instances. ObjCache writes a list with save or saveList and reads it
 * back typed with getList. A failed read or write is logged and never thrown, so a screen falls
 * back to an empty list.
 */
package com.bririrex.app.ui.util;

import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.SizeFormatter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's caches.
 */
public final class CacheMgr {

    public static final FileCache fileCache = new FileCache();

    public static final ObjCache objCache = new ObjCache();

    private CacheMgr() {
    }

    /** Files kept per user in the cache folder. */
    public static final class FileCache {

        /**
         * Copies a GPS log into the cache folder of key (a user); returns the copy's path, or null
         * when the copy fails.
         */
        public String copyGpsData(String key, String src) {
            // Example: key "u1" and src "/a/b/track.log" give baseDir + "cache/gps/u1/track.log".
            // Two logs with the same file name under one key get the same destination path.
            String dest = StoragePaths.baseDir + "cache" + File.separator + "gps" + File.separator
                    + key + File.separator + new File(src).getName();
            return SizeFormatter.copyFile(src, dest) ? dest : null;
        }
    }

    /** Lists kept by key as JSON files in the cache folder (what screens show before loading). */
    public static final class ObjCache {

        private File file(String key) {
            // The key becomes the file name, so it must be usable as one; key "news" is stored at
            // cache/obj/news.json.
            return new File(StoragePaths.baseDir + "cache" + File.separator + "obj", key + ".json");
        }

        public void save(String key, List<?> list) {
            File file = file(key);
            // Creates the obj folder on first use. Its result is not checked, so a failure here
            // only shows up as the logged write error below.
            file.getParentFile().mkdirs();
            try {
                JsonUtils.getMapper().writeValue(file, list);
            } catch (IOException e) {
                Logger.e("CacheMgr", e);
            }
        }

        /** Keeps at most max items, the first ones. */
        public void saveList(String key, List<?> list, int max) {
            // subList is a view over the caller's list, so it is copied before writing. Example:
            // max 20 with 35 items keeps items 0..19; max 20 with 5 items keeps all 5.
            save(key, new ArrayList<Object>(list.subList(0, Math.min(max, list.size()))));
        }

        /** The kept list, or an empty one. */
        public <T> List<T> getList(String key, Class<T> type) {
            File file = file(key);
            // A key never saved has no file and goes straight to the empty list.
            if (file.isFile()) {
                try {
                    // The whole file is read as UTF-8 and parsed as an ArrayList of type.
                    return JsonUtils.parseList(JsonUtils.getMapper(),
                            new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), ArrayList.class, type);
                } catch (IOException e) {
                    Logger.e("CacheMgr", e);
                }
            }
            return new ArrayList<T>();
        }
    }
}
