/* Stand-in for the AMap SDK (com.amap.api), written for this project:
   a camera move: fit a box (with padding in px) or set the zoom level. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    final LatLngBounds bounds;
    final int padding;
    final float zoom;

    CameraUpdate(LatLngBounds bounds, int padding, float zoom) {
        this.bounds = bounds;
        this.padding = padding;
        this.zoom = zoom;
    }
}
