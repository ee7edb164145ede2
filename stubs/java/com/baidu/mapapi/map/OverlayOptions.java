// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions.
package com.baidu.mapapi.map;

/** Options of something to add to the map; MarkerOptions is the only kind here. */
public abstract class OverlayOptions {
}
