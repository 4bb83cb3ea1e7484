/*
 * Plain stand-in for Google Maps' com.google.android.gms.maps.UiSettings (play-services-maps is not
 * served here): keeps the gesture, zoom-control and compass switches.
 */
package com.google.android.gms.maps;

/**
 * The switches are only stored: unlike the real map, nothing here shows controls or blocks
 * gestures.
 */
public class UiSettings {

    public boolean compassEnabled = true;
    public boolean zoomControlsEnabled = true;
    public boolean scrollGesturesEnabled = true;
    public boolean rotateGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
