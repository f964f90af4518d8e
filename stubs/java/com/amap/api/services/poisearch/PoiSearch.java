// Stand-in for the AMap SDK's POI search (a server): answers from the place list in stubs/data with
// the places whose name or address holds the keyword (all for an empty one) and whose type matches;
// with a bound, those inside it nearest first, otherwise those of the query's city.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Unlike AMap's PoiSearch, which sends the query to its server and returns results a page at a
 * time, this stub filters the local place list on the calling thread and delivers one unpaged
 * result, always with code 1000. It never calls onPoiItemSearched.
 */
public class PoiSearch {

    public static class Query {
        final String keyword;
        final String type;
        final String city;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        /**
         * A circle: centre and radius in metres.
         */
        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener listener = this.listener;
        final SearchBound bound = this.bound;
        final List<PlaceList.Place> found = new ArrayList<>();
        for (PlaceList.Place place : PlaceList.all()) {
            if (place.contains(query.keyword) && (query.type.isEmpty() || query.type.contains(place.type))
                    && (bound == null ? PlaceList.inCity(query.city) : distance(bound, place) <= bound.radius)) {
                found.add(place);
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PlaceList.Place>() {
                @Override
                public int compare(PlaceList.Place a, PlaceList.Place b) {
                    return Float.compare(distance(bound, a), distance(bound, b));
                }
            });
        }
        final ArrayList<PoiItem> pois = new ArrayList<>();
        for (PlaceList.Place place : found) {
            pois.add(new PoiItem(place));
        }
        PlaceList.post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(new PoiResult(pois), 1000);
            }
        });
    }

    private static float distance(SearchBound bound, PlaceList.Place place) {
        return PlaceList.distance(bound.center.getLatitude(), bound.center.getLongitude(), place.lat, place.lng);
    }
}
