// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MyLocationConfiguration.
package com.baidu.mapapi.map;

/** How the location layer is drawn; a null marker draws the default blue dot. */
public class MyLocationConfiguration {
    public enum LocationMode {NORMAL, FOLLOWING, COMPASS}

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
