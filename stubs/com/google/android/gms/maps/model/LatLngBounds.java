/*
 * Stand-in for Play services maps' LatLngBounds (the served maps library is AndroidX-based):
 * a rectangle given by its southwest and northeast corners.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

}
