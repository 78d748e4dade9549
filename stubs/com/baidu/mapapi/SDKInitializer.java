/*
 * Stand-in for the map SDK's start-up call (com.baidu.mapapi.SDKInitializer), which no registry
 * serves. Written from the project's calls: there is no native engine to load, so initialize()
 * only keeps the application context (the search stand-ins use it for the platform Geocoder) and
 * setCoordType() only records the type.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static volatile CoordType coordType = CoordType.BD09LL;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        DeviceGeocoder.init(context);
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
