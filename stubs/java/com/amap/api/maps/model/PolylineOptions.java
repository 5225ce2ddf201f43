/* Stand-in for the AMap SDK (com.amap.api), written for this project:
   the points, width (px), colour and dash of a line to draw on the map. */
package com.amap.api.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = Color.BLACK;
    private boolean dottedLine;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        if (points != null) for (LatLng p : points) this.points.add(p);
        return this;
    }

    public PolylineOptions width(float width) { this.width = width; return this; }

    public PolylineOptions color(int color) { this.color = color; return this; }

    public PolylineOptions setDottedLine(boolean dotted) { this.dottedLine = dotted; return this; }

    public List<LatLng> getPoints() { return points; }

    public float getWidth() { return width; }

    public int getColor() { return color; }

    public boolean isDottedLine() { return dottedLine; }
}
