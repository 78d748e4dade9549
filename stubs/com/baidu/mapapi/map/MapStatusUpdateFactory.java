/*
 * Stand-in for the map SDK's camera change factory (com.baidu.mapapi.map), which no registry serves.
 * Written from the project's calls: newLatLng (move the centre, keep the zoom) and zoomTo (change
 * the zoom, keep the centre).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(target, null);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom);
    }
}
