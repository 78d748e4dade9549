/*
 * Stand-in for the map SDK's place (com.baidu.mapapi.search.core.PoiInfo), which no registry serves.
 * Written from the project's calls: public fields the code sets and reads (name, address, city, uid,
 * location) and their getters.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public String city;
    /** Identifies the place across searches. */
    public String uid;
    public LatLng location;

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
