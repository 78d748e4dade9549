/*
 * Stand-in for the map SDK's distance helper (com.baidu.mapapi.utils.DistanceUtil), which no
 * registry serves. Written from the project's call getDistance(a, b): the great-circle distance in
 * metres (haversine on a sphere of the Earth's mean radius).
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {

    private static final double EARTH_RADIUS_M = 6371008.8;

    private DistanceUtil() {
    }

    /**
     * Metres between two points. A missing point (null) has no known distance: the result is then
     * Double.POSITIVE_INFINITY, so it never falls within a range.
     */
    public static double getDistance(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return Double.POSITIVE_INFINITY;
        }
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
