/*
 * Lists a device's cameras, the main one and then its sub camera if any, with the device's current
 * camera marked. A click marks the new choice at once and starts CurrentCameraSetTask with this
 * fragment. The device is not kept by the constructor but looked up by uuid and bssid from the
 * arguments in onCreateView, so a re-created fragment finds it the same way. The connection check,
 * config reload and config write are exposed as package methods for the switch.
 */
package com.bririrex.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.device.service.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's cameras, the current one marked. Choosing another makes it the device's current
 * camera.
 */
public class CurrentCameraSetFragment extends AbsFragment implements AdapterView.OnItemClickListener {

    final List<CameraDevice> cameras = new ArrayList<CameraDevice>();

    /**
     * Index into cameras, so 0 is the main camera and 1 the sub camera.
     */
    int currentIndex;

    Context context;

    private CameraDevice device;

    private final DeviceManager deviceManager = SdkManager.getInstance().deviceManager;

    private CameraListAdapter adapter;

    /** For the system's re-creation: the device comes back from the arguments. */
    public CurrentCameraSetFragment() {
    }

    public CurrentCameraSetFragment(CameraDevice device) {
        Bundle args = new Bundle();
        args.putString("extra_uuid", device.uuid);
        args.putString("extra_bssid", device.bssid);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookup and list fill happen once per instance; when the view is built again the kept
        // device and cameras are reused, so no camera is added twice.
        if (device == null) {
            device = deviceManager.findDevice(getArguments().getString("extra_uuid"), getArguments().getString("extra_bssid"));
            cameras.add(device);
            if (device.getSubDevice() != null) {
                cameras.add(device.getSubDevice());
            }
            // Starts from the device's stored setting so the list marks the camera in use.
            currentIndex = device.config.currentCamera;
        }
        context = getActivity();
        ListView list = new ListView(context);
        adapter = new CameraListAdapter(this, context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return list;
    }

    @Override
    protected String getTitle() {
        return getStr(R.string.setting_current_camera);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marked and redrawn before the task starts, so the list shows the new choice while the
        // write is still running.
        currentIndex = position;
        adapter.notifyDataSetChanged();
        new CurrentCameraSetTask(this).execute();
    }

    /** The device is joined. */
    boolean checkCameraReady() {
        return device.connected;
    }

    /** Reads the device's settings afresh, so the switch starts from what the device has. */
    boolean prepareSwitch() {
        return deviceManager.loadConfig(device);
    }

    boolean applyCameraSwitch() {
        // Example: choosing the second row writes 1 under "currentCamera"; the returned flag tells
        // whether the device took it.
        return deviceManager.setConfig(device, "currentCamera", currentIndex);
    }
}
