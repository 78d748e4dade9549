/*
 * Stand-in for the map SDK's place details (com.baidu.mapapi.search.core.PoiDetailInfo), which no
 * registry serves. Written from the project's calls: the getters the code reads. (The project never
 * asks for place details, so the stand-ins never make one.)
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiDetailInfo {

    private String name;
    private String address;
    private String city;
    private LatLng location;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public LatLng getLocation() {
        return location;
    }
}
