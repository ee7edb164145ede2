// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BaiduMap (the controller of a MapView).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the map status, the markers and the location layer of one MapView and tells the listeners
 * about status changes. Status changes happen at once (no animation).
 */
public class BaiduMap {
    /** Default centre before any status is set: Hangzhou, zoom 15. */
    static final double DEFAULT_LATITUDE = 30.27;
    static final double DEFAULT_LONGITUDE = 120.15;
    static final float DEFAULT_ZOOM = 15f;
    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    /** Reasons passed to onMapStatusChangeStart(MapStatus, int). */
    static final int REASON_GESTURE = 1;
    static final int REASON_DEVELOPER_ANIMATION = 3;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(DEFAULT_LATITUDE, DEFAULT_LONGITUDE), DEFAULT_ZOOM);
    final List<Marker> markers = new ArrayList<>();
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    private OnMapStatusChangeListener statusListener;
    OnMarkerClickListener markerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.postInvalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.postInvalidate();
    }

    /** The stand-in draws the location layer one way only. */
    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** Applies the update at once: start (old status), change and finish (new status). */
    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus wanted = update.status;
        LatLng target = wanted.target != null ? wanted.target : status.target;
        float zoom = Float.isNaN(wanted.zoom) ? status.zoom : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, wanted.zoom));
        fireStart(REASON_DEVELOPER_ANIMATION);
        setStatus(new MapStatus(target, zoom));
        fireFinish();
    }

    /** Removes all markers. */
    public void clear() {
        markers.clear();
        mapView.postInvalidate();
    }

    public List<Marker> addOverlays(List<OverlayOptions> options) {
        List<Marker> added = new ArrayList<>();
        for (OverlayOptions option : options) {
            if (option instanceof MarkerOptions) {
                added.add(new Marker((MarkerOptions) option));
            }
        }
        markers.addAll(added);
        mapView.postInvalidate();
        return added;
    }

    void fireStart(int reason) {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, reason);
        }
    }

    /** Sets the status, redraws and fires onMapStatusChange. */
    void setStatus(MapStatus newStatus) {
        status = newStatus;
        mapView.postInvalidate();
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
        }
    }

    void fireFinish() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
