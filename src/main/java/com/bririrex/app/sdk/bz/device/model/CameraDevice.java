/*
 * Holds everything known about one camera. DeviceDao stores its identity and password,
 * DeviceManager sets its session and abilities, and DeviceConfig and DeviceStorageInfo hold its
 * settings and card state. A two-camera device links to its sub camera through parentDev and
 * subDevice, which the two-argument constructor sets. The camera index derived from that link
 * picks each camera's entry in the stream and fisheye arrays.
 */
package com.bririrex.app.sdk.bz.device.model;

import com.bririrex.app.sdk.bz.camera.model.DevicePushInfo;
import com.bririrex.app.sdk.bz.devmgr.model.Device;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A dashcam known to the app, or one camera of it: a device with two cameras has the second as
 * its sub device, whose parent is the device.
 */
public class CameraDevice extends Device {

    /**
     * Matched case-insensitively by DeviceManager.findDevice and used as the DeviceDao row key.
     */
    public String uuid;

    /** The camera's Wi-Fi BSSID, its identity. */
    public String bssid;

    /** Firmware version. */
    public String version;

    /** The product model name. */
    public String model;

    /** Product type. */
    public int type;

    /** Running time reported by the camera. */
    public long runTime;

    public String macAddr;

    /** Serial number. */
    public String orderNum;

    /** When the camera passed its factory test (ms). */
    public long testDate;

    /** The camera in use (reported to the server). */
    public boolean active;

    /**
     * Its id is refreshed on every loadDeviceInfo.
     */
    public DevicePushInfo pushInfo = new DevicePushInfo();

    public String ssid;

    public String name;

    /** The device's password (also its Wi-Fi password), sent with every command. */
    public String password;

    /** A session with the device is up: its password was taken. */
    public boolean connected;

    /** 0 for the standard device, 1 for the other firmware family. */
    public int devType;

    /** 1 while the device is busy (formatting its card). */
    public int busyStatus;

    /** The device reports card statistics (capacity, health, alerts). */
    public boolean storageStatisSupported;

    public DeviceInfo deviceInfo;

    /** The live stream's address (the device names it). */
    String streamUrl;

    /** The TCP stream's address, for devices that push their stream over TCP; else null. */
    public String tcpUrl;

    /** The device's TCP stream is mp4. */
    boolean mp4Supported;

    /** 1 when the device's stream is a live stream. */
    public int streamType;

    /** 1 while the device works as a recorder only (no previews). */
    public int workMode;

    /** The camera has a fisheye lens: its picture is round. */
    public boolean fishEye;

    /** The device asks before a clip is cut (CropDialog). */
    public boolean cropDialogSupported;

    /** The user has not turned the cut dialog off. */
    public boolean cropDialogEnabled = true;

    /**
     * Final and filled in place by update, so every holder of this object sees the new values;
     * storageInfo works the same way.
     */
    public final DeviceConfig config = new DeviceConfig();

    public final DeviceStorageInfo storageInfo = new DeviceStorageInfo();

    /**
     * Null on a main camera; its presence alone makes this a sub camera with index 1.
     */
    CameraDevice parentDev;

    /**
     * Set by the sub camera's constructor; a later sub built with the same parent replaces it.
     */
    CameraDevice subDevice;

    public CameraDevice() {
    }

    /** A sub camera of parent, named name. */
    public CameraDevice(CameraDevice parent, String name) {
        parentDev = parent;
        // Parent uuid X1 and name rear give X1-rear; if the parent's uuid is not set first, the
        // text null is used instead.
        uuid = parent.uuid + "-" + name;
        bssid = parent.bssid;
        ssid = parent.ssid;
        this.name = name;
        // Links both ways, which is what makes getCameraIndex return 1 here and lets
        // getPairedDevice work from either side.
        parent.subDevice = this;
    }

    /**
     * Reads the stream addresses and abilities of DEVICE_INFO; streams and fisheye hold one
     * entry a camera.
     */
    public void readCapabilities(JSONObject data) {
        JSONArray streams = data.optJSONArray("streams");
        // Takes the entry at this camera's index: the main camera reads streams[0], the sub camera
        // streams[1]; a short or missing array gives null.
        streamUrl = streams != null ? streams.optString(getCameraIndex(), null) : null;
        tcpUrl = data.optString("tcpUrl", null);
        mp4Supported = data.optBoolean("mp4");
        // A missing streamType defaults to 1, a live stream.
        streamType = data.optInt("streamType", 1);
        cropDialogSupported = data.optBoolean("cropDialog");
        JSONArray fisheye = data.optJSONArray("fisheye");
        // A missing array or entry reads as no fisheye.
        fishEye = fisheye != null && fisheye.optBoolean(getCameraIndex());
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public boolean isTcpSupported() {
        // An empty address counts as no TCP stream.
        return tcpUrl != null && tcpUrl.length() > 0;
    }

    public boolean isMp4Supported() {
        return mp4Supported;
    }

    /** 0 for the main camera, 1 for the sub camera. */
    public int getCameraIndex() {
        return parentDev != null ? 1 : 0;
    }

    /** The device itself for a main camera, its parent for a sub camera. */
    public CameraDevice getMainDevice() {
        return parentDev != null ? parentDev : this;
    }

    /** The other camera of a two-camera device, or null. */
    public CameraDevice getPairedDevice() {
        return parentDev != null ? parentDev : subDevice;
    }

    /** The camera the device has as its current one (config.currentCamera). */
    public CameraDevice getActiveDevice() {
        // Uses this object's own config; on a sub camera subDevice is null, so it always returns
        // itself.
        return config.currentCamera == 1 && subDevice != null ? subDevice : this;
    }

    public boolean isDual() {
        return getPairedDevice() != null;
    }

    /** The other camera is joined too. */
    public boolean isPaired() {
        // For a sub camera this checks the parent's session.
        return isDual() && getPairedDevice().connected;
    }

    public boolean hasSubDevice() {
        return subDevice != null;
    }

    public boolean isSubDeviceOnline() {
        return subDevice != null && subDevice.connected;
    }

    public boolean supportsCropDialog() {
        return cropDialogSupported;
    }

    public boolean isCropDialogEnabled() {
        return cropDialogEnabled;
    }

    public boolean hasParentDev() {
        return parentDev != null;
    }

    public CameraDevice getParentDev() {
        return parentDev;
    }

    public CameraDevice getSubDevice() {
        return subDevice;
    }

    /** The phone is joined with the device: its session is up. */
    public boolean isAssociated() {
        return connected;
    }
}
