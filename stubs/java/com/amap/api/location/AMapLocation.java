// Stand-in for the AMap SDK's AMapLocation: an android Location with AMap's error code (0 = fixed)
// and the city and city code of the fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    int errorCode;
    String city = "";
    String cityCode = "";

    AMapLocation() {
        super("lbs");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
