/*
 * Gathers map helpers. Three methods launch navigation through the AMap app, the AMap web page or
 * the Baidu map app. Others format a distance, and move or mark an AMap 2D map. onceLocation takes
 * one location fix and shares it through the static current_lat and current_lot fields and
 * AppConfig's current_city and city_code strings, which stay unchanged until a fix succeeds.
 */
package boom.store.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import boom.store.android.application.AppConfig;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

public class MapUtils {

    /**
     * Written only by onceLocation after a successful fix; reads as 0.0 before any fix.
     */
    public static double current_lot;
    public static double current_lat;

    public static void naviByAmapApp(Context context, String toAppType, double lat, double lot) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Latitude and longitude go into the AMap app's navi URI, and the fixed dev and style
        // values are passed as they stand. If no installed app handles the URI, startActivity
        // throws ActivityNotFoundException, which is not caught here.
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + toAppType + "&lat=" +
                lat + "&lon=" + lot + "&dev=0&style=2");
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void naviByAmapWeb(Context context, String toAppType, double lat, double lot) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The web route takes its destination longitude first, e.g. lot 116.4 and lat 39.9 give
        // to=116.4,39.9.
        String uriString =
                new StringBuffer().append("http://uri.amap.com/navigation").append("?to=").append(lot)
                        .append(',').append(lat).append("&mode=car").append("&policy=1")
                        .append("&src=")
                        .append(toAppType).toString();
        Uri uri = Uri.parse(uriString);
        intent.setData(uri);
        context.startActivity(intent);
    }


    public static void naviByBaiduApp(Context context, String toAppType, String toAddress, String region) {
        try {
            // Baidu routes by address text and region rather than coordinates. Any failure to
            // parse the intent URI or to start the app is caught and only printed.
            Intent intent = Intent.getIntent("intent://map/direction?name=我的位置&destination=" + toAddress + "&mode=driving&region=" + region + "&src=" + toAppType + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 传入距离，输出描述  （例如：*米、*.*公里）
     *
     * @param metre
     * @return
     */
    public static String getJourneyStr(double metre) {
        if (metre < 1000) {//1000米以内显示整数米
            // Adding 0.5 before the int cast rounds non-negative distances half up, e.g. 523.7
            // gives 524米.
            return (int) (metre + 0.5) + "米";
        } else {
            // From 1000 up the metres are divided to three decimals, e.g. 1234 gives 1.234, and
            // TextUtils.handleDigit with 1 then shapes it before the 公里 suffix.
            return TextUtils.handleDigit(1, MathUtils.divideForDouble(metre, 1000)) + "公里";
        }
    }

    /**
     * 移动地图到中心
     *
     * @param aMap
     * @param lot
     * @param lat
     */
    public static void moveCenter(AMap aMap, double lot, double lat) {
        // Parameters arrive as (lot, lat), but LatLng takes latitude first, hence the swap; the
        // zoom level is fixed at 19.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lot), 19));
    }

    public static void addMarker(AMap aMap, double lot, double lat, int resId) {
        LatLng latLng = new LatLng(lat, lot);
        aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                .fromResource(resId)).position(latLng));
    }

    /**
     * 定位一次
     *
     * @param context
     */
    public static void onceLocation(Context context) {
        //声明AMapLocationClient类对象
        final AMapLocationClient locationClient = new AMapLocationClient(context);
        //声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Only a zero error code counts as a fix. On any other code the stored city and
                // coordinates keep their previous values.
                if (amapLocation.getErrorCode() == 0) {
                    AppConfig.putString("current_city", amapLocation.getCity());
                    AppConfig.putString("city_code", amapLocation.getCityCode());
                    current_lat = amapLocation.getLatitude();
                    current_lot = amapLocation.getLongitude();
                    LogUtils.e("定位成功", "true");
                }
                // One fix is all that is asked for: the client stops and is released after it.
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
        };
        //设置定位回调监听
        locationClient.setLocationListener(mLocationListener);
        //设置定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(30000);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        // 设置是否使用缓存定位
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(mLocationOption);
        //启动定位
        locationClient.startLocation();
    }

}
