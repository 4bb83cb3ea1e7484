/*
 * Base activity for the app's screens. It hides or keeps the action bar, shows its home icon, and
 * routes the home button to navigateUp, which finishes the screen. When a subclass turns it on,
 * dispatchTouchEvent measures each touch from down to up and offers wide, flat slides to
 * onHorizontalSlide. It remembers the last prepared options menu so setMenuIcon can redraw its
 * first item. The remaining members are hooks with defaults that subclasses override.
 */
package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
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

    /**
     * The field initializers below read sdk, and they run in textual order, so this field must
     * stay above them.
     */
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

    /**
     * Slides are tracked only while this is true, and it is false by default.
     */
    private boolean horizontalSlide;

    /**
     * The down point of the current touch, compared against the up point.
     */
    private float downX, downY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs inside onCreate, so a subclass's usesActionBar override must not depend on
        // fields its own onCreate sets later.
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
            // This is done in onPostCreate so it comes after the subclass has set up its content
            // in onCreate.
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
        // isDestroyed is an Activity API available from API level 17.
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
            // The down event is only recorded, never consumed, so views still get the full touch
            // sequence.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                float dx = event.getX() - downX;
                int dy = (int) Math.abs(event.getY() - downY);
                // With density 2 the minimum is 160 px. dx = -200 with dy = 50 passes both checks
                // and is offered as fromLeft = false, because the finger moved right to left.
                float min = SLIDE_MIN_DP * getResources().getDisplayMetrics().density;
                if (Math.abs(dx) >= min && dy <= Math.abs(dx) && onHorizontalSlide(dx > 0, dy)) {
                    // The up event is swallowed only when the subclass handles the slide.
                    // Otherwise it goes on to the views.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** An action a screen's part asks of it (a tab host answers 16908545, badges changed). */
    public void handleAction(int action, Object data) {
    }

    private Menu optionsMenu;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is captured only here, so setMenuIcon does nothing before the menu has first
        // been prepared.
        optionsMenu = menu;
        return super.onPrepareOptionsMenu(menu);
    }

    /** Colours the screen's first menu button: its icon becomes its title in that colour. */
    public void setMenuIcon(int colorId) {
        if (optionsMenu != null && optionsMenu.size() > 0) {
            MenuItem item = optionsMenu.getItem(0);
            float density = getResources().getDisplayMetrics().density;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(getResources().getColor(colorId));
            paint.setTextSize(14 * density);
            String title = String.valueOf(item.getTitle());
            // The bitmap is as wide as the title's text plus one pixel and 20 dp tall. Drawing at
            // a baseline of 15 dp leaves room below for descenders.
            Bitmap icon = Bitmap.createBitmap((int) paint.measureText(title) + 1, (int) (20 * density),
                    Bitmap.Config.ARGB_8888);
            new Canvas(icon).drawText(title, 0, 15 * density, paint);
            item.setIcon(new BitmapDrawable(getResources(), icon));
        }
    }

    /** Leaves the screen; the action bar's home button does this. */
    public void navigateUp() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is taken. Every other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            navigateUp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
