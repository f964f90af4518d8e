// Stand-in for the AMap SDK's PoiItem: one place found by the POI search stand-in.
package com.amap.api.services.core;

public class PoiItem {

    private final PlaceList.Place place;

    public PoiItem(PlaceList.Place place) {
        this.place = place;
    }

    public String getTitle() {
        return place.name;
    }

    public String getSnippet() {
        return place.address;
    }

    public String getCityName() {
        return PlaceList.CITY;
    }

    public LatLonPoint getLatLonPoint() {
        return place.point();
    }
}
