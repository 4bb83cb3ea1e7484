/*
 * Plain stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (play-services-maps is not
 * served here): receives the map.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
