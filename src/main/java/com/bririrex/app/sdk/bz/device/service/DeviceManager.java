/*
 * Keeps the list of known cameras loaded from DeviceDao and drives their sessions. connect checks
 * the password with LOGIN, reads the identity with DEVICE_INFO, stores the device and marks it
 * current and active. Every command goes through send, which marks a device dropped when it cannot
 * be reached; setConnected mirrors that state to the sub camera and tells state listeners only on
 * a real change. Config reads and writes merge into CameraDevice.config and raise an event through
 * notifyEvent. start has to run before lookups, since the list is empty until then.
 */
package com.bririrex.app.sdk.bz.device.service;

import android.content.Context;

import com.bririrex.app.sdk.bz.device.DeviceStateListener;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.device.model.DeviceInfo;
import com.bririrex.app.sdk.bz.devmgr.db.DeviceDao;
import com.bririrex.app.sdk.command.CommandResult;
import com.bririrex.app.sdk.command.CommandSender;
import com.bririrex.app.sdk.command.CommandType;
import com.bririrex.app.sdk.core.BaseService;
import com.bririrex.app.sdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The devices the app knows (kept in DeviceDao), their sessions and settings. The device calls
 * block; make them off the UI thread. Events: 262146 a device joined, 263170 its settings were
 * read or written, 263171 its card was read (StorageService); state listeners hear every change.
 */
public class DeviceManager extends BaseService {

    private static final String TAG = "DeviceManager";

    public static final int EVENT_CONNECTED = 262146;
    public static final int EVENT_CONFIG_CHANGED = 263170;
    public static final int EVENT_STORAGE_CHANGED = 263171;

    public final DeviceDao deviceDao;

    /**
     * Copy-on-write, so lookups can iterate while another thread adds a device in connect; sub
     * cameras created by loadDeviceInfo are not added to it.
     */
    private final List<CameraDevice> devices = new CopyOnWriteArrayList<CameraDevice>();

    /** A set, so a screen that adds itself twice is told once. */
    private final Set<DeviceStateListener> stateListeners = new CopyOnWriteArraySet<DeviceStateListener>();

    /**
     * Volatile because connect may run on a different thread from the one that reads it.
     */
    private volatile CameraDevice currentDevice;

    public DeviceManager(Context context) {
        super(context);
        deviceDao = new DeviceDao(context);
    }

    @Override
    public void start() {
        // Loaded devices start with no session; a second call would add the rows again.
        devices.addAll(deviceDao.queryAll());
    }

    /** The known device with this uuid (any case), else the one with this bssid, else null. */
    public CameraDevice findDevice(String uuid, String bssid) {
        for (CameraDevice device : devices) {
            if (device.uuid != null && device.uuid.equalsIgnoreCase(uuid)) {
                return device;
            }
        }
        for (CameraDevice device : devices) {
            if (device.bssid != null && device.bssid.equalsIgnoreCase(bssid)) {
                return device;
            }
        }
        return null;
    }

    /** Every known camera: the list itself, so a camera added to it is known. */
    public Collection<CameraDevice> getCameras() {
        return devices;
    }

    public List<CameraDevice> getConnectedDevices() {
        List<CameraDevice> connected = new ArrayList<CameraDevice>();
        for (CameraDevice device : devices) {
            if (device.connected) {
                connected.add(device);
            }
        }
        return connected;
    }

    /** The device joined last, while its session is up. */
    public CameraDevice getCurrentDevice() {
        // Read once so the null check and the connected check apply to the same object.
        CameraDevice device = currentDevice;
        return device != null && device.connected ? device : null;
    }

    public void addStateListener(DeviceStateListener listener) {
        stateListeners.add(listener);
    }

    public void removeStateListener(DeviceStateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * Opens a session with the device whose Wi-Fi the phone has just joined: checks the password,
     * reads the device's identity and keeps the device (a new one is stored) as the one in use
     * (active). A wrong password leaves a known device's saved password as it was. Returns the
     * device's result code.
     */
    public int connect(String ssid, String bssid, String password) {
        // A known device is reused, so listeners and the list keep the same object.
        CameraDevice known = findDevice(null, bssid);
        CameraDevice device = known != null ? known : new CameraDevice();
        // Saved so a refused password can be restored; ssid and bssid keep their new values.
        String oldPassword = device.password;
        device.ssid = ssid;
        device.bssid = bssid;
        device.password = password;
        // On an OK answer, login marks the session up, for the sub camera too.
        int code = login(device);
        if (code != CommandResult.OK) {
            device.password = oldPassword;
            return code;
        }
        // Runs before storing, so a new device is inserted with the uuid and name it read.
        loadDeviceInfo(device);
        if (known == null) {
            deviceDao.insert(device);
            devices.add(device);
        } else {
            deviceDao.update(device);
        }
        currentDevice = device;
        // Only the joined device ends up active; sub cameras are not in the list and keep their
        // flag.
        for (CameraDevice camera : devices) {
            camera.active = camera == device;
        }
        notifyEvent(EVENT_CONNECTED, device);
        return code;
    }

    /**
     * Checks device.password with the device; the session is up when it answers 0. A refused
     * password leaves the session as it was.
     */
    public int login(CameraDevice device) {
        // A device that cannot be reached is dropped by send before this check.
        int code = send(device, CommandType.LOGIN, null).resultCode;
        if (code == CommandResult.OK) {
            setConnected(device, true);
        }
        return code;
    }

    /** Reads name, model, version, push id and cameras into device.deviceInfo and its sub device. */
    public boolean loadDeviceInfo(CameraDevice device) {
        CommandResult result = send(device, CommandType.DEVICE_INFO, null);
        if (result.resultCode != CommandResult.OK) {
            return false;
        }
        JSONObject data = result.data;
        // uuid and name are filled only when empty, so a stored name survives; the other fields
        // are refreshed on every read.
        if (device.uuid == null) {
            device.uuid = data.optString("uuid");
        }
        if (device.name == null) {
            device.name = data.optString("name");
        }
        device.devType = data.optInt("devType");
        device.storageStatisSupported = data.optBoolean("storageStatis");
        String model = data.optString("model");
        String version = data.optString("version");
        device.model = model;
        device.version = version;
        device.pushInfo.id = data.optString("pushId");
        // The info name is the device's own reported name, even when device.name was kept from
        // storage.
        device.deviceInfo = new DeviceInfo(data.optString("name"), model, version);
        device.readCapabilities(data);
        JSONArray cameras = data.optJSONArray("cameras");
        // Created once, from the second entry: cameras [front, rear] on uuid X1 give a sub camera
        // X1-rear.
        if (cameras != null && cameras.length() > 1 && device.getSubDevice() == null) {
            new CameraDevice(device, cameras.optString(1));
        }
        CameraDevice sub = device.getSubDevice();
        if (sub != null) {
            // The sub camera shares the parent's session state and reads the same answer at index
            // 1.
            sub.connected = device.connected;
            sub.deviceInfo = new DeviceInfo(sub.name, model, version);
            sub.readCapabilities(data);
        }
        // Listeners hear about the main device only.
        notifyUpdated(device);
        return true;
    }

    public boolean loadConfig(CameraDevice device) {
        CommandResult result = send(device, CommandType.CONFIG_GET, null);
        if (result.resultCode != CommandResult.OK) {
            return false;
        }
        device.config.update(result.data);
        // A missing busy key resets busyStatus to 0.
        device.busyStatus = result.data.optInt("busy");
        notifyEvent(EVENT_CONFIG_CHANGED, device);
        return true;
    }

    /** Writes one setting; the device config keeps it once the device took it. */
    public boolean setConfig(CameraDevice device, String key, int value) {
        // Sends a one-key object such as {"voiceLevel":7}.
        JSONObject data = new JSONObject();
        try {
            data.put(key, value);
        } catch (JSONException e) {
            Logger.e(TAG, e);
            return false;
        }
        if (send(device, CommandType.CONFIG_SET, data).resultCode != CommandResult.OK) {
            return false;
        }
        // Merging the sent object updates only the five keys DeviceConfig knows, so sound 0 turns
        // sound off; any other key is sent but not kept.
        device.config.update(data);
        notifyEvent(EVENT_CONFIG_CHANGED, device);
        return true;
    }

    /** Resets the device's Wi-Fi; the phone drops off it, so the session ends. */
    public boolean resetWifi(CameraDevice device) {
        if (send(device, CommandType.WIFI_RESET, null).resultCode != CommandResult.OK) {
            return false;
        }
        // Drops the main and sub camera at once, without waiting for a later command to fail.
        setConnected(device, false);
        return true;
    }

    /** Keeps the session alive; a device that does not answer is marked as dropped. */
    public CommandResult heartbeat(CameraDevice device) {
        return send(device, CommandType.HEARTBEAT, null);
    }

    /** Sends a command; a device that cannot be reached any more is marked as dropped. */
    private CommandResult send(CameraDevice device, CommandType type, JSONObject data) {
        CommandResult result = CommandSender.send(device, type, data);
        // Only a device whose session is up is dropped, so failing to reach a device that never
        // joined changes nothing.
        if (result.resultCode == CommandResult.UNREACHABLE && device.connected) {
            setConnected(device, false);
        }
        return result;
    }

    private void setConnected(CameraDevice device, boolean connected) {
        // Computed before the write so listeners hear only once: two failed heartbeats in a row
        // give one update.
        boolean changed = device.connected != connected;
        device.connected = connected;
        // The sub camera follows the main one and gets no callback of its own.
        if (device.getSubDevice() != null) {
            device.getSubDevice().connected = connected;
        }
        if (changed) {
            notifyUpdated(device);
        }
    }

    private void notifyUpdated(CameraDevice device) {
        for (DeviceStateListener listener : stateListeners) {
            listener.onDeviceUpdated(device);
        }
    }
}
