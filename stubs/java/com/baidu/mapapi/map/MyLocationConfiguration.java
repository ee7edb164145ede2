// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MyLocationConfiguration.
package com.baidu.mapapi.map;

/** How the location layer is drawn; the stand-in map always draws the default blue dot (the app gives no marker). */
public class MyLocationConfiguration {
    public enum LocationMode {NORMAL}

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
