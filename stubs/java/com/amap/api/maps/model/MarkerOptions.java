/* Stand-in for the AMap SDK (com.amap.api), written for this project:
   what a marker is made from; AMap.addMarker copies it, so one object can be reused. */
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private boolean flat;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public MarkerOptions title(String title) { this.title = title; return this; }

    public MarkerOptions setFlat(boolean flat) { this.flat = flat; return this; }

    public LatLng getPosition() { return position; }

    public BitmapDescriptor getIcon() { return icon; }

    public String getTitle() { return title; }

    public boolean isFlat() { return flat; }
}
