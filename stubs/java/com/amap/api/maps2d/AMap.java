// Stand-in for the AMap SDK's 2D map controller (com.amap.api.maps2d.AMap): keeps the camera
// position, the markers and the camera-change listener; a camera move is told to the listener on the
// main thread afterwards, as the real map does once it has drawn the new place.
package com.amap.api.maps2d;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    final List<MarkerOptions> markers = new ArrayList<>();
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 3);
    private OnCameraChangeListener listener;

    AMap(MapView view) {
        this.view = view;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.listener = listener;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        final CameraPosition position = update.position;
        cameraPosition = position;
        view.invalidate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCameraChange(position);
                    listener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    /**
     * Web Mercator scale: the world is 256 * 2^zoom pixels wide.
     */
    double degreesPerPixel() {
        return 360 / (256 * Math.pow(2, cameraPosition.zoom));
    }

    /**
     * The content moved by (dx, dy) pixels, so the centre moves the other way.
     */
    void drag(float dx, float dy) {
        LatLng target = cameraPosition.target;
        double degrees = degreesPerPixel();
        cameraPosition = new CameraPosition(new LatLng(
                target.latitude + dy * degrees * Math.cos(Math.toRadians(target.latitude)),
                target.longitude - dx * degrees), cameraPosition.zoom);
        view.invalidate();
        if (listener != null) {
            listener.onCameraChange(cameraPosition);
        }
    }

    void dragEnd() {
        if (listener != null) {
            listener.onCameraChangeFinish(cameraPosition);
        }
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
