/* Stand-in for the AMap SDK (com.amap.api), written for this project:
   where the map looks: centre and zoom level. */
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
