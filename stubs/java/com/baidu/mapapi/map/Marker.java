// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Marker.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** A marker on the map, made by BaiduMap.addOverlays from MarkerOptions. */
public final class Marker {
    final LatLng position;
    final BitmapDescriptor icon;
    final Bundle extraInfo;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        extraInfo = options.extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
