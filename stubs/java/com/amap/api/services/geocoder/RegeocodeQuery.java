// Stand-in for the AMap SDK's RegeocodeQuery: the point to name. The stand-in always names the nearest
// place, so the search radius and the coordinate type (the place list is in AMap's own) are not kept.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
