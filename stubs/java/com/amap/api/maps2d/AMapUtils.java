// Stand-in for the AMap SDK's AMapUtils: the straight-line (great-circle) distance between two points.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PlaceList;

public class AMapUtils {

    /**
     * Distance in metres.
     */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        return PlaceList.distance(from.latitude, from.longitude, to.latitude, to.longitude);
    }
}
