// Stand-in for the AMap SDK's geocoding service (a server), over the place list in stubs/data:
// an address or place name gives the points of the places of the query's city that it names or that
// hold it; a point gives the address of the nearest place (none outside the city).
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final OnGeocodeSearchListener listener = this.listener;
        final List<GeocodeAddress> addresses = new ArrayList<>();
        String name = query.locationName;
        if (!name.isEmpty() && PlaceList.inCity(query.city)) {
            for (PlaceList.Place place : PlaceList.all()) {
                if (place.contains(name) || name.contains(place.name) || name.contains(place.address)) {
                    addresses.add(new GeocodeAddress(place.point()));
                }
            }
        }
        PlaceList.post(new Runnable() {
            @Override
            public void run() {
                listener.onGeocodeSearched(new GeocodeResult(addresses), 1000);
            }
        });
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final OnGeocodeSearchListener listener = this.listener;
        LatLonPoint point = query.point;
        PlaceList.Place place = PlaceList.nearest(point.getLatitude(), point.getLongitude());
        final RegeocodeAddress address = place == null ? null : new RegeocodeAddress(place.formatAddress());
        PlaceList.post(new Runnable() {
            @Override
            public void run() {
                listener.onRegeocodeSearched(new RegeocodeResult(address), 1000);
            }
        });
    }
}
