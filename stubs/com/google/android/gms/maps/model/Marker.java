/*
 * Plain stand-in for Google Maps' com.google.android.gms.maps.model.Marker (play-services-maps is not
 * served here): an icon at a position.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private LatLng position;
    private boolean visible;
    private final List<Marker> owner;

    /** owner: the map's markers, which remove() takes it out of. */
    public Marker(MarkerOptions options, List<Marker> owner) {
        // The options' icon is not kept, unlike the real marker, which draws it.
        position = options.position;
        visible = options.visible;
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
