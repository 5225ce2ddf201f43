/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   a horizontal line drawn across the chart at one value of a Y axis. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    private final float limit;
    private final String label;
    private int lineColor = Color.RED;
    private float lineWidth = 1f;

    public LimitLine(float limit) { this(limit, ""); }

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }

    public String getLabel() { return label; }

    public int getLineColor() { return lineColor; }

    public void setLineColor(int color) { this.lineColor = color; }

    public float getLineWidth() { return lineWidth; }

    /** Width in dp. */
    public void setLineWidth(float width) { this.lineWidth = width; }
}
