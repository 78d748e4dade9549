/*
 * Stand-in for the map SDK's place suggestions (com.baidu.mapapi.search.sug.SuggestionSearch), which
 * no registry serves. Written from the project's calls: requestSuggestion(option) answers the
 * listener, on the main thread after the call returns, with the places the platform Geocoder finds
 * for the keyword in the city (an empty list when it finds none or is missing). destroy() drops
 * answers still due.
 */
package com.baidu.mapapi.search.sug;

import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.DeviceGeocoder;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private static final int MAX_SUGGESTIONS = 10;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile OnGetSuggestionResultListener listener;
    private volatile boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** @return false when nothing is asked (destroyed, or no keyword) */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.keyword.trim().isEmpty()) {
            return false;
        }
        final String keyword = option.keyword.trim();
        final String city = option.city;
        final String query = city == null || city.isEmpty() ? keyword : keyword + ", " + city;
        main.post(new Runnable() {
            @Override
            public void run() {
                DeviceGeocoder.fromName(query, MAX_SUGGESTIONS, new DeviceGeocoder.Answer() {
                    @Override
                    public void onAddresses(final List<Address> found) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                OnGetSuggestionResultListener l = listener;
                                if (!destroyed && l != null) {
                                    l.onGetSuggestionResult(result(keyword, city, found));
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

    private static SuggestionResult result(String keyword, String city, List<Address> found) {
        List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
        for (Address a : found) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = a.getFeatureName() != null ? a.getFeatureName() : keyword;
            info.address = DeviceGeocoder.line(a);
            String addressCity = DeviceGeocoder.city(a);
            info.city = addressCity != null ? addressCity : city;
            info.pt = a.hasLatitude() && a.hasLongitude() ? new LatLng(a.getLatitude(), a.getLongitude()) : null;
            list.add(info);
        }
        return new SuggestionResult(list);
    }
}
