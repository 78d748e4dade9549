/*
 * Stand-in for the map SDK's geocoder (com.baidu.mapapi.search.geocode.GeoCoder), which no registry
 * serves. Written from the project's calls: reverseGeoCode(option) answers the listener, on the main
 * thread after the call returns, with the point it was given, the address and places the platform
 * Geocoder knows there (one PoiInfo per address), or an empty address and no places when it knows
 * none. destroy() drops answers still due.
 */
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.DeviceGeocoder;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {

    private static final int MAX_PLACES = 10;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile OnGetGeoCoderResultListener listener;
    private volatile boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** @return false when nothing is asked (destroyed, or no point given) */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final LatLng point = option.location;
        main.post(new Runnable() {
            @Override
            public void run() {
                DeviceGeocoder.fromLocation(point.latitude, point.longitude, MAX_PLACES, new DeviceGeocoder.Answer() {
                    @Override
                    public void onAddresses(final List<Address> found) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                OnGetGeoCoderResultListener l = listener;
                                if (!destroyed && l != null) {
                                    l.onGetReverseGeoCodeResult(result(point, found));
                                }
                            }
                        });
                    }
                });
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        main.removeCallbacksAndMessages(null);
    }

    private static ReverseGeoCodeResult result(LatLng point, List<Address> found) {
        List<PoiInfo> places = new ArrayList<>();
        for (Address a : found) {
            PoiInfo poi = new PoiInfo();
            poi.address = DeviceGeocoder.line(a);
            poi.name = a.getFeatureName() != null ? a.getFeatureName() : poi.address;
            poi.city = DeviceGeocoder.city(a);
            poi.location = a.hasLatitude() && a.hasLongitude()
                    ? new LatLng(a.getLatitude(), a.getLongitude()) : point;
            poi.uid = String.format(Locale.ROOT, "%.6f,%.6f/%s",
                    poi.location.latitude, poi.location.longitude, poi.name);
            places.add(poi);
        }
        String address = found.isEmpty() ? "" : DeviceGeocoder.line(found.get(0));
        return new ReverseGeoCodeResult(point, address, places);
    }
}
