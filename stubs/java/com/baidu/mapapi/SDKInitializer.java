// Stand-in for the Baidu Map SDK's com.baidu.mapapi.SDKInitializer (the real SDK needs native code).
package com.baidu.mapapi;

import android.content.Context;

/**
 * The stand-in map (com.baidu.mapapi.map.MapView) is plain Java drawing, so there is nothing to set up.
 */
public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
