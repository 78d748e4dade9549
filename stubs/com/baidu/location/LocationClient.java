/*
 * Stand-in for the location SDK's client (com.baidu.location.LocationClient), which no registry
 * serves. Written from the project's calls: after start(), the registered listeners get a fix on the
 * main thread, and again every scanSpan ms (when it is 1000 or more) until stop(). The fix is the
 * device's newest last-known position over all its location providers (GPS left out unless
 * setOpenGps(true)); with setIsNeedAddress(true) its city and address come from the platform
 * Geocoder. When the device has no position, or location access is refused, listeners get null.
 * Coordinates are passed on as the device gives them.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.DeviceGeocoder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    /** Counts stop() calls; a fix still being addressed when stop() runs is dropped. */
    private int session;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.scanSpan >= 1000) {
                main.postDelayed(this, option.scanSpan);
            } else {
                started = false;
            }
            fix();
        }
    };

    public LocationClient(Context context) {
        this.context = context;
        DeviceGeocoder.init(context);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** Starts delivering fixes; does nothing while already started. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        main.post(tick);
    }

    public void stop() {
        started = false;
        session++;
        main.removeCallbacks(tick);
    }

    /** Delivers the newest device position (and, if asked, its address) to the listeners. */
    private void fix() {
        final Location best = lastKnown();
        if (best == null || !option.isNeedAddress) {
            deliver(best == null ? null
                    : new BDLocation(best.getLatitude(), best.getLongitude(), best.getAccuracy(), null, null));
            return;
        }
        final int mySession = session;
        DeviceGeocoder.fromLocation(best.getLatitude(), best.getLongitude(), 1, new DeviceGeocoder.Answer() {
            @Override
            public void onAddresses(final List<Address> found) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mySession != session) {
                            return;
                        }
                        String city = found.isEmpty() ? null : DeviceGeocoder.city(found.get(0));
                        String address = found.isEmpty() ? null : DeviceGeocoder.line(found.get(0));
                        deliver(new BDLocation(best.getLatitude(), best.getLongitude(), best.getAccuracy(),
                                city, address));
                    }
                });
            }
        });
    }

    private void deliver(BDLocation location) {
        for (BDLocationListener l : listeners) {
            l.onReceiveLocation(location);
        }
    }

    /** The newest last-known position over the device's providers, or null. */
    private Location lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.GPS_PROVIDER.equals(provider) && !option.openGps) {
                continue;
            }
            Location l;
            try {
                l = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }
}
