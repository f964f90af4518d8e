// Helper of the AMap stand-ins (no AMap counterpart): the places of one city, read from
// amap-places.json on the class path (stubs/data), that the search and location stand-ins answer
// from, the great-circle distance, and delivery of answers on the main thread.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public final class PlaceList {

    public static final String CITY = "杭州市";
    public static final String CITY_CODE = "0571";
    /**
     * A point farther than this (metres) from every place lies outside the city the list covers.
     */
    private static final double CITY_REACH = 30000;
    private static final double EARTH_RADIUS = 6371009;

    public static final class Place {
        public String name;
        public String address;
        public String district;
        public String type;
        public double lat;
        public double lng;

        public boolean contains(String text) {
            return name.contains(text) || address.contains(text);
        }

        public String formatAddress() {
            return "浙江省" + CITY + district + address + name;
        }

        public LatLonPoint point() {
            return new LatLonPoint(lat, lng);
        }
    }

    private static List<Place> places;

    public static synchronized List<Place> all() {
        if (places == null) {
            places = Arrays.asList(new Gson().fromJson(new InputStreamReader(PlaceList.class.getClassLoader()
                    .getResourceAsStream("amap-places.json"), StandardCharsets.UTF_8), Place[].class));
        }
        return places;
    }

    /**
     * True when no city is given or the given one is this list's city (name, short name or code).
     */
    public static boolean inCity(String city) {
        return city == null || city.isEmpty() || CITY.startsWith(city) || CITY_CODE.equals(city);
    }

    /**
     * The place nearest to the point, or null when the point lies outside the city.
     */
    public static Place nearest(double lat, double lng) {
        Place nearest = null;
        double best = CITY_REACH;
        for (Place place : all()) {
            double distance = distance(lat, lng, place.lat, place.lng);
            if (distance <= best) {
                nearest = place;
                best = distance;
            }
        }
        return nearest;
    }

    /**
     * Haversine distance in metres.
     */
    public static float distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.pow(Math.sin(dLng / 2), 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.sqrt(a)));
    }

    /**
     * Answers reach the app on the main thread, as the SDK's do.
     */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
