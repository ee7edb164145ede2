// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.UiSettings.
package com.baidu.mapapi.map;

/** The stand-in map draws no compass. */
public final class UiSettings {
    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
