/*
 * Stand-in for the map SDK's reverse-geocoding answer (com.baidu.mapapi.search.geocode), which no
 * registry serves. Written from the project's calls: the point asked about, its address and the
 * places at it.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    private final LatLng location;
    private final String address;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(LatLng location, String address, List<PoiInfo> poiList) {
        this.location = location;
        this.address = address;
        this.poiList = poiList;
    }

    public LatLng getLocation() {
        return location;
    }

    /** The address of the point; "" when none is known. */
    public String getAddress() {
        return address;
    }

    /** Places at or near the point, best first (empty when none is known). */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
