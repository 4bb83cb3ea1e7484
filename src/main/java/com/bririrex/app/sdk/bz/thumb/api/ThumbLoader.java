/*
 * Loads the thumbnail list of one camera once, on a TaskRunner task, and keeps each image file
 * under the storage base folder. addListener starts the load when no list exists and none is
 * running. load asks the main device for the list and walks it in order, reusing a non-empty file
 * or downloading it. After every entry it raises the loaded count and posts a progress event
 * carrying this loader. At the end the list is stored in items and handed to every registered
 * listener.
 */
package com.bririrex.app.sdk.bz.thumb.api;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.command.CommandResult;
import com.bririrex.app.sdk.command.CommandSender;
import com.bririrex.app.sdk.command.CommandType;
import com.bririrex.app.sdk.core.BaseService;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.TaskRunner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The thumbnails of one camera's recording: the camera lists them (THUMB_LIST), then each is
 * downloaded into the phone's thumbnail folder (kept, so a second load reads it from there).
 * Each one done is told on the thumbnail bus (event 265478); listeners get the whole list at the
 * end.
 */
public class ThumbLoader {

    public static final int EVENT_PROGRESS = 265478;

    private static final String TAG = "ThumbLoader";

    private final CameraDevice device;
    private final BaseService bus;
    /**
     * Copy-on-write, so load can iterate the listeners while another thread adds or removes one.
     */
    private final Set<ThumbListener> listeners = new CopyOnWriteArraySet<ThumbListener>();
    /**
     * Null until the first load finishes; then kept, so later listeners get it without a reload.
     */
    private volatile List<ThumbItem> items;
    /**
     * Set before the task is queued and cleared only after items is set, so addListener does not
     * start a second load while one runs.
     */
    private volatile boolean loading;
    private volatile int loaded;

    public ThumbLoader(CameraDevice device, BaseService bus) {
        this.device = device;
        this.bus = bus;
    }

    /** Adds the listener and loads the thumbnails; with now, a loaded list is handed over at once. */
    public void addListener(ThumbListener listener, boolean now) {
        // With now false and a list already loaded, the listener is only registered and gets no
        // call from this method.
        listeners.add(listener);
        List<ThumbItem> done = items;
        if (done != null && now) {
            listener.onThumbsLoaded(done);
        } else if (done == null && !loading) {
            loading = true;
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            });
        }
    }

    public void removeListener(ThumbListener listener) {
        listeners.remove(listener);
    }

    /** Thumbnails downloaded so far. */
    public int getLoadedCount() {
        return loaded;
    }

    private void load() {
        JSONObject request = new JSONObject();
        try {
            request.put("camera", device.getCameraIndex());
        } catch (JSONException e) {
            Logger.e(TAG, e);
        }
        CommandResult result = CommandSender.send(device.getMainDevice(), CommandType.THUMB_LIST, request);
        JSONArray list = result.data.optJSONArray("thumbs");
        List<ThumbItem> thumbs = new ArrayList<ThumbItem>();
        // The folder is thumbs/<bssid with colons as underscores>/<camera index>, so each camera
        // of a device keeps its own files, named by thumbnail time.
        File dir = new File(StoragePaths.baseDir, "thumbs/" + device.bssid.replace(':', '_') + "/" + device.getCameraIndex());
        dir.mkdirs();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            ThumbItem thumb = new ThumbItem(item.optLong("time"), item.optString("url"));
            File file = new File(dir, thumb.time + ".png");
            // A file of length 0, including one that does not exist, is fetched again; when the
            // download fails the item's path is not set, but the item still joins the list.
            if (file.length() > 0 || download(thumb.url, file)) {
                thumb.path = file.getPath();
            }
            thumbs.add(thumb);
            // Counts the entries handled, failed downloads included; e.g. after the third entry it
            // reads 3.
            loaded = i + 1;
            bus.notifyEvent(EVENT_PROGRESS, this);
        }
        // Stored before loading is cleared, so a concurrent addListener sees either the running
        // load or the finished list.
        items = thumbs;
        loading = false;
        for (ThumbListener listener : listeners) {
            listener.onThumbsLoaded(thumbs);
        }
    }

    private static boolean download(String url, File file) {
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4096-byte chunks until read reports the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger.e(TAG, e);
            // Removes a partial file, so the length check makes the next load try it again.
            file.delete();
            return false;
        }
    }
}
