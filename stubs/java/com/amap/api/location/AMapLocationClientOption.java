// Stand-in for the AMap SDK's AMapLocationClientOption. Only the interval between fixes (2000 ms unless
// set) and needAddress change what the stand-in device answers; mode, Wi-Fi scan and cache do not.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    boolean needAddress = true;
    long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
    }
}
