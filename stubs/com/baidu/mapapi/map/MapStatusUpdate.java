/*
 * Stand-in for the map SDK's camera change (com.baidu.mapapi.map.MapStatusUpdate), which no registry
 * serves. Written from the project's calls: made by MapStatusUpdateFactory, applied by
 * BaiduMap.setMapStatus / animateMapStatus. Either part may be absent (null): it is then unchanged.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
