/*
 * Plain stand-in for the Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions (the SDK is not on Maven
 * Central): builds an overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
