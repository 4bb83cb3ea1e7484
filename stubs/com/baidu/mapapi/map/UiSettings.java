/*
 * Plain stand-in for the Baidu Map SDK's com.baidu.mapapi.map.UiSettings (the SDK is not on Maven
 * Central): keeps the gesture and compass switches.
 */
package com.baidu.mapapi.map;

public class UiSettings {

    public boolean compassEnabled = true;
    public boolean scrollGesturesEnabled = true;
    public boolean rotateGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
