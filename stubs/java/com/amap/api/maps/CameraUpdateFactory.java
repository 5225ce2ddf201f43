/* Stand-in for the AMap SDK (com.amap.api), written for this project:
   makes camera moves. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() { }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding, Float.NaN);
    }

    public static CameraUpdate zoomTo(float zoom) { return new CameraUpdate(null, 0, zoom); }
}
