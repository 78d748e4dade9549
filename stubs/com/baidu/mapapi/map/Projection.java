/*
 * Stand-in for the map SDK's screen/coordinate conversion (com.baidu.mapapi.map.Projection), which
 * no registry serves. Written from the project's call fromScreenLocation(point). The stand-in map is
 * a Web Mercator plane: at zoom z the world is 256 * 2^z dp wide, and the map's target sits at the
 * centre of the MapView.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final LatLng target;
    private final float zoom;
    private final float centerX, centerY;
    private final float density;

    Projection(LatLng target, float zoom, float centerX, float centerY, float density) {
        this.target = target;
        this.zoom = zoom;
        this.centerX = centerX;
        this.centerY = centerY;
        this.density = density;
    }

    /** The coordinate shown at a screen point of the MapView. */
    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        double x = worldX(target.longitude, size) + (point.x - centerX);
        double y = worldY(target.latitude, size) + (point.y - centerY);
        return new LatLng(latitudeAt(y, size), longitudeAt(x, size));
    }

    /** Screen x of a coordinate (package use: drawing and panning). */
    float screenX(LatLng p) {
        double size = worldSize();
        return (float) (centerX + worldX(p.longitude, size) - worldX(target.longitude, size));
    }

    float screenY(LatLng p) {
        double size = worldSize();
        return (float) (centerY + worldY(p.latitude, size) - worldY(target.latitude, size));
    }

    private double worldSize() {
        return 256.0 * density * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180) / 360 * size;
    }

    private static double worldY(double latitude, double size) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double s = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size;
    }

    private static double longitudeAt(double x, double size) {
        double lng = x / size * 360 - 180;
        return ((lng + 540) % 360) - 180;
    }

    private static double latitudeAt(double y, double size) {
        double n = Math.PI - 2 * Math.PI * y / size;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
