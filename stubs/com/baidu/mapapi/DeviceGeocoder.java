/*
 * Not part of the map SDK's API: shared plumbing of the map/location stand-ins (com.baidu.*), which
 * no registry serves. Address lookups go to the platform's android.location.Geocoder (one shared
 * instance for the application, see platformGeocoder()); when it is missing, fails or knows nothing,
 * the answer is an empty list (no made-up places). Answers may come on any thread.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class DeviceGeocoder {

    /** Receives the addresses found, best first; an empty list when none. */
    public interface Answer {
        void onAddresses(List<Address> found);
    }

    private static Context appContext;
    private static Geocoder geocoder;

    private DeviceGeocoder() {
    }

    /** Keeps the application context of {@code context}; called by SDK entry points that get one. */
    public static synchronized void init(Context context) {
        if (context != null && appContext == null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    /**
     * The platform Geocoder every lookup uses (null before any SDK entry point got a context, or
     * when the platform has none). A test can seed its answers through Robolectric's shadow.
     */
    public static synchronized Geocoder platformGeocoder() {
        if (geocoder == null && appContext != null && Geocoder.isPresent()) {
            geocoder = new Geocoder(appContext, Locale.getDefault());
        }
        return geocoder;
    }

    /** Addresses at or near a point. */
    public static void fromLocation(double latitude, double longitude, int max, final Answer answer) {
        Geocoder g = platformGeocoder();
        if (g == null) {
            answer.onAddresses(Collections.<Address>emptyList());
            return;
        }
        List<Address> found;
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                g.getFromLocation(latitude, longitude, max, listener(answer));
                return;
            }
            found = orEmpty(g.getFromLocation(latitude, longitude, max));
        } catch (Exception e) {
            found = Collections.emptyList();
        }
        answer.onAddresses(found);
    }

    /** Addresses matching a free-text place name. */
    public static void fromName(String name, int max, final Answer answer) {
        Geocoder g = platformGeocoder();
        if (g == null || name == null || name.trim().isEmpty()) {
            answer.onAddresses(Collections.<Address>emptyList());
            return;
        }
        List<Address> found;
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                g.getFromLocationName(name, max, listener(answer));
                return;
            }
            found = orEmpty(g.getFromLocationName(name, max));
        } catch (Exception e) {
            found = Collections.emptyList();
        }
        answer.onAddresses(found);
    }

    /** The address lines joined into one string ("" when it has none). */
    public static String line(Address address) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            String part = address.getAddressLine(i);
            if (part != null && !part.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** The city of an address: its locality, else its sub-admin or admin area (may be null). */
    public static String city(Address address) {
        if (address.getLocality() != null) {
            return address.getLocality();
        }
        if (address.getSubAdminArea() != null) {
            return address.getSubAdminArea();
        }
        return address.getAdminArea();
    }

    private static Geocoder.GeocodeListener listener(final Answer answer) {
        return new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                answer.onAddresses(orEmpty(addresses));
            }

            @Override
            public void onError(String errorMessage) {
                answer.onAddresses(Collections.<Address>emptyList());
            }
        };
    }

    private static List<Address> orEmpty(List<Address> list) {
        return list != null ? list : Collections.<Address>emptyList();
    }
}
