/*
 * Stand-in for the map SDK's marker image factory (com.baidu.mapapi.map), which no registry serves.
 * Written from the project's call fromResource(drawable id).
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
