/* Stand-in for the AMap SDK (com.amap.api), written for this project:
   a line on the map, holding a copy of its options. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final boolean dottedLine;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
        dottedLine = options.isDottedLine();
    }

    public List<LatLng> getPoints() { return points; }

    public float getWidth() { return width; }

    public int getColor() { return color; }

    public boolean isDottedLine() { return dottedLine; }
}
