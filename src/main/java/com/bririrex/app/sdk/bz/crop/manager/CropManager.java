/*
 * Runs a list of cuts one after another on a single TaskRunner job. It keeps a CropTask per item,
 * which callers read through getTask and cancel by its flag. Each cut streams the device's clip
 * URL into the output file and tells every listener when it ends.
 */
package com.bririrex.app.sdk.bz.crop.manager;

import com.bririrex.app.sdk.bz.crop.CropListener;
import com.bririrex.app.sdk.bz.crop.model.CropInfo;
import com.bririrex.app.sdk.bz.crop.model.CropItem;
import com.bririrex.app.sdk.bz.crop.model.CropTask;
import com.bririrex.app.sdk.command.CommandSender;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.TaskRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Cuts clips: downloads a span of a camera's recording from the device
 * (BASE_URL/clip/CAMERA?from=START&amp;to=END) into the cut's file, one cut after another.
 * A failed or cancelled cut leaves no file, and so does a clip with no video (a span from a
 * recording's end): under MIN_CLIP_BYTES, which the crop screen counts as a leftover.
 */
public class CropManager {

    private static final String TAG = "CropManager";

    /**
     * A clip of 999 bytes is deleted and reported as failed; one of 1000 bytes is kept.
     */
    public static final long MIN_CLIP_BYTES = 1000;

    /**
     * Copy-on-write, so listeners can be added or removed from other threads while the cutting
     * thread iterates over them.
     */
    private final Set<CropListener> listeners = new CopyOnWriteArraySet<CropListener>();

    /**
     * Entries are put on the caller's thread and read on the cutting thread; none is ever removed,
     * so a finished cut stays readable.
     */
    private final Map<CropItem, CropTask> tasks = new ConcurrentHashMap<CropItem, CropTask>();

    public void addListener(CropListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CropListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /** The cut of info, while it is known; null for null. */
    public CropTask getTask(CropInfo info) {
        return info == null ? null : tasks.get(info);
    }

    /**
     * Tasks are registered before the job is queued, so getTask finds them at once; a duplicate
     * item shares one task and is cut twice.
     */
    public void startCrop(final List<CropItem> items) {
        for (CropItem item : items) {
            tasks.put(item, new CropTask(item));
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                for (CropItem item : items) {
                    CropTask task = tasks.get(item);
                    boolean ok = download(task);
                    // Cleared whatever the outcome, before the listeners hear of it.
                    task.cropping = false;
                    for (CropListener listener : listeners) {
                        listener.onCropFinished(item, ok);
                    }
                }
            }
        });
    }

    private boolean download(CropTask task) {
        CropItem item = task.item;
        File file = new File(item.getOutputPath());
        file.getParentFile().mkdirs();
        // Camera index 1, from 100, to 160 gives BASE_URL/clip/1?from=100&to=160.
        String url = CommandSender.BASE_URL + "/clip/" + item.device.getCameraIndex() + "?from="
                + item.startTime + "&to=" + item.endTime;
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // The cancel flag is checked once per 8 KB chunk, so a cancel stops the copy within
            // one read.
            while ((n = in.read(buffer)) > 0 && !task.cancelled) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Logger.e(TAG, e);
            file.delete();
            return false;
        }
        // Runs after both streams are closed, so the length counts every byte written.
        if (task.cancelled || file.length() < MIN_CLIP_BYTES) {
            file.delete();
            return false;
        }
        return true;
    }
}
