/*
 * Plain stand-in for Google Maps' com.google.android.gms.maps.MapView (play-services-maps is not
 * served here): a view with a plain background that owns one GoogleMap.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);
    public boolean resumed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Hands over the map at once, inside this call, while the real MapView calls back later on
        // the main thread.
        callback.onMapReady(map);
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

    public void onLowMemory() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putFloat("google_map_zoom", map.getCameraPosition().zoom);
    }
}
