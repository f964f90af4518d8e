// Stand-in for the AMap SDK's location client (a device): from startLocation until stopLocation or
// onDestroy it gives a fix on the main thread at once and then every interval of the option, each at the
// point system property amap.location names then ("lat,lng", default "30.274150,120.155150"), with the
// city and city code of the place list when a place is near; a setting that is not such a point gives
// error code 1.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, option.interval);
            listener.onLocationChanged(fix());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation fix() {
        AMapLocation location = new AMapLocation();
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
        return location;
    }
}
