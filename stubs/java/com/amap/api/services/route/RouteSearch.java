// Stand-in for the AMap SDK's route search (a server): a riding route's length is the great-circle
// distance between its two points times a fixed detour factor, as streets rarely run straight.
// Only riding routes are asked for; the other callbacks are there because the listener declares them.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.Collections;

public class RouteSearch {

    private static final float DETOUR = 1.3f;

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class RideRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The stand-in has one way of riding, so the mode is not kept.
         */
        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        final OnRouteSearchListener listener = this.listener;
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        float distance = Math.round(DETOUR * PlaceList.distance(from.getLatitude(), from.getLongitude(),
                to.getLatitude(), to.getLongitude()));
        final RideRouteResult result = new RideRouteResult(Collections.singletonList(new RidePath(distance)));
        PlaceList.post(new Runnable() {
            @Override
            public void run() {
                listener.onRideRouteSearched(result, 1000);
            }
        });
    }
}
