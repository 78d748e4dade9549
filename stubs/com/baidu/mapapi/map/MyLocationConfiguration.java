/*
 * Stand-in for the map SDK's "my location" dot style (com.baidu.mapapi.map), which no registry
 * serves. Written from the project's call
 * new MyLocationConfiguration(LocationMode.NORMAL, true, null).
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    final LocationMode locationMode;
    final boolean enableDirection;
    /** Image of the dot; null for the default dot. */
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }

    /** NORMAL: the dot moves, the map stays. */
    public enum LocationMode {
        NORMAL
    }
}
