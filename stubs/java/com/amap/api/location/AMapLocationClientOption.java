// Stand-in for the AMap SDK's AMapLocationClientOption. The stand-in device has one fix, so only
// needAddress changes what it answers; mode, interval, Wi-Fi scan and cache do not.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    boolean needAddress = true;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setInterval(long interval) {
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
    }
}
