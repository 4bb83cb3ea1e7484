/*
 * Plain stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView (the SDK is not on Maven
 * Central): a view with a plain background that owns one BaiduMap.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    public boolean zoomControlsShown = true;
    public boolean resumed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * This stub only records the flag, whereas the Baidu SDK shows or hides the zoom buttons.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /** Like the real map, it takes all the room it is allowed, even when asked to wrap. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(fill(widthMeasureSpec, getMeasuredWidth()), fill(heightMeasureSpec, getMeasuredHeight()));
    }

    private static int fill(int spec, int measured) {
        return MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? measured : MeasureSpec.getSize(spec);
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        MapStatus status = map.getMapStatus();
        outState.putFloat("baidu_map_zoom", status.zoom);
    }
}
