/*
 * Stand-in for the map SDK's camera state (com.baidu.mapapi.map.MapStatus), which no registry
 * serves. Written from the project's calls: the coordinate at the centre (target), the screen point
 * of that centre (targetScreen) and the zoom level.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    public final Point targetScreen;
    public final float zoom;

    MapStatus(LatLng target, Point targetScreen, float zoom) {
        this.target = target;
        this.targetScreen = targetScreen;
        this.zoom = zoom;
    }

    /** Collects a target and a zoom. */
    public static final class Builder {
        LatLng target;
        float zoom = -1;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }
    }
}
