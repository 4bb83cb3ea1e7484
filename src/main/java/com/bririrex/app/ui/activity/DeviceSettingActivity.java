/*
 * Settings screen for one camera device. onCreate finds the device from the intent, reads its
 * config and storage on a worker thread, and sets loaded on the UI thread; until then, item clicks
 * are ignored. Two views take turns: the item list, and a container that holds one fragment at a
 * time, tracked in the fragment field. show brings the container in, and navigateUp brings the
 * list back.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.fragment.AbsFragment;
import com.bririrex.app.ui.fragment.CurrentCameraSetFragment;
import com.bririrex.app.ui.fragment.SettingDeviceStorageNewFrament;
import com.bririrex.app.ui.fragment.SettingDeviceVoiceFragment4Car;

/**
 * A device's settings (extras extra_uuid, extra_bssid): its card, its prompt volume and its
 * current camera, each opened in the page's fragment container once the device's settings
 * and card were read.
 */
public class DeviceSettingActivity extends AbsActionbarActivity implements View.OnClickListener {

    CameraDevice device;

    private View itemsView;

    private View containerView;

    /**
     * The fragment in the container, or null while the item list shows. navigateUp uses it to
     * choose between closing the screen and returning to the list.
     */
    private AbsFragment fragment;

    /** The device's settings and card were read. */
    boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);
        setTitle(R.string.device_setting_title);
        setHomeEnabled(true);
        device = sdk.deviceManager.findDevice(getIntent().getStringExtra("extra_uuid"),
                getIntent().getStringExtra("extra_bssid"));
        // Without a matching device there is nothing to configure, so the screen closes. The
        // return keeps the rest of onCreate from running with a null device.
        if (device == null) {
            finish();
            return;
        }
        itemsView = findViewById(R.id.setting_items);
        containerView = findViewById(R.id.setting_fragment_container);
        findViewById(R.id.setting_storage).setOnClickListener(this);
        findViewById(R.id.setting_voice).setOnClickListener(this);
        findViewById(R.id.setting_camera).setOnClickListener(this);
        // A page the system re-created shows again.
        fragment = (AbsFragment) getSupportFragmentManager().findFragmentById(R.id.setting_fragment_container);
        if (fragment != null) {
            itemsView.setVisibility(View.GONE);
            containerView.setVisibility(View.VISIBLE);
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // The && means storage is read only after the config read succeeds, so loaded is
                // true only if both reads succeed.
                final boolean ok = sdk.deviceManager.loadConfig(device)
                        && sdk.storageService.loadStorage(device);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Written on the UI thread, the same thread on which onClick reads it.
                        loaded = ok;
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A failed read leaves loaded false. Nothing in this class sets it again, so the items
        // stay inert.
        if (!loaded) {
            return;
        }
        int id = v.getId();
        if (id == R.id.setting_storage) {
            show(new SettingDeviceStorageNewFrament(this, device));
        } else if (id == R.id.setting_voice) {
            show(new SettingDeviceVoiceFragment4Car(3, device));
        } else if (id == R.id.setting_camera) {
            show(new CurrentCameraSetFragment(device));
        }
    }

    /**
     * Any fragment already in the container is replaced, and the field tracks only the newest one.
     */
    private void show(AbsFragment shown) {
        fragment = shown;
        // commitNow runs the replace synchronously, so the fragment is in place before the views
        // are switched.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.setting_fragment_container, shown).commitNow();
        itemsView.setVisibility(View.GONE);
        containerView.setVisibility(View.VISIBLE);
    }

    /** Back closes an open fragment first. */
    @Override
    public void navigateUp() {
        if (fragment == null) {
            finish();
        } else if (!fragment.onBackPressed()) {
            // Removing the fragment and clearing the field return the screen to the state it had
            // before show.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            fragment = null;
            containerView.setVisibility(View.GONE);
            itemsView.setVisibility(View.VISIBLE);
            // The title is set back to the screen's own title.
            setTitle(R.string.device_setting_title);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as navigateUp, so the default back handling never runs
        // here.
        navigateUp();
    }
}
