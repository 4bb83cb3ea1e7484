/*
 * Two GpsPoint references, both null until assigned.
 */
package com.bririrex.app.sdk.bz.gps.model;

/**
 * The first and last fixes of a GPS log.
 */
public class GpsPointPair {

    public GpsPoint first;
    public GpsPoint last;
}
