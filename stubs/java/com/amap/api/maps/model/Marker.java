/* Stand-in for the AMap SDK (com.amap.api), written for this project:
   a marker on the map, holding what its options said when it was added. */
package com.amap.api.maps.model;

public class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private final boolean flat;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        icon = options.getIcon();
        title = options.getTitle();
        flat = options.isFlat();
    }

    public LatLng getPosition() { return position; }

    public BitmapDescriptor getIcon() { return icon; }

    public String getTitle() { return title; }

    public boolean isFlat() { return flat; }
}
