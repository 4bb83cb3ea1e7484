/*
 * Plain stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Overlay (the SDK is not on Maven
 * Central): something drawn on the map.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap map;
    boolean visible = true;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
        }
    }
}
