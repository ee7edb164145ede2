// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** An icon bitmap for the map. */
public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
