/*
 * Stand-in for the map SDK's coordinate (com.baidu.mapapi.model.LatLng), which no registry serves.
 * Written from the project's calls: a latitude/longitude pair in degrees.
 */
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
