// Stand-in for the AMap SDK's camera update (com.amap.api.maps2d.CameraUpdate): the camera position
// AMap.moveCamera moves to.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
