package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.core.BaseService;
import com.bririrex.app.ui.util.PreviewChecker;

/**
 * The base of the screens.
 */
public abstract class AbsActionbarActivity extends AppCompatActivity {

    /** A horizontal slide is at least this wide and at most as tall as it is wide. */
    private static final int SLIDE_MIN_DP = 80;

    protected SdkManager sdk = SdkManager.getInstance();

    /** Whether the screen takes the app's default look; a screen that styles itself says false. */
    protected boolean shouldApplyDefaultStyle() {
        return true;
    }

    /** The bus of the app-wide events a screen waits for (the end of a device join, 132353). */
    protected BaseService eventDispatcher = sdk.scanService;

    /** The bus of the account's events (a change of account, 131073). */
    protected BaseService accountNotifier = sdk.accountService;

    protected PreviewChecker previewChecker = new PreviewChecker();

    private boolean horizontalSlide;

    private float downX, downY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!usesActionBar() && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /** Screens with their own title bar answer false; the action bar is then hidden. */
    protected boolean usesActionBar() {
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(showHomeButton());
        }
    }

    protected boolean showHomeButton() {
        return true;
    }

    /** Shows the action bar's up arrow. */
    protected void setHomeEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /** Whether the screen follows the device mode; a screen says false to stay out of it. */
    protected boolean isDeviceModeActive() {
        return true;
    }

    protected boolean isDeviceBusy() {
        return false;
    }

    /** Called on the UI thread when the screen's device changed. */
    public void onDeviceStateChanged(CameraDevice device) {
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /** Neither finishing nor destroyed. */
    public boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /** Turns on onHorizontalSlide for slides across the screen. */
    protected void setHorizontalSlide(boolean enabled) {
        horizontalSlide = enabled;
    }

    /** A slide left to right (fromLeft) or right to left; dy is its height. True if handled. */
    public boolean onHorizontalSlide(boolean fromLeft, int dy) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (horizontalSlide) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                float dx = event.getX() - downX;
                int dy = (int) Math.abs(event.getY() - downY);
                float min = SLIDE_MIN_DP * getResources().getDisplayMetrics().density;
                if (Math.abs(dx) >= min && dy <= Math.abs(dx) && onHorizontalSlide(dx > 0, dy)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** Leaves the screen; the action bar's home button does this. */
    public void navigateUp() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateUp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
