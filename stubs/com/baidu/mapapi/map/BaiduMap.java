/*
 * Stand-in for the map SDK's map controller (com.baidu.mapapi.map.BaiduMap), which no registry
 * serves. Written from the project's calls: it keeps the camera (target and zoom), the overlays
 * added, and the "my location" dot and its style; changes of the camera made through
 * setMapStatus / animateMapStatus are reported to the OnMapStatusChangeListener (on the main thread,
 * after the call returns), drags on the MapView pan the camera and are reported too, and every touch
 * on the MapView goes to the OnMapTouchListener. Nothing is fetched: the MapView draws no tiles.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    /** Reason passed to onMapStatusChangeStart(status, reason) when a finger moves the map. */
    private static final int REASON_GESTURE = 1;

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private LatLng target = new LatLng(0, 0);
    private float zoom = 12;
    final List<OverlayOptions> overlays = new ArrayList<>();
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    MyLocationConfiguration myLocationConfiguration;
    private OnMapStatusChangeListener statusListener;
    private OnMapTouchListener touchListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        /** @param reason what started the change; 1 for a finger on the map */
        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.touchListener = listener;
    }

    /** The camera now; targetScreen is the centre of the MapView. */
    public MapStatus getMapStatus() {
        return new MapStatus(target, new Point(view.getWidth() / 2, view.getHeight() / 2), zoom);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.getWidth() / 2f, view.getHeight() / 2f,
                view.getResources().getDisplayMetrics().density);
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** As setMapStatus: the stand-in moves at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.invalidate();
    }

    /** Removes every overlay added. */
    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
        view.invalidate();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        this.myLocationConfiguration = configuration;
        view.invalidate();
    }

    private void apply(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        view.invalidate();
        final MapStatus status = getMapStatus();
        main.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (l != null) {
                    l.onMapStatusChangeStart(status);
                    l.onMapStatusChange(status);
                    l.onMapStatusChangeFinish(status);
                }
            }
        });
    }

    /* Gestures, from MapView. */

    void touched(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    void dragStarted() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(getMapStatus(), REASON_GESTURE);
        }
    }

    /** Moves the map with a finger that moved by (dx, dy) pixels. */
    void dragBy(float dx, float dy) {
        Point centre = new Point(Math.round(view.getWidth() / 2f - dx), Math.round(view.getHeight() / 2f - dy));
        target = getProjection().fromScreenLocation(centre);
        view.invalidate();
        if (statusListener != null) {
            statusListener.onMapStatusChange(getMapStatus());
        }
    }

    void dragEnded() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(getMapStatus());
        }
    }
}
