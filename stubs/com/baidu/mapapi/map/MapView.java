/*
 * Stand-in for the map SDK's map view (com.baidu.mapapi.map.MapView), which no registry serves.
 * Written from the project's calls: a plain View holding a BaiduMap (getMap), with the lifecycle
 * calls onResume / onPause / onDestroy and showZoomControls. It draws no map tiles: only the
 * markers added and the "my location" dot, placed by the map's projection. A finger drag pans the
 * map; every touch is passed to the map's OnMapTouchListener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

/**
 * Each marker overlay is drawn at its projected point, or as a red dot when its icon cannot be
 * loaded, then the blue "my location" dot; a move past the touch slop starts panning through
 * BaiduMap.
 */
public class MapView extends View {

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private boolean zoomControlsShown = true;
    private boolean resumed;
    private boolean destroyed;
    private float lastX, lastY, downX, downY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * This stub only stores the flag, while the SDK's MapView shows or hides its zoom buttons.
     */
    public void showZoomControls(boolean show) {
        this.zoomControlsShown = show;
    }

    /**
     * This only sets a flag, while the SDK's MapView resumes map rendering.
     */
    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /** Drops the overlays; the view takes no more touches. */
    public void onDestroy() {
        destroyed = true;
        resumed = false;
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) {
            return false;
        }
        map.touched(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    map.dragStarted();
                }
                if (dragging) {
                    map.dragBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.dragEnded();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (OverlayOptions overlay : map.overlays) {
            if (overlay instanceof MarkerOptions && ((MarkerOptions) overlay).position != null) {
                drawMarker(canvas, projection, (MarkerOptions) overlay);
            }
        }
        MyLocationData me = map.myLocationData;
        if (map.myLocationEnabled && me != null) {
            LatLng p = new LatLng(me.latitude, me.longitude);
            paint.setColor(0xFF346AF6);
            canvas.drawCircle(projection.screenX(p), projection.screenY(p),
                    8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    private void drawMarker(Canvas canvas, Projection projection, MarkerOptions marker) {
        float x = projection.screenX(marker.position);
        float y = projection.screenY(marker.position);
        Drawable image = null;
        if (marker.icon != null) {
            try {
                image = getContext().getDrawable(marker.icon.resourceId);
            } catch (RuntimeException e) {
                image = null;
            }
        }
        if (image == null) {
            paint.setColor(0xFFE53935);
            canvas.drawCircle(x, y, 6 * getResources().getDisplayMetrics().density, paint);
            return;
        }
        int w = image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : 48;
        int h = image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : 48;
        int left = Math.round(x - w * marker.anchorX);
        int top = Math.round(y - h * marker.anchorY);
        image.setBounds(left, top, left + w, top + h);
        image.draw(canvas);
    }
}
