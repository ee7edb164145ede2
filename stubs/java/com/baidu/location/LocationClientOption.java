// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption.
package com.baidu.location;

/** Options of a LocationClient. */
public class LocationClientOption {
    /** Hight_Accuracy (the only mode the app asks for): GPS, network, passive. */
    public enum LocationMode {Hight_Accuracy}

    int scanSpan;

    /** The client always asks every provider (Hight_Accuracy). */
    public void setLocationMode(LocationMode mode) {
    }

    /**
     * The fixes are reported as the device gives them (WGS84); the stand-in map draws every
     * coordinate with the same projection, so no conversion is made.
     */
    public void setCoorType(String coorType) {
    }

    /** The stand-in runs no separate location service process. */
    public void setIgnoreKillProcess(boolean ignore) {
    }

    /** Milliseconds between reports; below 1000 the client reports once per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
