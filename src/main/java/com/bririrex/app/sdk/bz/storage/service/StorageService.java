/*
 * Reads and formats device cards through CommandSender. loadStorage sends STORAGE_GET and acts
 * only on an OK result. format sends STORAGE_FORMAT with the partition and reports only whether
 * the device answered OK.
 */
package com.bririrex.app.sdk.bz.storage.service;

import android.content.Context;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.device.service.DeviceManager;
import com.bririrex.app.sdk.bz.feature.service.FeatureManager;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.command.CommandResult;
import com.bririrex.app.sdk.command.CommandSender;
import com.bririrex.app.sdk.command.CommandType;
import com.bririrex.app.sdk.core.BaseService;
import com.bririrex.app.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Storage: the phone's storage paths, and the devices' cards. Reading a card fills the device's
 * storageInfo, keeps the device's answer, updates the card alerts and tells the device
 * manager's listeners (event 263171). The device calls block; make them off the UI thread.
 */
public class StorageService extends BaseService {

    private static final String TAG = "StorageService";

    /**
     * StoragePaths has only static members, so this instance holds no state of its own.
     */
    public final StoragePaths storagePaths = new StoragePaths();

    private final DeviceManager deviceManager;

    private final FeatureManager featureManager;

    /**
     * ConcurrentHashMap lets loads and reads run on different threads. It is keyed by uuid, so
     * each new answer replaces the device's previous one.
     */
    private final Map<String, JSONObject> storageData = new ConcurrentHashMap<String, JSONObject>();

    public StorageService(Context context, DeviceManager deviceManager, FeatureManager featureManager) {
        super(context);
        this.deviceManager = deviceManager;
        this.featureManager = featureManager;
    }

    public boolean loadStorage(CameraDevice device) {
        CommandResult result = CommandSender.send(device, CommandType.STORAGE_GET, null);
        // A failed command leaves storageInfo, the cache and the alerts as they were.
        if (result.resultCode != CommandResult.OK) {
            return false;
        }
        device.storageInfo.update(result.data);
        // busyStatus is 1 while the card reports formatting and 0 otherwise.
        device.busyStatus = device.storageInfo.formatting ? 1 : 0;
        storageData.put(device.uuid, result.data);
        featureManager.updateStorageAlerts(device.storageInfo);
        // Listeners are notified last, after storageInfo, the cache and the alerts have all been
        // updated.
        deviceManager.notifyEvent(DeviceManager.EVENT_STORAGE_CHANGED, device);
        return true;
    }

    /** The device's last storage answer (read by loadStorage), or null before the first. */
    public Object getStorageData(CameraDevice device) {
        return storageData.get(device.uuid);
    }

    /** Starts formatting one partition, or the whole card for -1. */
    public boolean format(CameraDevice device, int partition) {
        JSONObject data = new JSONObject();
        try {
            // Caught because put declares the checked JSONException.
            data.put("partition", partition);
        } catch (JSONException e) {
            Logger.e(TAG, e);
            return false;
        }
        return CommandSender.send(device, CommandType.STORAGE_FORMAT, data).resultCode == CommandResult.OK;
    }
}
