// Stand-in for the AMap SDK's Tip: one input tip, a place of the place list.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

public class Tip {

    private final PlaceList.Place place;

    Tip(PlaceList.Place place) {
        this.place = place;
    }

    public String getName() {
        return place.name;
    }

    public String getAddress() {
        return place.address;
    }

    public LatLonPoint getPoint() {
        return place.point();
    }
}
