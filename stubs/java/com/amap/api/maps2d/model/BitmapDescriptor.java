// Stand-in for the AMap SDK's BitmapDescriptor (a marker icon): the stand-in map draws markers as dots,
// so it carries nothing.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
}
