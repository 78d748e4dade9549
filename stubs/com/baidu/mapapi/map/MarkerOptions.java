/*
 * Stand-in for the map SDK's marker description (com.baidu.mapapi.map.MarkerOptions), which no
 * registry serves. Written from the project's calls:
 * new MarkerOptions().position(latLng).icon(descriptor).anchor(0.5f, 0.5f).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    LatLng position;
    BitmapDescriptor icon;
    /** Point of the image put on the position, as fractions of its width and height. */
    float anchorX = 0.5f, anchorY = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }
}
