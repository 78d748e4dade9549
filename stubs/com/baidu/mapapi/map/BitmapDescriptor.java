/*
 * Stand-in for the map SDK's marker image (com.baidu.mapapi.map.BitmapDescriptor), which no registry
 * serves. Written from the project's calls: made by BitmapDescriptorFactory.fromResource(id).
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    /** Drawable resource of the image. */
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
