/*
 * Stand-in for the map SDK's geocoding answer (com.baidu.mapapi.search.geocode), which no registry
 * serves. Written from the project's calls: the coordinate of an address. (The project only asks
 * for reverse geocoding, so the stand-in GeoCoder never makes one.)
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
