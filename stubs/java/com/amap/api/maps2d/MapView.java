// Stand-in for the AMap SDK's 2D map view (com.amap.api.maps2d.MapView): no tiles here, a plain view
// that paints a background and the markers as dots around the camera's centre; dragging it moves the
// camera, as dragging the real map does.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

public class MapView extends View {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;
    private boolean dragged;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
        paint.setColor(0xFF3385FF);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Lifecycle calls do nothing in this stub, unlike the SDK's MapView, where onCreate builds the
     * map; here the AMap exists from construction and only onDestroy acts, dropping the pending
     * camera callbacks.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LatLng center = map.getCameraPosition().target;
        double pixels = 1 / map.degreesPerPixel();
        for (MarkerOptions marker : map.markers) {
            float x = (float) (getWidth() / 2 + (marker.getPosition().longitude - center.longitude) * pixels);
            float y = (float) (getHeight() / 2 - (marker.getPosition().latitude - center.latitude) * pixels
                    / Math.cos(Math.toRadians(center.latitude)));
            canvas.drawCircle(x, y, 12, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragged = true;
                map.drag(event.getX() - lastX, event.getY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    map.dragEnd();
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
