/*
 * Adds nothing to VMarker; it only gives the wrapped marker another type name.
 */
package com.bririrex.app.sdk.bz.map.model;

/**
 * A marker of either map provider, as the thumbnail view keeps it.
 */
public class MarkerHolder extends VMarker {

    public MarkerHolder(Object marker) {
        super(marker);
    }
}
