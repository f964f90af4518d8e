// Stand-in for the AMap SDK's BitmapDescriptorFactory: marker icons (unused by the dot-drawing map).
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }
}
