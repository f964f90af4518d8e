// Stand-in for the AMap SDK's location client (a device): startLocation gives one fix, on the main
// thread, at the point system property amap.location names ("lat,lng", default
// "30.274150,120.155150"), with the city and city code of the place list when a place is near; a
// setting that is not such a point gives error code 1.
package com.amap.api.location;

import android.content.Context;

import com.amap.api.services.core.PlaceList;

public class AMapLocationClient {

    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final AMapLocationListener listener = this.listener;
        final AMapLocation location = new AMapLocation();
        String fix = System.getProperty("amap.location", "30.274150,120.155150");
        try {
            String[] latLng = fix.split(",");
            double lat = Double.parseDouble(latLng[0].trim());
            double lng = Double.parseDouble(latLng[1].trim());
            if (latLng.length != 2 || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                throw new IllegalArgumentException();
            }
            location.setLatitude(lat);
            location.setLongitude(lng);
            PlaceList.Place place = PlaceList.nearest(lat, lng);
            if (option.needAddress && place != null) {
                location.city = PlaceList.CITY;
                location.cityCode = PlaceList.CITY_CODE;
            }
        } catch (RuntimeException e) {
            location.errorCode = 1;
        }
        PlaceList.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(location);
            }
        });
    }
}
