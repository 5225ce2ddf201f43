/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   a line: its width and the circles drawn at its points (radius 0 = none). */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private Integer circleColor;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public float getLineWidth() { return lineWidth; }

    /** Width in dp. */
    public void setLineWidth(float width) { lineWidth = width; }

    public float getCircleRadius() { return circleRadius; }

    /** Radius in dp. */
    public void setCircleRadius(float radius) { circleRadius = radius; }

    /** The circle colour; the line colour unless set. */
    public int getCircleColor() { return circleColor == null ? getColor() : circleColor; }

    public void setCircleColor(int color) { circleColor = color; }
}
