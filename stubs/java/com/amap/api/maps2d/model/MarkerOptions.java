// Stand-in for the AMap SDK's MarkerOptions: where a marker goes; the stand-in map draws every marker
// as a dot, so the icon is not kept.
package com.amap.api.maps2d.model;

public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
