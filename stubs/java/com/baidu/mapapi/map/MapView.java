// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView (the real renderer needs native code).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * A plain map: a light background, the markers' icons and the user's location dot, placed by a
 * linear projection around the centre (Mercator scale at the centre: 256 * 2^zoom dp per 360
 * degrees of longitude). A drag moves the centre; a tap on a marker's icon fires the marker
 * listener.
 */
public class MapView extends FrameLayout {
    private static final int BACKGROUND = 0xFFF2EFE9;
    private static final int LOCATION_COLOR = 0xFF2196F3;
    private static final int ACCURACY_COLOR = 0x332196F3;
    /** Ground metres of 100 dp at the equator at zoom 0. */
    private static final double METRES_PER_100DP_AT_ZOOM_0 = 40075016.686 * 100 / 256;
    private static final double METRES_PER_DEGREE = 111319.49;

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Scale level in metres: the 1-2-5 step nearest to the ground length of 100 dp at the
     * equator at the current zoom (zoom 18 -> 50, 17 -> 100, 16 -> 200, 15 -> 500, 14 -> 1000,
     * 12 -> 5000).
     */
    public int getMapLevel() {
        double metres = METRES_PER_100DP_AT_ZOOM_0 / Math.pow(2, map.getMapStatus().zoom);
        int best = 1;
        for (int power = 1; power <= 10000000; power *= 10) {
            for (int m : new int[]{1, 2, 5}) {
                int step = m * power;
                if (Math.abs(Math.log(step / metres)) < Math.abs(Math.log(best / metres))) {
                    best = step;
                }
            }
        }
        return best;
    }

    private double pxPerDegreeLon(MapStatus s) {
        return 256.0 * Math.pow(2, s.zoom) / 360.0 * density;
    }

    private double pxPerDegreeLat(MapStatus s) {
        return pxPerDegreeLon(s) / Math.cos(Math.toRadians(s.target.latitude));
    }

    private float screenX(LatLng p, MapStatus s) {
        return (float) (getWidth() / 2.0 + (p.longitude - s.target.longitude) * pxPerDegreeLon(s));
    }

    private float screenY(LatLng p, MapStatus s) {
        return (float) (getHeight() / 2.0 - (p.latitude - s.target.latitude) * pxPerDegreeLat(s));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub paints one flat colour under the markers; the Baidu MapView draws map tiles
        // here.
        canvas.drawColor(BACKGROUND);
        MapStatus s = map.getMapStatus();
        for (Marker marker : map.markers) {
            if (marker.position == null || marker.icon == null) {
                continue;
            }
            Bitmap b = marker.icon.bitmap;
            canvas.drawBitmap(b, screenX(marker.position, s) - b.getWidth() / 2f,
                    screenY(marker.position, s) - b.getHeight(), null);
        }
        MyLocationData data = map.myLocationData;
        if (map.myLocationEnabled && data != null) {
            LatLng here = new LatLng(data.latitude, data.longitude);
            float x = screenX(here, s);
            float y = screenY(here, s);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ACCURACY_COLOR);
            canvas.drawCircle(x, y, (float) (data.accuracy / METRES_PER_DEGREE * pxPerDegreeLat(s)), paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, y, 8 * density, paint);
            paint.setColor(LOCATION_COLOR);
            canvas.drawCircle(x, y, 6 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            // Only a one-finger drag moves the map in this stub; the Baidu MapView also zooms and
            // rotates with multi-touch gestures.
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    map.fireStart(BaiduMap.REASON_GESTURE);
                }
                if (dragging) {
                    MapStatus s = map.getMapStatus();
                    double lat = s.target.latitude + (y - lastY) / pxPerDegreeLat(s);
                    double lon = s.target.longitude - (x - lastX) / pxPerDegreeLon(s);
                    lat = Math.max(-85, Math.min(85, lat));
                    map.setStatus(new MapStatus(new LatLng(lat, lon), s.zoom));
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.fireFinish();
                } else {
                    performClick();
                    Marker hit = markerAt(x, y);
                    if (hit != null && map.markerClickListener != null) {
                        map.markerClickListener.onMarkerClick(hit);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.fireFinish();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** The top-most marker whose icon covers the point, or null. */
    private Marker markerAt(float x, float y) {
        MapStatus s = map.getMapStatus();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (marker.position == null || marker.icon == null) {
                continue;
            }
            Bitmap b = marker.icon.bitmap;
            float left = screenX(marker.position, s) - b.getWidth() / 2f;
            float bottom = screenY(marker.position, s);
            if (x >= left && x <= left + b.getWidth() && y >= bottom - b.getHeight() && y <= bottom) {
                return marker;
            }
        }
        return null;
    }
}
