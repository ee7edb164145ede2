// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.UiSettings.
package com.baidu.mapapi.map;

/** The stand-in map draws no compass; the flag is only kept. */
public final class UiSettings {
    boolean compassEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
