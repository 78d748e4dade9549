/*
 * Stand-in for the map SDK's geocoding listener (com.baidu.mapapi.search.geocode), which no registry
 * serves. Written from the project's calls.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
